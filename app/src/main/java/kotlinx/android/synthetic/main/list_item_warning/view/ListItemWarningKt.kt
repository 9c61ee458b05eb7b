/*
 * Gives any View typed access to the warning item's title, description and date TextViews. Each
 * getter passes the View itself, the R.id and the TextView class to KaceViewUtils.findViewById,
 * with no cast to AndroidExtensionsBase.
 */
package kotlinx.android.synthetic.main.list_item_warning.view

import android.view.View
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

val View.list_item_warning_title: TextView get() = KaceViewUtils.findViewById(this, R.id.list_item_warning_title, TextView::class.java)

val View.list_item_warning_description: TextView get() = KaceViewUtils.findViewById(this, R.id.list_item_warning_description, TextView::class.java)

val View.list_item_warning_date: TextView get() = KaceViewUtils.findViewById(this, R.id.list_item_warning_date, TextView::class.java)
