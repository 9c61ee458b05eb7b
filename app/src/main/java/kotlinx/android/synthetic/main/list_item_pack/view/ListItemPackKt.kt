/*
 * Gives the same list_item_pack views as properties on any View, for code that holds an inflated
 * row instead of an Activity or Fragment. Each getter calls KaceViewUtils.findViewById on the
 * receiver with the id and expected class, with no cast and no AndroidExtensionsBase requirement.
 * The names match the Activity and Fragment versions, so the imported package decides which one a
 * call resolves to.
 */
package kotlinx.android.synthetic.main.list_item_pack.view

import android.view.View
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

public val View.list_item_pack_complaint_icon: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_complaint_icon, TextView::class.java)

public val View.list_item_pack_pack_number: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_pack_number, TextView::class.java)

public val View.list_item_pack_approved_label: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_approved_label, TextView::class.java)

public val View.list_item_pack_approved_count: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_approved_count, TextView::class.java)

public val View.list_item_pack_divider: View
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_divider, View::class.java)

public val View.list_item_pack_plan: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_plan, TextView::class.java)

public val View.list_item_carrier_type: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_carrier_type, TextView::class.java)

public val View.list_item_warehouse_comment: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_warehouse_comment, TextView::class.java)
