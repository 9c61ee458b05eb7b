/*
 * Gives any View typed, get-only accessors for children of the pack details layout; each getter
 * passes the receiver, a resource id and the expected class to KaceViewUtils.findViewById. Nothing
 * is stored, so every read repeats the lookup.
 */
package kotlinx.android.synthetic.main.activity_pack_details.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView
import pro.dorlevia.pod.euvic.ui.ListViewForEmbeddingInScrollView

/**
 * The receiver must hold this id in its subtree; the type is non-null, so an absent view is left
 * to KaceViewUtils to handle.
 */
val View.connection_view: ConnectionStateNotificationView
    get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * Typed as plain View, so subclass methods need a cast.
 */
val View.activity_pack_details_header: View
    get() = KaceViewUtils.findViewById(this, R.id.activity_pack_details_header, View::class.java)

val View.activity_pack_details_subtitle: TextView
    get() = KaceViewUtils.findViewById(this, R.id.activity_pack_details_subtitle, TextView::class.java)

val View.activity_pack_details_goods_description: TextView
    get() = KaceViewUtils.findViewById(this, R.id.activity_pack_details_goods_description, TextView::class.java)

val View.activity_pack_details_additional_text: TextView
    get() = KaceViewUtils.findViewById(this, R.id.activity_pack_details_additional_text, TextView::class.java)

val View.activity_pack_details_list: ListViewForEmbeddingInScrollView
    get() = KaceViewUtils.findViewById(this, R.id.activity_pack_details_list, ListViewForEmbeddingInScrollView::class.java)

/**
 * Every property name here equals its id name, whether prefixed or camel-case like these sender
 * fields.
 */
val View.senderDataLayout: LinearLayout
    get() = KaceViewUtils.findViewById(this, R.id.senderDataLayout, LinearLayout::class.java)

val View.senderName: TextView
    get() = KaceViewUtils.findViewById(this, R.id.senderName, TextView::class.java)

val View.senderStreet: TextView
    get() = KaceViewUtils.findViewById(this, R.id.senderStreet, TextView::class.java)

val View.senderCity: TextView
    get() = KaceViewUtils.findViewById(this, R.id.senderCity, TextView::class.java)

val View.senderCountry: TextView
    get() = KaceViewUtils.findViewById(this, R.id.senderCountry, TextView::class.java)

/**
 * Uses the same list class as activity_pack_details_list as its expected type.
 */
val View.activity_services_list: ListViewForEmbeddingInScrollView
    get() = KaceViewUtils.findViewById(this, R.id.activity_services_list, ListViewForEmbeddingInScrollView::class.java)
