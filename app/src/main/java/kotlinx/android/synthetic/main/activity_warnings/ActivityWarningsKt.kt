/*
 * Gives each Activity and Fragment typed, read-only properties for four view ids, so a caller
 * reads activity_warnings_list as a ListView instead of looking it up and casting by hand. Every
 * public getter casts its receiver to AndroidExtensionsBase and calls findViewByIdCached with that
 * receiver, the R.id value and the expected view class. The properties have no backing fields, so
 * any state behind the lookup lives on the base object. The private AndroidExtensionsBase variants
 * take the same path without a cast.
 */
package kotlinx.android.synthetic.main.activity_warnings

import android.app.Activity
import android.view.View
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import devs.mulham.horizontalcalendar.HorizontalCalendarView
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * The receiver already is the base, so it passes itself as the lookup owner with no cast.
 */
private val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
  get() {
    return findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)
  }

/**
 * Precondition: the Activity must implement AndroidExtensionsBase, otherwise the as-cast throws
 * ClassCastException on the first read.
 */
public val Activity.connection_view: ConnectionStateNotificationView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.connection_view, ConnectionStateNotificationView::class.java)
  }

/**
 * Same cast rule as the Activity form, and the fragment itself, not its host Activity, is passed
 * as the lookup owner.
 */
public val Fragment.connection_view: ConnectionStateNotificationView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.connection_view, ConnectionStateNotificationView::class.java)
  }

private val AndroidExtensionsBase.activity_warnings_header: View
  get() {
    return findViewByIdCached(this, R.id.activity_warnings_header, View::class.java)
  }

public val Activity.activity_warnings_header: View
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.activity_warnings_header, View::class.java)
  }

public val Fragment.activity_warnings_header: View
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.activity_warnings_header, View::class.java)
  }

private val AndroidExtensionsBase.activity_warnings_calendar: HorizontalCalendarView
  get() {
    return findViewByIdCached(this, R.id.activity_warnings_calendar, HorizontalCalendarView::class.java)
  }

public val Activity.activity_warnings_calendar: HorizontalCalendarView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.activity_warnings_calendar, HorizontalCalendarView::class.java)
  }

public val Fragment.activity_warnings_calendar: HorizontalCalendarView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.activity_warnings_calendar, HorizontalCalendarView::class.java)
  }

private val AndroidExtensionsBase.activity_warnings_list: ListView
  get() {
    return findViewByIdCached(this, R.id.activity_warnings_list, ListView::class.java)
  }

/**
 * The declared type is a non-null ListView, and the class argument passed to the lookup must agree
 * with it.
 */
public val Activity.activity_warnings_list: ListView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.activity_warnings_list, ListView::class.java)
  }

public val Fragment.activity_warnings_list: ListView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.activity_warnings_list, ListView::class.java)
  }
