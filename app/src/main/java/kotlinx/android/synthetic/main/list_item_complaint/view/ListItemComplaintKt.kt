/*
 * Gives any View a property that looks up the complaint text view beneath it through KaceViewUtils
 * on every read.
 */
package kotlinx.android.synthetic.main.list_item_complaint.view

import android.view.View
import android.widget.TextView
import com.kanyun.kace.KaceViewUtils

public val View.list_item_complaint_text: TextView
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.list_item_complaint_text, TextView::class.java)
