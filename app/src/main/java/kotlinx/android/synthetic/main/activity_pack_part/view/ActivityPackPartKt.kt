/*
 * Exposes the widgets of one screen as typed extension properties on any View, so code holding a
 * root view can write root.activity_pack_part_date in place of an explicit lookup. Each getter
 * passes three things to KaceViewUtils.findViewById: its receiver as the search root, an id from
 * the app's own R class and the expected widget class. It returns the result under the property's
 * declared type. No state is kept: the properties have no backing field, so every read repeats the
 * lookup. The content property reads R.id.content from the app's R, not android.R.id.content, so
 * it resolves only against this app's layout ids.
 */
package kotlinx.android.synthetic.main.activity_pack_part.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

/**
 * This source file is auto-generated for Kotlin synthetics
 */
public val View.content: ConstraintLayout
  get() = KaceViewUtils.findViewById(this, R.id.content,
      ConstraintLayout::class.java)

/**
 * The services, addresses and others containers are each typed ScrollView and looked up
 * separately. Code that switches between these sections must read each one through its own
 * property, because nothing here groups them.
 */
public val View.activity_pack_part_services_container: ScrollView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_services_container, ScrollView::class.java)

/**
 * Date, week day and time are read-only TextViews. If a caller reads them several times in one
 * pass, holding the result in a local avoids repeating the lookup on every access.
 */
public val View.activity_pack_part_date: TextView
  get() = KaceViewUtils.findViewById(this, R.id.activity_pack_part_date,
      TextView::class.java)

/**
 * The dividers are typed as plain View, so callers get only base View members, such as visibility
 * or layout params, without a cast.
 */
public val View.activity_pack_part_vertical_divider_1: View
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_vertical_divider_1, View::class.java)

public val View.activity_pack_part_week_day: TextView
  get() = KaceViewUtils.findViewById(this, R.id.activity_pack_part_week_day,
      TextView::class.java)

public val View.activity_pack_part_vertical_divider_2: View
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_vertical_divider_2, View::class.java)

public val View.activity_pack_part_time: TextView
  get() = KaceViewUtils.findViewById(this, R.id.activity_pack_part_time,
      TextView::class.java)

public val View.activity_pack_part_horizontal_divider_1: View
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_horizontal_divider_1, View::class.java)

/**
 * The planned, loaded and unloaded labels are TextViews. Each is paired by name with a value
 * property further down, and the two halves of a pair are looked up independently.
 */
public val View.activity_pack_part_planned_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_planned_label, TextView::class.java)

public val View.activity_pack_part_loaded_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_loaded_label, TextView::class.java)

public val View.activity_pack_part_unloaded_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_unloaded_label, TextView::class.java)

/**
 * The planned value stays a TextView, while the loaded and unloaded values that follow are
 * EditText. Only those two accept typed input and return their text as Editable. Changing any of
 * the three in the layout requires changing both the property type and the Class argument
 * together.
 */
public val View.activity_pack_part_planned_value: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_planned_value, TextView::class.java)

public val View.activity_pack_part_loaded_value: EditText
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_loaded_value, EditText::class.java)

public val View.activity_pack_part_unloaded_value: EditText
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_unloaded_value, EditText::class.java)

/**
 * Plus, reset and minus are plain Button properties. No listeners are attached here, so whatever
 * they do to the loaded or unloaded fields is set up by the code that reads them.
 */
public val View.activity_pack_part_plus_button: Button
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_plus_button, Button::class.java)

public val View.activity_pack_part_reset_button: Button
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_reset_button, Button::class.java)

public val View.activity_pack_part_minus_button: Button
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_minus_button, Button::class.java)

/**
 * The documents, complaints and save buttons are looked up the same way as the others. The getter
 * only returns the Button and leaves its enabled state and click handling to the caller.
 */
public val View.activity_pack_part_documents_button: Button
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_documents_button, Button::class.java)

public val View.activity_pack_part_complaints_button: Button
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_complaints_button, Button::class.java)

public val View.activity_pack_part_save_button: Button
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_save_button, Button::class.java)

public val View.activity_pack_part_addresses_container: ScrollView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_addresses_container, ScrollView::class.java)

/**
 * The addresses view is a ConstraintLayout found by its own id, independent of the ScrollView
 * property just above. Reading one does not locate the other.
 */
public val View.activity_pack_part_addresses: ConstraintLayout
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_addresses, ConstraintLayout::class.java)

/**
 * The addressee block is a run of label/value TextView pairs: name, postal code, country, city,
 * address and phone. Filling it means setting each value property separately.
 */
public val View.activity_pack_part_addressee_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_addressee_label, TextView::class.java)

public val View.activity_pack_part_addressee_name: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_addressee_name, TextView::class.java)

public val View.activity_pack_part_addressee_postal_code_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_addressee_postal_code_label,
      TextView::class.java)

public val View.activity_pack_part_addressee_postal_code: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_addressee_postal_code, TextView::class.java)

public val View.activity_pack_part_addressee_country_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_addressee_country_label, TextView::class.java)

public val View.activity_pack_part_addressee_country: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_addressee_country, TextView::class.java)

public val View.activity_pack_part_addressee_city_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_addressee_city_label, TextView::class.java)

public val View.activity_pack_part_addressee_city: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_addressee_city, TextView::class.java)

public val View.activity_pack_part_addressee_address_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_addressee_address_label, TextView::class.java)

public val View.activity_pack_part_addressee_address: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_addressee_address, TextView::class.java)

public val View.activity_pack_part_addressee_phone_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_addressee_phone_label, TextView::class.java)

public val View.activity_pack_part_addressee_phone: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_addressee_phone, TextView::class.java)

/**
 * The sender block uses the same label/value pairing as the addressee block, with name, postal
 * code, city, address and phone but no country pair.
 */
public val View.activity_pack_part_sender_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_sender_label, TextView::class.java)

public val View.activity_pack_part_sender_name: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_sender_name, TextView::class.java)

public val View.activity_pack_part_sender_postal_code_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_sender_postal_code_label, TextView::class.java)

public val View.activity_pack_part_sender_postal_code: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_sender_postal_code, TextView::class.java)

public val View.activity_pack_part_sender_city_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_sender_city_label, TextView::class.java)

public val View.activity_pack_part_sender_city: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_sender_city, TextView::class.java)

public val View.activity_pack_part_sender_address_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_sender_address_label, TextView::class.java)

public val View.activity_pack_part_sender_address: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_sender_address, TextView::class.java)

public val View.activity_pack_part_sender_phone_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_sender_phone_label, TextView::class.java)

public val View.activity_pack_part_sender_phone: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_sender_phone, TextView::class.java)

public val View.activity_pack_part_others_container: ScrollView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_others_container, ScrollView::class.java)

/**
 * Navigation, phone, photo and signature each come as an ImageView icon plus a TextView label.
 * These are separate properties, so showing, hiding or clicking a pair means handling both views.
 */
public val View.activity_pack_part_navigation_icon: ImageView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_navigation_icon, ImageView::class.java)

public val View.activity_pack_part_navigation_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_navigation_label, TextView::class.java)

public val View.activity_pack_part_phone_icon: ImageView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_phone_icon, ImageView::class.java)

public val View.activity_pack_part_phone_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_phone_label, TextView::class.java)

public val View.activity_pack_part_photo_icon: ImageView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_photo_icon, ImageView::class.java)

public val View.activity_pack_part_photo_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_photo_label, TextView::class.java)

public val View.activity_pack_part_signature_icon: ImageView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_signature_icon, ImageView::class.java)

public val View.activity_pack_part_signature_label: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_signature_label, TextView::class.java)

/**
 * The package list is the only ListView in this set. The getter returns the view alone, so its
 * rows come from whatever adapter the caller attaches.
 */
public val View.activity_pack_part_package_list: ListView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_package_list, ListView::class.java)

/**
 * The addresses, services, codes and operations bookmarks are all typed TextView. Any tab-like
 * selection between them is driven by the caller reading each property in turn.
 */
public val View.activity_pack_part_addresses_bookmark: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_addresses_bookmark, TextView::class.java)

public val View.activity_pack_part_services_bookmark: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_services_bookmark, TextView::class.java)

public val View.activity_pack_part_codes_bookmark: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_codes_bookmark, TextView::class.java)

public val View.activity_pack_part_operations_bookmark: TextView
  get() = KaceViewUtils.findViewById(this,
      R.id.activity_pack_part_operations_bookmark, TextView::class.java)
