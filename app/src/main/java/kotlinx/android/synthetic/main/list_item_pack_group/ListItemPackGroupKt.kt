/*
 * Lets an Activity or Fragment reach the widgets of the pack-group layout by name: the group
 * container and title, a services container, and six service indicators. For every widget, a
 * private inline getter on AndroidExtensionsBase asks findViewByIdCached for the view with its
 * R.id and widget class. The public Activity and Fragment getters cast their receiver to
 * AndroidExtensionsBase and inline that getter. No state is held in this file, and any caching
 * sits behind findViewByIdCached.
 */
package kotlinx.android.synthetic.main.list_item_pack_group

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * Because this getter is private and inline, it is copied into both public accessors below and
 * cannot be called from outside this file.
 */
private inline val AndroidExtensionsBase.list_item_pack_group: ConstraintLayout
    get() = findViewByIdCached(this, R.id.list_item_pack_group, ConstraintLayout::class.java)

val Activity.list_item_pack_group: ConstraintLayout
    get() = (this as AndroidExtensionsBase).list_item_pack_group

/**
 * Fragment receivers are cast the same way, so a Fragment used with these accessors must itself
 * implement AndroidExtensionsBase, or the read fails with ClassCastException.
 */
val Fragment.list_item_pack_group: ConstraintLayout
    get() = (this as AndroidExtensionsBase).list_item_pack_group

private inline val AndroidExtensionsBase.list_item_pack_group_title: TextView
    get() = findViewByIdCached(this, R.id.list_item_pack_group_title, TextView::class.java)

val Activity.list_item_pack_group_title: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_group_title

val Fragment.list_item_pack_group_title: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_group_title

private inline val AndroidExtensionsBase.list_item_pack_group_services: ConstraintLayout
    get() = findViewByIdCached(this, R.id.list_item_pack_group_services, ConstraintLayout::class.java)

val Activity.list_item_pack_group_services: ConstraintLayout
    get() = (this as AndroidExtensionsBase).list_item_pack_group_services

val Fragment.list_item_pack_group_services: ConstraintLayout
    get() = (this as AndroidExtensionsBase).list_item_pack_group_services

/**
 * The service indicators mix widget classes: sent, vip and haccp are read as TextView, while
 * pallets, adr and temp are read as ImageView. Code that updates them must use the matching API,
 * such as setText versus setImageResource, and each declared type should stay in step with the
 * widget in the layout.
 */
private inline val AndroidExtensionsBase.group_services_sent_icon: TextView
    get() = findViewByIdCached(this, R.id.group_services_sent_icon, TextView::class.java)

val Activity.group_services_sent_icon: TextView
    get() = (this as AndroidExtensionsBase).group_services_sent_icon

val Fragment.group_services_sent_icon: TextView
    get() = (this as AndroidExtensionsBase).group_services_sent_icon

private inline val AndroidExtensionsBase.group_services_vip_icon: TextView
    get() = findViewByIdCached(this, R.id.group_services_vip_icon, TextView::class.java)

val Activity.group_services_vip_icon: TextView
    get() = (this as AndroidExtensionsBase).group_services_vip_icon

val Fragment.group_services_vip_icon: TextView
    get() = (this as AndroidExtensionsBase).group_services_vip_icon

private inline val AndroidExtensionsBase.group_services_pallets_icon: ImageView
    get() = findViewByIdCached(this, R.id.group_services_pallets_icon, ImageView::class.java)

val Activity.group_services_pallets_icon: ImageView
    get() = (this as AndroidExtensionsBase).group_services_pallets_icon

val Fragment.group_services_pallets_icon: ImageView
    get() = (this as AndroidExtensionsBase).group_services_pallets_icon

private inline val AndroidExtensionsBase.group_services_adr_icon: ImageView
    get() = findViewByIdCached(this, R.id.group_services_adr_icon, ImageView::class.java)

val Activity.group_services_adr_icon: ImageView
    get() = (this as AndroidExtensionsBase).group_services_adr_icon

val Fragment.group_services_adr_icon: ImageView
    get() = (this as AndroidExtensionsBase).group_services_adr_icon

private inline val AndroidExtensionsBase.group_services_temp_icon: ImageView
    get() = findViewByIdCached(this, R.id.group_services_temp_icon, ImageView::class.java)

val Activity.group_services_temp_icon: ImageView
    get() = (this as AndroidExtensionsBase).group_services_temp_icon

val Fragment.group_services_temp_icon: ImageView
    get() = (this as AndroidExtensionsBase).group_services_temp_icon

/**
 * Like every other accessor here, this one has no backing field, so every read goes through
 * findViewByIdCached again.
 */
private inline val AndroidExtensionsBase.group_services_haccp_icon: TextView
    get() = findViewByIdCached(this, R.id.group_services_haccp_icon, TextView::class.java)

val Activity.group_services_haccp_icon: TextView
    get() = (this as AndroidExtensionsBase).group_services_haccp_icon

val Fragment.group_services_haccp_icon: TextView
    get() = (this as AndroidExtensionsBase).group_services_haccp_icon
