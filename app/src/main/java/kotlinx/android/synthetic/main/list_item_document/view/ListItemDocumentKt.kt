/*
 * Exposes the document item image on any View, looked up again by id on every read.
 */
package kotlinx.android.synthetic.main.list_item_document.view

import android.view.View
import android.widget.ImageView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

public inline val View.list_item_document_image: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_document_image, ImageView::class.java)
