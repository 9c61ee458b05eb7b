/*
 * Gives Activities and androidx Fragments property access to the complaint details widgets. Each
 * widget has a private getter on AndroidExtensionsBase that calls findViewByIdCached with its
 * resource ID and class. Public Activity and Fragment getters cast the receiver to
 * AndroidExtensionsBase and delegate to it, so the receiver must implement that type.
 */
package kotlinx.android.synthetic.main.activity_complaint_details

import android.app.Activity

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * Private, so only the Activity and Fragment wrappers below reach it. The lookup goes through
 * findViewByIdCached, unlike the View-based getters in the view packages, which call
 * KaceViewUtils.findViewById.
 */
private val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
  get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * The cast uses as, so an Activity that does not implement AndroidExtensionsBase throws
 * ClassCastException on read rather than yielding null.
 */
internal val Activity.connection_view: ConnectionStateNotificationView
  get() = (this as AndroidExtensionsBase).connection_view

/**
 * Same cast rule as the Activity getter; both wrappers end in the one private getter, so Activity
 * and Fragment share a single lookup path.
 */
internal val Fragment.connection_view: ConnectionStateNotificationView
  get() = (this as AndroidExtensionsBase).connection_view

/**
 * Every widget repeats this three-getter pattern; a new widget needs all three with matching ID
 * and class, or the Activity or Fragment side will lack it.
 */
private val AndroidExtensionsBase.activity_complaint_details_header: android.view.View
  get() = findViewByIdCached(this, R.id.activity_complaint_details_header, android.view.View::class.java)

internal val Activity.activity_complaint_details_header: android.view.View
  get() = (this as AndroidExtensionsBase).activity_complaint_details_header

internal val Fragment.activity_complaint_details_header: android.view.View
  get() = (this as AndroidExtensionsBase).activity_complaint_details_header

private val AndroidExtensionsBase.activity_complaint_details_pack_number: android.widget.TextView
  get() = findViewByIdCached(this, R.id.activity_complaint_details_pack_number, android.widget.TextView::class.java)

internal val Activity.activity_complaint_details_pack_number: android.widget.TextView
  get() = (this as AndroidExtensionsBase).activity_complaint_details_pack_number

internal val Fragment.activity_complaint_details_pack_number: android.widget.TextView
  get() = (this as AndroidExtensionsBase).activity_complaint_details_pack_number

private val AndroidExtensionsBase.activity_complaint_details_complaint_number: android.widget.TextView
  get() = findViewByIdCached(this, R.id.activity_complaint_details_complaint_number, android.widget.TextView::class.java)

internal val Activity.activity_complaint_details_complaint_number: android.widget.TextView
  get() = (this as AndroidExtensionsBase).activity_complaint_details_complaint_number

internal val Fragment.activity_complaint_details_complaint_number: android.widget.TextView
  get() = (this as AndroidExtensionsBase).activity_complaint_details_complaint_number

private val AndroidExtensionsBase.activity_complaint_details_list: android.widget.ListView
  get() = findViewByIdCached(this, R.id.activity_complaint_details_list, android.widget.ListView::class.java)

internal val Activity.activity_complaint_details_list: android.widget.ListView
  get() = (this as AndroidExtensionsBase).activity_complaint_details_list

internal val Fragment.activity_complaint_details_list: android.widget.ListView
  get() = (this as AndroidExtensionsBase).activity_complaint_details_list

private val AndroidExtensionsBase.activity_complaint_details_save_button: android.widget.Button
  get() = findViewByIdCached(this, R.id.activity_complaint_details_save_button, android.widget.Button::class.java)

internal val Activity.activity_complaint_details_save_button: android.widget.Button
  get() = (this as AndroidExtensionsBase).activity_complaint_details_save_button

/**
 * Fragment here is the androidx class, so a platform android.app.Fragment does not get these
 * properties.
 */
internal val Fragment.activity_complaint_details_save_button: android.widget.Button
  get() = (this as AndroidExtensionsBase).activity_complaint_details_save_button
