/*
 * View-receiver counterparts of the fast-alert dialog accessors, usable on any inflated view, such
 * as a dialog's root, with no AndroidExtensionsBase cast.
 */
package kotlinx.android.synthetic.main.dialog_fast_alert.view

import android.view.View
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

/**
 * Each read calls KaceViewUtils.findViewById again, searching from this view.
 */
public val View.dialog_fast_alert_title: TextView
    inline get() = KaceViewUtils.findViewById(this, R.id.dialog_fast_alert_title, TextView::class.java)

public val View.dialog_fast_alert_robbery_button: TextView
    inline get() = KaceViewUtils.findViewById(this, R.id.dialog_fast_alert_robbery_button, TextView::class.java)

public val View.dialog_fast_alert_car_accident_button: TextView
    inline get() = KaceViewUtils.findViewById(this, R.id.dialog_fast_alert_car_accident_button, TextView::class.java)
