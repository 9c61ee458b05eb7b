/*
 * Gives Activities and Fragments property access to the pickup address menu widgets, each property
 * pairing a resource id with a widget class. Each widget has three properties: a private one on
 * AndroidExtensionsBase and public ones on Activity and Fragment. The public getters cast their
 * receiver to AndroidExtensionsBase and, inside run, call that type's findViewByIdCached with the
 * id and class. Any Activity or Fragment reading them must therefore implement
 * AndroidExtensionsBase. The title id is the same one used by the view-based address menu
 * extensions.
 */
package kotlinx.android.synthetic.main.layout_address_menu_pickup

import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * This private form is for code whose receiver is already typed AndroidExtensionsBase, so it calls
 * findViewByIdCached directly with no cast.
 */
private val com.kanyun.kace.AndroidExtensionsBase.layout_address_menu_title: android.widget.TextView?
    get() = findViewByIdCached(this, R.id.layout_address_menu_title, TextView::class.java)

/**
 * The as cast is checked only at run time, so an Activity that does not implement
 * AndroidExtensionsBase throws ClassCastException on first read instead of yielding null. Inside
 * run, this refers to the cast receiver, which is where findViewByIdCached resolves.
 */
public val android.app.Activity.layout_address_menu_title: android.widget.TextView?
    get() = (this as AndroidExtensionsBase).run { findViewByIdCached(this, R.id.layout_address_menu_title, TextView::class.java) }

/**
 * The Fragment form needs the same cast and returns the same nullable type, so callers check the
 * result before use.
 */
public val androidx.fragment.app.Fragment.layout_address_menu_title: android.widget.TextView?
    get() = (this as AndroidExtensionsBase).run { findViewByIdCached(this, R.id.layout_address_menu_title, TextView::class.java) }

private val com.kanyun.kace.AndroidExtensionsBase.layout_address_menu_pickup_warehouse_realization: android.widget.Button?
    get() = findViewByIdCached(this, R.id.layout_address_menu_pickup_warehouse_realization, Button::class.java)

/**
 * Every widget below repeats this cast-then-run shape. Nothing ties the three variants of a widget
 * together, so the id and class arguments must be kept identical by hand when one of them changes.
 */
public val android.app.Activity.layout_address_menu_pickup_warehouse_realization: android.widget.Button?
    get() = (this as AndroidExtensionsBase).run { findViewByIdCached(this, R.id.layout_address_menu_pickup_warehouse_realization, Button::class.java) }

public val androidx.fragment.app.Fragment.layout_address_menu_pickup_warehouse_realization: android.widget.Button?
    get() = (this as AndroidExtensionsBase).run { findViewByIdCached(this, R.id.layout_address_menu_pickup_warehouse_realization, Button::class.java) }

private val com.kanyun.kace.AndroidExtensionsBase.layout_address_menu_pickup_navigate: android.widget.Button?
    get() = findViewByIdCached(this, R.id.layout_address_menu_pickup_navigate, Button::class.java)

public val android.app.Activity.layout_address_menu_pickup_navigate: android.widget.Button?
    get() = (this as AndroidExtensionsBase).run { findViewByIdCached(this, R.id.layout_address_menu_pickup_navigate, Button::class.java) }

public val androidx.fragment.app.Fragment.layout_address_menu_pickup_navigate: android.widget.Button?
    get() = (this as AndroidExtensionsBase).run { findViewByIdCached(this, R.id.layout_address_menu_pickup_navigate, Button::class.java) }

private val com.kanyun.kace.AndroidExtensionsBase.layout_address_menu_pickup_print_klp: android.widget.Button?
    get() = findViewByIdCached(this, R.id.layout_address_menu_pickup_print_klp, Button::class.java)

public val android.app.Activity.layout_address_menu_pickup_print_klp: android.widget.Button?
    get() = (this as AndroidExtensionsBase).run { findViewByIdCached(this, R.id.layout_address_menu_pickup_print_klp, Button::class.java) }

public val androidx.fragment.app.Fragment.layout_address_menu_pickup_print_klp: android.widget.Button?
    get() = (this as AndroidExtensionsBase).run { findViewByIdCached(this, R.id.layout_address_menu_pickup_print_klp, Button::class.java) }

private val com.kanyun.kace.AndroidExtensionsBase.layout_address_menu_pickup_print_waybill: android.widget.Button?
    get() = findViewByIdCached(this, R.id.layout_address_menu_pickup_print_waybill, Button::class.java)

public val android.app.Activity.layout_address_menu_pickup_print_waybill: android.widget.Button?
    get() = (this as AndroidExtensionsBase).run { findViewByIdCached(this, R.id.layout_address_menu_pickup_print_waybill, Button::class.java) }

public val androidx.fragment.app.Fragment.layout_address_menu_pickup_print_waybill: android.widget.Button?
    get() = (this as AndroidExtensionsBase).run { findViewByIdCached(this, R.id.layout_address_menu_pickup_print_waybill, Button::class.java) }

/**
 * The list id here is layout_address_pickup_menu_lv, not the layout_address_menu_lv used by the
 * view-based menu. Each layout's RecyclerView is reached through its own property, and the two are
 * not interchangeable.
 */
private val com.kanyun.kace.AndroidExtensionsBase.layout_address_pickup_menu_lv: androidx.recyclerview.widget.RecyclerView?
    get() = findViewByIdCached(this, R.id.layout_address_pickup_menu_lv, RecyclerView::class.java)

public val android.app.Activity.layout_address_pickup_menu_lv: androidx.recyclerview.widget.RecyclerView?
    get() = (this as AndroidExtensionsBase).run { findViewByIdCached(this, R.id.layout_address_pickup_menu_lv, RecyclerView::class.java) }

public val androidx.fragment.app.Fragment.layout_address_pickup_menu_lv: androidx.recyclerview.widget.RecyclerView?
    get() = (this as AndroidExtensionsBase).run { findViewByIdCached(this, R.id.layout_address_pickup_menu_lv, RecyclerView::class.java) }

private val com.kanyun.kace.AndroidExtensionsBase.layout_address_menu_pickup_back_button: android.widget.Button?
    get() = findViewByIdCached(this, R.id.layout_address_menu_pickup_back_button, Button::class.java)

/**
 * The back button follows the same rules as the others: a nullable Button, and a
 * ClassCastException if the Activity lacks AndroidExtensionsBase.
 */
public val android.app.Activity.layout_address_menu_pickup_back_button: android.widget.Button?
    get() = (this as AndroidExtensionsBase).run { findViewByIdCached(this, R.id.layout_address_menu_pickup_back_button, Button::class.java) }

/**
 * The Fragment form shares the Activity form's requirement: the receiver must implement
 * AndroidExtensionsBase, or the cast throws before any lookup runs.
 */
public val androidx.fragment.app.Fragment.layout_address_menu_pickup_back_button: android.widget.Button?
    get() = (this as AndroidExtensionsBase).run { findViewByIdCached(this, R.id.layout_address_menu_pickup_back_button, Button::class.java) }
