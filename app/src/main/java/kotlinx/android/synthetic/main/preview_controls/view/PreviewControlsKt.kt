/*
 * Lets any View look up the remove-photo and add-photo ImageViews. On each read it passes itself,
 * the R.id and the ImageView class to KaceViewUtils.findViewById.
 */
package kotlinx.android.synthetic.main.preview_controls.view

import android.view.View
import android.widget.ImageView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

val View.preview_controls_remove_photo_button: ImageView get() = KaceViewUtils.findViewById(this, R.id.preview_controls_remove_photo_button, ImageView::class.java)

val View.preview_controls_add_photo_button: ImageView get() = KaceViewUtils.findViewById(this, R.id.preview_controls_add_photo_button, ImageView::class.java)
