/*
 * Exposes the layout_route_alert_btn TextView on an Activity or Fragment. Each getter casts its
 * host to AndroidExtensionsBase and looks up that id through findViewByIdCached.
 */
package kotlinx.android.synthetic.main.list_item_route_alert

import android.app.Activity
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

@Suppress("NOTHING_TO_INLINE")
private inline val AndroidExtensionsBase.layout_route_alert_btn: TextView
    get() = findViewByIdCached(this, R.id.layout_route_alert_btn, TextView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val Activity.layout_route_alert_btn: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_route_alert_btn, TextView::class.java)
    }

/**
 * As with the Activity getter, a Fragment that does not implement AndroidExtensionsBase makes the
 * cast throw ClassCastException.
 */
@Suppress("NOTHING_TO_INLINE")
inline val Fragment.layout_route_alert_btn: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_route_alert_btn, TextView::class.java)
    }
