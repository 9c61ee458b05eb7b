/*
 * Exposes the views of an address delivery menu layout to Activity and Fragment receivers: a
 * title, several action entries typed as TextView, one Button and a RecyclerView. Every view
 * follows the same path. A private getter on AndroidExtensionsBase calls findViewByIdCached with
 * the R.id constant and a class token, and public Activity and Fragment getters cast the receiver
 * to AndroidExtensionsBase and delegate to it. No state is kept in this file. Reading any property
 * from an Activity or Fragment that does not implement AndroidExtensionsBase throws
 * ClassCastException at the cast.
 */
package kotlinx.android.synthetic.main.layout_address_delivery_menu

import android.app.Activity
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * Private, so outside code reaches it only through the Activity and Fragment getters below, which
 * share its name.
 */
private val AndroidExtensionsBase.layout_address_delivery_menu_title: TextView
    get() = findViewByIdCached(this, R.id.layout_address_delivery_menu_title, TextView::class.java)

/**
 * @see layout_address_delivery_menu_title
 */
public val Activity.layout_address_delivery_menu_title: TextView
    get() = (this as AndroidExtensionsBase).layout_address_delivery_menu_title

/**
 * @see layout_address_delivery_menu_title
 */
public val Fragment.layout_address_delivery_menu_title: TextView
    get() = (this as AndroidExtensionsBase).layout_address_delivery_menu_title

/**
 * Declared as TextView, and every action entry in this menu uses the same call shape, differing
 * only in the R.id constant.
 */
private val AndroidExtensionsBase.layout_address_delivery_menu_show_address_button: TextView
    get() = findViewByIdCached(this, R.id.layout_address_delivery_menu_show_address_button, TextView::class.java)

/**
 * @see layout_address_delivery_menu_show_address_button
 */
public val Activity.layout_address_delivery_menu_show_address_button: TextView
    get() = (this as AndroidExtensionsBase).layout_address_delivery_menu_show_address_button

/**
 * @see layout_address_delivery_menu_show_address_button
 */
public val Fragment.layout_address_delivery_menu_show_address_button: TextView
    get() = (this as AndroidExtensionsBase).layout_address_delivery_menu_show_address_button

/**
 * The only lookup in this file that requests Button::class.java. Its name also lacks the delivery
 * segment the other IDs carry, so look it up by this exact name.
 */
private val AndroidExtensionsBase.layout_address_menu_contact_keeper_btn: Button
    get() = findViewByIdCached(this, R.id.layout_address_menu_contact_keeper_btn, Button::class.java)

/**
 * @see layout_address_menu_contact_keeper_btn
 */
public val Activity.layout_address_menu_contact_keeper_btn: Button
    get() = (this as AndroidExtensionsBase).layout_address_menu_contact_keeper_btn

/**
 * @see layout_address_menu_contact_keeper_btn
 */
public val Fragment.layout_address_menu_contact_keeper_btn: Button
    get() = (this as AndroidExtensionsBase).layout_address_menu_contact_keeper_btn

private val AndroidExtensionsBase.layout_address_delivery_menu_navigate_button: TextView
    get() = findViewByIdCached(this, R.id.layout_address_delivery_menu_navigate_button, TextView::class.java)

/**
 * @see layout_address_delivery_menu_navigate_button
 */
public val Activity.layout_address_delivery_menu_navigate_button: TextView
    get() = (this as AndroidExtensionsBase).layout_address_delivery_menu_navigate_button

/**
 * @see layout_address_delivery_menu_navigate_button
 */
public val Fragment.layout_address_delivery_menu_navigate_button: TextView
    get() = (this as AndroidExtensionsBase).layout_address_delivery_menu_navigate_button

/**
 * The Activity and Fragment getters add nothing beyond the cast, so any difference in what they
 * return comes from how each receiver implements AndroidExtensionsBase.
 */
private val AndroidExtensionsBase.layout_address_delivery_menu_add_complaint_button: TextView
    get() = findViewByIdCached(this, R.id.layout_address_delivery_menu_add_complaint_button, TextView::class.java)

/**
 * @see layout_address_delivery_menu_add_complaint_button
 */
public val Activity.layout_address_delivery_menu_add_complaint_button: TextView
    get() = (this as AndroidExtensionsBase).layout_address_delivery_menu_add_complaint_button

/**
 * @see layout_address_delivery_menu_add_complaint_button
 */
public val Fragment.layout_address_delivery_menu_add_complaint_button: TextView
    get() = (this as AndroidExtensionsBase).layout_address_delivery_menu_add_complaint_button

private val AndroidExtensionsBase.layout_address_delivery_menu_print_pack_labels: TextView
    get() = findViewByIdCached(this, R.id.layout_address_delivery_menu_print_pack_labels, TextView::class.java)

/**
 * @see layout_address_delivery_menu_print_pack_labels
 */
public val Activity.layout_address_delivery_menu_print_pack_labels: TextView
    get() = (this as AndroidExtensionsBase).layout_address_delivery_menu_print_pack_labels

/**
 * @see layout_address_delivery_menu_print_pack_labels
 */
public val Fragment.layout_address_delivery_menu_print_pack_labels: TextView
    get() = (this as AndroidExtensionsBase).layout_address_delivery_menu_print_pack_labels

/**
 * Typed as TextView like its neighbours. Changing it to a more specific widget means updating the
 * private getter's type, its class argument and both public getters together.
 */
private val AndroidExtensionsBase.layout_address_delivery_menu_return_button: TextView
    get() = findViewByIdCached(this, R.id.layout_address_delivery_menu_return_button, TextView::class.java)

/**
 * @see layout_address_delivery_menu_return_button
 */
public val Activity.layout_address_delivery_menu_return_button: TextView
    get() = (this as AndroidExtensionsBase).layout_address_delivery_menu_return_button

/**
 * @see layout_address_delivery_menu_return_button
 */
public val Fragment.layout_address_delivery_menu_return_button: TextView
    get() = (this as AndroidExtensionsBase).layout_address_delivery_menu_return_button

/**
 * Returns the RecyclerView itself: no adapter or layout manager is assigned here, so the caller
 * has to set them.
 */
private val AndroidExtensionsBase.layout_address_delivery_menu_lv: RecyclerView
    get() = findViewByIdCached(this, R.id.layout_address_delivery_menu_lv, RecyclerView::class.java)

/**
 * @see layout_address_delivery_menu_lv
 */
public val Activity.layout_address_delivery_menu_lv: RecyclerView
    get() = (this as AndroidExtensionsBase).layout_address_delivery_menu_lv

/**
 * @see layout_address_delivery_menu_lv
 */
public val Fragment.layout_address_delivery_menu_lv: RecyclerView
    get() = (this as AndroidExtensionsBase).layout_address_delivery_menu_lv

/**
 * Last of the menu's entries. Like the other TextView entries, it needs a matching R.id constant
 * in the generated resources, or the file will not compile.
 */
private val AndroidExtensionsBase.layout_address_delivery_menu_back_button: TextView
    get() = findViewByIdCached(this, R.id.layout_address_delivery_menu_back_button, TextView::class.java)

/**
 * @see layout_address_delivery_menu_back_button
 */
public val Activity.layout_address_delivery_menu_back_button: TextView
    get() = (this as AndroidExtensionsBase).layout_address_delivery_menu_back_button

/**
 * @see layout_address_delivery_menu_back_button
 */
public val Fragment.layout_address_delivery_menu_back_button: TextView
    get() = (this as AndroidExtensionsBase).layout_address_delivery_menu_back_button
