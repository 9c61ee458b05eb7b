/*
 * Provides the preview controls' remove-photo and add-photo ImageViews as extension properties on
 * Activity and Fragment. Each getter casts the receiver to AndroidExtensionsBase and looks the
 * view up by R.id through findViewByIdCached, typed as ImageView.
 */
package kotlinx.android.synthetic.main.preview_controls

import android.app.Activity
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * If the Activity does not implement AndroidExtensionsBase, this getter throws ClassCastException
 * on read. Each read repeats the findViewByIdCached call, because there is no backing field.
 */
val Activity.preview_controls_remove_photo_button: ImageView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.preview_controls_remove_photo_button, ImageView::class.java) }

val Fragment.preview_controls_remove_photo_button: ImageView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.preview_controls_remove_photo_button, ImageView::class.java) }

private val AndroidExtensionsBase.preview_controls_remove_photo_button: ImageView get() = findViewByIdCached(this, R.id.preview_controls_remove_photo_button, ImageView::class.java)

/**
 * The add-photo getter is independent of the remove-photo one; reading either never triggers the
 * other's lookup.
 */
val Activity.preview_controls_add_photo_button: ImageView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.preview_controls_add_photo_button, ImageView::class.java) }

val Fragment.preview_controls_add_photo_button: ImageView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.preview_controls_add_photo_button, ImageView::class.java) }

private val AndroidExtensionsBase.preview_controls_add_photo_button: ImageView get() = findViewByIdCached(this, R.id.preview_controls_add_photo_button, ImageView::class.java)
