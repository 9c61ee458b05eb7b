/*
 * Finds the layout_route_alert_btn TextView inside a given View by id and expected class through
 * KaceViewUtils, with no Activity or Fragment needed.
 */
package kotlinx.android.synthetic.main.list_item_route_alert.view

import android.view.View
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

@Suppress("NOTHING_TO_INLINE")
inline val View.layout_route_alert_btn: TextView
    get() = KaceViewUtils.findViewById(this, R.id.layout_route_alert_btn, TextView::class.java)
