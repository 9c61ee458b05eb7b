/*
 * Finds the list_item_photo_image ImageView inside any given View, such as an inflated row,
 * through KaceViewUtils by id and expected class.
 */
package kotlinx.android.synthetic.main.list_item_photo.view

import android.view.View
import android.widget.ImageView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_photo_image: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_photo_image, ImageView::class.java)
