/*
 * Gives Activity and Fragment typed access to the print result dialog's views: a ConstraintLayout
 * container, a title TextView, two label and result TextView pairs, and a positive Button. Each
 * public getter casts the receiver to AndroidExtensionsBase and passes it, the view's R.id and the
 * expected class to findViewByIdCached. The getters have no backing fields and keep no state of
 * their own, so every read goes back to findViewByIdCached on the receiver. They can be read in
 * any order.
 */
package kotlinx.android.synthetic.main.print_result_dialog

import android.app.Activity
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * The Activity must implement AndroidExtensionsBase, or the cast throws ClassCastException when
 * this property is read. ConstraintLayout::class.java tells findViewByIdCached which type the
 * result is declared as.
 */
val Activity.printing_dialog_container: ConstraintLayout get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.printing_dialog_container, ConstraintLayout::class.java) }

/**
 * A Fragment host is held to the same rule: it must implement AndroidExtensionsBase before any of
 * these properties is read.
 */
val Fragment.printing_dialog_container: ConstraintLayout get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.printing_dialog_container, ConstraintLayout::class.java) }

private val AndroidExtensionsBase.printing_dialog_container: ConstraintLayout get() = findViewByIdCached(this, R.id.printing_dialog_container, ConstraintLayout::class.java)

val Activity.printing_dialog_result_title: TextView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.printing_dialog_result_title, TextView::class.java) }

val Fragment.printing_dialog_result_title: TextView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.printing_dialog_result_title, TextView::class.java) }

private val AndroidExtensionsBase.printing_dialog_result_title: TextView get() = findViewByIdCached(this, R.id.printing_dialog_result_title, TextView::class.java)

/**
 * The first and second rows each have a label and a result getter. Each is a separate lookup by
 * its own id, so reading a label never fetches its result view, and the reverse is also true.
 */
val Activity.printing_dialog_result_first_label: TextView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.printing_dialog_result_first_label, TextView::class.java) }

val Fragment.printing_dialog_result_first_label: TextView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.printing_dialog_result_first_label, TextView::class.java) }

private val AndroidExtensionsBase.printing_dialog_result_first_label: TextView get() = findViewByIdCached(this, R.id.printing_dialog_result_first_label, TextView::class.java)

val Activity.printing_dialog_result_first_result: TextView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.printing_dialog_result_first_result, TextView::class.java) }

val Fragment.printing_dialog_result_first_result: TextView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.printing_dialog_result_first_result, TextView::class.java) }

private val AndroidExtensionsBase.printing_dialog_result_first_result: TextView get() = findViewByIdCached(this, R.id.printing_dialog_result_first_result, TextView::class.java)

/**
 * The second row repeats the first row's pattern with its own ids. A further row would need
 * another label and result pair of the same form.
 */
val Activity.printing_dialog_result_second_label: TextView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.printing_dialog_result_second_label, TextView::class.java) }

val Fragment.printing_dialog_result_second_label: TextView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.printing_dialog_result_second_label, TextView::class.java) }

private val AndroidExtensionsBase.printing_dialog_result_second_label: TextView get() = findViewByIdCached(this, R.id.printing_dialog_result_second_label, TextView::class.java)

val Activity.printing_dialog_result_second_result: TextView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.printing_dialog_result_second_result, TextView::class.java) }

val Fragment.printing_dialog_result_second_result: TextView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.printing_dialog_result_second_result, TextView::class.java) }

private val AndroidExtensionsBase.printing_dialog_result_second_result: TextView get() = findViewByIdCached(this, R.id.printing_dialog_result_second_result, TextView::class.java)

/**
 * This getter is typed as Button rather than TextView. As with the other getters, a receiver that
 * is not an AndroidExtensionsBase makes the cast throw before any lookup happens.
 */
val Activity.printing_result_dialog_positive_button: Button get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.printing_result_dialog_positive_button, Button::class.java) }

/**
 * This is the Fragment version of the button lookup. It has the same cast requirement and does a
 * fresh findViewByIdCached call on every read.
 */
val Fragment.printing_result_dialog_positive_button: Button get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.printing_result_dialog_positive_button, Button::class.java) }

private val AndroidExtensionsBase.printing_result_dialog_positive_button: Button get() = findViewByIdCached(this, R.id.printing_result_dialog_positive_button, Button::class.java)
