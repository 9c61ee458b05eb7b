/*
 * Provides the same three size-row widgets as the Activity and Fragment accessors, but reachable
 * from any View. Each getter calls KaceViewUtils.findViewById with the receiver as root, so the
 * receiver need not implement AndroidExtensionsBase.
 */
package kotlinx.android.synthetic.main.list_item_pack_details_sizes.view

import android.view.View
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

val View.list_item_pack_details_sizes_complaint_icon: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_details_sizes_complaint_icon, TextView::class.java)

val View.list_item_pack_details_sizes_pack_index: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_details_sizes_pack_index, TextView::class.java)

val View.list_item_pack_details_sizes_size: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_details_sizes_size, TextView::class.java)
