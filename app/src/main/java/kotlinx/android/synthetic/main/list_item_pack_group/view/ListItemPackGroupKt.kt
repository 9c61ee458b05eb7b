/*
 * Gives any View typed read-only properties for the pack-group row widgets. Each one resolves an
 * R.id through KaceViewUtils.findViewById, passing the receiver View and the expected widget
 * class. Nothing is stored, so every property read repeats the lookup, and a caller that touches
 * several widgets per bind can hold them in locals.
 */
package kotlinx.android.synthetic.main.list_item_pack_group.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

/**
 * The declared type and the class argument must match. If a layout changes a widget's kind, both
 * must change together, as with the icons below that mix TextView and ImageView.
 */
public val View.list_item_pack_group: ConstraintLayout
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_group, ConstraintLayout::class.java)

public val View.list_item_pack_group_title: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_group_title, TextView::class.java)

public val View.list_item_pack_group_services: ConstraintLayout
    get() = KaceViewUtils.findViewById(this, R.id.list_item_pack_group_services, ConstraintLayout::class.java)

public val View.group_services_sent_icon: TextView
    get() = KaceViewUtils.findViewById(this, R.id.group_services_sent_icon, TextView::class.java)

public val View.group_services_vip_icon: TextView
    get() = KaceViewUtils.findViewById(this, R.id.group_services_vip_icon, TextView::class.java)

public val View.group_services_pallets_icon: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.group_services_pallets_icon, ImageView::class.java)

public val View.group_services_adr_icon: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.group_services_adr_icon, ImageView::class.java)

public val View.group_services_temp_icon: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.group_services_temp_icon, ImageView::class.java)

public val View.group_services_haccp_icon: TextView
    get() = KaceViewUtils.findViewById(this, R.id.group_services_haccp_icon, TextView::class.java)
