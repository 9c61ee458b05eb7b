/*
 * Exposes each view of the complaints screen as a typed, read-only extension property on both
 * Activity and Fragment, so callers reach a view by property name instead of calling a lookup with
 * an id. Every view gets three declarations: an Activity getter and a Fragment getter that cast
 * their receiver to AndroidExtensionsBase, and a private inline getter on AndroidExtensionsBase
 * that calls findViewByIdCached with that receiver, the R.id constant and the expected view class.
 * The host Activity or Fragment must implement AndroidExtensionsBase, or the first read of any
 * property throws ClassCastException. No state is kept in these properties; whatever lookup state
 * exists belongs to the receiver and findViewByIdCached.
 */
package kotlinx.android.synthetic.main.activity_complaints

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * The Activity getter only narrows the receiver and defers to the private property of the same
 * name. The call is not recursive: after the cast the static receiver type is
 * AndroidExtensionsBase, so the name resolves to the private extension, not to this one.
 */
public val Activity.connection_view: ConnectionStateNotificationView
  get() {
    return (this as AndroidExtensionsBase).connection_view
  }

/**
 * Same as the Activity variant except for the receiver. A Fragment that does not itself implement
 * AndroidExtensionsBase fails the cast with ClassCastException on first read, even if its host
 * Activity implements it.
 */
public val Fragment.connection_view: ConnectionStateNotificationView
  get() {
    return (this as AndroidExtensionsBase).connection_view
  }

/**
 * Being private and inline, this body is expanded into both public getters, so each read calls
 * findViewByIdCached directly. The class passed matches the declared property type. Reading a
 * property twice makes two calls; any reuse of an already found view is up to findViewByIdCached.
 */
private inline val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
  get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * Typed as plain View, so callers only get View members, such as visibility, unless they cast to a
 * more specific class themselves.
 */
public val Activity.activity_complaints_header: View
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_header
  }

public val Fragment.activity_complaints_header: View
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_header
  }

private inline val AndroidExtensionsBase.activity_complaints_header: View
  get() = findViewByIdCached(this, R.id.activity_complaints_header, View::class.java)

/**
 * Returned as LinearLayout, so callers can add or remove child views through the
 * LinearLayout/ViewGroup API.
 */
public val Activity.activity_complaints_pallet_container: LinearLayout
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_pallet_container
  }

public val Fragment.activity_complaints_pallet_container: LinearLayout
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_pallet_container
  }

private inline val AndroidExtensionsBase.activity_complaints_pallet_container: LinearLayout
  get() = findViewByIdCached(this, R.id.activity_complaints_pallet_container, LinearLayout::class.java)

/**
 * Another plain View, separate from the container above; it has its own id, so each is looked up
 * on its own.
 */
public val Activity.activity_complaints_pallet: View
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_pallet
  }

public val Fragment.activity_complaints_pallet: View
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_pallet
  }

private inline val AndroidExtensionsBase.activity_complaints_pallet: View
  get() = findViewByIdCached(this, R.id.activity_complaints_pallet, View::class.java)

/**
 * The ware and pallet labels and counts are all TextView, so they can show text but take no
 * typing, unlike the k, z and s count fields further down, which are EditText.
 */
public val Activity.activity_complaints_ware_label: TextView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_ware_label
  }

public val Fragment.activity_complaints_ware_label: TextView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_ware_label
  }

private inline val AndroidExtensionsBase.activity_complaints_ware_label: TextView
  get() = findViewByIdCached(this, R.id.activity_complaints_ware_label, TextView::class.java)

public val Activity.activity_complaints_ware_count: TextView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_ware_count
  }

public val Fragment.activity_complaints_ware_count: TextView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_ware_count
  }

/**
 * Read-only display view; any count shown here must be set by the caller as text, since nothing
 * here formats or stores a number.
 */
private inline val AndroidExtensionsBase.activity_complaints_ware_count: TextView
  get() = findViewByIdCached(this, R.id.activity_complaints_ware_count, TextView::class.java)

public val Activity.activity_complaints_pallet_label: TextView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_pallet_label
  }

public val Fragment.activity_complaints_pallet_label: TextView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_pallet_label
  }

private inline val AndroidExtensionsBase.activity_complaints_pallet_label: TextView
  get() = findViewByIdCached(this, R.id.activity_complaints_pallet_label, TextView::class.java)

public val Activity.activity_complaints_pallet_count: TextView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_pallet_count
  }

public val Fragment.activity_complaints_pallet_count: TextView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_pallet_count
  }

/**
 * Same pattern as the ware count: a TextView looked up by its own id and class on every read.
 */
private inline val AndroidExtensionsBase.activity_complaints_pallet_count: TextView
  get() = findViewByIdCached(this, R.id.activity_complaints_pallet_count, TextView::class.java)

/**
 * Returns the ListView itself; adapters, item clicks and scrolling are all left to whoever uses
 * the returned view.
 */
public val Activity.activity_complaints_pallet_list: ListView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_pallet_list
  }

public val Fragment.activity_complaints_pallet_list: ListView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_pallet_list
  }

/**
 * The ListView class argument must agree with the declared type so callers get ListView members
 * without casting.
 */
private inline val AndroidExtensionsBase.activity_complaints_pallet_list: ListView
  get() = findViewByIdCached(this, R.id.activity_complaints_pallet_list, ListView::class.java)

/**
 * ConstraintLayout holding the k, z and s label and count pairs, judging by the shared id prefix
 * only; the code here just returns the layout by id.
 */
public val Activity.activity_complaints_kzs_container: ConstraintLayout
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_kzs_container
  }

public val Fragment.activity_complaints_kzs_container: ConstraintLayout
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_kzs_container
  }

private inline val AndroidExtensionsBase.activity_complaints_kzs_container: ConstraintLayout
  get() = findViewByIdCached(this, R.id.activity_complaints_kzs_container, ConstraintLayout::class.java)

public val Activity.activity_complaints_k_label: TextView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_k_label
  }

public val Fragment.activity_complaints_k_label: TextView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_k_label
  }

private inline val AndroidExtensionsBase.activity_complaints_k_label: TextView
  get() = findViewByIdCached(this, R.id.activity_complaints_k_label, TextView::class.java)

/**
 * EditText, so getText returns an Editable; turning its content into a number, and handling blank
 * or non-numeric input, is up to the caller.
 */
public val Activity.activity_complaints_k_count: EditText
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_k_count
  }

public val Fragment.activity_complaints_k_count: EditText
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_k_count
  }

/**
 * Expanded into both public getters like every private property in this file; the lookup is
 * repeated for each read.
 */
private inline val AndroidExtensionsBase.activity_complaints_k_count: EditText
  get() = findViewByIdCached(this, R.id.activity_complaints_k_count, EditText::class.java)

public val Activity.activity_complaints_z_label: TextView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_z_label
  }

public val Fragment.activity_complaints_z_label: TextView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_z_label
  }

private inline val AndroidExtensionsBase.activity_complaints_z_label: TextView
  get() = findViewByIdCached(this, R.id.activity_complaints_z_label, TextView::class.java)

/**
 * Same shape as the k count: an editable field whose text the caller must read and check itself.
 */
public val Activity.activity_complaints_z_count: EditText
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_z_count
  }

public val Fragment.activity_complaints_z_count: EditText
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_z_count
  }

private inline val AndroidExtensionsBase.activity_complaints_z_count: EditText
  get() = findViewByIdCached(this, R.id.activity_complaints_z_count, EditText::class.java)

public val Activity.activity_complaints_s_label: TextView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_s_label
  }

public val Fragment.activity_complaints_s_label: TextView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_s_label
  }

private inline val AndroidExtensionsBase.activity_complaints_s_label: TextView
  get() = findViewByIdCached(this, R.id.activity_complaints_s_label, TextView::class.java)

/**
 * Third editable count field; like the other two it has a TextView label with a matching id above
 * it.
 */
public val Activity.activity_complaints_s_count: EditText
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_s_count
  }

public val Fragment.activity_complaints_s_count: EditText
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_s_count
  }

private inline val AndroidExtensionsBase.activity_complaints_s_count: EditText
  get() = findViewByIdCached(this, R.id.activity_complaints_s_count, EditText::class.java)

/**
 * The button properties only return Button instances; no click listener is set here, so callers
 * attach behavior to the returned view.
 */
public val Activity.activity_complaints_add_button: Button
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_add_button
  }

public val Fragment.activity_complaints_add_button: Button
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_add_button
  }

private inline val AndroidExtensionsBase.activity_complaints_add_button: Button
  get() = findViewByIdCached(this, R.id.activity_complaints_add_button, Button::class.java)

/**
 * ok_button, ok_add_button and notify_ok_button have separate ids and are separate views, so code
 * must pick the property matching the button it means.
 */
public val Activity.activity_complaints_ok_button: Button
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_ok_button
  }

public val Fragment.activity_complaints_ok_button: Button
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_ok_button
  }

private inline val AndroidExtensionsBase.activity_complaints_ok_button: Button
  get() = findViewByIdCached(this, R.id.activity_complaints_ok_button, Button::class.java)

public val Activity.activity_complaints_add_note_button: Button
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_add_note_button
  }

public val Fragment.activity_complaints_add_note_button: Button
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_add_note_button
  }

/**
 * Each button id below is looked up with Button::class.java, matching its declared type.
 */
private inline val AndroidExtensionsBase.activity_complaints_add_note_button: Button
  get() = findViewByIdCached(this, R.id.activity_complaints_add_note_button, Button::class.java)

public val Activity.activity_complaints_photos_button: Button
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_photos_button
  }

public val Fragment.activity_complaints_photos_button: Button
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_photos_button
  }

private inline val AndroidExtensionsBase.activity_complaints_photos_button: Button
  get() = findViewByIdCached(this, R.id.activity_complaints_photos_button, Button::class.java)

public val Activity.activity_complaints_notes_button: Button
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_notes_button
  }

public val Fragment.activity_complaints_notes_button: Button
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_notes_button
  }

private inline val AndroidExtensionsBase.activity_complaints_notes_button: Button
  get() = findViewByIdCached(this, R.id.activity_complaints_notes_button, Button::class.java)

/**
 * Distinct from both the add button and the ok button; reading it makes its own findViewByIdCached
 * call.
 */
public val Activity.activity_complaints_ok_add_button: Button
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_ok_add_button
  }

public val Fragment.activity_complaints_ok_add_button: Button
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_ok_add_button
  }

private inline val AndroidExtensionsBase.activity_complaints_ok_add_button: Button
  get() = findViewByIdCached(this, R.id.activity_complaints_ok_add_button, Button::class.java)

public val Activity.activity_complaints_remove_button: Button
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_remove_button
  }

public val Fragment.activity_complaints_remove_button: Button
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_remove_button
  }

/**
 * Same lookup pattern as the other buttons; the remove action itself is not defined by this
 * property.
 */
private inline val AndroidExtensionsBase.activity_complaints_remove_button: Button
  get() = findViewByIdCached(this, R.id.activity_complaints_remove_button, Button::class.java)

/**
 * A second ConstraintLayout, apart from the k/z/s container; it holds the notify views below,
 * again judging only by their id prefix.
 */
public val Activity.activity_complaints_notify_container: ConstraintLayout
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_notify_container
  }

public val Fragment.activity_complaints_notify_container: ConstraintLayout
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_notify_container
  }

private inline val AndroidExtensionsBase.activity_complaints_notify_container: ConstraintLayout
  get() = findViewByIdCached(this, R.id.activity_complaints_notify_container, ConstraintLayout::class.java)

/**
 * notify_1 is a TextView, while notify_2 and notify_3 are EditText, so only the latter two accept
 * typed input.
 */
public val Activity.activity_complaints_notify_1: TextView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_notify_1
  }

public val Fragment.activity_complaints_notify_1: TextView
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_notify_1
  }

private inline val AndroidExtensionsBase.activity_complaints_notify_1: TextView
  get() = findViewByIdCached(this, R.id.activity_complaints_notify_1, TextView::class.java)

public val Activity.activity_complaints_notify_2: EditText
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_notify_2
  }

public val Fragment.activity_complaints_notify_2: EditText
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_notify_2
  }

/**
 * Typed as EditText so callers can read and set its text through the Editable returned by getText.
 */
private inline val AndroidExtensionsBase.activity_complaints_notify_2: EditText
  get() = findViewByIdCached(this, R.id.activity_complaints_notify_2, EditText::class.java)

public val Activity.activity_complaints_notify_3: EditText
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_notify_3
  }

public val Fragment.activity_complaints_notify_3: EditText
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_notify_3
  }

private inline val AndroidExtensionsBase.activity_complaints_notify_3: EditText
  get() = findViewByIdCached(this, R.id.activity_complaints_notify_3, EditText::class.java)

/**
 * Last of the notify views; like every other button here, its click handling comes from callers,
 * not from this property.
 */
public val Activity.activity_complaints_notify_ok_button: Button
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_notify_ok_button
  }

public val Fragment.activity_complaints_notify_ok_button: Button
  get() {
    return (this as AndroidExtensionsBase).activity_complaints_notify_ok_button
  }

private inline val AndroidExtensionsBase.activity_complaints_notify_ok_button: Button
  get() = findViewByIdCached(this, R.id.activity_complaints_notify_ok_button, Button::class.java)
