/*
 * Exposes the views of the leader authorization layout as extension properties on Activity and
 * Fragment, each resolved by its resource ID. Every public getter casts its receiver to
 * AndroidExtensionsBase and hands off to a private inline getter, which calls findViewByIdCached
 * with the ID and the expected view class. A receiver that does not implement
 * AndroidExtensionsBase makes the cast throw ClassCastException on first access. Lookups only make
 * sense once the layout has been inflated into that receiver.
 */
package kotlinx.android.synthetic.main.activity_leader_auth

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * Private and inline, so it adds no call of its own and can only be reached through the Activity
 * and Fragment getters below; the class argument fixes the type the lookup returns.
 */
private inline val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
    get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * The cast is unchecked at compile time: any Activity compiles as a receiver, but one that does
 * not extend AndroidExtensionsBase fails at runtime.
 */
val Activity.connection_view: ConnectionStateNotificationView
    get() = (this as AndroidExtensionsBase).connection_view

/**
 * The cast applies to the Fragment itself, not to its hosting Activity, so the Fragment class must
 * implement AndroidExtensionsBase too.
 */
val Fragment.connection_view: ConnectionStateNotificationView
    get() = (this as AndroidExtensionsBase).connection_view

private inline val AndroidExtensionsBase.activity_leader_auth_header: View
    get() = findViewByIdCached(this, R.id.activity_leader_auth_header, View::class.java)

val Activity.activity_leader_auth_header: View
    get() = (this as AndroidExtensionsBase).activity_leader_auth_header

val Fragment.activity_leader_auth_header: View
    get() = (this as AndroidExtensionsBase).activity_leader_auth_header

private inline val AndroidExtensionsBase.activity_leader_auth_task_container: LinearLayout
    get() = findViewByIdCached(this, R.id.activity_leader_auth_task_container, LinearLayout::class.java)

val Activity.activity_leader_auth_task_container: LinearLayout
    get() = (this as AndroidExtensionsBase).activity_leader_auth_task_container

val Fragment.activity_leader_auth_task_container: LinearLayout
    get() = (this as AndroidExtensionsBase).activity_leader_auth_task_container

/**
 * The view registered under this ID is expected to be an EditText, since that class is what the
 * lookup is asked for.
 */
private inline val AndroidExtensionsBase.activity_leader_auth_bar_code_input: EditText
    get() = findViewByIdCached(this, R.id.activity_leader_auth_bar_code_input, EditText::class.java)

val Activity.activity_leader_auth_bar_code_input: EditText
    get() = (this as AndroidExtensionsBase).activity_leader_auth_bar_code_input

val Fragment.activity_leader_auth_bar_code_input: EditText
    get() = (this as AndroidExtensionsBase).activity_leader_auth_bar_code_input

/**
 * Typed as TextView rather than Button, unlike the cancel control below, so callers get only
 * TextView members.
 */
private inline val AndroidExtensionsBase.activity_leader_auth_add_button: TextView
    get() = findViewByIdCached(this, R.id.activity_leader_auth_add_button, TextView::class.java)

val Activity.activity_leader_auth_add_button: TextView
    get() = (this as AndroidExtensionsBase).activity_leader_auth_add_button

val Fragment.activity_leader_auth_add_button: TextView
    get() = (this as AndroidExtensionsBase).activity_leader_auth_add_button

private inline val AndroidExtensionsBase.activity_leader_auth_list: ListView
    get() = findViewByIdCached(this, R.id.activity_leader_auth_list, ListView::class.java)

val Activity.activity_leader_auth_list: ListView
    get() = (this as AndroidExtensionsBase).activity_leader_auth_list

val Fragment.activity_leader_auth_list: ListView
    get() = (this as AndroidExtensionsBase).activity_leader_auth_list

private inline val AndroidExtensionsBase.activity_leader_auth_cancel_button: Button
    get() = findViewByIdCached(this, R.id.activity_leader_auth_cancel_button, Button::class.java)

val Activity.activity_leader_auth_cancel_button: Button
    get() = (this as AndroidExtensionsBase).activity_leader_auth_cancel_button

val Fragment.activity_leader_auth_cancel_button: Button
    get() = (this as AndroidExtensionsBase).activity_leader_auth_cancel_button
