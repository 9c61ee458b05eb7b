/*
 * Gives Activity and Fragment receivers typed access to the warehouse address menu layout's views:
 * a title, a group unloading list label, a RecyclerView, and complaint, close delivery and back
 * controls. Each public getter casts its receiver to AndroidExtensionsBase and calls
 * findViewByIdCached with the receiver, the R.id constant and the expected class, so any receiver
 * used here must implement AndroidExtensionsBase.
 */
package kotlinx.android.synthetic.main.layout_address_warehouse_menu

import android.app.Activity
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

private val AndroidExtensionsBase.layout_address_warehouse_menu_title: TextView
  get() = findViewByIdCached(this, R.id.layout_address_warehouse_menu_title, TextView::class.java)

/**
 * The unchecked cast throws ClassCastException when the Activity does not implement
 * AndroidExtensionsBase, so only activities built on that base can use these properties.
 */
public val Activity.layout_address_warehouse_menu_title: TextView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.layout_address_warehouse_menu_title, TextView::class.java)

/**
 * The Fragment itself is cast, not its host Activity, so the Fragment class must implement
 * AndroidExtensionsBase.
 */
public val Fragment.layout_address_warehouse_menu_title: TextView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.layout_address_warehouse_menu_title, TextView::class.java)

private val AndroidExtensionsBase.layout_address_warehouse_menu_group_unloading_list: TextView
  get() = findViewByIdCached(this, R.id.layout_address_warehouse_menu_group_unloading_list, TextView::class.java)

/**
 * Uses the same id as the View variant in the view subpackage, so both kinds of receiver resolve
 * the same layout element.
 */
public val Activity.layout_address_warehouse_menu_group_unloading_list: TextView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.layout_address_warehouse_menu_group_unloading_list, TextView::class.java)

public val Fragment.layout_address_warehouse_menu_group_unloading_list: TextView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.layout_address_warehouse_menu_group_unloading_list, TextView::class.java)

private val AndroidExtensionsBase.layout_address_wh_menu_lv: RecyclerView
  get() = findViewByIdCached(this, R.id.layout_address_wh_menu_lv, RecyclerView::class.java)

/**
 * Typed as RecyclerView, so callers can attach an adapter and layout manager directly without
 * casting.
 */
public val Activity.layout_address_wh_menu_lv: RecyclerView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.layout_address_wh_menu_lv, RecyclerView::class.java)

public val Fragment.layout_address_wh_menu_lv: RecyclerView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.layout_address_wh_menu_lv, RecyclerView::class.java)

private val AndroidExtensionsBase.layout_address_wh_menu_add_complaint_button: TextView
  get() = findViewByIdCached(this, R.id.layout_address_wh_menu_add_complaint_button, TextView::class.java)

/**
 * Typed as TextView, so a Button or other TextView subclass in the layout satisfies the lookup,
 * but callers see only TextView members unless they cast.
 */
public val Activity.layout_address_wh_menu_add_complaint_button: TextView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.layout_address_wh_menu_add_complaint_button, TextView::class.java)

public val Fragment.layout_address_wh_menu_add_complaint_button: TextView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.layout_address_wh_menu_add_complaint_button, TextView::class.java)

private val AndroidExtensionsBase.layout_address_warehouse_menu_close_delivery_button: TextView
  get() = findViewByIdCached(this, R.id.layout_address_warehouse_menu_close_delivery_button, TextView::class.java)

/**
 * The result is not held here, so each read calls findViewByIdCached again; any reuse of a found
 * view comes from that method on the receiver.
 */
public val Activity.layout_address_warehouse_menu_close_delivery_button: TextView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.layout_address_warehouse_menu_close_delivery_button, TextView::class.java)

public val Fragment.layout_address_warehouse_menu_close_delivery_button: TextView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.layout_address_warehouse_menu_close_delivery_button, TextView::class.java)

private val AndroidExtensionsBase.layout_address_warehouse_menu_back_button: TextView
  get() = findViewByIdCached(this, R.id.layout_address_warehouse_menu_back_button, TextView::class.java)

/**
 * The cast and its ClassCastException rule from the title property apply here as well.
 */
public val Activity.layout_address_warehouse_menu_back_button: TextView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.layout_address_warehouse_menu_back_button, TextView::class.java)

public val Fragment.layout_address_warehouse_menu_back_button: TextView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.layout_address_warehouse_menu_back_button, TextView::class.java)
