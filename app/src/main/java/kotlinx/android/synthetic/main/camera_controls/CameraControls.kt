/*
 * Gives Activity and Fragment receivers typed access to three camera control ImageViews by id.
 * Each public getter casts its receiver to AndroidExtensionsBase and calls that object's
 * findViewByIdCached, passing the same object again as the first argument, along with the id and
 * ImageView::class.java. These declarations keep no fields, so any state behind the lookup belongs
 * to the AndroidExtensionsBase implementation. Each view is declared three times with the same
 * shape: a private form, an Activity form and a Fragment form.
 */
package kotlinx.android.synthetic.main.camera_controls

import android.app.Activity

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

/**
 * Private form on AndroidExtensionsBase itself: it calls findViewByIdCached with no cast and hands
 * the receiver in as the owner argument.
 */
@Suppress("DEPRECATION")
private val AndroidExtensionsBase.camera_controls_facing_button: android.widget.ImageView
    get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.camera_controls_facing_button, android.widget.ImageView::class.java)

/**
 * Precondition: the Activity must implement AndroidExtensionsBase, otherwise the as cast throws
 * ClassCastException when the property is read.
 */
@Suppress("DEPRECATION")
public val Activity.camera_controls_facing_button: android.widget.ImageView
    get() = (this as com.kanyun.kace.AndroidExtensionsBase).findViewByIdCached(this as com.kanyun.kace.AndroidExtensionsBase, pro.dorlevia.pod.euvic.R.id.camera_controls_facing_button, android.widget.ImageView::class.java)

/**
 * Same contract as the Activity getter; the extra suppression silences the warning about a member
 * of the receiver type shadowing this extension.
 */
@Suppress("DEPRECATION", "EXTENSION_TYPE_SHADOWED_BY_MEMBER")
public val Fragment.camera_controls_facing_button: android.widget.ImageView
    get() = (this as com.kanyun.kace.AndroidExtensionsBase).findViewByIdCached(this as com.kanyun.kace.AndroidExtensionsBase, pro.dorlevia.pod.euvic.R.id.camera_controls_facing_button, android.widget.ImageView::class.java)

@Suppress("DEPRECATION")
private val AndroidExtensionsBase.camera_controls_capture_button: android.widget.ImageView
    get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.camera_controls_capture_button, android.widget.ImageView::class.java)

@Suppress("DEPRECATION")
public val Activity.camera_controls_capture_button: android.widget.ImageView
    get() = (this as com.kanyun.kace.AndroidExtensionsBase).findViewByIdCached(this as com.kanyun.kace.AndroidExtensionsBase, pro.dorlevia.pod.euvic.R.id.camera_controls_capture_button, android.widget.ImageView::class.java)

@Suppress("DEPRECATION", "EXTENSION_TYPE_SHADOWED_BY_MEMBER")
public val Fragment.camera_controls_capture_button: android.widget.ImageView
    get() = (this as com.kanyun.kace.AndroidExtensionsBase).findViewByIdCached(this as com.kanyun.kace.AndroidExtensionsBase, pro.dorlevia.pod.euvic.R.id.camera_controls_capture_button, android.widget.ImageView::class.java)

/**
 * The flash button follows the same triple, and only its id differs from the facing and capture
 * entries.
 */
@Suppress("DEPRECATION")
private val AndroidExtensionsBase.camera_controls_flash_button: android.widget.ImageView
    get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.camera_controls_flash_button, android.widget.ImageView::class.java)

@Suppress("DEPRECATION")
public val Activity.camera_controls_flash_button: android.widget.ImageView
    get() = (this as com.kanyun.kace.AndroidExtensionsBase).findViewByIdCached(this as com.kanyun.kace.AndroidExtensionsBase, pro.dorlevia.pod.euvic.R.id.camera_controls_flash_button, android.widget.ImageView::class.java)

@Suppress("DEPRECATION", "EXTENSION_TYPE_SHADOWED_BY_MEMBER")
public val Fragment.camera_controls_flash_button: android.widget.ImageView
    get() = (this as com.kanyun.kace.AndroidExtensionsBase).findViewByIdCached(this as com.kanyun.kace.AndroidExtensionsBase, pro.dorlevia.pod.euvic.R.id.camera_controls_flash_button, android.widget.ImageView::class.java)
