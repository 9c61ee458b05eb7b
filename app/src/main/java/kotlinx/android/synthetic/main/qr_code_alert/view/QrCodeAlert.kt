/*
 * Looks up the R.id.imageView descendant of any View as an ImageView, passing the search to
 * KaceViewUtils.
 */
package kotlinx.android.synthetic.main.qr_code_alert.view

import android.view.View
import android.widget.ImageView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R

public fun View.getImageView(): ImageView = KaceViewUtils.findViewById(this,  R.id.imageView, ImageView::class.java)
