/*
 * Lets code holding an inflated warehouse address menu View reach the same six elements that the
 * Activity and Fragment properties expose, without the receiver implementing
 * AndroidExtensionsBase. Each getter calls KaceViewUtils.findViewById with the receiver View, the
 * R.id constant and the expected class, and, as an extension property, stores nothing, so every
 * read repeats the lookup.
 */
package kotlinx.android.synthetic.main.layout_address_warehouse_menu.view

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

public val View.layout_address_warehouse_menu_title: TextView
  get() = KaceViewUtils.findViewById(this, R.id.layout_address_warehouse_menu_title, TextView::class.java)

public val View.layout_address_warehouse_menu_group_unloading_list: TextView
  get() = KaceViewUtils.findViewById(this, R.id.layout_address_warehouse_menu_group_unloading_list,
      TextView::class.java)

public val View.layout_address_wh_menu_lv: RecyclerView
  get() = KaceViewUtils.findViewById(this, R.id.layout_address_wh_menu_lv, RecyclerView::class.java)

/**
 * Typed as TextView to match the Activity and Fragment variants, so code can switch receiver kinds
 * without changing the declared type.
 */
public val View.layout_address_wh_menu_add_complaint_button: TextView
  get() = KaceViewUtils.findViewById(this, R.id.layout_address_wh_menu_add_complaint_button,
      TextView::class.java)

public val View.layout_address_warehouse_menu_close_delivery_button: TextView
  get() = KaceViewUtils.findViewById(this, R.id.layout_address_warehouse_menu_close_delivery_button,
      TextView::class.java)

public val View.layout_address_warehouse_menu_back_button: TextView
  get() = KaceViewUtils.findViewById(this, R.id.layout_address_warehouse_menu_back_button,
      TextView::class.java)
