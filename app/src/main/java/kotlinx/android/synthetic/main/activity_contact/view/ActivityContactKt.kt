/*
 * Gives the same four activity_contact views as extensions on any View, so a lookup starts from a
 * given view rather than from an activity or fragment. Each one passes its receiver, the id and
 * the expected class to KaceViewUtils.findViewById, with no cast to AndroidExtensionsBase.
 */
package kotlinx.android.synthetic.main.activity_contact.view

import android.view.View
import android.widget.Button
import android.widget.ListView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun View.getConnection_view(): ConnectionStateNotificationView = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun View.getActivity_contact_header(): View = KaceViewUtils.findViewById(this, R.id.activity_contact_header, View::class.java)

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun View.getActivity_contact_list(): ListView = KaceViewUtils.findViewById(this, R.id.activity_contact_list, ListView::class.java)

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun View.getActivity_contact_button(): Button = KaceViewUtils.findViewById(this, R.id.activity_contact_button, Button::class.java)
