/*
 * Gives plain View receivers the same six SMS confirmation dialog widgets that the Activity and
 * Fragment getters expose, for code that holds only a view rather than an Activity or Fragment.
 * Each read calls KaceViewUtils.findViewById again with the widget's id and class on the receiver,
 * and no cast of the receiver is involved.
 */
package kotlinx.android.synthetic.main.layout_sms_confirmaiton_dialog.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

internal val View.layout_sms_dialog_title:TextView get() = KaceViewUtils.findViewById(this,R.id.layout_sms_dialog_title, TextView::class.java)
internal val View.layout_sms_dialog_phone_number:TextView get() = KaceViewUtils.findViewById(this,R.id.layout_sms_dialog_phone_number, TextView::class.java)
internal val View.layout_sms_dialog_sms_code:EditText get() = KaceViewUtils.findViewById(this,R.id.layout_sms_dialog_sms_code, EditText::class.java)
internal val View.layout_sms_dialog_shipment_number:TextView get() = KaceViewUtils.findViewById(this,R.id.layout_sms_dialog_shipment_number, TextView::class.java)
internal val View.layout_sms_dialog_btn_back:Button get() = KaceViewUtils.findViewById(this,R.id.layout_sms_dialog_btn_back, Button::class.java)
internal val View.layout_sms_dialog_btn_confirm:Button get() = KaceViewUtils.findViewById(this,R.id.layout_sms_dialog_btn_confirm, Button::class.java)
