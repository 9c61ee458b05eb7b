/*
 * Offers the same four complaint details views as properties on a plain View, for code that holds
 * an inflated item rather than its Activity or Fragment; each read calls
 * KaceViewUtils.findViewById with the receiver, the id and the expected class, and nothing here
 * keeps the result.
 */
package kotlinx.android.synthetic.main.list_item_complaint_details.view

import android.view.View
import android.widget.TextView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.core.controls.ScalableGridView

public val View.list_item_complaint_details_complaint_type: TextView
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.list_item_complaint_details_complaint_type,
        TextView::class.java)

public val View.list_item_complaint_details_complaint_number: TextView
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.list_item_complaint_details_complaint_number,
        TextView::class.java)

public val View.list_item_complaint_details_complaint_description: TextView
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.list_item_complaint_details_complaint_description,
        TextView::class.java)

/**
 * Typed as ScalableGridView, the only non-TextView property here.
 */
public val View.list_item_complaint_details_images: ScalableGridView
    get() = KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.list_item_complaint_details_images,
        ScalableGridView::class.java)
