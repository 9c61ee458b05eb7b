/*
 * Exposes the document item image to Activities and Fragments through the cached lookup on
 * AndroidExtensionsBase.
 */
package kotlinx.android.synthetic.main.list_item_document

import android.app.Activity
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

private val AndroidExtensionsBase.list_item_document_image:
	ImageView
          get() = findViewByIdCached(this, R.id.list_item_document_image, ImageView::class.java)

/**
 * The as cast throws ClassCastException when the Activity does not implement
 * AndroidExtensionsBase, and base is passed both as receiver and as the first argument.
 */
public val Activity.list_item_document_image:
	ImageView
          get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.list_item_document_image, ImageView::class.java) }

public val Fragment.list_item_document_image:
	ImageView
          get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.list_item_document_image, ImageView::class.java) }
