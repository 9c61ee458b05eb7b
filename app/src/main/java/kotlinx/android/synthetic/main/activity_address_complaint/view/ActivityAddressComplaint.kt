/*
 * Offers the same six views as properties on any View, for when the layout is held as a View
 * rather than through an Activity or Fragment. Each getter calls KaceViewUtils.findViewById with
 * the receiver, the resource id and the expected class, so no AndroidExtensionsBase cast is
 * involved.
 */
package kotlinx.android.synthetic.main.activity_address_complaint.view

import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * The class argument matches the declared property type, so the custom notification view is
 * returned already typed.
 */
val View.connection_view: ConnectionStateNotificationView get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)
val View.activity_address_complaint_header: View get() = KaceViewUtils.findViewById(this, R.id.activity_address_complaint_header, View::class.java)
val View.activity_address_complaint_address: TextView get() = KaceViewUtils.findViewById(this, R.id.activity_address_complaint_address, TextView::class.java)
val View.activity_address_complaint_choose_anomaly: TextView get() = KaceViewUtils.findViewById(this, R.id.activity_address_complaint_choose_anomaly, TextView::class.java)
val View.activity_address_complaint_list: ListView get() = KaceViewUtils.findViewById(this, R.id.activity_address_complaint_list, ListView::class.java)
val View.activity_address_complaint_save_button: Button get() = KaceViewUtils.findViewById(this, R.id.activity_address_complaint_save_button, Button::class.java)
