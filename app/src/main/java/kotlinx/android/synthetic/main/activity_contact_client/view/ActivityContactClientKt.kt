/*
 * Exposes the views of the contact-client layout as read-only properties on any View, so code
 * holding that layout's root or an ancestor reads children such as address_name or phone_number by
 * name. Each getter passes the receiver, a resource id and the expected class to
 * KaceViewUtils.findViewById on every read, and nothing is stored here.
 */
package kotlinx.android.synthetic.main.activity_contact_client.view

import android.view.View
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

public val View.address_name: TextView
  get() = KaceViewUtils.findViewById(this, R.id.address_name, TextView::class.java)

public val View.city_name: TextView
  get() = KaceViewUtils.findViewById(this, R.id.city_name, TextView::class.java)

/**
 * Unlike its siblings this one is typed as ConnectionStateNotificationView, and the same name
 * exists in other packages, so the import picks which one a call site uses.
 */
public val View.connection_view: ConnectionStateNotificationView
  get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

public val View.contact_activity_title: TextView
  get() = KaceViewUtils.findViewById(this, R.id.contact_activity_title, TextView::class.java)

public val View.contact_person: TextView
  get() = KaceViewUtils.findViewById(this, R.id.contact_person, TextView::class.java)

public val View.layout_address_delivery_menu_back_button: TextView
  get() = KaceViewUtils.findViewById(this, R.id.layout_address_delivery_menu_back_button, TextView::class.java)

public val View.phone_number: TextView
  get() = KaceViewUtils.findViewById(this, R.id.phone_number, TextView::class.java)

public val View.route_name: TextView
  get() = KaceViewUtils.findViewById(this, R.id.route_name, TextView::class.java)
