/*
 * Adds a View property that finds the complaint data button below the receiver with KaceViewUtils,
 * typed as TextView.
 */
package kotlinx.android.synthetic.main.list_item_complaint_data.view

import android.view.View
import android.widget.TextView
import com.kanyun.kace.KaceViewUtils

public val View.list_item_complaint_data_button: TextView
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.list_item_complaint_data_button, TextView::class.java)
