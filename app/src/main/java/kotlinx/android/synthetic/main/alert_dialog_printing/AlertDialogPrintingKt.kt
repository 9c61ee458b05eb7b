/*
 * Gives Activity and Fragment receivers typed properties for six view ids named for a printing
 * alert dialog: a ConstraintLayout root, an ImageView, two TextViews and two Buttons. Each public
 * getter casts the receiver to AndroidExtensionsBase and passes it, the R.id value and the
 * expected class to findViewByIdCached. Nothing is stored in the properties themselves, and the
 * private AndroidExtensionsBase versions make the same call without the cast.
 */
package kotlinx.android.synthetic.main.alert_dialog_printing

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R

/**
 * Private form: the receiver is already the base, so it passes itself without any cast.
 */
private val AndroidExtensionsBase.alert_dialog_printing: ConstraintLayout
  get() {
    return findViewByIdCached(this, R.id.alert_dialog_printing, ConstraintLayout::class.java)
  }

/**
 * Requires the Activity to implement AndroidExtensionsBase; if it does not, the as-cast throws
 * ClassCastException before any lookup happens.
 */
public val Activity.alert_dialog_printing: ConstraintLayout
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.alert_dialog_printing, ConstraintLayout::class.java)
  }

/**
 * Fragment counterpart with the same cast requirement; the fragment itself, not its host Activity,
 * is passed as the lookup owner.
 */
public val Fragment.alert_dialog_printing: ConstraintLayout
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.alert_dialog_printing, ConstraintLayout::class.java)
  }

private val AndroidExtensionsBase.document_printer_icon: ImageView
  get() {
    return findViewByIdCached(this, R.id.document_printer_icon, ImageView::class.java)
  }

/**
 * ImageView is the class handed to the lookup, so the icon comes back already typed for image
 * calls.
 */
public val Activity.document_printer_icon: ImageView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.document_printer_icon, ImageView::class.java)
  }

public val Fragment.document_printer_icon: ImageView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.document_printer_icon, ImageView::class.java)
  }

private val AndroidExtensionsBase.document_priner_dialog_attention: TextView
  get() {
    return findViewByIdCached(this, R.id.document_priner_dialog_attention, TextView::class.java)
  }

/**
 * The attention and question texts are separate TextView ids, so each needs its own lookup, and
 * reading one does not resolve the other.
 */
public val Activity.document_priner_dialog_attention: TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.document_priner_dialog_attention, TextView::class.java)
  }

public val Fragment.document_priner_dialog_attention: TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.document_priner_dialog_attention, TextView::class.java)
  }

private val AndroidExtensionsBase.document_priner_dialog_question: TextView
  get() {
    return findViewByIdCached(this, R.id.document_priner_dialog_question, TextView::class.java)
  }

public val Activity.document_priner_dialog_question: TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.document_priner_dialog_question, TextView::class.java)
  }

public val Fragment.document_priner_dialog_question: TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.document_priner_dialog_question, TextView::class.java)
  }

private val AndroidExtensionsBase.document_priner_dialog_positive_button: Button
  get() {
    return findViewByIdCached(this, R.id.document_priner_dialog_positive_button, Button::class.java)
  }

/**
 * The positive and negative buttons differ only in their id, so swapping the R.id values here
 * would swap which Button a caller gets.
 */
public val Activity.document_priner_dialog_positive_button: Button
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.document_priner_dialog_positive_button, Button::class.java)
  }

public val Fragment.document_priner_dialog_positive_button: Button
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.document_priner_dialog_positive_button, Button::class.java)
  }

private val AndroidExtensionsBase.document_priner_dialog_negative_button: Button
  get() {
    return findViewByIdCached(this, R.id.document_priner_dialog_negative_button, Button::class.java)
  }

public val Activity.document_priner_dialog_negative_button: Button
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.document_priner_dialog_negative_button, Button::class.java)
  }

/**
 * Like the other accessors, it repeats the cast and lookup on every read rather than keeping a
 * field.
 */
public val Fragment.document_priner_dialog_negative_button: Button
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.document_priner_dialog_negative_button, Button::class.java)
  }
