/*
 * Exposes the six views of the address-complaint layout as typed properties on any Activity or
 * Fragment. Each pair of public getters delegates to one private inline lookup on
 * AndroidExtensionsBase. That lookup passes findViewByIdCached the resource id and the class the
 * caller expects. The receiver is cast first, so it must implement AndroidExtensionsBase.
 */
package kotlinx.android.synthetic.main.activity_address_complaint

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * Passing the custom ConnectionStateNotificationView class means the result comes back already
 * typed, with no cast at the call site.
 */
private inline val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)
/**
 * If this Activity is not an AndroidExtensionsBase, the cast fails with ClassCastException before
 * any lookup runs.
 */
val Activity.connection_view: ConnectionStateNotificationView get() = (this as AndroidExtensionsBase).connection_view
/**
 * The Fragment itself, not its host Activity, is what gets cast, so the Fragment must implement
 * AndroidExtensionsBase.
 */
val Fragment.connection_view: ConnectionStateNotificationView get() = (this as AndroidExtensionsBase).connection_view
/**
 * The header is typed as a plain View, so callers get only View members unless they cast it
 * themselves.
 */
private inline val AndroidExtensionsBase.activity_address_complaint_header: View get() = findViewByIdCached(this, R.id.activity_address_complaint_header, View::class.java)
val Activity.activity_address_complaint_header: View get() = (this as AndroidExtensionsBase).activity_address_complaint_header
val Fragment.activity_address_complaint_header: View get() = (this as AndroidExtensionsBase).activity_address_complaint_header
private inline val AndroidExtensionsBase.activity_address_complaint_address: TextView get() = findViewByIdCached(this, R.id.activity_address_complaint_address, TextView::class.java)
val Activity.activity_address_complaint_address: TextView get() = (this as AndroidExtensionsBase).activity_address_complaint_address
val Fragment.activity_address_complaint_address: TextView get() = (this as AndroidExtensionsBase).activity_address_complaint_address
private inline val AndroidExtensionsBase.activity_address_complaint_choose_anomaly: TextView get() = findViewByIdCached(this, R.id.activity_address_complaint_choose_anomaly, TextView::class.java)
val Activity.activity_address_complaint_choose_anomaly: TextView get() = (this as AndroidExtensionsBase).activity_address_complaint_choose_anomaly
val Fragment.activity_address_complaint_choose_anomaly: TextView get() = (this as AndroidExtensionsBase).activity_address_complaint_choose_anomaly
private inline val AndroidExtensionsBase.activity_address_complaint_list: ListView get() = findViewByIdCached(this, R.id.activity_address_complaint_list, ListView::class.java)
val Activity.activity_address_complaint_list: ListView get() = (this as AndroidExtensionsBase).activity_address_complaint_list
val Fragment.activity_address_complaint_list: ListView get() = (this as AndroidExtensionsBase).activity_address_complaint_list
private inline val AndroidExtensionsBase.activity_address_complaint_save_button: Button get() = findViewByIdCached(this, R.id.activity_address_complaint_save_button, Button::class.java)
val Activity.activity_address_complaint_save_button: Button get() = (this as AndroidExtensionsBase).activity_address_complaint_save_button
val Fragment.activity_address_complaint_save_button: Button get() = (this as AndroidExtensionsBase).activity_address_complaint_save_button
