/*
 * Exposes getImageView() on activities and fragments: each casts its receiver to
 * AndroidExtensionsBase and returns the R.id.imageView ImageView through that type's
 * findViewByIdCached lookup.
 */
package kotlinx.android.synthetic.main.qr_code_alert

import android.app.Activity
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R

private fun AndroidExtensionsBase.getImageView(): ImageView = findViewByIdCached(this, R.id.imageView, ImageView::class.java)

public fun Activity.getImageView(): ImageView = (this as AndroidExtensionsBase).getImageView()

public fun Fragment.getImageView(): ImageView = (this as AndroidExtensionsBase).getImageView()
