/*
 * View-receiver accessors for the leader-authorization dialog's views, letting code that holds
 * only the dialog's root view reach them without an AndroidExtensionsBase host.
 */
package kotlinx.android.synthetic.main.dialog_leader_auth.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

/**
 * Same name as the accessor in the dialog_additional_information view package, so importing both
 * packages into one file makes a call ambiguous.
 */
public val View.dialog_additional_information_content: TextView
    inline get() = KaceViewUtils.findViewById(this, R.id.dialog_additional_information_content, TextView::class.java)

public val View.dialog_leader_auth_code_et: EditText
    inline get() = KaceViewUtils.findViewById(this, R.id.dialog_leader_auth_code_et, EditText::class.java)

public val View.dialog_leader_auth_close: Button
    inline get() = KaceViewUtils.findViewById(this, R.id.dialog_leader_auth_close, Button::class.java)

public val View.dialog_leader_auth_ok: Button
    inline get() = KaceViewUtils.findViewById(this, R.id.dialog_leader_auth_ok, Button::class.java)
