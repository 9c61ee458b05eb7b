/*
 * Exposes the three widgets of the pack-details sizes layout as properties on both Activity and
 * Fragment. Each widget has one private inline getter on AndroidExtensionsBase that calls
 * findViewByIdCached with its R.id and class. The Activity and Fragment versions only cast
 * themselves to that type and reuse that getter, so both paths resolve the same id the same way.
 */
package kotlinx.android.synthetic.main.list_item_pack_details_sizes

import android.app.Activity
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

private inline val AndroidExtensionsBase.list_item_pack_details_sizes_complaint_icon: TextView
    get() = findViewByIdCached(this, R.id.list_item_pack_details_sizes_complaint_icon, TextView::class.java)

/**
 * The cast still compiles for an Activity that does not implement AndroidExtensionsBase, but such
 * an Activity throws ClassCastException on the first read.
 */
val Activity.list_item_pack_details_sizes_complaint_icon: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_sizes_complaint_icon

val Fragment.list_item_pack_details_sizes_complaint_icon: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_sizes_complaint_icon

private inline val AndroidExtensionsBase.list_item_pack_details_sizes_pack_index: TextView
    get() = findViewByIdCached(this, R.id.list_item_pack_details_sizes_pack_index, TextView::class.java)

val Activity.list_item_pack_details_sizes_pack_index: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_sizes_pack_index

val Fragment.list_item_pack_details_sizes_pack_index: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_sizes_pack_index

private inline val AndroidExtensionsBase.list_item_pack_details_sizes_size: TextView
    get() = findViewByIdCached(this, R.id.list_item_pack_details_sizes_size, TextView::class.java)

val Activity.list_item_pack_details_sizes_size: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_sizes_size

val Fragment.list_item_pack_details_sizes_size: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_sizes_size
