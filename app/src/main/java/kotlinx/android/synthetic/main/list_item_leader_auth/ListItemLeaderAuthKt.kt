/*
 * Gives Activities and Fragments typed access to eight TextViews by resource id. For every id, one
 * private inline property on AndroidExtensionsBase does the lookup through findViewByIdCached. Two
 * public properties, one for Activity and one for Fragment, cast their receiver to
 * AndroidExtensionsBase and read that private property. The receiver must therefore implement
 * AndroidExtensionsBase, and the compiler does not check this. The same names exist as View
 * properties in the view subpackage, and the import decides which one a call uses.
 */
package kotlinx.android.synthetic.main.list_item_leader_auth

import android.app.Activity
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * Suppresses the compiler warning about inline members that take no lambda parameters. Because
 * this getter is private and inline, its body is inlined into the two public getters below, so
 * only those two can be reached outside this file.
 */
@Suppress("NOTHING_TO_INLINE")
private inline val AndroidExtensionsBase.list_item_leader_auth_complaint_number: TextView
    get() = findViewByIdCached(this, R.id.list_item_leader_auth_complaint_number, TextView::class.java)

/**
 * The cast throws ClassCastException on the first read if this Activity does not implement
 * AndroidExtensionsBase. Otherwise the lookup goes through the shared private property above.
 */
val Activity.list_item_leader_auth_complaint_number: TextView
    get() = (this as AndroidExtensionsBase).list_item_leader_auth_complaint_number

/**
 * Fragment counterpart: the same cast and the same private getter, so both kinds of receiver
 * resolve this id the same way.
 */
val Fragment.list_item_leader_auth_complaint_number: TextView
    get() = (this as AndroidExtensionsBase).list_item_leader_auth_complaint_number

@Suppress("NOTHING_TO_INLINE")
private inline val AndroidExtensionsBase.list_item_leader_auth_pack_number: TextView
    get() = findViewByIdCached(this, R.id.list_item_leader_auth_pack_number, TextView::class.java)

val Activity.list_item_leader_auth_pack_number: TextView
    get() = (this as AndroidExtensionsBase).list_item_leader_auth_pack_number

val Fragment.list_item_leader_auth_pack_number: TextView
    get() = (this as AndroidExtensionsBase).list_item_leader_auth_pack_number

@Suppress("NOTHING_TO_INLINE")
private inline val AndroidExtensionsBase.list_item_leader_auth_complaint_type_label: TextView
    get() = findViewByIdCached(this, R.id.list_item_leader_auth_complaint_type_label, TextView::class.java)

val Activity.list_item_leader_auth_complaint_type_label: TextView
    get() = (this as AndroidExtensionsBase).list_item_leader_auth_complaint_type_label

val Fragment.list_item_leader_auth_complaint_type_label: TextView
    get() = (this as AndroidExtensionsBase).list_item_leader_auth_complaint_type_label

@Suppress("NOTHING_TO_INLINE")
private inline val AndroidExtensionsBase.list_item_leader_auth_complaint_type: TextView
    get() = findViewByIdCached(this, R.id.list_item_leader_auth_complaint_type, TextView::class.java)

val Activity.list_item_leader_auth_complaint_type: TextView
    get() = (this as AndroidExtensionsBase).list_item_leader_auth_complaint_type

val Fragment.list_item_leader_auth_complaint_type: TextView
    get() = (this as AndroidExtensionsBase).list_item_leader_auth_complaint_type

@Suppress("NOTHING_TO_INLINE")
private inline val AndroidExtensionsBase.list_item_leader_auth_count_of_photos_label: TextView
    get() = findViewByIdCached(this, R.id.list_item_leader_auth_count_of_photos_label, TextView::class.java)

val Activity.list_item_leader_auth_count_of_photos_label: TextView
    get() = (this as AndroidExtensionsBase).list_item_leader_auth_count_of_photos_label

val Fragment.list_item_leader_auth_count_of_photos_label: TextView
    get() = (this as AndroidExtensionsBase).list_item_leader_auth_count_of_photos_label

@Suppress("NOTHING_TO_INLINE")
private inline val AndroidExtensionsBase.list_item_leader_auth_photos_count: TextView
    get() = findViewByIdCached(this, R.id.list_item_leader_auth_photos_count, TextView::class.java)

val Activity.list_item_leader_auth_photos_count: TextView
    get() = (this as AndroidExtensionsBase).list_item_leader_auth_photos_count

val Fragment.list_item_leader_auth_photos_count: TextView
    get() = (this as AndroidExtensionsBase).list_item_leader_auth_photos_count

@Suppress("NOTHING_TO_INLINE")
private inline val AndroidExtensionsBase.list_item_leader_auth_date_label: TextView
    get() = findViewByIdCached(this, R.id.list_item_leader_auth_date_label, TextView::class.java)

val Activity.list_item_leader_auth_date_label: TextView
    get() = (this as AndroidExtensionsBase).list_item_leader_auth_date_label

val Fragment.list_item_leader_auth_date_label: TextView
    get() = (this as AndroidExtensionsBase).list_item_leader_auth_date_label

/**
 * The last of the eight triples follows the same pattern. A new id needs all three declarations,
 * so that both public getters have a private property to delegate to.
 */
@Suppress("NOTHING_TO_INLINE")
private inline val AndroidExtensionsBase.list_item_leader_auth_date: TextView
    get() = findViewByIdCached(this, R.id.list_item_leader_auth_date, TextView::class.java)

val Activity.list_item_leader_auth_date: TextView
    get() = (this as AndroidExtensionsBase).list_item_leader_auth_date

val Fragment.list_item_leader_auth_date: TextView
    get() = (this as AndroidExtensionsBase).list_item_leader_auth_date
