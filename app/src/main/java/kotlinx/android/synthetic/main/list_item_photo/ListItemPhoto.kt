/*
 * Exposes the list_item_photo_image view on an Activity or Fragment. Each getter casts its host to
 * AndroidExtensionsBase and asks findViewByIdCached for an ImageView with that id.
 */
package kotlinx.android.synthetic.main.list_item_photo

import android.app.Activity
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

@Suppress("NOTHING_TO_INLINE")
private inline val AndroidExtensionsBase.list_item_photo_image: ImageView
    get() = findViewByIdCached(this, R.id.list_item_photo_image, ImageView::class.java)

/**
 * If the activity does not implement AndroidExtensionsBase, the cast throws ClassCastException.
 * The cast host is passed both as the receiver and as the first argument.
 */
@Suppress("NOTHING_TO_INLINE")
inline val Activity.list_item_photo_image: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_photo_image, ImageView::class.java)
    }

@Suppress("NOTHING_TO_INLINE")
inline val Fragment.list_item_photo_image: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_photo_image, ImageView::class.java)
    }
