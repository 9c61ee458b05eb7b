/*
 * Gives any View typed shortcut properties for the children of the address delivery menu layout.
 * Each getter calls KaceViewUtils.findViewById on the receiver with one fixed R.id and an expected
 * class. The getters store nothing, so every property read calls findViewById again; code that
 * uses a view several times in a row can read it once into a local.
 */
package kotlinx.android.synthetic.main.layout_address_delivery_menu.view

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

/**
 * The search is made from the receiver, so call these on the inflated menu root or on a View that
 * contains it.
 */
public val View.layout_address_delivery_menu_title: TextView
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.layout_address_delivery_menu_title, TextView::class.java)

public val View.layout_address_delivery_menu_show_address_button: TextView
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.layout_address_delivery_menu_show_address_button, TextView::class.java)

/**
 * This is the only Button here, and its id breaks the layout_address_delivery_menu_ prefix that
 * the other ids share. Button extends TextView, so code written for the sibling properties also
 * accepts it.
 */
public val View.layout_address_menu_contact_keeper_btn: Button
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.layout_address_menu_contact_keeper_btn, Button::class.java)

public val View.layout_address_delivery_menu_navigate_button: TextView
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.layout_address_delivery_menu_navigate_button, TextView::class.java)

public val View.layout_address_delivery_menu_add_complaint_button: TextView
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.layout_address_delivery_menu_add_complaint_button, TextView::class.java)

public val View.layout_address_delivery_menu_print_pack_labels: TextView
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.layout_address_delivery_menu_print_pack_labels, TextView::class.java)

public val View.layout_address_delivery_menu_return_button: TextView
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.layout_address_delivery_menu_return_button, TextView::class.java)

/**
 * The RecyclerView gets no adapter or layout manager from this code, so the caller must attach
 * both before any rows show.
 */
public val View.layout_address_delivery_menu_lv: RecyclerView
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.layout_address_delivery_menu_lv, RecyclerView::class.java)

public val View.layout_address_delivery_menu_back_button: TextView
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.layout_address_delivery_menu_back_button, TextView::class.java)
