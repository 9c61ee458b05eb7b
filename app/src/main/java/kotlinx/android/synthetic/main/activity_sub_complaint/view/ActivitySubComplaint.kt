/*
 * Exposes each child of the sub-complaint layout as a typed, named extension property on View, so
 * code holding the inflated view can reach its children directly. Every getter passes the
 * receiver, the resource id and the expected class to KaceViewUtils.findViewById and returns what
 * that call gives back.
 */
package kotlinx.android.synthetic.main.activity_sub_complaint.view

import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * The lookup runs against the receiver view, so it has to be read on a view whose subtree holds
 * this id. The class argument fixes the declared result type.
 */
public val View.connection_view: ConnectionStateNotificationView
    get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

public val View.activity_sub_complaint_header: View
    get() = KaceViewUtils.findViewById(this, R.id.activity_sub_complaint_header, View::class.java)

public val View.activity_sub_complaint_pack_number: TextView
    get() = KaceViewUtils.findViewById(this, R.id.activity_sub_complaint_pack_number, TextView::class.java)

public val View.activity_sub_complaint_message: TextView
    get() = KaceViewUtils.findViewById(this, R.id.activity_sub_complaint_message, TextView::class.java)

public val View.activity_sub_complaint_list: ListView
    get() = KaceViewUtils.findViewById(this, R.id.activity_sub_complaint_list, ListView::class.java)

public val View.activity_sub_complaint_confirm_button: Button
    get() = KaceViewUtils.findViewById(this, R.id.activity_sub_complaint_confirm_button, Button::class.java)
