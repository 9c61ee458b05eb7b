/*
 * View-receiver counterparts of the transaction item properties: each getter asks
 * KaceViewUtils.findViewById for the ID under the receiver view, with TextView or ImageView as the
 * expected class.
 */
package kotlinx.android.synthetic.main.item_transaction.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

public val View.title: TextView
    get() = KaceViewUtils.findViewById(this, R.id.title, TextView::class.java)

public val View.paid_amount: TextView
    get() = KaceViewUtils.findViewById(this, R.id.paid_amount, TextView::class.java)

public val View.status_image: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.status_image, ImageView::class.java)
