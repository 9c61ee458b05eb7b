/*
 * Exposes the pickup address menu layout's views as read-only properties on any View, so code
 * holding the inflated layout can reach its title, action buttons, RecyclerView list and back
 * button by name. Each getter passes the receiver, an R.id constant and the expected class to
 * KaceViewUtils.findViewById, and nothing is stored between reads.
 */
package kotlinx.android.synthetic.main.layout_address_menu_pickup.view

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

/**
 * Extension properties cannot hold a backing field, so every read of this or any property below
 * repeats the lookup; keep a local reference when one view is used many times.
 */
public val View.layout_address_menu_title: TextView
  get() = KaceViewUtils.findViewById(this, R.id.layout_address_menu_title, TextView::class.java)

public val View.layout_address_menu_pickup_warehouse_realization: Button
  get() = KaceViewUtils.findViewById(this, R.id.layout_address_menu_pickup_warehouse_realization,
      Button::class.java)

public val View.layout_address_menu_pickup_navigate: Button
  get() = KaceViewUtils.findViewById(this, R.id.layout_address_menu_pickup_navigate, Button::class.java)

public val View.layout_address_menu_pickup_print_klp: Button
  get() = KaceViewUtils.findViewById(this, R.id.layout_address_menu_pickup_print_klp, Button::class.java)

public val View.layout_address_menu_pickup_print_waybill: Button
  get() = KaceViewUtils.findViewById(this, R.id.layout_address_menu_pickup_print_waybill,
      Button::class.java)

public val View.layout_address_pickup_menu_lv: RecyclerView
  get() = KaceViewUtils.findViewById(this, R.id.layout_address_pickup_menu_lv, RecyclerView::class.java)

public val View.layout_address_menu_pickup_back_button: Button
  get() = KaceViewUtils.findViewById(this, R.id.layout_address_menu_pickup_back_button, Button::class.java)
