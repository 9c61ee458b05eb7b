/*
 * Exposes the complaints screen's widgets as extension properties on View: a pallet section, an
 * editable block with three count fields, a set of action buttons and a notification block. Each
 * getter hands the receiver, resource ID and expected class to KaceViewUtils.findViewById and
 * stores nothing, so repeated reads repeat the lookup. Callers that touch a widget many times can
 * keep it in a local.
 */
package kotlinx.android.synthetic.main.activity_complaints.view

import android.view.View

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

internal val View.connection_view: ConnectionStateNotificationView
  get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

internal val View.activity_complaints_header: android.view.View
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_header, android.view.View::class.java)

/**
 * Typed as LinearLayout rather than View, so callers may use LinearLayout methods such as
 * setOrientation without a cast.
 */
internal val View.activity_complaints_pallet_container: android.widget.LinearLayout
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_pallet_container, android.widget.LinearLayout::class.java)

/**
 * Plain View type: only View members such as visibility or click listeners are reachable without a
 * cast.
 */
internal val View.activity_complaints_pallet: android.view.View
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_pallet, android.view.View::class.java)

internal val View.activity_complaints_ware_label: android.widget.TextView
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_ware_label, android.widget.TextView::class.java)

/**
 * Ware and pallet counts are TextView, display only, unlike the k, z and s counts further down,
 * which are EditText.
 */
internal val View.activity_complaints_ware_count: android.widget.TextView
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_ware_count, android.widget.TextView::class.java)

internal val View.activity_complaints_pallet_label: android.widget.TextView
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_pallet_label, android.widget.TextView::class.java)

internal val View.activity_complaints_pallet_count: android.widget.TextView
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_pallet_count, android.widget.TextView::class.java)

internal val View.activity_complaints_pallet_list: android.widget.ListView
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_pallet_list, android.widget.ListView::class.java)

/**
 * ConstraintLayout comes from androidx, so this file only compiles with the constraintlayout
 * dependency present.
 */
internal val View.activity_complaints_kzs_container: androidx.constraintlayout.widget.ConstraintLayout
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_kzs_container, androidx.constraintlayout.widget.ConstraintLayout::class.java)

internal val View.activity_complaints_k_label: android.widget.TextView
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_k_label, android.widget.TextView::class.java)

/**
 * EditText, so the user can type here; code reading it gets an Editable whose content may be empty
 * or not a number and must be parsed with that in mind.
 */
internal val View.activity_complaints_k_count: android.widget.EditText
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_k_count, android.widget.EditText::class.java)

internal val View.activity_complaints_z_label: android.widget.TextView
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_z_label, android.widget.TextView::class.java)

internal val View.activity_complaints_z_count: android.widget.EditText
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_z_count, android.widget.EditText::class.java)

internal val View.activity_complaints_s_label: android.widget.TextView
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_s_label, android.widget.TextView::class.java)

internal val View.activity_complaints_s_count: android.widget.EditText
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_s_count, android.widget.EditText::class.java)

/**
 * Seven Button getters follow: add, ok, add note, photos, notes, ok add and remove. Each is its
 * own lookup, so wiring all their listeners performs seven searches.
 */
internal val View.activity_complaints_add_button: android.widget.Button
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_add_button, android.widget.Button::class.java)

internal val View.activity_complaints_ok_button: android.widget.Button
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_ok_button, android.widget.Button::class.java)

internal val View.activity_complaints_add_note_button: android.widget.Button
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_add_note_button, android.widget.Button::class.java)

internal val View.activity_complaints_photos_button: android.widget.Button
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_photos_button, android.widget.Button::class.java)

internal val View.activity_complaints_notes_button: android.widget.Button
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_notes_button, android.widget.Button::class.java)

internal val View.activity_complaints_ok_add_button: android.widget.Button
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_ok_add_button, android.widget.Button::class.java)

internal val View.activity_complaints_remove_button: android.widget.Button
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_remove_button, android.widget.Button::class.java)

/**
 * The notify block is a second ConstraintLayout holding one TextView and two EditText fields,
 * followed by its own ok button.
 */
internal val View.activity_complaints_notify_container: androidx.constraintlayout.widget.ConstraintLayout
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_notify_container, androidx.constraintlayout.widget.ConstraintLayout::class.java)

/**
 * notify_1 is a TextView while notify_2 and notify_3 are EditText, so only the latter two accept
 * user input.
 */
internal val View.activity_complaints_notify_1: android.widget.TextView
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_notify_1, android.widget.TextView::class.java)

internal val View.activity_complaints_notify_2: android.widget.EditText
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_notify_2, android.widget.EditText::class.java)

internal val View.activity_complaints_notify_3: android.widget.EditText
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_notify_3, android.widget.EditText::class.java)

/**
 * Separate from activity_complaints_ok_button; the two have distinct IDs, so a listener set on one
 * does not reach the other.
 */
internal val View.activity_complaints_notify_ok_button: android.widget.Button
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaints_notify_ok_button, android.widget.Button::class.java)
