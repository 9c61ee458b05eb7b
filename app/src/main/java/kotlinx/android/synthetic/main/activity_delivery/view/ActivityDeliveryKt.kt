/*
 * Exposes the delivery screen's connection banner, header, list, empty placeholder and retry
 * button as typed extension properties on any View. Each getter passes the receiver, an R id and
 * the expected class to KaceViewUtils.findViewById, so the lookup starts from whatever View the
 * caller holds.
 */
package kotlinx.android.synthetic.main.activity_delivery.view

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

public val View.connection_view: ConnectionStateNotificationView
    get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

public val View.activity_delivery_header: View
    get() = KaceViewUtils.findViewById(this, R.id.activity_delivery_header, View::class.java)

public val View.activity_delivery_list: RecyclerView
    get() = KaceViewUtils.findViewById(this, R.id.activity_delivery_list, RecyclerView::class.java)

public val View.emptyView: FrameLayout
    get() = KaceViewUtils.findViewById(this, R.id.emptyView, FrameLayout::class.java)

/**
 * The getter is typed as Button, so callers can attach click listeners to the retry button without
 * a cast.
 */
public val View.activity_delivery_retry_button: Button
    get() = KaceViewUtils.findViewById(this, R.id.activity_delivery_retry_button, Button::class.java)
