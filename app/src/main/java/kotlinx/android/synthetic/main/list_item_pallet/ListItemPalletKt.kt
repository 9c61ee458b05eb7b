/*
 * Exposes the six pallet row widgets as properties on Activity and Fragment receivers. For each
 * id, one private inline property calls findViewByIdCached on an AndroidExtensionsBase. The public
 * Activity and Fragment properties only cast their receiver to that type and forward to it. The
 * same ids can also be reached from any View through the view subpackage.
 */
package kotlinx.android.synthetic.main.list_item_pallet

import android.app.Activity
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * This property is inline and private, so each public accessor gets this lookup body copied in.
 * The suppression only silences the warning about inlining without lambda parameters and changes
 * no behavior.
 */
@Suppress("NOTHING_TO_INLINE")
private inline val AndroidExtensionsBase.list_item_pallet_name: TextView
    get() = findViewByIdCached(this, R.id.list_item_pallet_name, TextView::class.java)

/**
 * The cast is checked only at runtime. An Activity that does not implement AndroidExtensionsBase
 * throws ClassCastException on the first read, so receivers must implement it.
 */
public val Activity.list_item_pallet_name: TextView
    get() = (this as AndroidExtensionsBase).list_item_pallet_name

/**
 * The same precondition holds as for Activity: the Fragment must implement AndroidExtensionsBase,
 * or this read throws ClassCastException.
 */
public val Fragment.list_item_pallet_name: TextView
    get() = (this as AndroidExtensionsBase).list_item_pallet_name

@Suppress("NOTHING_TO_INLINE")
private inline val AndroidExtensionsBase.list_item_pallet_client_name: TextView
    get() = findViewByIdCached(this, R.id.list_item_pallet_client_name, TextView::class.java)

public val Activity.list_item_pallet_client_name: TextView
    get() = (this as AndroidExtensionsBase).list_item_pallet_client_name

public val Fragment.list_item_pallet_client_name: TextView
    get() = (this as AndroidExtensionsBase).list_item_pallet_client_name

@Suppress("NOTHING_TO_INLINE")
private inline val AndroidExtensionsBase.list_item_pallet_complaint: TextView
    get() = findViewByIdCached(this, R.id.list_item_pallet_complaint, TextView::class.java)

public val Activity.list_item_pallet_complaint: TextView
    get() = (this as AndroidExtensionsBase).list_item_pallet_complaint

public val Fragment.list_item_pallet_complaint: TextView
    get() = (this as AndroidExtensionsBase).list_item_pallet_complaint

@Suppress("NOTHING_TO_INLINE")
private inline val AndroidExtensionsBase.list_item_pallet_done: TextView
    get() = findViewByIdCached(this, R.id.list_item_pallet_done, TextView::class.java)

public val Activity.list_item_pallet_done: TextView
    get() = (this as AndroidExtensionsBase).list_item_pallet_done

public val Fragment.list_item_pallet_done: TextView
    get() = (this as AndroidExtensionsBase).list_item_pallet_done

@Suppress("NOTHING_TO_INLINE")
private inline val AndroidExtensionsBase.list_item_pallet_count: TextView
    get() = findViewByIdCached(this, R.id.list_item_pallet_count, TextView::class.java)

public val Activity.list_item_pallet_count: TextView
    get() = (this as AndroidExtensionsBase).list_item_pallet_count

public val Fragment.list_item_pallet_count: TextView
    get() = (this as AndroidExtensionsBase).list_item_pallet_count

@Suppress("NOTHING_TO_INLINE")
private inline val AndroidExtensionsBase.list_item_pallet_plan_number: TextView
    get() = findViewByIdCached(this, R.id.list_item_pallet_plan_number, TextView::class.java)

public val Activity.list_item_pallet_plan_number: TextView
    get() = (this as AndroidExtensionsBase).list_item_pallet_plan_number

public val Fragment.list_item_pallet_plan_number: TextView
    get() = (this as AndroidExtensionsBase).list_item_pallet_plan_number
