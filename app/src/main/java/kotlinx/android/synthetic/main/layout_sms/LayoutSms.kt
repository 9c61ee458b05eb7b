/*
 * Exposes the five views of the SMS layout as Activity and Fragment properties: the LinearLayout
 * container, the title, the text input and the cancel and OK views. Each public getter casts its
 * receiver to AndroidExtensionsBase and reads a private getter, which resolves the view through
 * findViewByIdCached using its ID and class. The views must exist in the receiver's hierarchy when
 * any of these properties is read.
 */
package kotlinx.android.synthetic.main.layout_sms

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

@Suppress("unchecked_cast", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UNUSED_PARAMETER")
private val AndroidExtensionsBase.parentSMSLayout: LinearLayout get() = findViewByIdCached(this, R.id.parentSMSLayout, LinearLayout::class.java) 
val Activity.parentSMSLayout: LinearLayout get() = (this as AndroidExtensionsBase).parentSMSLayout 
/**
 * The Fragment getter uses the same cast, so it throws ClassCastException unless the Fragment
 * implements AndroidExtensionsBase.
 */
val Fragment.parentSMSLayout: LinearLayout get() = (this as AndroidExtensionsBase).parentSMSLayout 
private val AndroidExtensionsBase.layout_sms_title: TextView get() = findViewByIdCached(this, R.id.layout_sms_title, TextView::class.java) 
val Activity.layout_sms_title: TextView get() = (this as AndroidExtensionsBase).layout_sms_title 
val Fragment.layout_sms_title: TextView get() = (this as AndroidExtensionsBase).layout_sms_title 
private val AndroidExtensionsBase.layout_sms_text_input: EditText get() = findViewByIdCached(this, R.id.layout_sms_text_input, EditText::class.java) 
val Activity.layout_sms_text_input: EditText get() = (this as AndroidExtensionsBase).layout_sms_text_input 
val Fragment.layout_sms_text_input: EditText get() = (this as AndroidExtensionsBase).layout_sms_text_input 
/**
 * The cancel and OK views are typed as TextView rather than Button, so only TextView members are
 * available on them without a further cast.
 */
private val AndroidExtensionsBase.layout_sms_cancel_button: TextView get() = findViewByIdCached(this, R.id.layout_sms_cancel_button, TextView::class.java) 
val Activity.layout_sms_cancel_button: TextView get() = (this as AndroidExtensionsBase).layout_sms_cancel_button 
val Fragment.layout_sms_cancel_button: TextView get() = (this as AndroidExtensionsBase).layout_sms_cancel_button 
private val AndroidExtensionsBase.layout_sms_ok_button: TextView get() = findViewByIdCached(this, R.id.layout_sms_ok_button, TextView::class.java) 
val Activity.layout_sms_ok_button: TextView get() = (this as AndroidExtensionsBase).layout_sms_ok_button 
val Fragment.layout_sms_ok_button: TextView get() = (this as AndroidExtensionsBase).layout_sms_ok_button
