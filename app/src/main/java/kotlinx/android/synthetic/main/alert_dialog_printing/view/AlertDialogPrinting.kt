/*
 * Exposes the views of one dialog layout as extension properties on any View. Each getter passes
 * the receiver, an id from the app's R class and a fixed expected class to
 * KaceViewUtils.findViewById. No field holds a result, so every property read calls the lookup
 * again, and callers that touch a view often can keep it in a local.
 */
package kotlinx.android.synthetic.main.alert_dialog_printing.view

import android.view.View

/**
 * Typed as ConstraintLayout, so the class argument passed to the lookup matches the declared
 * return type.
 */
@Suppress("DEPRECATION")
public val View.alert_dialog_printing: androidx.constraintlayout.widget.ConstraintLayout
    get() = com.kanyun.kace.KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.alert_dialog_printing, androidx.constraintlayout.widget.ConstraintLayout::class.java)

@Suppress("DEPRECATION")
public val View.document_printer_icon: android.widget.ImageView
    get() = com.kanyun.kace.KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.document_printer_icon, android.widget.ImageView::class.java)

@Suppress("DEPRECATION")
public val View.document_priner_dialog_attention: android.widget.TextView
    get() = com.kanyun.kace.KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.document_priner_dialog_attention, android.widget.TextView::class.java)

@Suppress("DEPRECATION")
public val View.document_priner_dialog_question: android.widget.TextView
    get() = com.kanyun.kace.KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.document_priner_dialog_question, android.widget.TextView::class.java)

/**
 * The two button getters pass Button::class.java instead of TextView::class.java, which is what
 * gives them the Button return type.
 */
@Suppress("DEPRECATION")
public val View.document_priner_dialog_positive_button: android.widget.Button
    get() = com.kanyun.kace.KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.document_priner_dialog_positive_button, android.widget.Button::class.java)

@Suppress("DEPRECATION")
public val View.document_priner_dialog_negative_button: android.widget.Button
    get() = com.kanyun.kace.KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.document_priner_dialog_negative_button, android.widget.Button::class.java)
