/*
 * Exposes five ImageViews of a header layout as read-only extension properties on any View. Each
 * getter hands the receiver, an R.id constant and ImageView::class.java to
 * KaceViewUtils.findViewById and returns its result, so what is found depends on which view the
 * property is read from.
 */
package kotlinx.android.synthetic.main.header_main.view

import android.view.View
import android.widget.ImageView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

public val View.header_main_log_out_button: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.header_main_log_out_button, ImageView::class.java)

public val View.header_main_logo: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.header_main_logo, ImageView::class.java)

public val View.header_main_additional_button_3: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.header_main_additional_button_3, ImageView::class.java)

public val View.header_main_additional_button_2: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.header_main_additional_button_2, ImageView::class.java)

public val View.header_main_additional_button_1: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.header_main_additional_button_1, ImageView::class.java)
