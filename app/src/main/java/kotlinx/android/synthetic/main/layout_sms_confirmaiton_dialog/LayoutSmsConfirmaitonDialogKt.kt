/*
 * Gives Activities and Fragments typed access to the SMS confirmation dialog's widgets: the title,
 * phone number, code input, shipment number, and the back and confirm buttons. Each widget has
 * three getters: one for Activity, one for Fragment, and a private one on AndroidExtensionsBase.
 * All of them delegate to findViewByIdCached with the widget's R.id and class. The Activity and
 * Fragment getters first cast the receiver to AndroidExtensionsBase, so they only work on
 * receivers that implement that type; any other receiver throws ClassCastException when the
 * property is read.
 */
package kotlinx.android.synthetic.main.layout_sms_confirmaiton_dialog

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * The receiver is used twice. After the cast it supplies findViewByIdCached, and uncast it is
 * passed as that call's first argument, together with the id and the expected class.
 */
internal val Activity.layout_sms_dialog_title:TextView get() = (this as AndroidExtensionsBase).findViewByIdCached(this,R.id.layout_sms_dialog_title, TextView::class.java)
/**
 * This private variant runs directly on an AndroidExtensionsBase receiver, so it needs no cast; it
 * still passes itself as the first argument in the same way.
 */
private val AndroidExtensionsBase.layout_sms_dialog_title:TextView get() = findViewByIdCached(this,R.id.layout_sms_dialog_title, TextView::class.java)
/**
 * The Fragment getter mirrors the Activity one, with the same cast and the same ClassCastException
 * if the Fragment does not implement AndroidExtensionsBase.
 */
internal val Fragment.layout_sms_dialog_title:TextView get() = (this as AndroidExtensionsBase).findViewByIdCached(this,R.id.layout_sms_dialog_title, TextView::class.java)
internal val Activity.layout_sms_dialog_phone_number:TextView get() = (this as AndroidExtensionsBase).findViewByIdCached(this,R.id.layout_sms_dialog_phone_number, TextView::class.java)
private val AndroidExtensionsBase.layout_sms_dialog_phone_number:TextView get() = findViewByIdCached(this,R.id.layout_sms_dialog_phone_number, TextView::class.java)
internal val Fragment.layout_sms_dialog_phone_number:TextView get() = (this as AndroidExtensionsBase).findViewByIdCached(this,R.id.layout_sms_dialog_phone_number, TextView::class.java)
internal val Activity.layout_sms_dialog_sms_code:EditText get() = (this as AndroidExtensionsBase).findViewByIdCached(this,R.id.layout_sms_dialog_sms_code, EditText::class.java)
private val AndroidExtensionsBase.layout_sms_dialog_sms_code:EditText get() = findViewByIdCached(this,R.id.layout_sms_dialog_sms_code, EditText::class.java)
internal val Fragment.layout_sms_dialog_sms_code:EditText get() = (this as AndroidExtensionsBase).findViewByIdCached(this,R.id.layout_sms_dialog_sms_code, EditText::class.java)
internal val Activity.layout_sms_dialog_shipment_number:TextView get() = (this as AndroidExtensionsBase).findViewByIdCached(this,R.id.layout_sms_dialog_shipment_number, TextView::class.java)
private val AndroidExtensionsBase.layout_sms_dialog_shipment_number:TextView get() = findViewByIdCached(this,R.id.layout_sms_dialog_shipment_number, TextView::class.java)
internal val Fragment.layout_sms_dialog_shipment_number:TextView get() = (this as AndroidExtensionsBase).findViewByIdCached(this,R.id.layout_sms_dialog_shipment_number, TextView::class.java)
internal val Activity.layout_sms_dialog_btn_back:Button get() = (this as AndroidExtensionsBase).findViewByIdCached(this,R.id.layout_sms_dialog_btn_back, Button::class.java)
private val AndroidExtensionsBase.layout_sms_dialog_btn_back:Button get() = findViewByIdCached(this,R.id.layout_sms_dialog_btn_back, Button::class.java)
internal val Fragment.layout_sms_dialog_btn_back:Button get() = (this as AndroidExtensionsBase).findViewByIdCached(this,R.id.layout_sms_dialog_btn_back, Button::class.java)
internal val Activity.layout_sms_dialog_btn_confirm:Button get() = (this as AndroidExtensionsBase).findViewByIdCached(this,R.id.layout_sms_dialog_btn_confirm, Button::class.java)
private val AndroidExtensionsBase.layout_sms_dialog_btn_confirm:Button get() = findViewByIdCached(this,R.id.layout_sms_dialog_btn_confirm, Button::class.java)
internal val Fragment.layout_sms_dialog_btn_confirm:Button get() = (this as AndroidExtensionsBase).findViewByIdCached(this,R.id.layout_sms_dialog_btn_confirm, Button::class.java)
