/*
 * Gives an Activity or a Fragment typed, property-style access to the views of the main screen
 * layout, with one public Activity property and one public Fragment property per view id. Each
 * public getter casts its receiver to AndroidExtensionsBase and reads a private inline property,
 * which calls findViewByIdCached with the receiver, the R.id value and the expected view class. No
 * state is kept here: every read repeats the cast and the call, and any caching belongs to
 * findViewByIdCached. Callers must use a receiver that implements AndroidExtensionsBase.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

// Static extensions for id: connection_view
private inline val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
    get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)
/**
 * Casts the Activity itself, so an Activity that does not implement AndroidExtensionsBase throws
 * ClassCastException on every read, before any lookup runs.
 */
val Activity.connection_view: ConnectionStateNotificationView get() = (this as AndroidExtensionsBase).connection_view
/**
 * The Fragment is cast, not its host Activity, so the Fragment class itself must implement
 * AndroidExtensionsBase even when its Activity already does.
 */
val Fragment.connection_view: ConnectionStateNotificationView get() = (this as AndroidExtensionsBase).connection_view

// Static extensions for id: activity_main_header_container
private inline val AndroidExtensionsBase.activity_main_header_container: View
    get() = findViewByIdCached(this, R.id.activity_main_header_container, View::class.java)
/**
 * The header is typed only as View, so a caller that needs methods of a more specific layout class
 * must cast the result itself.
 */
val Activity.activity_main_header_container: View get() = (this as AndroidExtensionsBase).activity_main_header_container
/**
 * Same lookup as the Activity variant, with the Fragment passed as the receiver to
 * findViewByIdCached.
 */
val Fragment.activity_main_header_container: View get() = (this as AndroidExtensionsBase).activity_main_header_container

// Static extensions for id: activity_main_orders_container
private inline val AndroidExtensionsBase.activity_main_orders_container: ConstraintLayout
    get() = findViewByIdCached(this, R.id.activity_main_orders_container, ConstraintLayout::class.java)
/**
 * The private getter is inline, so its body is copied into this getter and the Fragment one. A
 * change to the id or class there affects both receivers at once.
 */
val Activity.activity_main_orders_container: ConstraintLayout get() = (this as AndroidExtensionsBase).activity_main_orders_container
/**
 * Example: reading this on a Fragment f runs (f as AndroidExtensionsBase), then
 * findViewByIdCached(f, R.id.activity_main_orders_container, ConstraintLayout::class.java).
 */
val Fragment.activity_main_orders_container: ConstraintLayout get() = (this as AndroidExtensionsBase).activity_main_orders_container

// Static extensions for id: activity_main_orders_icon
private inline val AndroidExtensionsBase.activity_main_orders_icon: ImageView
    get() = findViewByIdCached(this, R.id.activity_main_orders_icon, ImageView::class.java)
/**
 * The class literal passed to findViewByIdCached is ImageView, the same as this property's
 * declared type. If the declared type changes, that literal must change with it.
 */
val Activity.activity_main_orders_icon: ImageView get() = (this as AndroidExtensionsBase).activity_main_orders_icon
/**
 * Fragment counterpart of the orders icon, with the same requirement on the Fragment's type.
 */
val Fragment.activity_main_orders_icon: ImageView get() = (this as AndroidExtensionsBase).activity_main_orders_icon

// Static extensions for id: activity_main_orders_count
private inline val AndroidExtensionsBase.activity_main_orders_count: TextView
    get() = findViewByIdCached(this, R.id.activity_main_orders_count, TextView::class.java)
/**
 * The orders count and label below are both TextView. They differ only in their R.id value, so
 * swapping the ids swaps which text each property reaches.
 */
val Activity.activity_main_orders_count: TextView get() = (this as AndroidExtensionsBase).activity_main_orders_count
/**
 * A Fragment read reaches the same id as the Activity read, looked up through the Fragment
 * instance.
 */
val Fragment.activity_main_orders_count: TextView get() = (this as AndroidExtensionsBase).activity_main_orders_count

// Static extensions for id: activity_main_orders_label
private inline val AndroidExtensionsBase.activity_main_orders_label: TextView
    get() = findViewByIdCached(this, R.id.activity_main_orders_label, TextView::class.java)
/**
 * Label for the orders group, looked up by its own id and not derived from the count view.
 */
val Activity.activity_main_orders_label: TextView get() = (this as AndroidExtensionsBase).activity_main_orders_label
/**
 * Fragment form of the orders label lookup.
 */
val Fragment.activity_main_orders_label: TextView get() = (this as AndroidExtensionsBase).activity_main_orders_label

// Static extensions for id: activity_main_messages_container
private inline val AndroidExtensionsBase.activity_main_messages_container: ConstraintLayout
    get() = findViewByIdCached(this, R.id.activity_main_messages_container, ConstraintLayout::class.java)
/**
 * The messages group repeats the orders pattern: a ConstraintLayout container, then an ImageView
 * icon and two TextViews, each fetched by its own id.
 */
val Activity.activity_main_messages_container: ConstraintLayout get() = (this as AndroidExtensionsBase).activity_main_messages_container
/**
 * Fragment form of the messages container lookup.
 */
val Fragment.activity_main_messages_container: ConstraintLayout get() = (this as AndroidExtensionsBase).activity_main_messages_container

// Static extensions for id: activity_main_messages_icon
private inline val AndroidExtensionsBase.activity_main_messages_icon: ImageView
    get() = findViewByIdCached(this, R.id.activity_main_messages_icon, ImageView::class.java)
/**
 * Icon of the messages group, typed as ImageView.
 */
val Activity.activity_main_messages_icon: ImageView get() = (this as AndroidExtensionsBase).activity_main_messages_icon
val Fragment.activity_main_messages_icon: ImageView get() = (this as AndroidExtensionsBase).activity_main_messages_icon

// Static extensions for id: activity_main_messages_count
private inline val AndroidExtensionsBase.activity_main_messages_count: TextView
    get() = findViewByIdCached(this, R.id.activity_main_messages_count, TextView::class.java)
/**
 * The count view is returned as a TextView, so any number shown in it must be set as text by the
 * caller.
 */
val Activity.activity_main_messages_count: TextView get() = (this as AndroidExtensionsBase).activity_main_messages_count
val Fragment.activity_main_messages_count: TextView get() = (this as AndroidExtensionsBase).activity_main_messages_count

// Static extensions for id: activity_main_messages_label
private inline val AndroidExtensionsBase.activity_main_messages_label: TextView
    get() = findViewByIdCached(this, R.id.activity_main_messages_label, TextView::class.java)
/**
 * Each group's label has a distinct id, so each group's label is a separate lookup.
 */
val Activity.activity_main_messages_label: TextView get() = (this as AndroidExtensionsBase).activity_main_messages_label
val Fragment.activity_main_messages_label: TextView get() = (this as AndroidExtensionsBase).activity_main_messages_label

// Static extensions for id: activity_main_contacts_container
private inline val AndroidExtensionsBase.activity_main_contacts_container: ConstraintLayout
    get() = findViewByIdCached(this, R.id.activity_main_contacts_container, ConstraintLayout::class.java)
/**
 * The contacts group follows the same four-view pattern with contacts ids.
 */
val Activity.activity_main_contacts_container: ConstraintLayout get() = (this as AndroidExtensionsBase).activity_main_contacts_container
val Fragment.activity_main_contacts_container: ConstraintLayout get() = (this as AndroidExtensionsBase).activity_main_contacts_container

// Static extensions for id: activity_main_contacts_icon
private inline val AndroidExtensionsBase.activity_main_contacts_icon: ImageView
    get() = findViewByIdCached(this, R.id.activity_main_contacts_icon, ImageView::class.java)
/**
 * Icon of the contacts group, looked up through AndroidExtensionsBase like every other view here.
 */
val Activity.activity_main_contacts_icon: ImageView get() = (this as AndroidExtensionsBase).activity_main_contacts_icon
val Fragment.activity_main_contacts_icon: ImageView get() = (this as AndroidExtensionsBase).activity_main_contacts_icon

// Static extensions for id: activity_main_contacts_count
private inline val AndroidExtensionsBase.activity_main_contacts_count: TextView
    get() = findViewByIdCached(this, R.id.activity_main_contacts_count, TextView::class.java)
/**
 * Count view for contacts, typed as TextView.
 */
val Activity.activity_main_contacts_count: TextView get() = (this as AndroidExtensionsBase).activity_main_contacts_count
val Fragment.activity_main_contacts_count: TextView get() = (this as AndroidExtensionsBase).activity_main_contacts_count

// Static extensions for id: activity_main_contacts_label
private inline val AndroidExtensionsBase.activity_main_contacts_label: TextView
    get() = findViewByIdCached(this, R.id.activity_main_contacts_label, TextView::class.java)
/**
 * Label view for contacts, the last of that group's four lookups.
 */
val Activity.activity_main_contacts_label: TextView get() = (this as AndroidExtensionsBase).activity_main_contacts_label
val Fragment.activity_main_contacts_label: TextView get() = (this as AndroidExtensionsBase).activity_main_contacts_label

// Static extensions for id: activity_main_guides_container
private inline val AndroidExtensionsBase.activity_main_guides_container: ConstraintLayout
    get() = findViewByIdCached(this, R.id.activity_main_guides_container, ConstraintLayout::class.java)
/**
 * The guides group uses ConstraintLayout for its container, like the orders, messages, contacts,
 * log-out and warnings containers.
 */
val Activity.activity_main_guides_container: ConstraintLayout get() = (this as AndroidExtensionsBase).activity_main_guides_container
val Fragment.activity_main_guides_container: ConstraintLayout get() = (this as AndroidExtensionsBase).activity_main_guides_container

// Static extensions for id: activity_main_guides_icon
private inline val AndroidExtensionsBase.activity_main_guides_icon: ImageView
    get() = findViewByIdCached(this, R.id.activity_main_guides_icon, ImageView::class.java)
/**
 * Guides icon, looked up as ImageView.
 */
val Activity.activity_main_guides_icon: ImageView get() = (this as AndroidExtensionsBase).activity_main_guides_icon
val Fragment.activity_main_guides_icon: ImageView get() = (this as AndroidExtensionsBase).activity_main_guides_icon

// Static extensions for id: activity_main_guides_count
private inline val AndroidExtensionsBase.activity_main_guides_count: TextView
    get() = findViewByIdCached(this, R.id.activity_main_guides_count, TextView::class.java)
/**
 * Guides count, looked up as TextView.
 */
val Activity.activity_main_guides_count: TextView get() = (this as AndroidExtensionsBase).activity_main_guides_count
val Fragment.activity_main_guides_count: TextView get() = (this as AndroidExtensionsBase).activity_main_guides_count

// Static extensions for id: activity_main_guides_label
private inline val AndroidExtensionsBase.activity_main_guides_label: TextView
    get() = findViewByIdCached(this, R.id.activity_main_guides_label, TextView::class.java)
/**
 * Guides label, looked up as TextView.
 */
val Activity.activity_main_guides_label: TextView get() = (this as AndroidExtensionsBase).activity_main_guides_label
val Fragment.activity_main_guides_label: TextView get() = (this as AndroidExtensionsBase).activity_main_guides_label

// Static extensions for id: activity_main_log_out_container
private inline val AndroidExtensionsBase.activity_main_log_out_container: ConstraintLayout
    get() = findViewByIdCached(this, R.id.activity_main_log_out_container, ConstraintLayout::class.java)
/**
 * The log-out group has only a container and a button, with no icon, count or label ids.
 */
val Activity.activity_main_log_out_container: ConstraintLayout get() = (this as AndroidExtensionsBase).activity_main_log_out_container
val Fragment.activity_main_log_out_container: ConstraintLayout get() = (this as AndroidExtensionsBase).activity_main_log_out_container

// Static extensions for id: activity_main_log_out_button
private inline val AndroidExtensionsBase.activity_main_log_out_button: ImageView
    get() = findViewByIdCached(this, R.id.activity_main_log_out_button, ImageView::class.java)
/**
 * The log-out button is declared as an ImageView, not a Button. Its listeners and state are
 * reached through ImageView and View methods.
 */
val Activity.activity_main_log_out_button: ImageView get() = (this as AndroidExtensionsBase).activity_main_log_out_button
/**
 * A Fragment reading this must implement AndroidExtensionsBase, or the cast fails before the
 * button is looked up.
 */
val Fragment.activity_main_log_out_button: ImageView get() = (this as AndroidExtensionsBase).activity_main_log_out_button

// Static extensions for id: activity_main_warnings_container
private inline val AndroidExtensionsBase.activity_main_warnings_container: ConstraintLayout
    get() = findViewByIdCached(this, R.id.activity_main_warnings_container, ConstraintLayout::class.java)
/**
 * The warnings group returns to the four-view pattern: container, icon, count and label.
 */
val Activity.activity_main_warnings_container: ConstraintLayout get() = (this as AndroidExtensionsBase).activity_main_warnings_container
val Fragment.activity_main_warnings_container: ConstraintLayout get() = (this as AndroidExtensionsBase).activity_main_warnings_container

// Static extensions for id: activity_main_warnings_icon
private inline val AndroidExtensionsBase.activity_main_warnings_icon: ImageView
    get() = findViewByIdCached(this, R.id.activity_main_warnings_icon, ImageView::class.java)
/**
 * Warnings icon, typed as ImageView.
 */
val Activity.activity_main_warnings_icon: ImageView get() = (this as AndroidExtensionsBase).activity_main_warnings_icon
val Fragment.activity_main_warnings_icon: ImageView get() = (this as AndroidExtensionsBase).activity_main_warnings_icon

// Static extensions for id: activity_main_warnings_count
private inline val AndroidExtensionsBase.activity_main_warnings_count: TextView
    get() = findViewByIdCached(this, R.id.activity_main_warnings_count, TextView::class.java)
/**
 * Warnings count, typed as TextView.
 */
val Activity.activity_main_warnings_count: TextView get() = (this as AndroidExtensionsBase).activity_main_warnings_count
val Fragment.activity_main_warnings_count: TextView get() = (this as AndroidExtensionsBase).activity_main_warnings_count

// Static extensions for id: activity_main_warnings_label
private inline val AndroidExtensionsBase.activity_main_warnings_label: TextView
    get() = findViewByIdCached(this, R.id.activity_main_warnings_label, TextView::class.java)
/**
 * Warnings label, typed as TextView.
 */
val Activity.activity_main_warnings_label: TextView get() = (this as AndroidExtensionsBase).activity_main_warnings_label
val Fragment.activity_main_warnings_label: TextView get() = (this as AndroidExtensionsBase).activity_main_warnings_label

// Static extensions for id: activity_main_footer_container
private inline val AndroidExtensionsBase.activity_main_footer_container: LinearLayout
    get() = findViewByIdCached(this, R.id.activity_main_footer_container, LinearLayout::class.java)
/**
 * The footer is the only view here typed as LinearLayout. Its class literal and declared type must
 * stay in step with each other.
 */
val Activity.activity_main_footer_container: LinearLayout get() = (this as AndroidExtensionsBase).activity_main_footer_container
/**
 * Last Fragment accessor. Like all the others, it casts the Fragment and delegates to the shared
 * inline getter.
 */
val Fragment.activity_main_footer_container: LinearLayout get() = (this as AndroidExtensionsBase).activity_main_footer_container
