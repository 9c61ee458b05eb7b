/*
 * Exposes five TextViews from the dialog_phone_sms layout as properties on Activity and Fragment,
 * each resolving its id through findViewByIdCached. Every id has a private getter on
 * AndroidExtensionsBase that does the lookup, plus public Activity and Fragment getters that cast
 * their receiver to AndroidExtensionsBase and delegate to it. The receiver must therefore
 * implement that type, or the cast throws ClassCastException on first access.
 */
package kotlinx.android.synthetic.main.dialog_phone_sms

import android.app.Activity
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * Shared lookup for the title id: the Activity and Fragment getters below both route here, so a
 * change to the id or the expected class is made in one place.
 */
private val AndroidExtensionsBase.dialog_phone_sms_title: android.widget.TextView
    get() = findViewByIdCached(this, R.id.dialog_phone_sms_title, TextView::class.java)
val Activity.dialog_phone_sms_title: android.widget.TextView
    get() = (this as AndroidExtensionsBase).dialog_phone_sms_title
val Fragment.dialog_phone_sms_title: android.widget.TextView
    get() = (this as AndroidExtensionsBase).dialog_phone_sms_title

private val AndroidExtensionsBase.dialog_phone_sms_name: android.widget.TextView
    get() = findViewByIdCached(this, R.id.dialog_phone_sms_name, TextView::class.java)
val Activity.dialog_phone_sms_name: android.widget.TextView
    get() = (this as AndroidExtensionsBase).dialog_phone_sms_name
val Fragment.dialog_phone_sms_name: android.widget.TextView
    get() = (this as AndroidExtensionsBase).dialog_phone_sms_name

private val AndroidExtensionsBase.dialog_phone_sms_phone: android.widget.TextView
    get() = findViewByIdCached(this, R.id.dialog_phone_sms_phone, TextView::class.java)
val Activity.dialog_phone_sms_phone: android.widget.TextView
    get() = (this as AndroidExtensionsBase).dialog_phone_sms_phone
val Fragment.dialog_phone_sms_phone: android.widget.TextView
    get() = (this as AndroidExtensionsBase).dialog_phone_sms_phone

/**
 * The button ids are declared and looked up as TextView, so callers get only the TextView API from
 * these properties and the class argument must stay in step with the declared type.
 */
private val AndroidExtensionsBase.dialog_phone_sms_phone_button: android.widget.TextView
    get() = findViewByIdCached(this, R.id.dialog_phone_sms_phone_button, TextView::class.java)
val Activity.dialog_phone_sms_phone_button: android.widget.TextView
    get() = (this as AndroidExtensionsBase).dialog_phone_sms_phone_button
val Fragment.dialog_phone_sms_phone_button: android.widget.TextView
    get() = (this as AndroidExtensionsBase).dialog_phone_sms_phone_button

private val AndroidExtensionsBase.dialog_phone_sms_sms_button: android.widget.TextView
    get() = findViewByIdCached(this, R.id.dialog_phone_sms_sms_button, TextView::class.java)
val Activity.dialog_phone_sms_sms_button: android.widget.TextView
    get() = (this as AndroidExtensionsBase).dialog_phone_sms_sms_button
val Fragment.dialog_phone_sms_sms_button: android.widget.TextView
    get() = (this as AndroidExtensionsBase).dialog_phone_sms_sms_button
