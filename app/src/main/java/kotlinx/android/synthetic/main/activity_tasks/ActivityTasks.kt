/*
 * Gives activities and fragments typed, named access to the views of the tasks screen. For each
 * id, a private inline getter on AndroidExtensionsBase calls findViewByIdCached with the receiver,
 * the id and the expected class. A public Activity getter and a public Fragment getter then cast
 * their receiver to AndroidExtensionsBase and reuse that private getter. The host must therefore
 * implement AndroidExtensionsBase, or the cast throws ClassCastException the first time any of
 * these properties is read.
 */
package kotlinx.android.synthetic.main.activity_tasks

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * Because this getter is private and inline, its body is copied into the two public wrappers
 * below. The lookup for each id is written once and adds no extra call. The receiver is passed
 * explicitly so that findViewByIdCached works against this host.
 */
private inline val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
    get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * The compiler does not check this cast. An Activity that does not implement AndroidExtensionsBase
 * still compiles, but reading this property fails with ClassCastException.
 */
public val Activity.connection_view: ConnectionStateNotificationView
    get() = (this as AndroidExtensionsBase).connection_view

/**
 * Fragments follow the same pattern. The Fragment itself is cast, not its activity, so each
 * fragment that uses these properties must implement AndroidExtensionsBase.
 */
public val Fragment.connection_view: ConnectionStateNotificationView
    get() = (this as AndroidExtensionsBase).connection_view

private inline val AndroidExtensionsBase.activity_tasks_header: View
    get() = findViewByIdCached(this, R.id.activity_tasks_header, View::class.java)

public val Activity.activity_tasks_header: View
    get() = (this as AndroidExtensionsBase).activity_tasks_header

public val Fragment.activity_tasks_header: View
    get() = (this as AndroidExtensionsBase).activity_tasks_header

private inline val AndroidExtensionsBase.activity_tasks_delivery_container: LinearLayout
    get() = findViewByIdCached(this, R.id.activity_tasks_delivery_container, LinearLayout::class.java)

public val Activity.activity_tasks_delivery_container: LinearLayout
    get() = (this as AndroidExtensionsBase).activity_tasks_delivery_container

public val Fragment.activity_tasks_delivery_container: LinearLayout
    get() = (this as AndroidExtensionsBase).activity_tasks_delivery_container

/**
 * The input box is typed as a LinearLayout and the field inside it as an EditText. The class
 * argument sets the declared type, so it has to agree with the view type in the layout.
 */
private inline val AndroidExtensionsBase.activity_tasks_bar_code_input_box: LinearLayout
    get() = findViewByIdCached(this, R.id.activity_tasks_bar_code_input_box, LinearLayout::class.java)

public val Activity.activity_tasks_bar_code_input_box: LinearLayout
    get() = (this as AndroidExtensionsBase).activity_tasks_bar_code_input_box

public val Fragment.activity_tasks_bar_code_input_box: LinearLayout
    get() = (this as AndroidExtensionsBase).activity_tasks_bar_code_input_box

private inline val AndroidExtensionsBase.activity_tasks_bar_code_input: EditText
    get() = findViewByIdCached(this, R.id.activity_tasks_bar_code_input, EditText::class.java)

public val Activity.activity_tasks_bar_code_input: EditText
    get() = (this as AndroidExtensionsBase).activity_tasks_bar_code_input

public val Fragment.activity_tasks_bar_code_input: EditText
    get() = (this as AndroidExtensionsBase).activity_tasks_bar_code_input

/**
 * Declared as a TextView, so a Button or any other TextView subclass placed in the layout under
 * this id also fits this getter.
 */
private inline val AndroidExtensionsBase.activity_tasks_add_button: TextView
    get() = findViewByIdCached(this, R.id.activity_tasks_add_button, TextView::class.java)

public val Activity.activity_tasks_add_button: TextView
    get() = (this as AndroidExtensionsBase).activity_tasks_add_button

public val Fragment.activity_tasks_add_button: TextView
    get() = (this as AndroidExtensionsBase).activity_tasks_add_button

private inline val AndroidExtensionsBase.activity_tasks_list: RecyclerView
    get() = findViewByIdCached(this, R.id.activity_tasks_list, RecyclerView::class.java)

public val Activity.activity_tasks_list: RecyclerView
    get() = (this as AndroidExtensionsBase).activity_tasks_list

public val Fragment.activity_tasks_list: RecyclerView
    get() = (this as AndroidExtensionsBase).activity_tasks_list

/**
 * The swap and accept buttons share the FloatingActionButton type but have separate ids, so each
 * one keeps its own set of three getters.
 */
private inline val AndroidExtensionsBase.activity_tasks_swap_button: FloatingActionButton
    get() = findViewByIdCached(this, R.id.activity_tasks_swap_button, FloatingActionButton::class.java)

public val Activity.activity_tasks_swap_button: FloatingActionButton
    get() = (this as AndroidExtensionsBase).activity_tasks_swap_button

public val Fragment.activity_tasks_swap_button: FloatingActionButton
    get() = (this as AndroidExtensionsBase).activity_tasks_swap_button

private inline val AndroidExtensionsBase.activity_tasks_accept_button: FloatingActionButton
    get() = findViewByIdCached(this, R.id.activity_tasks_accept_button, FloatingActionButton::class.java)

public val Activity.activity_tasks_accept_button: FloatingActionButton
    get() = (this as AndroidExtensionsBase).activity_tasks_accept_button

public val Fragment.activity_tasks_accept_button: FloatingActionButton
    get() = (this as AndroidExtensionsBase).activity_tasks_accept_button

/**
 * Adding another view follows the same pattern: a private inline base getter, then an Activity
 * wrapper and a Fragment wrapper that both cast to AndroidExtensionsBase.
 */
private inline val AndroidExtensionsBase.activity_tasks_ok_button: Button
    get() = findViewByIdCached(this, R.id.activity_tasks_ok_button, Button::class.java)

public val Activity.activity_tasks_ok_button: Button
    get() = (this as AndroidExtensionsBase).activity_tasks_ok_button

public val Fragment.activity_tasks_ok_button: Button
    get() = (this as AndroidExtensionsBase).activity_tasks_ok_button
