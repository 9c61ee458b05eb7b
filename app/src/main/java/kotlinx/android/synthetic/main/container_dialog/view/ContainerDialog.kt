/*
 * Looks up the dialog container FrameLayout from any View receiver via KaceViewUtils.findViewById;
 * no result is kept here.
 */
package kotlinx.android.synthetic.main.container_dialog.view

import android.view.View

@Suppress("DEPRECATION")
public val View.document_printer_dialog_container: android.widget.FrameLayout
    get() = com.kanyun.kace.KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.document_printer_dialog_container, android.widget.FrameLayout::class.java)
