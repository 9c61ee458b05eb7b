/*
 * Gives any View typed accessors for the child views of a delivery list item, each found by its
 * R.id through KaceViewUtils.findViewById. Every property is an inline getter with no backing
 * field, so nothing is stored here. Each read calls the lookup again with the receiver, the id and
 * the class to return. The receiver should be the inflated row or an ancestor holding these ids,
 * since the getters do not check which layout it came from.
 */
package kotlinx.android.synthetic.main.list_item_delivery.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

/**
 * Returned as a plain View, so callers get only View members such as visibility or background
 * without a cast.
 */
public inline val View.list_item_delivery_status_bar: View
  get() = KaceViewUtils.findViewById(this, R.id.list_item_delivery_status_bar, View::class.java)

public inline val View.list_item_delivery_delivery_label: TextView
  get() = KaceViewUtils.findViewById(this, R.id.list_item_delivery_delivery_label, TextView::class.java)

public inline val View.list_item_delivery_delivery_count: TextView
  get() = KaceViewUtils.findViewById(this, R.id.list_item_delivery_delivery_count, TextView::class.java)

public inline val View.list_item_delivery_collection_label: TextView
  get() = KaceViewUtils.findViewById(this, R.id.list_item_delivery_collection_label, TextView::class.java)

public inline val View.list_item_delivery_collection_count: TextView
  get() = KaceViewUtils.findViewById(this, R.id.list_item_delivery_collection_count, TextView::class.java)

public inline val View.list_item_delivery_divider: View
  get() = KaceViewUtils.findViewById(this, R.id.list_item_delivery_divider, View::class.java)

public inline val View.list_item_delivery_title: TextView
  get() = KaceViewUtils.findViewById(this, R.id.list_item_delivery_title, TextView::class.java)

public inline val View.list_item_delivery_plan_number: TextView
  get() = KaceViewUtils.findViewById(this, R.id.list_item_delivery_plan_number, TextView::class.java)

public inline val View.list_item_delivery_vehicle_number: TextView
  get() = KaceViewUtils.findViewById(this, R.id.list_item_delivery_vehicle_number, TextView::class.java)

/**
 * Returned as a ConstraintLayout rather than a leaf widget, so callers get ViewGroup members on
 * it.
 */
public inline val View.list_item_delivery_services: ConstraintLayout
  get() = KaceViewUtils.findViewById(this, R.id.list_item_delivery_services, ConstraintLayout::class.java)

/**
 * Although named as an icon, this one is requested with the TextView class, unlike the ImageView
 * icons below it, so callers set its content as text.
 */
public inline val View.list_item_delivery_sent_icon: TextView
  get() = KaceViewUtils.findViewById(this, R.id.list_item_delivery_sent_icon, TextView::class.java)

public inline val View.list_item_delivery_temp_icon: ImageView
  get() = KaceViewUtils.findViewById(this, R.id.list_item_delivery_temp_icon, ImageView::class.java)

public inline val View.list_item_delivery_clo2_icon: ImageView
  get() = KaceViewUtils.findViewById(this, R.id.list_item_delivery_clo2_icon, ImageView::class.java)

public inline val View.list_item_delivery_adrv_icon: ImageView
  get() = KaceViewUtils.findViewById(this, R.id.list_item_delivery_adrv_icon, ImageView::class.java)

/**
 * Each getter here repeats the lookup, so a bind that touches one view several times can keep the
 * result in a local.
 */
public inline val View.list_item_delivery_adrv_value: TextView
  get() = KaceViewUtils.findViewById(this, R.id.list_item_delivery_adrv_value, TextView::class.java)

public inline val View.list_item_delivery_route_description: TextView
  get() = KaceViewUtils.findViewById(this, R.id.list_item_delivery_route_description, TextView::class.java)
