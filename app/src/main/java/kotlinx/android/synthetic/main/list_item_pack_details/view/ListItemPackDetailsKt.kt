/*
 * Gives any View typed accessors for the children of the pack-details row. Each property passes
 * the receiver View as the search root to KaceViewUtils.findViewById, along with an id from R.id
 * and the expected widget class. Callers write view.list_item_pack_details_zone in place of an
 * explicit lookup and cast, and the receiver must be a View that contains that child.
 */
package kotlinx.android.synthetic.main.list_item_pack_details.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

/**
 * These properties have only a getter and no backing field, so every read repeats the lookup. A
 * caller that touches the same child many times, as in list binding, may keep the result in a
 * local.
 */
val View.topLayout: LinearLayout
    get() = KaceViewUtils.findViewById(this, R.id.topLayout, LinearLayout::class.java)

val View.list_item_pack_details_pack_number: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_details_pack_number, TextView::class.java)

val View.list_item_pack_details_button: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_details_button, ImageView::class.java)

val View.list_item_pack_details_comment_warehouse: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_details_comment_warehouse, TextView::class.java)

val View.list_item_pack_details_zone: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_details_zone, TextView::class.java)

val View.list_item_pack_details_time: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_details_time, TextView::class.java)

val View.list_item_pack_details_sender: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_details_sender, TextView::class.java)

val View.list_item_pack_details_sender_address: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_details_sender_address, TextView::class.java)

val View.primary_reference_value: TextView
    get() = KaceViewUtils.findViewById(this, R.id.primary_reference_value, TextView::class.java)

val View.secondary_reference_value: TextView
    get() = KaceViewUtils.findViewById(this, R.id.secondary_reference_value, TextView::class.java)

val View.list_item_pack_details_list: ListView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_details_list, ListView::class.java)
