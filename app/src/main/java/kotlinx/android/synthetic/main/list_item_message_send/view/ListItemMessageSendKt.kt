/*
 * Lets any View reach the four sent-message children by id without the AndroidExtensionsBase cast.
 * Every read forwards the receiver, the list_item_message_send R.id and the widget class to
 * KaceViewUtils.findViewById.
 */
package kotlinx.android.synthetic.main.list_item_message_send.view

import android.view.View
import android.widget.GridView
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

public val View.list_item_message_send_sender: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_message_send_sender, TextView::class.java)

public val View.list_item_message_send_message: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_message_send_message, TextView::class.java)

/**
 * Photos is the one child read as a GridView; sender, message and date are read as TextView.
 */
public val View.list_item_message_send_photos: GridView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_message_send_photos, GridView::class.java)

public val View.list_item_message_send_date: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_message_send_date, TextView::class.java)
