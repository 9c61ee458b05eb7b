/*
 * Exposes the same pallet complaint view ids as extension getters on any View, for lookups inside
 * an inflated hierarchy instead of through an Activity or Fragment. Each getter passes its
 * receiver, the id and the expected class to KaceViewUtils.findViewById, with no cast and no
 * AndroidExtensionsBase involved.
 */
package kotlinx.android.synthetic.main.activity_pallet_complaint.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * The receiver view is what the lookup is handed, so the caller chooses which hierarchy is
 * searched.
 */
fun View.getConnection_view(): ConnectionStateNotificationView {
    val res = KaceViewUtils.findViewById<ConnectionStateNotificationView>(this, R.id.connection_view, ConnectionStateNotificationView::class.java)
    return res
}

fun View.getActivity_pallet_complaint_header(): View {
    val res = KaceViewUtils.findViewById<View>(this, R.id.activity_pallet_complaint_header, View::class.java)
    return res
}

fun View.getActivity_pallet_complaint_pack_number(): TextView {
    val res = KaceViewUtils.findViewById<TextView>(this, R.id.activity_pallet_complaint_pack_number, TextView::class.java)
    return res
}

fun View.getActivity_pallet_complaint_choose_anomaly(): TextView {
    val res = KaceViewUtils.findViewById<TextView>(this, R.id.activity_pallet_complaint_choose_anomaly, TextView::class.java)
    return res
}

fun View.getActivity_pallet_complaint_list(): ListView {
    val res = KaceViewUtils.findViewById<ListView>(this, R.id.activity_pallet_complaint_list, ListView::class.java)
    return res
}

fun View.getActivity_pallet_complaint_pallets_count(): TextView {
    val res = KaceViewUtils.findViewById<TextView>(this, R.id.activity_pallet_complaint_pallets_count, TextView::class.java)
    return res
}

fun View.getActivity_pallet_complaint_pallet_count(): EditText {
    val res = KaceViewUtils.findViewById<EditText>(this, R.id.activity_pallet_complaint_pallet_count, EditText::class.java)
    return res
}

/**
 * These getters share their names with the Activity and Fragment versions in the parent package,
 * so the imports decide which one a call resolves to.
 */
fun View.getActivity_pallets_complaint_save_button(): Button {
    val res = KaceViewUtils.findViewById<Button>(this, R.id.activity_pallets_complaint_save_button, Button::class.java)
    return res
}
