/*
 * Extension properties that let code holding any View reach the complaint screen's widgets by
 * reading a property instead of calling a lookup by hand. Each getter passes the receiver, a
 * resource ID and the expected class to KaceViewUtils.findViewById and keeps no reference of its
 * own, so every read repeats the search.
 */
package kotlinx.android.synthetic.main.activity_complaint.view

import android.view.View

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

internal val View.connection_view: ConnectionStateNotificationView
  get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * Typed as plain View, so callers get only View members such as visibility; anything narrower
 * needs a cast.
 */
internal val View.activity_complaint_header: android.view.View
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaint_header, android.view.View::class.java)

internal val View.activity_complaint_pack_number: android.widget.TextView
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaint_pack_number, android.widget.TextView::class.java)

internal val View.activity_complaint_choose_anomaly: android.widget.TextView
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaint_choose_anomaly, android.widget.TextView::class.java)

internal val View.activity_complaint_list: android.widget.ListView
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaint_list, android.widget.ListView::class.java)

internal val View.activity_complaint_save_button: android.widget.Button
  get() = KaceViewUtils.findViewById(this, R.id.activity_complaint_save_button, android.widget.Button::class.java)
