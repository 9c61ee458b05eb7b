/*
 * Exposes the leader summary layout's views as Activity and Fragment extension properties,
 * following the same pattern as the authorization layout. A private inline getter on
 * AndroidExtensionsBase calls findViewByIdCached with a resource ID and a view class. The public
 * getters cast their receiver to that base and hand off to it. Receivers must implement
 * AndroidExtensionsBase, or the cast throws ClassCastException.
 */
package kotlinx.android.synthetic.main.activity_leader_summary

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * Same ID and signature as connection_view in the authorization package. Importing both packages'
 * Activity or Fragment versions into one file makes the name ambiguous, so import just one or
 * alias it.
 */
private inline val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
    get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

val Activity.connection_view: ConnectionStateNotificationView
    get() = (this as AndroidExtensionsBase).connection_view

val Fragment.connection_view: ConnectionStateNotificationView
    get() = (this as AndroidExtensionsBase).connection_view

private inline val AndroidExtensionsBase.activity_leader_summary_header: View
    get() = findViewByIdCached(this, R.id.activity_leader_summary_header, View::class.java)

val Activity.activity_leader_summary_header: View
    get() = (this as AndroidExtensionsBase).activity_leader_summary_header

val Fragment.activity_leader_summary_header: View
    get() = (this as AndroidExtensionsBase).activity_leader_summary_header

private inline val AndroidExtensionsBase.activity_leader_summary_task_container: LinearLayout
    get() = findViewByIdCached(this, R.id.activity_leader_summary_task_container, LinearLayout::class.java)

val Activity.activity_leader_summary_task_container: LinearLayout
    get() = (this as AndroidExtensionsBase).activity_leader_summary_task_container

val Fragment.activity_leader_summary_task_container: LinearLayout
    get() = (this as AndroidExtensionsBase).activity_leader_summary_task_container

/**
 * Named bar_code here, while the authorization layout uses bar_code_input; both resolve to
 * EditText.
 */
private inline val AndroidExtensionsBase.activity_leader_summary_bar_code: EditText
    get() = findViewByIdCached(this, R.id.activity_leader_summary_bar_code, EditText::class.java)

val Activity.activity_leader_summary_bar_code: EditText
    get() = (this as AndroidExtensionsBase).activity_leader_summary_bar_code

val Fragment.activity_leader_summary_bar_code: EditText
    get() = (this as AndroidExtensionsBase).activity_leader_summary_bar_code

/**
 * The accept control is typed as TextView, so only TextView members are available without a
 * further cast.
 */
private inline val AndroidExtensionsBase.activity_leader_summary_accept_button: TextView
    get() = findViewByIdCached(this, R.id.activity_leader_summary_accept_button, TextView::class.java)

val Activity.activity_leader_summary_accept_button: TextView
    get() = (this as AndroidExtensionsBase).activity_leader_summary_accept_button

val Fragment.activity_leader_summary_accept_button: TextView
    get() = (this as AndroidExtensionsBase).activity_leader_summary_accept_button

/**
 * The ID and property keep the activity_leader_auth prefix even though they sit in the summary
 * layout's package, so callers must use this exact name.
 */
private inline val AndroidExtensionsBase.activity_leader_auth_summary_list: ListView
    get() = findViewByIdCached(this, R.id.activity_leader_auth_summary_list, ListView::class.java)

val Activity.activity_leader_auth_summary_list: ListView
    get() = (this as AndroidExtensionsBase).activity_leader_auth_summary_list

val Fragment.activity_leader_auth_summary_list: ListView
    get() = (this as AndroidExtensionsBase).activity_leader_auth_summary_list
