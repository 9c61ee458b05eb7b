/*
 * Gives the same leader authorization widgets as extension properties on any View, for use with an
 * inflated copy of that layout or a view that contains it. Each getter calls
 * KaceViewUtils.findViewById with the receiver, the resource ID and the expected class. There is
 * no AndroidExtensionsBase cast, so the receiver need not be an Activity or Fragment.
 */
package kotlinx.android.synthetic.main.activity_leader_auth.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

val View.connection_view: ConnectionStateNotificationView
    get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

val View.activity_leader_auth_header: View
    get() = KaceViewUtils.findViewById(this, R.id.activity_leader_auth_header, View::class.java)

val View.activity_leader_auth_task_container: LinearLayout
    get() = KaceViewUtils.findViewById(this, R.id.activity_leader_auth_task_container, LinearLayout::class.java)

val View.activity_leader_auth_bar_code_input: EditText
    get() = KaceViewUtils.findViewById(this, R.id.activity_leader_auth_bar_code_input, EditText::class.java)

/**
 * As in the Activity variant, the add control is typed TextView.
 */
val View.activity_leader_auth_add_button: TextView
    get() = KaceViewUtils.findViewById(this, R.id.activity_leader_auth_add_button, TextView::class.java)

val View.activity_leader_auth_list: ListView
    get() = KaceViewUtils.findViewById(this, R.id.activity_leader_auth_list, ListView::class.java)

val View.activity_leader_auth_cancel_button: Button
    get() = KaceViewUtils.findViewById(this, R.id.activity_leader_auth_cancel_button, Button::class.java)
