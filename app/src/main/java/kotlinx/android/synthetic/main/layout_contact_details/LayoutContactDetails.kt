/*
 * Typed accessors for the views of a contact-details layout, read as properties on any Activity or
 * Fragment. The layout has a name field, three phone rows (each with a container, label, number,
 * call and SMS image buttons, and a divider) and two email rows. Every view has one private inline
 * getter on AndroidExtensionsBase that does the actual lookup, plus two public wrappers for
 * Activity and Fragment that cast the receiver and delegate to it. All lookups therefore pass
 * through findViewByIdCached with a resource id from R.id and the Java class of the declared type,
 * so callers get a typed view without writing casts.
 */
package kotlinx.android.synthetic.main.layout_contact_details

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * Core lookup shared by both public wrappers: it passes the receiver, the resource id and the
 * expected Java class to findViewByIdCached and returns the result typed as TextView. Because it
 * is private and inline, its body is copied into each wrapper, and only the Activity and Fragment
 * forms are visible outside this file.
 */
private inline val AndroidExtensionsBase.layout_contact_details_name: TextView
  get() = findViewByIdCached<TextView>(this, R.id.layout_contact_details_name, TextView::class.java)

/**
 * The unchecked `as` cast means the Activity must itself implement AndroidExtensionsBase; any
 * other Activity throws ClassCastException on first access, before any lookup happens. For
 * example, activity.layout_contact_details_name becomes findViewByIdCached(activity,
 * R.id.layout_contact_details_name, TextView::class.java).
 */
public val Activity.layout_contact_details_name: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_name

/**
 * The cast is applied to the Fragment object, not to its host Activity, so the Fragment class is
 * the one that must implement AndroidExtensionsBase for this accessor to work.
 */
public val Fragment.layout_contact_details_name: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_name

/**
 * The generic argument, the class token and the declared property type must all name the same
 * class. If one of them changes alone, the value passed to findViewByIdCached no longer matches
 * the type callers receive. Here all three are LinearLayout, so callers can use the row
 * container's LinearLayout API without casting.
 */
private inline val AndroidExtensionsBase.layout_contact_details_phone_1_container: LinearLayout
  get() = findViewByIdCached<LinearLayout>(this, R.id.layout_contact_details_phone_1_container, LinearLayout::class.java)

public val Activity.layout_contact_details_phone_1_container: LinearLayout
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_1_container

public val Fragment.layout_contact_details_phone_1_container: LinearLayout
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_1_container

/**
 * The label and the number are separate TextViews in each phone row, so text for one can be set
 * without touching the other.
 */
private inline val AndroidExtensionsBase.layout_contact_details_phone_1_label: TextView
  get() = findViewByIdCached<TextView>(this, R.id.layout_contact_details_phone_1_label, TextView::class.java)

public val Activity.layout_contact_details_phone_1_label: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_1_label

public val Fragment.layout_contact_details_phone_1_label: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_1_label

/**
 * Same lookup path as the label above, with only the id differing. Calling
 * activity.layout_contact_details_phone_1 resolves R.id.layout_contact_details_phone_1 with
 * TextView::class.java.
 */
private inline val AndroidExtensionsBase.layout_contact_details_phone_1: TextView
  get() = findViewByIdCached<TextView>(this, R.id.layout_contact_details_phone_1, TextView::class.java)

public val Activity.layout_contact_details_phone_1: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_1

public val Fragment.layout_contact_details_phone_1: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_1

/**
 * Call and SMS buttons are typed as ImageView. Listeners or images for them are set through these
 * properties, and each row has its own pair of ids.
 */
private inline val AndroidExtensionsBase.layout_contact_details_phone_1_phone_button: ImageView
  get() = findViewByIdCached<ImageView>(this, R.id.layout_contact_details_phone_1_phone_button, ImageView::class.java)

public val Activity.layout_contact_details_phone_1_phone_button: ImageView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_1_phone_button

public val Fragment.layout_contact_details_phone_1_phone_button: ImageView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_1_phone_button

private inline val AndroidExtensionsBase.layout_contact_details_phone_1_sms_button: ImageView
  get() = findViewByIdCached<ImageView>(this, R.id.layout_contact_details_phone_1_sms_button, ImageView::class.java)

public val Activity.layout_contact_details_phone_1_sms_button: ImageView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_1_sms_button

public val Fragment.layout_contact_details_phone_1_sms_button: ImageView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_1_sms_button

/**
 * Dividers use View as both the generic argument and the class token, so whatever widget class
 * sits under this id satisfies the declared type. Callers only get the base View API, such as
 * visibility.
 */
private inline val AndroidExtensionsBase.layout_contact_details_phone_1_divider: View
  get() = findViewByIdCached<View>(this, R.id.layout_contact_details_phone_1_divider, View::class.java)

public val Activity.layout_contact_details_phone_1_divider: View
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_1_divider

public val Fragment.layout_contact_details_phone_1_divider: View
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_1_divider

/**
 * The second phone row repeats the first row's six accessors, differing only in the "_2" id
 * suffix. A change to one row's view types must be mirrored in all three properties of that view
 * and in the matching views of the other rows.
 */
private inline val AndroidExtensionsBase.layout_contact_details_phone_2_container: LinearLayout
  get() = findViewByIdCached<LinearLayout>(this, R.id.layout_contact_details_phone_2_container, LinearLayout::class.java)

public val Activity.layout_contact_details_phone_2_container: LinearLayout
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_2_container

public val Fragment.layout_contact_details_phone_2_container: LinearLayout
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_2_container

private inline val AndroidExtensionsBase.layout_contact_details_phone_2_label: TextView
  get() = findViewByIdCached<TextView>(this, R.id.layout_contact_details_phone_2_label, TextView::class.java)

public val Activity.layout_contact_details_phone_2_label: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_2_label

public val Fragment.layout_contact_details_phone_2_label: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_2_label

/**
 * The phone number field of row two. Like every TextView accessor here, it is non-null in its
 * declared type, so callers do not null-check the result.
 */
private inline val AndroidExtensionsBase.layout_contact_details_phone_2: TextView
  get() = findViewByIdCached<TextView>(this, R.id.layout_contact_details_phone_2, TextView::class.java)

public val Activity.layout_contact_details_phone_2: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_2

public val Fragment.layout_contact_details_phone_2: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_2

private inline val AndroidExtensionsBase.layout_contact_details_phone_2_phone_button: ImageView
  get() = findViewByIdCached<ImageView>(this, R.id.layout_contact_details_phone_2_phone_button, ImageView::class.java)

public val Activity.layout_contact_details_phone_2_phone_button: ImageView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_2_phone_button

public val Fragment.layout_contact_details_phone_2_phone_button: ImageView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_2_phone_button

private inline val AndroidExtensionsBase.layout_contact_details_phone_2_sms_button: ImageView
  get() = findViewByIdCached<ImageView>(this, R.id.layout_contact_details_phone_2_sms_button, ImageView::class.java)

public val Activity.layout_contact_details_phone_2_sms_button: ImageView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_2_sms_button

public val Fragment.layout_contact_details_phone_2_sms_button: ImageView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_2_sms_button

private inline val AndroidExtensionsBase.layout_contact_details_phone_2_divider: View
  get() = findViewByIdCached<View>(this, R.id.layout_contact_details_phone_2_divider, View::class.java)

public val Activity.layout_contact_details_phone_2_divider: View
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_2_divider

public val Fragment.layout_contact_details_phone_2_divider: View
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_2_divider

/**
 * The third phone row has the same shape again with the "_3" suffix. No code here links the rows
 * to each other, so showing, hiding or filling a row is left entirely to the caller.
 */
private inline val AndroidExtensionsBase.layout_contact_details_phone_3_container: LinearLayout
  get() = findViewByIdCached<LinearLayout>(this, R.id.layout_contact_details_phone_3_container, LinearLayout::class.java)

public val Activity.layout_contact_details_phone_3_container: LinearLayout
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_3_container

public val Fragment.layout_contact_details_phone_3_container: LinearLayout
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_3_container

private inline val AndroidExtensionsBase.layout_contact_details_phone_3_label: TextView
  get() = findViewByIdCached<TextView>(this, R.id.layout_contact_details_phone_3_label, TextView::class.java)

public val Activity.layout_contact_details_phone_3_label: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_3_label

public val Fragment.layout_contact_details_phone_3_label: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_3_label

private inline val AndroidExtensionsBase.layout_contact_details_phone_3: TextView
  get() = findViewByIdCached<TextView>(this, R.id.layout_contact_details_phone_3, TextView::class.java)

public val Activity.layout_contact_details_phone_3: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_3

public val Fragment.layout_contact_details_phone_3: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_3

/**
 * The third row's call button follows the same id-and-class pattern as the other rows' call
 * buttons.
 */
private inline val AndroidExtensionsBase.layout_contact_details_phone_3_phone_button: ImageView
  get() = findViewByIdCached<ImageView>(this, R.id.layout_contact_details_phone_3_phone_button, ImageView::class.java)

public val Activity.layout_contact_details_phone_3_phone_button: ImageView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_3_phone_button

public val Fragment.layout_contact_details_phone_3_phone_button: ImageView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_3_phone_button

private inline val AndroidExtensionsBase.layout_contact_details_phone_3_sms_button: ImageView
  get() = findViewByIdCached<ImageView>(this, R.id.layout_contact_details_phone_3_sms_button, ImageView::class.java)

public val Activity.layout_contact_details_phone_3_sms_button: ImageView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_3_sms_button

public val Fragment.layout_contact_details_phone_3_sms_button: ImageView
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_3_sms_button

private inline val AndroidExtensionsBase.layout_contact_details_phone_3_divider: View
  get() = findViewByIdCached<View>(this, R.id.layout_contact_details_phone_3_divider, View::class.java)

public val Activity.layout_contact_details_phone_3_divider: View
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_3_divider

public val Fragment.layout_contact_details_phone_3_divider: View
  get() = (this as AndroidExtensionsBase).layout_contact_details_phone_3_divider

/**
 * Email rows are smaller than phone rows: a LinearLayout container and a TextView for the address,
 * with no label or action buttons.
 */
private inline val AndroidExtensionsBase.layout_contact_details_email_1_container: LinearLayout
  get() = findViewByIdCached<LinearLayout>(this, R.id.layout_contact_details_email_1_container, LinearLayout::class.java)

public val Activity.layout_contact_details_email_1_container: LinearLayout
  get() = (this as AndroidExtensionsBase).layout_contact_details_email_1_container

public val Fragment.layout_contact_details_email_1_container: LinearLayout
  get() = (this as AndroidExtensionsBase).layout_contact_details_email_1_container

private inline val AndroidExtensionsBase.layout_contact_details_email_1: TextView
  get() = findViewByIdCached<TextView>(this, R.id.layout_contact_details_email_1, TextView::class.java)

public val Activity.layout_contact_details_email_1: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_email_1

public val Fragment.layout_contact_details_email_1: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_email_1

/**
 * Only the first email row has a divider accessor in this file. Any separator handling between the
 * two email rows goes through this property.
 */
private inline val AndroidExtensionsBase.layout_contact_details_email_1_divider: View
  get() = findViewByIdCached<View>(this, R.id.layout_contact_details_email_1_divider, View::class.java)

public val Activity.layout_contact_details_email_1_divider: View
  get() = (this as AndroidExtensionsBase).layout_contact_details_email_1_divider

public val Fragment.layout_contact_details_email_1_divider: View
  get() = (this as AndroidExtensionsBase).layout_contact_details_email_1_divider

/**
 * The second email row's container. Like every container here, it is looked up by its own id, not
 * reached through a parent, so it resolves whether or not the first row is in use.
 */
private inline val AndroidExtensionsBase.layout_contact_details_email_2_container: LinearLayout
  get() = findViewByIdCached<LinearLayout>(this, R.id.layout_contact_details_email_2_container, LinearLayout::class.java)

public val Activity.layout_contact_details_email_2_container: LinearLayout
  get() = (this as AndroidExtensionsBase).layout_contact_details_email_2_container

public val Fragment.layout_contact_details_email_2_container: LinearLayout
  get() = (this as AndroidExtensionsBase).layout_contact_details_email_2_container

/**
 * Last accessor in the file. Its Fragment wrapper below casts the same way as the others, so every
 * public property here has the same AndroidExtensionsBase precondition on its receiver.
 */
private inline val AndroidExtensionsBase.layout_contact_details_email_2: TextView
  get() = findViewByIdCached<TextView>(this, R.id.layout_contact_details_email_2, TextView::class.java)

public val Activity.layout_contact_details_email_2: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_email_2

public val Fragment.layout_contact_details_email_2: TextView
  get() = (this as AndroidExtensionsBase).layout_contact_details_email_2
