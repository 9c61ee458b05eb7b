/*
 * Offers the same four view ids as properties on any View receiver. Each getter hands the receiver
 * view, the id and the expected class straight to KaceViewUtils.findViewById, with no cast and no
 * need for AndroidExtensionsBase.
 */
package kotlinx.android.synthetic.main.activity_warnings.view

import android.view.View
import android.widget.ListView
import com.kanyun.kace.KaceViewUtils
import devs.mulham.horizontalcalendar.HorizontalCalendarView
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

public val View.connection_view: ConnectionStateNotificationView
  get() {
    return KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)
  }

/**
 * Typed as plain View, so callers that need a subclass must cast the result themselves.
 */
public val View.activity_warnings_header: View
  get() {
    return KaceViewUtils.findViewById(this, R.id.activity_warnings_header, View::class.java)
  }

public val View.activity_warnings_calendar: HorizontalCalendarView
  get() {
    return KaceViewUtils.findViewById(this, R.id.activity_warnings_calendar, HorizontalCalendarView::class.java)
  }

public val View.activity_warnings_list: ListView
  get() {
    return KaceViewUtils.findViewById(this, R.id.activity_warnings_list, ListView::class.java)
  }
