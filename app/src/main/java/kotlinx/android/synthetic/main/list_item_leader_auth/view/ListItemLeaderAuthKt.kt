/*
 * Exposes the same eight TextView ids as extension properties on any View, for code that holds an
 * item's view rather than an Activity or Fragment. Each getter calls KaceViewUtils.findViewById
 * with the receiver, the id and TextView's class on every read, with no cast and no stored state.
 */
package kotlinx.android.synthetic.main.list_item_leader_auth.view

import android.view.View
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

/**
 * This View receiver has no AndroidExtensionsBase requirement, unlike the Activity and Fragment
 * variants in the parent package, so any View can call it.
 */
val View.list_item_leader_auth_complaint_number: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_leader_auth_complaint_number, TextView::class.java)

val View.list_item_leader_auth_pack_number: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_leader_auth_pack_number, TextView::class.java)

val View.list_item_leader_auth_complaint_type_label: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_leader_auth_complaint_type_label, TextView::class.java)

val View.list_item_leader_auth_complaint_type: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_leader_auth_complaint_type, TextView::class.java)

val View.list_item_leader_auth_count_of_photos_label: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_leader_auth_count_of_photos_label, TextView::class.java)

val View.list_item_leader_auth_photos_count: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_leader_auth_photos_count, TextView::class.java)

val View.list_item_leader_auth_date_label: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_leader_auth_date_label, TextView::class.java)

val View.list_item_leader_auth_date: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_leader_auth_date, TextView::class.java)
