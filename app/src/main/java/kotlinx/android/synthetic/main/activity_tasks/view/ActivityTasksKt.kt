/*
 * Gives any View typed access to the children of the tasks screen layout, one extension property
 * per view id. Each getter passes the receiver, an R.id constant and the expected class to
 * KaceViewUtils.findViewById, and returns the result. The receiver should therefore be a view
 * whose tree holds that id. Because the getters are inline, the lookup call is written into every
 * place that reads the property.
 */
package kotlinx.android.synthetic.main.activity_tasks.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * The lookup call runs on every read. A method that uses the same view several times can keep it
 * in a local.
 */
public val View.connection_view: ConnectionStateNotificationView
    inline get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * Typed as plain View, so callers get only View members unless they cast.
 */
public val View.activity_tasks_header: View
    inline get() = KaceViewUtils.findViewById(this, R.id.activity_tasks_header, View::class.java)

public val View.activity_tasks_delivery_container: LinearLayout
    inline get() = KaceViewUtils.findViewById(this, R.id.activity_tasks_delivery_container, LinearLayout::class.java)

public val View.activity_tasks_bar_code_input_box: LinearLayout
    inline get() = KaceViewUtils.findViewById(this, R.id.activity_tasks_bar_code_input_box, LinearLayout::class.java)

public val View.activity_tasks_bar_code_input: EditText
    inline get() = KaceViewUtils.findViewById(this, R.id.activity_tasks_bar_code_input, EditText::class.java)

/**
 * Typed as TextView rather than Button, so callers can rely only on TextView members.
 */
public val View.activity_tasks_add_button: TextView
    inline get() = KaceViewUtils.findViewById(this, R.id.activity_tasks_add_button, TextView::class.java)

public val View.activity_tasks_list: RecyclerView
    inline get() = KaceViewUtils.findViewById(this, R.id.activity_tasks_list, RecyclerView::class.java)

/**
 * The swap and accept buttons share the FloatingActionButton type, while the ok button below is a
 * plain Button.
 */
public val View.activity_tasks_swap_button: FloatingActionButton
    inline get() = KaceViewUtils.findViewById(this, R.id.activity_tasks_swap_button, FloatingActionButton::class.java)

public val View.activity_tasks_accept_button: FloatingActionButton
    inline get() = KaceViewUtils.findViewById(this, R.id.activity_tasks_accept_button, FloatingActionButton::class.java)

public val View.activity_tasks_ok_button: Button
    inline get() = KaceViewUtils.findViewById(this, R.id.activity_tasks_ok_button, Button::class.java)
