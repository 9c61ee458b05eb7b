/*
 * Exposes the sub-complaint screen's widgets as properties on Activity and Fragment. Each widget
 * has one private property on AndroidExtensionsBase that performs the lookup via
 * findViewByIdCached, passing the receiver, the R.id constant and the expected class. Two public
 * properties, one for Activity and one for Fragment, cast their receiver to AndroidExtensionsBase
 * and delegate to that private property. As a result, every lookup for a widget runs through a
 * single code path, whatever the caller's type.
 */
package kotlinx.android.synthetic.main.activity_sub_complaint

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
 * Because it is private, this property is reachable only through the two public wrappers below. A
 * change to the id or the class here therefore affects both of them.
 */
private val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
    get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * The cast is unchecked at compile time. An Activity that does not implement AndroidExtensionsBase
 * throws ClassCastException on the first read.
 */
public val Activity.connection_view: ConnectionStateNotificationView
    get() = (this as AndroidExtensionsBase).connection_view

/**
 * Fragments carry the same requirement. The Fragment must itself implement AndroidExtensionsBase,
 * or the cast fails at runtime.
 */
public val Fragment.connection_view: ConnectionStateNotificationView
    get() = (this as AndroidExtensionsBase).connection_view

private val AndroidExtensionsBase.activity_sub_complaint_header: View
    get() = findViewByIdCached(this, R.id.activity_sub_complaint_header, View::class.java)

public val Activity.activity_sub_complaint_header: View
    get() = (this as AndroidExtensionsBase).activity_sub_complaint_header

public val Fragment.activity_sub_complaint_header: View
    get() = (this as AndroidExtensionsBase).activity_sub_complaint_header

private val AndroidExtensionsBase.activity_sub_complaint_pack_number: TextView
    get() = findViewByIdCached(this, R.id.activity_sub_complaint_pack_number, TextView::class.java)

public val Activity.activity_sub_complaint_pack_number: TextView
    get() = (this as AndroidExtensionsBase).activity_sub_complaint_pack_number

public val Fragment.activity_sub_complaint_pack_number: TextView
    get() = (this as AndroidExtensionsBase).activity_sub_complaint_pack_number

private val AndroidExtensionsBase.activity_sub_complaint_message: TextView
    get() = findViewByIdCached(this, R.id.activity_sub_complaint_message, TextView::class.java)

public val Activity.activity_sub_complaint_message: TextView
    get() = (this as AndroidExtensionsBase).activity_sub_complaint_message

public val Fragment.activity_sub_complaint_message: TextView
    get() = (this as AndroidExtensionsBase).activity_sub_complaint_message

/**
 * The ListView is requested by its own class, so callers can set an adapter on it directly.
 */
private val AndroidExtensionsBase.activity_sub_complaint_list: ListView
    get() = findViewByIdCached(this, R.id.activity_sub_complaint_list, ListView::class.java)

public val Activity.activity_sub_complaint_list: ListView
    get() = (this as AndroidExtensionsBase).activity_sub_complaint_list

public val Fragment.activity_sub_complaint_list: ListView
    get() = (this as AndroidExtensionsBase).activity_sub_complaint_list

private val AndroidExtensionsBase.activity_sub_complaint_confirm_button: Button
    get() = findViewByIdCached(this, R.id.activity_sub_complaint_confirm_button, Button::class.java)

/**
 * This closes the pattern of three declarations per widget: one private lookup followed by an
 * Activity wrapper and a Fragment wrapper.
 */
public val Activity.activity_sub_complaint_confirm_button: Button
    get() = (this as AndroidExtensionsBase).activity_sub_complaint_confirm_button

public val Fragment.activity_sub_complaint_confirm_button: Button
    get() = (this as AndroidExtensionsBase).activity_sub_complaint_confirm_button
