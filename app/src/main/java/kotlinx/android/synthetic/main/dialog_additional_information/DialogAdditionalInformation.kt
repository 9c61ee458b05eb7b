/*
 * Gives Activity and Fragment owners typed access to a TextView and a Button by id. Each public
 * getter casts its receiver to AndroidExtensionsBase and delegates to findViewByIdCached with that
 * owner, the id and the expected class, so the owner must implement AndroidExtensionsBase. These
 * declarations keep no state of their own.
 */
package kotlinx.android.synthetic.main.dialog_additional_information

import android.app.Activity

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

/**
 * Private owner-side form: there is no cast, and the receiver is passed straight through as the
 * first argument.
 */
@Suppress("DEPRECATION")
private val AndroidExtensionsBase.dialog_additional_information_content: android.widget.TextView
    get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.dialog_additional_information_content, android.widget.TextView::class.java)

@Suppress("DEPRECATION")
public val Activity.dialog_additional_information_content: android.widget.TextView
    get() = (this as com.kanyun.kace.AndroidExtensionsBase).findViewByIdCached(this as com.kanyun.kace.AndroidExtensionsBase, pro.dorlevia.pod.euvic.R.id.dialog_additional_information_content, android.widget.TextView::class.java)

/**
 * The Fragment getter mirrors the Activity one; the additional suppression covers the
 * shadowed-by-member warning for Fragment.
 */
@Suppress("DEPRECATION", "EXTENSION_TYPE_SHADOWED_BY_MEMBER")
public val Fragment.dialog_additional_information_content: android.widget.TextView
    get() = (this as com.kanyun.kace.AndroidExtensionsBase).findViewByIdCached(this as com.kanyun.kace.AndroidExtensionsBase, pro.dorlevia.pod.euvic.R.id.dialog_additional_information_content, android.widget.TextView::class.java)

@Suppress("DEPRECATION")
private val AndroidExtensionsBase.dialog_additional_information_ok: android.widget.Button
    get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.dialog_additional_information_ok, android.widget.Button::class.java)

/**
 * Typed as Button via Button::class.java; an Activity that does not implement
 * AndroidExtensionsBase makes the cast throw ClassCastException.
 */
@Suppress("DEPRECATION")
public val Activity.dialog_additional_information_ok: android.widget.Button
    get() = (this as com.kanyun.kace.AndroidExtensionsBase).findViewByIdCached(this as com.kanyun.kace.AndroidExtensionsBase, pro.dorlevia.pod.euvic.R.id.dialog_additional_information_ok, android.widget.Button::class.java)

@Suppress("DEPRECATION", "EXTENSION_TYPE_SHADOWED_BY_MEMBER")
public val Fragment.dialog_additional_information_ok: android.widget.Button
    get() = (this as com.kanyun.kace.AndroidExtensionsBase).findViewByIdCached(this as com.kanyun.kace.AndroidExtensionsBase, pro.dorlevia.pod.euvic.R.id.dialog_additional_information_ok, android.widget.Button::class.java)
