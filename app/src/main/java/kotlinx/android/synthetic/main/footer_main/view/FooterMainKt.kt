/*
 * Exposes the footer's views as read-only extension properties on any View. Each getter passes the
 * receiver, a layout id and the expected class to KaceViewUtils.findViewById. No cache is kept in
 * this file, so every read runs a new lookup.
 */
package kotlinx.android.synthetic.main.footer_main.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

val View.footer: ConstraintLayout
    get() =  KaceViewUtils.findViewById(this, R.id.footer, ConstraintLayout::class.java)

val View.footer_main_app_logo: ImageView
    get() =  KaceViewUtils.findViewById(this, R.id.footer_main_app_logo, ImageView::class.java)

val View.footer_main_app_version: TextView
    get() =  KaceViewUtils.findViewById(this, R.id.footer_main_app_version, TextView::class.java)

val View.footer_main_driver: TextView
    get() =  KaceViewUtils.findViewById(this, R.id.footer_main_driver, TextView::class.java)

val View.footer_main_registration_number: TextView
    get() =  KaceViewUtils.findViewById(this, R.id.footer_main_registration_number, TextView::class.java)
