/*
 * Gives Activity and Fragment receivers typed access to the guides screen's connection banner,
 * header and list. Each public getter casts the receiver to AndroidExtensionsBase and asks that
 * object's findViewByIdCached for the id and class, passing the object itself as the owner. The
 * name connection_view is also declared for other screens, but these declarations live in their
 * own package, so a call site gets whichever one it imports.
 */
package kotlinx.android.synthetic.main.activity_guides

import android.app.Activity
import android.view.View
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

private val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
    get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

public val Activity.connection_view: ConnectionStateNotificationView
    get() {
        // The Activity must be an AndroidExtensionsBase, or this cast throws ClassCastException
        // when the property is first read.
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.connection_view, ConnectionStateNotificationView::class.java)
    }

public val Fragment.connection_view: ConnectionStateNotificationView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.connection_view, ConnectionStateNotificationView::class.java)
    }

private val AndroidExtensionsBase.activity_guides_header: View
    get() = findViewByIdCached(this, R.id.activity_guides_header, View::class.java)

public val Activity.activity_guides_header: View
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_guides_header, View::class.java)
    }

public val Fragment.activity_guides_header: View
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_guides_header, View::class.java)
    }

private val AndroidExtensionsBase.activity_guides_list: ListView
    get() = findViewByIdCached(this, R.id.activity_guides_list, ListView::class.java)

/**
 * This getter is typed as ListView, so the guides list must be a ListView in the layout, whereas
 * the documents list is a GridView.
 */
public val Activity.activity_guides_list: ListView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_guides_list, ListView::class.java)
    }

public val Fragment.activity_guides_list: ListView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_guides_list, ListView::class.java)
    }
