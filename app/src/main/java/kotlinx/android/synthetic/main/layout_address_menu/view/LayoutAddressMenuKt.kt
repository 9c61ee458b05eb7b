/*
 * Exposes the widgets of one address menu layout as extension properties on any View, so code
 * holding the inflated layout can reach each child by property name. Each getter has no backing
 * field and passes its receiver, a resource id and the expected widget class to
 * KaceViewUtils.findViewById on every read. Nothing is stored here, so the view tree must already
 * be inflated before any property is read.
 */
package kotlinx.android.synthetic.main.layout_address_menu.view

import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

/**
 * The result type is nullable, so callers must null-check or use a safe call before touching the
 * widget.
 */
public val android.view.View.layout_address_menu_title: android.widget.TextView?
    get() = KaceViewUtils.findViewById(this, R.id.layout_address_menu_title, TextView::class.java)

public val android.view.View.layout_address_menu_show_address_button: android.widget.Button?
    get() = KaceViewUtils.findViewById(this, R.id.layout_address_menu_show_address_button, Button::class.java)

public val android.view.View.layout_address_menu_contact_keeper: android.widget.Button?
    get() = KaceViewUtils.findViewById(this, R.id.layout_address_menu_contact_keeper, Button::class.java)

public val android.view.View.layout_address_menu_show_delivery_data_button: android.widget.Button?
    get() = KaceViewUtils.findViewById(this, R.id.layout_address_menu_show_delivery_data_button, Button::class.java)

public val android.view.View.layout_address_menu_navigate_button: android.widget.Button?
    get() = KaceViewUtils.findViewById(this, R.id.layout_address_menu_navigate_button, Button::class.java)

/**
 * Unlike the Button properties around it, this return control is typed as TextView and its id
 * carries a collection prefix. Callers reaching it by name get only TextView members, not Button
 * ones.
 */
public val android.view.View.layout_address_collection_menu_return_button: android.widget.TextView?
    get() = KaceViewUtils.findViewById(this, R.id.layout_address_collection_menu_return_button, TextView::class.java)

public val android.view.View.layout_address_menu_no_delivery_button: android.widget.Button?
    get() = KaceViewUtils.findViewById(this, R.id.layout_address_menu_no_delivery_button, Button::class.java)

public val android.view.View.layout_address_menu_damaged_button: android.widget.Button?
    get() = KaceViewUtils.findViewById(this, R.id.layout_address_menu_damaged_button, Button::class.java)

public val android.view.View.layout_address_menu_print_labels: android.widget.Button?
    get() = KaceViewUtils.findViewById(this, R.id.layout_address_menu_print_labels, Button::class.java)

/**
 * The class argument fixes the static type as RecyclerView, so adapter or layout manager setup is
 * done on the returned value after a null check.
 */
public val android.view.View.layout_address_menu_lv: androidx.recyclerview.widget.RecyclerView?
    get() = KaceViewUtils.findViewById(this, R.id.layout_address_menu_lv, RecyclerView::class.java)

/**
 * Adding a control to this layout means adding one more property of this shape, pairing its id
 * with its widget class.
 */
public val android.view.View.layout_address_menu_back_button: android.widget.Button?
    get() = KaceViewUtils.findViewById(this, R.id.layout_address_menu_back_button, Button::class.java)
