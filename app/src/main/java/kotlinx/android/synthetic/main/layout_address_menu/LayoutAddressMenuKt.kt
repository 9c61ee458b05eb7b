/*
 * Exposes the views of the address menu layout as typed properties on Activity and Fragment, so
 * callers write activity.layout_address_menu_lv instead of looking each view up by id. Every
 * public getter casts its receiver to AndroidExtensionsBase and calls findViewByIdCached on that
 * base with one fixed R.id and expected class. Each id appears as three properties with the same
 * name: a private one on AndroidExtensionsBase, plus public ones for Activity and Fragment whose
 * bodies repeat the lookup rather than delegate to it. Reading a property calls findViewByIdCached
 * every time, so reads belong after the receiver's layout holding these ids is in place.
 */
package kotlinx.android.synthetic.main.layout_address_menu

import android.app.Activity
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * The receiver is already an AndroidExtensionsBase here, so no cast is needed and this goes
 * straight in as the lookup owner.
 */
private val 
                    AndroidExtensionsBase.layout_address_menu_title: TextView
        get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.layout_address_menu_title, TextView::class.java)

/**
 * Only an Activity that also implements AndroidExtensionsBase can use this. For any other Activity
 * the cast compiles, but it throws ClassCastException the first time the property is read.
 */
public val Activity.layout_address_menu_title: TextView
    get() {
        val base = this as AndroidExtensionsBase
        // The same base object is both the call target and the first argument, so the lookup is
        // tied to this one Activity.
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_title, TextView::class.java)
    }

/**
 * This is the Fragment counterpart and follows the same cast rule: a Fragment that does not
 * implement AndroidExtensionsBase throws ClassCastException when this property is read.
 */
public val Fragment.layout_address_menu_title: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_title, TextView::class.java)
    }

private val 
                    AndroidExtensionsBase.layout_address_menu_show_address_button: Button
        get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.layout_address_menu_show_address_button, Button::class.java)

/**
 * This property is typed as Button, unlike the title. Button extends TextView, so text-only code
 * can still treat it as a TextView.
 */
public val Activity.layout_address_menu_show_address_button: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_show_address_button, Button::class.java)
    }

public val Fragment.layout_address_menu_show_address_button: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_show_address_button, Button::class.java)
    }

/**
 * This id has no _btn suffix, unlike layout_address_menu_contact_keeper_btn used by the delivery
 * menu view extensions. They are separate R.id entries and are not interchangeable.
 */
private val 
                    AndroidExtensionsBase.layout_address_menu_contact_keeper: Button
        get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.layout_address_menu_contact_keeper, Button::class.java)

public val Activity.layout_address_menu_contact_keeper: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_contact_keeper, Button::class.java)
    }

public val Fragment.layout_address_menu_contact_keeper: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_contact_keeper, Button::class.java)
    }

private val 
                    AndroidExtensionsBase.layout_address_menu_show_delivery_data_button: Button
        get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.layout_address_menu_show_delivery_data_button, Button::class.java)

public val Activity.layout_address_menu_show_delivery_data_button: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_show_delivery_data_button, Button::class.java)
    }

public val Fragment.layout_address_menu_show_delivery_data_button: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_show_delivery_data_button, Button::class.java)
    }

private val 
                    AndroidExtensionsBase.layout_address_menu_navigate_button: Button
        get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.layout_address_menu_navigate_button, Button::class.java)

public val Activity.layout_address_menu_navigate_button: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_navigate_button, Button::class.java)
    }

public val Fragment.layout_address_menu_navigate_button: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_navigate_button, Button::class.java)
    }

/**
 * The id is named for the collection menu rather than the address menu, and the expected class is
 * TextView, while the neighbouring properties are Buttons. Callers get back exactly the type that
 * is passed as the class argument.
 */
private val 
                    AndroidExtensionsBase.layout_address_collection_menu_return_button: TextView
        get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.layout_address_collection_menu_return_button, TextView::class.java)

/**
 * When this is renamed or retyped, change the private, Activity and Fragment copies together.
 * Otherwise the same property name would mean different views depending on the receiver.
 */
public val Activity.layout_address_collection_menu_return_button: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_collection_menu_return_button, TextView::class.java)
    }

public val Fragment.layout_address_collection_menu_return_button: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_collection_menu_return_button, TextView::class.java)
    }

/**
 * The Activity and Fragment getters below pass the same id and Button::class.java as this private
 * one. The three lookups only agree while those arguments stay identical.
 */
private val 
                    AndroidExtensionsBase.layout_address_menu_no_delivery_button: Button
        get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.layout_address_menu_no_delivery_button, Button::class.java)

public val Activity.layout_address_menu_no_delivery_button: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_no_delivery_button, Button::class.java)
    }

public val Fragment.layout_address_menu_no_delivery_button: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_no_delivery_button, Button::class.java)
    }

private val 
                    AndroidExtensionsBase.layout_address_menu_damaged_button: Button
        get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.layout_address_menu_damaged_button, Button::class.java)

public val Activity.layout_address_menu_damaged_button: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_damaged_button, Button::class.java)
    }

public val Fragment.layout_address_menu_damaged_button: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_damaged_button, Button::class.java)
    }

private val 
                    AndroidExtensionsBase.layout_address_menu_print_labels: Button
        get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.layout_address_menu_print_labels, Button::class.java)

public val Activity.layout_address_menu_print_labels: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_print_labels, Button::class.java)
    }

public val Fragment.layout_address_menu_print_labels: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_print_labels, Button::class.java)
    }

/**
 * The list view is a RecyclerView. This code attaches no adapter or layout manager, so the caller
 * must set both through this property before any rows appear.
 */
private val 
                    AndroidExtensionsBase.layout_address_menu_lv: RecyclerView
        get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.layout_address_menu_lv, RecyclerView::class.java)

/**
 * The Activity form resolves the list in the Activity's own base. This matters when an Activity
 * and a hosted Fragment each implement AndroidExtensionsBase, because each receiver goes through
 * its own base.
 */
public val Activity.layout_address_menu_lv: RecyclerView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_lv, RecyclerView::class.java)
    }

public val Fragment.layout_address_menu_lv: RecyclerView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_lv, RecyclerView::class.java)
    }

private val 
                    AndroidExtensionsBase.layout_address_menu_back_button: Button
        get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.layout_address_menu_back_button, Button::class.java)

/**
 * The back button keeps the same pattern as every other id here: cast the receiver, then make one
 * findViewByIdCached call with the id and Button::class.java. A new view added to the layout needs
 * all three variants written the same way.
 */
public val Activity.layout_address_menu_back_button: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_back_button, Button::class.java)
    }

/**
 * A Fragment's reads go through the Fragment's own base, so they should come once the Fragment's
 * view holding this id exists.
 */
public val Fragment.layout_address_menu_back_button: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, pro.dorlevia.pod.euvic.R.id.layout_address_menu_back_button, Button::class.java)
    }
