/*
 * View-receiver counterparts of the complaint details getters, for code that holds a View rather
 * than an AndroidExtensionsBase receiver. Each read calls KaceViewUtils.findViewById from the
 * receiver and stores nothing, so no cast is involved and any View can serve as the receiver.
 */
package kotlinx.android.synthetic.main.activity_complaint_details.view

import android.view.View

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * Same name as the connection_view getter in the activity_complaint.view package; the import
 * chosen decides which one is used, though both look up R.id.connection_view.
 */
internal val View.connection_view: ConnectionStateNotificationView
  get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

internal val View.activity_complaint_details_header: android.view.View
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaint_details_header, android.view.View::class.java)

internal val View.activity_complaint_details_pack_number: android.widget.TextView
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaint_details_pack_number, android.widget.TextView::class.java)

internal val View.activity_complaint_details_complaint_number: android.widget.TextView
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaint_details_complaint_number, android.widget.TextView::class.java)

internal val View.activity_complaint_details_list: android.widget.ListView
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaint_details_list, android.widget.ListView::class.java)

internal val View.activity_complaint_details_save_button: android.widget.Button
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaint_details_save_button, android.widget.Button::class.java)
