/*
 * Gives any View getters for the same five dialog_phone_sms TextViews, for code that holds an
 * inflated view rather than an Activity or Fragment. Each read calls KaceViewUtils.findViewById
 * with the receiver, the id and the TextView class, with no AndroidExtensionsBase cast involved.
 */
package kotlinx.android.synthetic.main.dialog_phone_sms.view

import android.view.View
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

val View.dialog_phone_sms_title: android.widget.TextView
    get() = KaceViewUtils.findViewById(this, R.id.dialog_phone_sms_title, TextView::class.java)

val View.dialog_phone_sms_name: android.widget.TextView
    get() = KaceViewUtils.findViewById(this, R.id.dialog_phone_sms_name, TextView::class.java)

val View.dialog_phone_sms_phone: android.widget.TextView
    get() = KaceViewUtils.findViewById(this, R.id.dialog_phone_sms_phone, TextView::class.java)

val View.dialog_phone_sms_phone_button: android.widget.TextView
    get() = KaceViewUtils.findViewById(this, R.id.dialog_phone_sms_phone_button, TextView::class.java)

val View.dialog_phone_sms_sms_button: android.widget.TextView
    get() = KaceViewUtils.findViewById(this, R.id.dialog_phone_sms_sms_button, TextView::class.java)
