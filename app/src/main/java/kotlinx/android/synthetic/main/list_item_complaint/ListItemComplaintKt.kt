/*
 * Lets an Activity or Fragment reach the complaint item's text view as a property; the getter
 * casts the receiver to AndroidExtensionsBase and asks its findViewByIdCached for
 * R.id.list_item_complaint_text.
 */
package kotlinx.android.synthetic.main.list_item_complaint

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase

private val AndroidExtensionsBase.list_item_complaint_text: TextView
    get() = this.findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.list_item_complaint_text, TextView::class.java)

/**
 * The cast throws ClassCastException if this Activity does not implement AndroidExtensionsBase.
 */
public val Activity.list_item_complaint_text: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.list_item_complaint_text,
        TextView::class.java)

public val Fragment.list_item_complaint_text: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.list_item_complaint_text,
        TextView::class.java)
