/*
 * Gives Activity and Fragment receivers typed access to the documents screen's connection banner,
 * header, grid and button. Each public getter casts its receiver to AndroidExtensionsBase and
 * calls findViewByIdCached on that object, passing the object itself as the owner along with an R
 * id and the expected class. The view subpackage declares View-based properties with the same
 * names, so the import at a call site decides which lookup runs.
 */
package kotlinx.android.synthetic.main.activity_documents

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.GridView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * This property is private, so only this file can use it, and it needs no cast because its
 * receiver already has the base type.
 */
private val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
    get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

public val Activity.connection_view: ConnectionStateNotificationView
    get() {
        // This cast is not checked at compile time. An Activity that is not an
        // AndroidExtensionsBase throws ClassCastException here the first time the property is
        // read, so any screen that uses these properties must be that type.
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.connection_view, ConnectionStateNotificationView::class.java)
    }

public val Fragment.connection_view: ConnectionStateNotificationView
    get() {
        // The Fragment has the same precondition as the Activity form, and the check applies to
        // the Fragment itself, not its host Activity.
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.connection_view, ConnectionStateNotificationView::class.java)
    }

private val AndroidExtensionsBase.activity_documents_header: View
    get() = findViewByIdCached(this, R.id.activity_documents_header, View::class.java)

public val Activity.activity_documents_header: View
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_documents_header, View::class.java)
    }

public val Fragment.activity_documents_header: View
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_documents_header, View::class.java)
    }

private val AndroidExtensionsBase.activity_documents_list: GridView
    get() = findViewByIdCached(this, R.id.activity_documents_list, GridView::class.java)

public val Activity.activity_documents_list: GridView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_documents_list, GridView::class.java)
    }

public val Fragment.activity_documents_list: GridView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_documents_list, GridView::class.java)
    }

private val AndroidExtensionsBase.activity_documents_button: Button
    get() = findViewByIdCached(this, R.id.activity_documents_button, Button::class.java)

public val Activity.activity_documents_button: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_documents_button, Button::class.java)
    }

public val Fragment.activity_documents_button: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_documents_button, Button::class.java)
    }
