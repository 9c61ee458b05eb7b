/*
 * Provides the same four contact item views as extensions on any View, searching from that
 * receiver through KaceViewUtils.findViewById with the id and expected class. A single inflated
 * list row can be queried this way without an Activity or Fragment, and no cast to
 * AndroidExtensionsBase is made.
 */
package kotlinx.android.synthetic.main.list_item_contact.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R

public val View.pnlItem: LinearLayout
get() = KaceViewUtils.findViewById(this, R.id.pnlItem, LinearLayout::class.java)

public val View.list_item_contact_image: ImageView
get() = KaceViewUtils.findViewById(this, R.id.list_item_contact_image, ImageView::class.java)

public val View.list_item_contact_name: TextView
get() = KaceViewUtils.findViewById(this, R.id.list_item_contact_name, TextView::class.java)

public val View.list_item_contact_description: TextView
get() = KaceViewUtils.findViewById(this, R.id.list_item_contact_description, TextView::class.java)
