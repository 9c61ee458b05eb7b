/*
 * Exposes the views of the list_item_pack layout as Kotlin properties on any Activity or Fragment,
 * found by resource id through the Kace library. Each view gets three members: a private inline
 * getter on AndroidExtensionsBase that calls findViewByIdCached with the id and the expected
 * class, and public Activity and Fragment getters that cast their receiver to
 * AndroidExtensionsBase and reuse that getter. The casts set a precondition: the Activity or
 * Fragment must implement AndroidExtensionsBase, or Kotlin's as operator throws ClassCastException
 * on first access.
 */
package kotlinx.android.synthetic.main.list_item_pack

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * Being private and inline, this getter expands into each public accessor below as one
 * findViewByIdCached call; the class argument is kept equal to the declared property type, here
 * TextView.
 */
private inline val AndroidExtensionsBase.list_item_pack_complaint_icon: TextView
    get() = findViewByIdCached(this, R.id.list_item_pack_complaint_icon, TextView::class.java)

/**
 * Called as activity.list_item_pack_complaint_icon; the cast to AndroidExtensionsBase is what
 * routes the lookup to the private getter above and so to findViewByIdCached.
 */
public val Activity.list_item_pack_complaint_icon: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_complaint_icon

/**
 * Same delegation as the Activity form, so a Fragment using it must also implement
 * AndroidExtensionsBase.
 */
public val Fragment.list_item_pack_complaint_icon: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_complaint_icon

private inline val AndroidExtensionsBase.list_item_pack_pack_number: TextView
    get() = findViewByIdCached(this, R.id.list_item_pack_pack_number, TextView::class.java)

public val Activity.list_item_pack_pack_number: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_pack_number

public val Fragment.list_item_pack_pack_number: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_pack_number

private inline val AndroidExtensionsBase.list_item_pack_approved_label: TextView
    get() = findViewByIdCached(this, R.id.list_item_pack_approved_label, TextView::class.java)

public val Activity.list_item_pack_approved_label: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_approved_label

public val Fragment.list_item_pack_approved_label: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_approved_label

private inline val AndroidExtensionsBase.list_item_pack_approved_count: TextView
    get() = findViewByIdCached(this, R.id.list_item_pack_approved_count, TextView::class.java)

public val Activity.list_item_pack_approved_count: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_approved_count

public val Fragment.list_item_pack_approved_count: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_approved_count

/**
 * The divider is requested as a plain View rather than a TextView, so callers get only View
 * methods on it and no TextView cast is attempted.
 */
private inline val AndroidExtensionsBase.list_item_pack_divider: View
    get() = findViewByIdCached(this, R.id.list_item_pack_divider, View::class.java)

public val Activity.list_item_pack_divider: View
    get() = (this as AndroidExtensionsBase).list_item_pack_divider

public val Fragment.list_item_pack_divider: View
    get() = (this as AndroidExtensionsBase).list_item_pack_divider

private inline val AndroidExtensionsBase.list_item_pack_plan: TextView
    get() = findViewByIdCached(this, R.id.list_item_pack_plan, TextView::class.java)

public val Activity.list_item_pack_plan: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_plan

public val Fragment.list_item_pack_plan: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_plan

/**
 * Like every property here, the name mirrors its resource id exactly, including this one without
 * the pack segment; renaming the id in the layout means renaming the property and all of its
 * callers.
 */
private inline val AndroidExtensionsBase.list_item_carrier_type: TextView
    get() = findViewByIdCached(this, R.id.list_item_carrier_type, TextView::class.java)

public val Activity.list_item_carrier_type: TextView
    get() = (this as AndroidExtensionsBase).list_item_carrier_type

public val Fragment.list_item_carrier_type: TextView
    get() = (this as AndroidExtensionsBase).list_item_carrier_type

private inline val AndroidExtensionsBase.list_item_warehouse_comment: TextView
    get() = findViewByIdCached(this, R.id.list_item_warehouse_comment, TextView::class.java)

public val Activity.list_item_warehouse_comment: TextView
    get() = (this as AndroidExtensionsBase).list_item_warehouse_comment

public val Fragment.list_item_warehouse_comment: TextView
    get() = (this as AndroidExtensionsBase).list_item_warehouse_comment
