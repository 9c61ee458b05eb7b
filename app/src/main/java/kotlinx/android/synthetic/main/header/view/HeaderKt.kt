/*
 * Mirrors the header's activity and fragment getters for any View receiver, so a header inside an
 * inflated view can be reached from that view. Each read calls KaceViewUtils.findViewById
 * directly, without the AndroidExtensionsBase cast or cache that the activity form uses.
 */
package kotlinx.android.synthetic.main.header.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

val View.header_main: ConstraintLayout
    get() =  KaceViewUtils.findViewById(this, R.id.header_main, ConstraintLayout::class.java)

val View.header_back_button: ImageView
    get() =  KaceViewUtils.findViewById(this, R.id.header_back_button, ImageView::class.java)

val View.header_title: TextView
    get() =  KaceViewUtils.findViewById(this, R.id.header_title, TextView::class.java)

val View.header_additional_button_3: ImageView
    get() =  KaceViewUtils.findViewById(this, R.id.header_additional_button_3, ImageView::class.java)

val View.header_additional_button_2: ImageView
    get() =  KaceViewUtils.findViewById(this, R.id.header_additional_button_2, ImageView::class.java)

val View.header_additional_button_1: ImageView
    get() =  KaceViewUtils.findViewById(this, R.id.header_additional_button_1, ImageView::class.java)
