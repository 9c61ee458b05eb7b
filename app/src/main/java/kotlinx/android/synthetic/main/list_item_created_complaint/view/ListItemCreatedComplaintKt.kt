/*
 * Lets code holding a created complaint row View reach its four TextViews by id through
 * KaceViewUtils.findViewById, searching from that receiver with TextView::class.java as the
 * expected type. Unlike the Activity and Fragment accessors, no cast to AndroidExtensionsBase is
 * made.
 */
package kotlinx.android.synthetic.main.list_item_created_complaint.view

import android.view.View
import android.widget.TextView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R

public val View.list_item_created_complaint_title: TextView
get() = KaceViewUtils.findViewById(this, R.id.list_item_created_complaint_title, TextView::class.java)

public val View.list_item_created_complaint_type: TextView
get() = KaceViewUtils.findViewById(this, R.id.list_item_created_complaint_type, TextView::class.java)

public val View.list_item_created_complaint_documents_count: TextView
get() = KaceViewUtils.findViewById(this, R.id.list_item_created_complaint_documents_count, TextView::class.java)

public val View.list_item_created_complaint_note: TextView
get() = KaceViewUtils.findViewById(this, R.id.list_item_created_complaint_note, TextView::class.java)
