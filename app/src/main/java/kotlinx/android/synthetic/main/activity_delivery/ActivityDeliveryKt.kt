/*
 * Exposes the delivery screen's header, RecyclerView list, retry button, connection view and
 * emptyView frame as properties on Activity and Fragment. Every public getter casts the receiver
 * to AndroidExtensionsBase and calls its findViewByIdCached with that same object, the resource id
 * and the class the result is typed as. A receiver that does not implement AndroidExtensionsBase
 * fails with ClassCastException on the first property read, not at compile time. The private
 * AndroidExtensionsBase versions at the end run the same lookup on a receiver already of that
 * type.
 */
package kotlinx.android.synthetic.main.activity_delivery

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

public val Activity.activity_delivery_header: View
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this as AndroidExtensionsBase, R.id.activity_delivery_header, View::class.java)

public val Activity.activity_delivery_list: RecyclerView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this as AndroidExtensionsBase, R.id.activity_delivery_list, RecyclerView::class.java)

/**
 * Typed as Button, so the layout's element with this id has to be a Button for callers treating it
 * as one.
 */
public val Activity.activity_delivery_retry_button: Button
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this as AndroidExtensionsBase, R.id.activity_delivery_retry_button, Button::class.java)

public val Activity.connection_view: ConnectionStateNotificationView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this as AndroidExtensionsBase, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * emptyView keeps its camelCase because each property name here matches its resource id exactly,
 * as R.id.emptyView shows.
 */
public val Activity.emptyView: FrameLayout
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this as AndroidExtensionsBase, R.id.emptyView, FrameLayout::class.java)

public val Fragment.activity_delivery_header: View
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this as AndroidExtensionsBase, R.id.activity_delivery_header, View::class.java)

public val Fragment.activity_delivery_list: RecyclerView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this as AndroidExtensionsBase, R.id.activity_delivery_list, RecyclerView::class.java)

public val Fragment.activity_delivery_retry_button: Button
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this as AndroidExtensionsBase, R.id.activity_delivery_retry_button, Button::class.java)

public val Fragment.connection_view: ConnectionStateNotificationView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this as AndroidExtensionsBase, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * Fragment getters mirror the Activity ones one for one, with identical ids and types.
 */
public val Fragment.emptyView: FrameLayout
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this as AndroidExtensionsBase, R.id.emptyView, FrameLayout::class.java)

private val AndroidExtensionsBase.activity_delivery_header: View
  get() = findViewByIdCached(this, R.id.activity_delivery_header, View::class.java)

private val AndroidExtensionsBase.activity_delivery_list: RecyclerView
  get() = findViewByIdCached(this, R.id.activity_delivery_list, RecyclerView::class.java)

private val AndroidExtensionsBase.activity_delivery_retry_button: Button
  get() = findViewByIdCached(this, R.id.activity_delivery_retry_button, Button::class.java)

private val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
  get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

private val AndroidExtensionsBase.emptyView: FrameLayout
  get() = findViewByIdCached(this, R.id.emptyView, FrameLayout::class.java)
