/*
 * Exposes the widgets of the SMS layout as read-only extension properties on any View, each typed
 * to its widget class. None of these properties has a backing field, so every read runs
 * KaceViewUtils.findViewById again on the receiver with the matching R.id and expected class.
 */
package kotlinx.android.synthetic.main.layout_sms.view

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

internal val View.parentSMSLayout:LinearLayout get() = KaceViewUtils.findViewById(this,R.id.parentSMSLayout, LinearLayout::class.java)
internal val View.layout_sms_title:TextView get() = KaceViewUtils.findViewById(this,R.id.layout_sms_title, TextView::class.java)
internal val View.layout_sms_text_input:EditText get() = KaceViewUtils.findViewById(this,R.id.layout_sms_text_input, EditText::class.java)
internal val View.layout_sms_cancel_button:TextView get() = KaceViewUtils.findViewById(this,R.id.layout_sms_cancel_button, TextView::class.java)
internal val View.layout_sms_ok_button:TextView get() = KaceViewUtils.findViewById(this,R.id.layout_sms_ok_button, TextView::class.java)
