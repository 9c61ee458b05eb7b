/*
 * Exposes the views of the pallets screen layout as typed properties on Activity and Fragment, so
 * callers can write activity_pallets_bar_code_input instead of calling findViewById with an R.id.
 * Each public getter casts its receiver to AndroidExtensionsBase and forwards to a private inline
 * getter. That getter hands the receiver, the R.id and the expected view class to
 * findViewByIdCached. The receiver must therefore implement AndroidExtensionsBase.
 */
package kotlinx.android.synthetic.main.activity_pallets

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * Every private getter has this shape: the receiver is passed twice, once as the object whose
 * findViewByIdCached is called and once as its first argument, together with the id and the class
 * the result is typed as. Because the getters are inline, this call is copied into each public
 * getter that uses it.
 */
private inline val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
  get() = this.findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * The header is typed as plain View, so callers who need a more specific widget type must cast it
 * themselves.
 */
private inline val AndroidExtensionsBase.activity_pallets_header: View
  get() = this.findViewByIdCached(this, R.id.activity_pallets_header, View::class.java)

private inline val AndroidExtensionsBase.activity_pallets_task_container: LinearLayout
  get() = this.findViewByIdCached(this, R.id.activity_pallets_task_container, LinearLayout::class.java)

private inline val AndroidExtensionsBase.activity_pallets_bar_code_input: EditText
  get() = this.findViewByIdCached(this, R.id.activity_pallets_bar_code_input, EditText::class.java)

private inline val AndroidExtensionsBase.activity_pallets_add_button: TextView
  get() = this.findViewByIdCached(this, R.id.activity_pallets_add_button, TextView::class.java)

private inline val AndroidExtensionsBase.activity_pallets_expandable_list: ExpandableListView
  get() = this.findViewByIdCached(this, R.id.activity_pallets_expandable_list, ExpandableListView::class.java)

private inline val AndroidExtensionsBase.activity_pallets_accept_button: Button
  get() = this.findViewByIdCached(this, R.id.activity_pallets_accept_button, Button::class.java)

/**
 * The cast uses as, so reading any of these properties on an Activity that does not implement
 * AndroidExtensionsBase throws ClassCastException rather than returning null.
 */
public val Activity.connection_view: ConnectionStateNotificationView
  get() = (this as AndroidExtensionsBase).connection_view

public val Activity.activity_pallets_header: View
  get() = (this as AndroidExtensionsBase).activity_pallets_header

public val Activity.activity_pallets_task_container: LinearLayout
  get() = (this as AndroidExtensionsBase).activity_pallets_task_container

public val Activity.activity_pallets_bar_code_input: EditText
  get() = (this as AndroidExtensionsBase).activity_pallets_bar_code_input

public val Activity.activity_pallets_add_button: TextView
  get() = (this as AndroidExtensionsBase).activity_pallets_add_button

public val Activity.activity_pallets_expandable_list: ExpandableListView
  get() = (this as AndroidExtensionsBase).activity_pallets_expandable_list

public val Activity.activity_pallets_accept_button: Button
  get() = (this as AndroidExtensionsBase).activity_pallets_accept_button

/**
 * Fragment getters rely on the same cast, so the Fragment must also implement
 * AndroidExtensionsBase. The private inline getters can be reached from here only because they are
 * declared in this file.
 */
public val Fragment.connection_view: ConnectionStateNotificationView
  get() = (this as AndroidExtensionsBase).connection_view

public val Fragment.activity_pallets_header: View
  get() = (this as AndroidExtensionsBase).activity_pallets_header

public val Fragment.activity_pallets_task_container: LinearLayout
  get() = (this as AndroidExtensionsBase).activity_pallets_task_container

public val Fragment.activity_pallets_bar_code_input: EditText
  get() = (this as AndroidExtensionsBase).activity_pallets_bar_code_input

public val Fragment.activity_pallets_add_button: TextView
  get() = (this as AndroidExtensionsBase).activity_pallets_add_button

public val Fragment.activity_pallets_expandable_list: ExpandableListView
  get() = (this as AndroidExtensionsBase).activity_pallets_expandable_list

public val Fragment.activity_pallets_accept_button: Button
  get() = (this as AndroidExtensionsBase).activity_pallets_accept_button
