/*
 * Offers the contacts layout's header, list and connection view as properties on any View, each
 * read running KaceViewUtils.findViewById from the receiver with the id and expected class, with
 * no cast needed.
 */
package kotlinx.android.synthetic.main.activity_contacts.view

import android.view.View
import android.widget.ListView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

public val View.activity_contacts_header: View
  get() = KaceViewUtils.findViewById(this, R.id.activity_contacts_header, View::class.java)

public val View.activity_contacts_list: ListView
  get() = KaceViewUtils.findViewById(this, R.id.activity_contacts_list, ListView::class.java)

public val View.connection_view: ConnectionStateNotificationView
  get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)
