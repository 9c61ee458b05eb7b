/*
 * Gives any View typed access to the four received-message children by id, with no cast and no
 * base class required. Each read hands the receiver view, the R.id and the expected widget class
 * to KaceViewUtils.findViewById.
 */
package kotlinx.android.synthetic.main.list_item_message_recived.view

import android.view.View
import android.widget.GridView
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

public val View.list_item_message_received_sender: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_message_received_sender, TextView::class.java)

public val View.list_item_message_received_message: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_message_received_message, TextView::class.java)

/**
 * Only the photos child is requested as a GridView; the other three are requested as TextView.
 */
public val View.list_item_message_received_photos: GridView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_message_received_photos, GridView::class.java)

public val View.list_item_message_received_date: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_message_received_date, TextView::class.java)
