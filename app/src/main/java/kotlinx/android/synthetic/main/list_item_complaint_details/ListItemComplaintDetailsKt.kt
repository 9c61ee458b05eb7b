/*
 * Binds the four views of the complaint details item, three TextViews and a ScalableGridView of
 * images, as properties on Activity, Fragment and AndroidExtensionsBase receivers. Every property
 * is a getter with no backing field, so each read repeats the call to findViewByIdCached, passing
 * the receiver twice along with the id and the expected class. The Activity and Fragment forms
 * first cast to AndroidExtensionsBase, so they only work on hosts that implement it; any other
 * host fails with ClassCastException.
 */
package kotlinx.android.synthetic.main.list_item_complaint_details

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.core.controls.ScalableGridView

/**
 * Private, so visible only inside this file; it calls findViewByIdCached directly because the
 * receiver is already an AndroidExtensionsBase.
 */
private val AndroidExtensionsBase.list_item_complaint_details_complaint_type: TextView
    get() = this.findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.list_item_complaint_details_complaint_type,
        TextView::class.java)

public val Activity.list_item_complaint_details_complaint_type: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
        pro.dorlevia.pod.euvic.R.id.list_item_complaint_details_complaint_type, TextView::class.java)

public val Fragment.list_item_complaint_details_complaint_type: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
        pro.dorlevia.pod.euvic.R.id.list_item_complaint_details_complaint_type, TextView::class.java)

private val AndroidExtensionsBase.list_item_complaint_details_complaint_number: TextView
    get() = this.findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.list_item_complaint_details_complaint_number,
        TextView::class.java)

public val Activity.list_item_complaint_details_complaint_number: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
        pro.dorlevia.pod.euvic.R.id.list_item_complaint_details_complaint_number, TextView::class.java)

public val Fragment.list_item_complaint_details_complaint_number: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
        pro.dorlevia.pod.euvic.R.id.list_item_complaint_details_complaint_number, TextView::class.java)

private val AndroidExtensionsBase.list_item_complaint_details_complaint_description: TextView
    get() = this.findViewByIdCached(this,
        pro.dorlevia.pod.euvic.R.id.list_item_complaint_details_complaint_description, TextView::class.java)

/**
 * Differs from the number and type getters only in the id passed.
 */
public val Activity.list_item_complaint_details_complaint_description: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
        pro.dorlevia.pod.euvic.R.id.list_item_complaint_details_complaint_description, TextView::class.java)

public val Fragment.list_item_complaint_details_complaint_description: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
        pro.dorlevia.pod.euvic.R.id.list_item_complaint_details_complaint_description, TextView::class.java)

/**
 * The class argument is ScalableGridView rather than TextView, matching the declared property
 * type.
 */
private val AndroidExtensionsBase.list_item_complaint_details_images: ScalableGridView
    get() = this.findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.list_item_complaint_details_images,
        ScalableGridView::class.java)

/**
 * Same cast as the text properties; the grid is looked up under the same id in the .view package
 * for code holding an item View instead of a host.
 */
public val Activity.list_item_complaint_details_images: ScalableGridView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
        pro.dorlevia.pod.euvic.R.id.list_item_complaint_details_images, ScalableGridView::class.java)

public val Fragment.list_item_complaint_details_images: ScalableGridView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
        pro.dorlevia.pod.euvic.R.id.list_item_complaint_details_images, ScalableGridView::class.java)
