/*
 * Gives an Activity or Fragment typed properties for the leader-authorization dialog: a content
 * text, a code entry field, and close and OK buttons. Every public getter casts the receiver to
 * AndroidExtensionsBase, so the host class must implement it or a ClassCastException follows. It
 * then reads a private inline getter that calls findViewByIdCached with the receiver and the
 * view's resource id.
 */
package kotlinx.android.synthetic.main.dialog_leader_auth

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * Looks up R.id.dialog_additional_information_content, the same id and property name that the
 * additional-information dialog accessors use.
 */
private val AndroidExtensionsBase.dialog_additional_information_content: TextView
    inline get() = this.findViewByIdCached(this, R.id.dialog_additional_information_content, TextView::class.java)

public val Activity.dialog_additional_information_content: TextView
    get() = (this as AndroidExtensionsBase).dialog_additional_information_content

public val Fragment.dialog_additional_information_content: TextView
    get() = (this as AndroidExtensionsBase).dialog_additional_information_content

/**
 * Returned as EditText, so callers can read the entered code through its text.
 */
private val AndroidExtensionsBase.dialog_leader_auth_code_et: EditText
    inline get() = this.findViewByIdCached(this, R.id.dialog_leader_auth_code_et, EditText::class.java)

public val Activity.dialog_leader_auth_code_et: EditText
    get() = (this as AndroidExtensionsBase).dialog_leader_auth_code_et

public val Fragment.dialog_leader_auth_code_et: EditText
    get() = (this as AndroidExtensionsBase).dialog_leader_auth_code_et

private val AndroidExtensionsBase.dialog_leader_auth_close: Button
    inline get() = this.findViewByIdCached(this, R.id.dialog_leader_auth_close, Button::class.java)

public val Activity.dialog_leader_auth_close: Button
    get() = (this as AndroidExtensionsBase).dialog_leader_auth_close

public val Fragment.dialog_leader_auth_close: Button
    get() = (this as AndroidExtensionsBase).dialog_leader_auth_close

private val AndroidExtensionsBase.dialog_leader_auth_ok: Button
    inline get() = this.findViewByIdCached(this, R.id.dialog_leader_auth_ok, Button::class.java)

public val Activity.dialog_leader_auth_ok: Button
    get() = (this as AndroidExtensionsBase).dialog_leader_auth_ok

public val Fragment.dialog_leader_auth_ok: Button
    get() = (this as AndroidExtensionsBase).dialog_leader_auth_ok
