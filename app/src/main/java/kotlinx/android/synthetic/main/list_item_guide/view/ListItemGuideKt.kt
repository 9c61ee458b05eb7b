/*
 * Exposes four TextViews of a guide list item as extension properties on View. Each getter passes
 * the receiver, a resource id and TextView's class to KaceViewUtils.findViewById on every read,
 * and nothing is stored here.
 */
package kotlinx.android.synthetic.main.list_item_guide.view

import android.view.View
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

val View.list_item_guide_folder_count: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_guide_folder_count, TextView::class.java)

val View.list_item_guide_file_name: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_guide_file_name, TextView::class.java)

val View.list_item_guide_description: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_guide_description, TextView::class.java)

val View.list_item_guide_file_count: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_guide_file_count, TextView::class.java)
