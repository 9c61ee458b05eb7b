/*
 * View-scoped counterparts of the camera control properties. Each reads its ImageView by calling
 * KaceViewUtils.findViewById with the receiver and the matching id, not through an
 * AndroidExtensionsBase owner, so any View can be the receiver and no cast is needed.
 */
package kotlinx.android.synthetic.main.camera_controls.view

import android.view.View

@Suppress("DEPRECATION")
public val View.camera_controls_facing_button: android.widget.ImageView
    get() = com.kanyun.kace.KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.camera_controls_facing_button, android.widget.ImageView::class.java)

@Suppress("DEPRECATION")
public val View.camera_controls_capture_button: android.widget.ImageView
    get() = com.kanyun.kace.KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.camera_controls_capture_button, android.widget.ImageView::class.java)

@Suppress("DEPRECATION")
public val View.camera_controls_flash_button: android.widget.ImageView
    get() = com.kanyun.kace.KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.camera_controls_flash_button, android.widget.ImageView::class.java)
