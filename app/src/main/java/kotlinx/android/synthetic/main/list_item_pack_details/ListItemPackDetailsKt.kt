/*
 * Exposes the views of the list_item_pack_details layout as properties on Activity and Fragment,
 * with the same Kace pattern as the list_item_pack accessors. A private inline
 * AndroidExtensionsBase getter calls findViewByIdCached with the resource id and expected class,
 * and public Activity and Fragment getters cast their receiver to AndroidExtensionsBase and
 * delegate to it. The receiver must implement AndroidExtensionsBase, or the cast throws
 * ClassCastException. Here the views span several widget types, LinearLayout, ImageView, ListView
 * and TextView, so each class argument must track the matching element in the layout.
 */
package kotlinx.android.synthetic.main.list_item_pack_details

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * topLayout has no layout prefix. If two imported packages declare topLayout for the same receiver
 * type, the call site is ambiguous and needs an import alias.
 */
private inline val AndroidExtensionsBase.topLayout: LinearLayout
    get() = findViewByIdCached(this, R.id.topLayout, LinearLayout::class.java)

/**
 * The same cast-and-delegate form repeats for every view in this file, and each Fragment variant
 * differs from its Activity variant only in the receiver type.
 */
public val Activity.topLayout: LinearLayout
    get() = (this as AndroidExtensionsBase).topLayout

public val Fragment.topLayout: LinearLayout
    get() = (this as AndroidExtensionsBase).topLayout

private inline val AndroidExtensionsBase.list_item_pack_details_pack_number: TextView
    get() = findViewByIdCached(this, R.id.list_item_pack_details_pack_number, TextView::class.java)

public val Activity.list_item_pack_details_pack_number: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_pack_number

public val Fragment.list_item_pack_details_pack_number: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_pack_number

/**
 * Typed ImageView, so callers can set an image on it directly without a cast; the class passed to
 * findViewByIdCached matches that type.
 */
private inline val AndroidExtensionsBase.list_item_pack_details_button: ImageView
    get() = findViewByIdCached(this, R.id.list_item_pack_details_button, ImageView::class.java)

public val Activity.list_item_pack_details_button: ImageView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_button

public val Fragment.list_item_pack_details_button: ImageView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_button

private inline val AndroidExtensionsBase.list_item_pack_details_comment_warehouse: TextView
    get() = findViewByIdCached(this, R.id.list_item_pack_details_comment_warehouse, TextView::class.java)

public val Activity.list_item_pack_details_comment_warehouse: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_comment_warehouse

public val Fragment.list_item_pack_details_comment_warehouse: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_comment_warehouse

private inline val AndroidExtensionsBase.list_item_pack_details_zone: TextView
    get() = findViewByIdCached(this, R.id.list_item_pack_details_zone, TextView::class.java)

public val Activity.list_item_pack_details_zone: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_zone

public val Fragment.list_item_pack_details_zone: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_zone

private inline val AndroidExtensionsBase.list_item_pack_details_time: TextView
    get() = findViewByIdCached(this, R.id.list_item_pack_details_time, TextView::class.java)

public val Activity.list_item_pack_details_time: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_time

public val Fragment.list_item_pack_details_time: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_time

private inline val AndroidExtensionsBase.list_item_pack_details_sender: TextView
    get() = findViewByIdCached(this, R.id.list_item_pack_details_sender, TextView::class.java)

public val Activity.list_item_pack_details_sender: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_sender

public val Fragment.list_item_pack_details_sender: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_sender

private inline val AndroidExtensionsBase.list_item_pack_details_sender_address: TextView
    get() = findViewByIdCached(this, R.id.list_item_pack_details_sender_address, TextView::class.java)

public val Activity.list_item_pack_details_sender_address: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_sender_address

public val Fragment.list_item_pack_details_sender_address: TextView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_sender_address

/**
 * Like topLayout, primary_reference_value and secondary_reference_value have no
 * list_item_pack_details prefix; the property names follow their resource ids unchanged.
 */
private inline val AndroidExtensionsBase.primary_reference_value: TextView
    get() = findViewByIdCached(this, R.id.primary_reference_value, TextView::class.java)

public val Activity.primary_reference_value: TextView
    get() = (this as AndroidExtensionsBase).primary_reference_value

public val Fragment.primary_reference_value: TextView
    get() = (this as AndroidExtensionsBase).primary_reference_value

private inline val AndroidExtensionsBase.secondary_reference_value: TextView
    get() = findViewByIdCached(this, R.id.secondary_reference_value, TextView::class.java)

public val Activity.secondary_reference_value: TextView
    get() = (this as AndroidExtensionsBase).secondary_reference_value

public val Fragment.secondary_reference_value: TextView
    get() = (this as AndroidExtensionsBase).secondary_reference_value

/**
 * The getter only locates the ListView; filling it still needs an adapter supplied by the caller.
 */
private inline val AndroidExtensionsBase.list_item_pack_details_list: ListView
    get() = findViewByIdCached(this, R.id.list_item_pack_details_list, ListView::class.java)

public val Activity.list_item_pack_details_list: ListView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_list

public val Fragment.list_item_pack_details_list: ListView
    get() = (this as AndroidExtensionsBase).list_item_pack_details_list
