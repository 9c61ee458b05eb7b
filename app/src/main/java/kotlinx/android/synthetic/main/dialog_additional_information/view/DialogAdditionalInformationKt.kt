/*
 * Typed accessors on any View for the additional-information dialog's content text and OK button,
 * each looked up by resource id through KaceViewUtils on every read.
 */
package kotlinx.android.synthetic.main.dialog_additional_information.view

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

public val View.dialog_additional_information_content: TextView
    inline get() = KaceViewUtils.findViewById(this, R.id.dialog_additional_information_content, TextView::class.java)

public val View.dialog_additional_information_ok: Button
    inline get() = KaceViewUtils.findViewById(this, R.id.dialog_additional_information_ok, Button::class.java)
