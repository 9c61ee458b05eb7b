/*
 * Provides typed accessors for the views of the pack-details screen: a connection-state banner, a
 * header, subtitle, goods-description and additional-text labels, two embedded lists, and a sender
 * block with name, street, city and country. Each view has three properties. A private inline one
 * on AndroidExtensionsBase does the lookup by resource id and expected class, and a public
 * Activity and a public Fragment one cast their receiver and delegate to it. A read therefore runs
 * from the caller's property, through the cast, to findViewByIdCached with the owner as first
 * argument.
 */
package kotlinx.android.synthetic.main.activity_pack_details

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView
import pro.dorlevia.pod.euvic.ui.ListViewForEmbeddingInScrollView

// Views are resolved through the owner's kace view cache; the owner must implement AndroidExtensionsBase.

private inline val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
    get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * The cast is unchecked at compile time, so an Activity that does not implement
 * AndroidExtensionsBase compiles fine and fails with ClassCastException on the first read of this
 * property.
 */
public val Activity.connection_view: ConnectionStateNotificationView
    get() = (this as AndroidExtensionsBase).connection_view

/**
 * The fragment itself, not its host activity, is handed to the lookup as the owner, and the same
 * ClassCastException applies if it lacks AndroidExtensionsBase.
 */
public val Fragment.connection_view: ConnectionStateNotificationView
    get() = (this as AndroidExtensionsBase).connection_view

/**
 * Typed as plain View, so callers get no subtype-specific members without a further cast of their
 * own.
 */
private inline val AndroidExtensionsBase.activity_pack_details_header: View
    get() = findViewByIdCached(this, R.id.activity_pack_details_header, View::class.java)

public val Activity.activity_pack_details_header: View
    get() = (this as AndroidExtensionsBase).activity_pack_details_header

public val Fragment.activity_pack_details_header: View
    get() = (this as AndroidExtensionsBase).activity_pack_details_header

/**
 * Being inline, this getter is copied into both public wrappers below. Adding a view to this
 * screen means a new id plus three properties in exactly this pattern.
 */
private inline val AndroidExtensionsBase.activity_pack_details_subtitle: TextView
    get() = findViewByIdCached(this, R.id.activity_pack_details_subtitle, TextView::class.java)

public val Activity.activity_pack_details_subtitle: TextView
    get() = (this as AndroidExtensionsBase).activity_pack_details_subtitle

public val Fragment.activity_pack_details_subtitle: TextView
    get() = (this as AndroidExtensionsBase).activity_pack_details_subtitle

private inline val AndroidExtensionsBase.activity_pack_details_goods_description: TextView
    get() = findViewByIdCached(this, R.id.activity_pack_details_goods_description, TextView::class.java)

public val Activity.activity_pack_details_goods_description: TextView
    get() = (this as AndroidExtensionsBase).activity_pack_details_goods_description

public val Fragment.activity_pack_details_goods_description: TextView
    get() = (this as AndroidExtensionsBase).activity_pack_details_goods_description

private inline val AndroidExtensionsBase.activity_pack_details_additional_text: TextView
    get() = findViewByIdCached(this, R.id.activity_pack_details_additional_text, TextView::class.java)

public val Activity.activity_pack_details_additional_text: TextView
    get() = (this as AndroidExtensionsBase).activity_pack_details_additional_text

public val Fragment.activity_pack_details_additional_text: TextView
    get() = (this as AndroidExtensionsBase).activity_pack_details_additional_text

/**
 * The Class argument must agree with the declared property type, because it fixes the type the
 * lookup returns for this id.
 */
private inline val AndroidExtensionsBase.activity_pack_details_list: ListViewForEmbeddingInScrollView
    get() = findViewByIdCached(this, R.id.activity_pack_details_list, ListViewForEmbeddingInScrollView::class.java)

public val Activity.activity_pack_details_list: ListViewForEmbeddingInScrollView
    get() = (this as AndroidExtensionsBase).activity_pack_details_list

public val Fragment.activity_pack_details_list: ListViewForEmbeddingInScrollView
    get() = (this as AndroidExtensionsBase).activity_pack_details_list

/**
 * The container for the sender fields. The four sender text views below are looked up individually
 * by their own ids, not read through this layout.
 */
private inline val AndroidExtensionsBase.senderDataLayout: LinearLayout
    get() = findViewByIdCached(this, R.id.senderDataLayout, LinearLayout::class.java)

public val Activity.senderDataLayout: LinearLayout
    get() = (this as AndroidExtensionsBase).senderDataLayout

public val Fragment.senderDataLayout: LinearLayout
    get() = (this as AndroidExtensionsBase).senderDataLayout

/**
 * The sender fields follow the same pattern. Each reads from its owner's cache independently, so
 * reading one does not resolve the others.
 */
private inline val AndroidExtensionsBase.senderName: TextView
    get() = findViewByIdCached(this, R.id.senderName, TextView::class.java)

public val Activity.senderName: TextView
    get() = (this as AndroidExtensionsBase).senderName

public val Fragment.senderName: TextView
    get() = (this as AndroidExtensionsBase).senderName

private inline val AndroidExtensionsBase.senderStreet: TextView
    get() = findViewByIdCached(this, R.id.senderStreet, TextView::class.java)

public val Activity.senderStreet: TextView
    get() = (this as AndroidExtensionsBase).senderStreet

public val Fragment.senderStreet: TextView
    get() = (this as AndroidExtensionsBase).senderStreet

private inline val AndroidExtensionsBase.senderCity: TextView
    get() = findViewByIdCached(this, R.id.senderCity, TextView::class.java)

public val Activity.senderCity: TextView
    get() = (this as AndroidExtensionsBase).senderCity

public val Fragment.senderCity: TextView
    get() = (this as AndroidExtensionsBase).senderCity

private inline val AndroidExtensionsBase.senderCountry: TextView
    get() = findViewByIdCached(this, R.id.senderCountry, TextView::class.java)

public val Activity.senderCountry: TextView
    get() = (this as AndroidExtensionsBase).senderCountry

public val Fragment.senderCountry: TextView
    get() = (this as AndroidExtensionsBase).senderCountry

/**
 * The second list uses the same custom list type as activity_pack_details_list but a different id,
 * so the two are separate views within one layout.
 */
private inline val AndroidExtensionsBase.activity_services_list: ListViewForEmbeddingInScrollView
    get() = findViewByIdCached(this, R.id.activity_services_list, ListViewForEmbeddingInScrollView::class.java)

public val Activity.activity_services_list: ListViewForEmbeddingInScrollView
    get() = (this as AndroidExtensionsBase).activity_services_list

public val Fragment.activity_services_list: ListViewForEmbeddingInScrollView
    get() = (this as AndroidExtensionsBase).activity_services_list
