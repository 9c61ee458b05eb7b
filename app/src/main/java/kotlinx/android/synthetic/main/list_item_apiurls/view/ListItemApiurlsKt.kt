/*
 * Exposes the two text views of the apiurls list item as properties on View, each read calling
 * KaceViewUtils.findViewById with the receiver and the matching R.id.
 */
package kotlinx.android.synthetic.main.list_item_apiurls.view

import android.view.View
import android.widget.TextView
import com.kanyun.kace.KaceViewUtils

public val View.list_item_apiurls_api_name: TextView
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.list_item_apiurls_api_name, TextView::class.java)

public val View.list_item_apiurls_api_url: TextView
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.list_item_apiurls_api_url, TextView::class.java)
