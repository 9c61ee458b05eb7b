/*
 * Lets any View reach the warning screen's children by id, with each getter passing the receiver,
 * its R.id and its class to KaceViewUtils.findViewById. Unlike the Activity and Fragment
 * properties for this layout, these need no AndroidExtensionsBase receiver, and the inline lookup
 * call runs on every read.
 */
package kotlinx.android.synthetic.main.activity_warning.view

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * Has the same name and receiver as the tasks screen's View.connection_view, so the import decides
 * which one a call uses.
 */
public val View.connection_view: ConnectionStateNotificationView
    inline get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * Keeps the id spelling activity_warrning_header, which must match R as written.
 */
public val View.activity_warrning_header: View
    inline get() = KaceViewUtils.findViewById(this, R.id.activity_warrning_header, View::class.java)

public val View.activity_warning_title: TextView
    inline get() = KaceViewUtils.findViewById(this, R.id.activity_warning_title, TextView::class.java)

public val View.activity_warning_status: View
    inline get() = KaceViewUtils.findViewById(this, R.id.activity_warning_status, View::class.java)

public val View.activity_warning_date: TextView
    inline get() = KaceViewUtils.findViewById(this, R.id.activity_warning_date, TextView::class.java)

public val View.activity_warning_description: TextView
    inline get() = KaceViewUtils.findViewById(this, R.id.activity_warning_description, TextView::class.java)

public val View.activity_warning_ok_button: Button
    inline get() = KaceViewUtils.findViewById(this, R.id.activity_warning_ok_button, Button::class.java)
