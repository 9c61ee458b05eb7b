/*
 * Offers the same five messages-screen views as properties on any View, each found by
 * KaceViewUtils.findViewById starting from that View. This suits code holding an inflated layout
 * root instead of an Activity or Fragment. Their receiver is View, unlike the Activity and
 * Fragment properties of the sibling package, so both packages can be imported together.
 */
package kotlinx.android.synthetic.main.activity_messages.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

val View.connection_view: ConnectionStateNotificationView
    get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

val View.activity_messages_header: View
    get() = KaceViewUtils.findViewById(this, R.id.activity_messages_header, View::class.java)

val View.activity_messages_list: ListView
    get() = KaceViewUtils.findViewById(this, R.id.activity_messages_list, ListView::class.java)

val View.activity_messages_message_input: EditText
    get() = KaceViewUtils.findViewById(this, R.id.activity_messages_message_input, EditText::class.java)

val View.activity_messages_send_button: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.activity_messages_send_button, ImageView::class.java)
