/*
 * Exposes the fast-alert dialog's title and its robbery and car-accident buttons as properties of
 * an Activity or Fragment. Each public getter casts its receiver to AndroidExtensionsBase and
 * reads a private inline getter. That getter passes the receiver itself and the resource id to
 * findViewByIdCached.
 */
package kotlinx.android.synthetic.main.dialog_fast_alert

import android.app.Activity
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

private val AndroidExtensionsBase.dialog_fast_alert_title: TextView
    inline get() = this.findViewByIdCached(this, R.id.dialog_fast_alert_title, TextView::class.java)

/**
 * Throws ClassCastException when the Activity does not implement AndroidExtensionsBase; the
 * Fragment getters and the other public getters here have the same precondition.
 */
public val Activity.dialog_fast_alert_title: TextView
    get() = (this as AndroidExtensionsBase).dialog_fast_alert_title

public val Fragment.dialog_fast_alert_title: TextView
    get() = (this as AndroidExtensionsBase).dialog_fast_alert_title

/**
 * Typed as TextView, not Button, so callers get only TextView members.
 */
private val AndroidExtensionsBase.dialog_fast_alert_robbery_button: TextView
    inline get() = this.findViewByIdCached(this, R.id.dialog_fast_alert_robbery_button, TextView::class.java)

public val Activity.dialog_fast_alert_robbery_button: TextView
    get() = (this as AndroidExtensionsBase).dialog_fast_alert_robbery_button

public val Fragment.dialog_fast_alert_robbery_button: TextView
    get() = (this as AndroidExtensionsBase).dialog_fast_alert_robbery_button

private val AndroidExtensionsBase.dialog_fast_alert_car_accident_button: TextView
    inline get() = this.findViewByIdCached(this, R.id.dialog_fast_alert_car_accident_button, TextView::class.java)

public val Activity.dialog_fast_alert_car_accident_button: TextView
    get() = (this as AndroidExtensionsBase).dialog_fast_alert_car_accident_button

public val Fragment.dialog_fast_alert_car_accident_button: TextView
    get() = (this as AndroidExtensionsBase).dialog_fast_alert_car_accident_button
