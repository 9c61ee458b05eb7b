/*
 * Maps the complaint screen's views to typed extension properties on Activity and Fragment: the
 * header, pack number text, anomaly prompt, list and save button. Each public getter casts its
 * receiver to AndroidExtensionsBase and asks findViewByIdCached for the R.id with the expected
 * class. A private AndroidExtensionsBase getter does the same without the cast. Because
 * connection_view is also declared in the client preselection package, the import decides which
 * package's getter a caller uses, though both pass R.id.connection_view.
 */
package kotlinx.android.synthetic.main.activity_complaint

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
 * Same lookup as the preselection package's connection_view: the same R.id and class, with only
 * the package differing.
 */
private val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
    get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

val Activity.connection_view: ConnectionStateNotificationView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.connection_view, ConnectionStateNotificationView::class.java)
    }

val Fragment.connection_view: ConnectionStateNotificationView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.connection_view, ConnectionStateNotificationView::class.java)
    }

/**
 * Typed as plain View, so callers get no widget-specific methods and must cast themselves if they
 * need a more specific class.
 */
private val AndroidExtensionsBase.activity_complaint_header: View
    get() = findViewByIdCached(this, R.id.activity_complaint_header, View::class.java)

val Activity.activity_complaint_header: View
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_complaint_header, View::class.java)
    }

val Fragment.activity_complaint_header: View
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_complaint_header, View::class.java)
    }

private val AndroidExtensionsBase.activity_complaint_pack_number: TextView
    get() = findViewByIdCached(this, R.id.activity_complaint_pack_number, TextView::class.java)

/**
 * The receiver must implement AndroidExtensionsBase; otherwise the as cast throws
 * ClassCastException on the first read.
 */
val Activity.activity_complaint_pack_number: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_complaint_pack_number, TextView::class.java)
    }

val Fragment.activity_complaint_pack_number: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_complaint_pack_number, TextView::class.java)
    }

private val AndroidExtensionsBase.activity_complaint_choose_anomaly: TextView
    get() = findViewByIdCached(this, R.id.activity_complaint_choose_anomaly, TextView::class.java)

val Activity.activity_complaint_choose_anomaly: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_complaint_choose_anomaly, TextView::class.java)
    }

val Fragment.activity_complaint_choose_anomaly: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_complaint_choose_anomaly, TextView::class.java)
    }

/**
 * Returned as ListView, so callers set its adapter and handle item clicks through the standard
 * ListView API.
 */
private val AndroidExtensionsBase.activity_complaint_list: ListView
    get() = findViewByIdCached(this, R.id.activity_complaint_list, ListView::class.java)

val Activity.activity_complaint_list: ListView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_complaint_list, ListView::class.java)
    }

val Fragment.activity_complaint_list: ListView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_complaint_list, ListView::class.java)
    }

private val AndroidExtensionsBase.activity_complaint_save_button: Button
    get() = findViewByIdCached(this, R.id.activity_complaint_save_button, Button::class.java)

val Activity.activity_complaint_save_button: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_complaint_save_button, Button::class.java)
    }

/**
 * Fragment variant of the save button getter; it binds when the static receiver type is a
 * Fragment, which must itself implement AndroidExtensionsBase.
 */
val Fragment.activity_complaint_save_button: Button
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.activity_complaint_save_button, Button::class.java)
    }
