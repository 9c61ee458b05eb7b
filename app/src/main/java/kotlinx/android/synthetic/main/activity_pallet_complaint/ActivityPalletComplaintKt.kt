/*
 * Exposes the views of the pallet complaint screen as extension getters, one group per view id: a
 * connection state banner, a header, pack number and anomaly labels, a list, a pallets count
 * label, a pallet count field and a save button. Each id gets three getters: a private one on
 * AndroidExtensionsBase, and public ones on Activity and Fragment that cast their receiver to
 * AndroidExtensionsBase. All three make the same findViewByIdCached call, with that base as both
 * receiver and first argument. No state is held here, and no call order is needed between getters.
 */
package kotlinx.android.synthetic.main.activity_pallet_complaint

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * The private variant needs no cast because its receiver already is an AndroidExtensionsBase; it
 * passes itself as the owner argument, just as the public variants pass their cast base.
 */
private fun AndroidExtensionsBase.getConnection_view(): ConnectionStateNotificationView {
    val res = findViewByIdCached<ConnectionStateNotificationView>(this, R.id.connection_view, ConnectionStateNotificationView::class.java)
    return res
}

/**
 * Precondition: the Activity must implement AndroidExtensionsBase, or the cast throws
 * ClassCastException before any lookup happens.
 */
fun Activity.getConnection_view(): ConnectionStateNotificationView {
    val base = this as AndroidExtensionsBase
    val res = base.findViewByIdCached<ConnectionStateNotificationView>(base, R.id.connection_view, ConnectionStateNotificationView::class.java)
    return res
}

/**
 * Follows the same path as the Activity getter, so a Fragment that does not implement
 * AndroidExtensionsBase also fails at the cast.
 */
fun Fragment.getConnection_view(): ConnectionStateNotificationView {
    val base = this as AndroidExtensionsBase
    val res = base.findViewByIdCached<ConnectionStateNotificationView>(base, R.id.connection_view, ConnectionStateNotificationView::class.java)
    return res
}

/**
 * Typed as plain View, so callers get no narrower type for the header and must cast it themselves
 * if they need one.
 */
private fun AndroidExtensionsBase.getActivity_pallet_complaint_header(): View {
    val res = findViewByIdCached<View>(this, R.id.activity_pallet_complaint_header, View::class.java)
    return res
}

fun Activity.getActivity_pallet_complaint_header(): View {
    val base = this as AndroidExtensionsBase
    val res = base.findViewByIdCached<View>(base, R.id.activity_pallet_complaint_header, View::class.java)
    return res
}

fun Fragment.getActivity_pallet_complaint_header(): View {
    val base = this as AndroidExtensionsBase
    val res = base.findViewByIdCached<View>(base, R.id.activity_pallet_complaint_header, View::class.java)
    return res
}

private fun AndroidExtensionsBase.getActivity_pallet_complaint_pack_number(): TextView {
    val res = findViewByIdCached<TextView>(this, R.id.activity_pallet_complaint_pack_number, TextView::class.java)
    return res
}

/**
 * The TextView class passed alongside the id is the type the result is handed back as.
 */
fun Activity.getActivity_pallet_complaint_pack_number(): TextView {
    val base = this as AndroidExtensionsBase
    val res = base.findViewByIdCached<TextView>(base, R.id.activity_pallet_complaint_pack_number, TextView::class.java)
    return res
}

fun Fragment.getActivity_pallet_complaint_pack_number(): TextView {
    val base = this as AndroidExtensionsBase
    val res = base.findViewByIdCached<TextView>(base, R.id.activity_pallet_complaint_pack_number, TextView::class.java)
    return res
}

private fun AndroidExtensionsBase.getActivity_pallet_complaint_choose_anomaly(): TextView {
    val res = findViewByIdCached<TextView>(this, R.id.activity_pallet_complaint_choose_anomaly, TextView::class.java)
    return res
}

fun Activity.getActivity_pallet_complaint_choose_anomaly(): TextView {
    val base = this as AndroidExtensionsBase
    val res = base.findViewByIdCached<TextView>(base, R.id.activity_pallet_complaint_choose_anomaly, TextView::class.java)
    return res
}

fun Fragment.getActivity_pallet_complaint_choose_anomaly(): TextView {
    val base = this as AndroidExtensionsBase
    val res = base.findViewByIdCached<TextView>(base, R.id.activity_pallet_complaint_choose_anomaly, TextView::class.java)
    return res
}

private fun AndroidExtensionsBase.getActivity_pallet_complaint_list(): ListView {
    val res = findViewByIdCached<ListView>(this, R.id.activity_pallet_complaint_list, ListView::class.java)
    return res
}

/**
 * The list is returned as found; nothing here attaches an adapter or items.
 */
fun Activity.getActivity_pallet_complaint_list(): ListView {
    val base = this as AndroidExtensionsBase
    val res = base.findViewByIdCached<ListView>(base, R.id.activity_pallet_complaint_list, ListView::class.java)
    return res
}

fun Fragment.getActivity_pallet_complaint_list(): ListView {
    val base = this as AndroidExtensionsBase
    val res = base.findViewByIdCached<ListView>(base, R.id.activity_pallet_complaint_list, ListView::class.java)
    return res
}

private fun AndroidExtensionsBase.getActivity_pallet_complaint_pallets_count(): TextView {
    val res = findViewByIdCached<TextView>(this, R.id.activity_pallet_complaint_pallets_count, TextView::class.java)
    return res
}

/**
 * Mind the near-identical names: pallets_count here resolves to a TextView, while pallet_count
 * below resolves to an EditText, so swapping them picks the wrong id and the wrong type.
 */
fun Activity.getActivity_pallet_complaint_pallets_count(): TextView {
    val base = this as AndroidExtensionsBase
    val res = base.findViewByIdCached<TextView>(base, R.id.activity_pallet_complaint_pallets_count, TextView::class.java)
    return res
}

fun Fragment.getActivity_pallet_complaint_pallets_count(): TextView {
    val base = this as AndroidExtensionsBase
    val res = base.findViewByIdCached<TextView>(base, R.id.activity_pallet_complaint_pallets_count, TextView::class.java)
    return res
}

private fun AndroidExtensionsBase.getActivity_pallet_complaint_pallet_count(): EditText {
    val res = findViewByIdCached<EditText>(this, R.id.activity_pallet_complaint_pallet_count, EditText::class.java)
    return res
}

/**
 * This getter only finds the editable pallet count field; it neither reads nor checks the field's
 * text.
 */
fun Activity.getActivity_pallet_complaint_pallet_count(): EditText {
    val base = this as AndroidExtensionsBase
    val res = base.findViewByIdCached<EditText>(base, R.id.activity_pallet_complaint_pallet_count, EditText::class.java)
    return res
}

fun Fragment.getActivity_pallet_complaint_pallet_count(): EditText {
    val base = this as AndroidExtensionsBase
    val res = base.findViewByIdCached<EditText>(base, R.id.activity_pallet_complaint_pallet_count, EditText::class.java)
    return res
}

private fun AndroidExtensionsBase.getActivity_pallets_complaint_save_button(): Button {
    val res = findViewByIdCached<Button>(this, R.id.activity_pallets_complaint_save_button, Button::class.java)
    return res
}

/**
 * The save button id uses the plural "pallets" prefix, unlike the other ids, and the getter name
 * must keep that spelling to match R.id.
 */
fun Activity.getActivity_pallets_complaint_save_button(): Button {
    val base = this as AndroidExtensionsBase
    val res = base.findViewByIdCached<Button>(base, R.id.activity_pallets_complaint_save_button, Button::class.java)
    return res
}

/**
 * Like every getter in this file, it calls the lookup on each invocation and keeps no reference of
 * its own.
 */
fun Fragment.getActivity_pallets_complaint_save_button(): Button {
    val base = this as AndroidExtensionsBase
    val res = base.findViewByIdCached<Button>(base, R.id.activity_pallets_complaint_save_button, Button::class.java)
    return res
}
