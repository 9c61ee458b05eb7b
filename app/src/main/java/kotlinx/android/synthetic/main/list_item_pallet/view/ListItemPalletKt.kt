/*
 * Gives any View properties for the same six pallet row ids that the Activity and Fragment
 * accessors use. Each read calls KaceViewUtils.findViewById again, and nothing is kept between
 * reads.
 */
package kotlinx.android.synthetic.main.list_item_pallet.view

import android.view.View
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

public val View.list_item_pallet_name: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pallet_name, TextView::class.java)

public val View.list_item_pallet_client_name: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pallet_client_name, TextView::class.java)

public val View.list_item_pallet_complaint: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pallet_complaint, TextView::class.java)

public val View.list_item_pallet_done: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pallet_done, TextView::class.java)

public val View.list_item_pallet_count: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pallet_count, TextView::class.java)

/**
 * This is declared as TextView like the other five. Changing the widget kind means updating the
 * type and the class argument together.
 */
public val View.list_item_pallet_plan_number: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pallet_plan_number, TextView::class.java)
