/*
 * Exposes the pickup pack layout's controls as Activity and Fragment properties: a title, buttons
 * to add, cancel and show a complaint, buttons to add and remove a confirmation, and a back
 * button, all typed as TextView. Each public getter casts its receiver to AndroidExtensionsBase
 * and calls findViewByIdCached with that same object, the view's R.id and the TextView class. A
 * private AndroidExtensionsBase form of each lookup sits beside the public getters. The file keeps
 * no state, so each access runs the lookup again and the order of access does not matter.
 */
package kotlinx.android.synthetic.main.layout_context_pickup_pack

import android.app.Activity
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * The title's id and property name are also declared in the pack print package, so only one of the
 * two packages can be imported unqualified where both layouts are used.
 */
private val AndroidExtensionsBase.layout_context_pickup_pack_title: TextView
  get() = this.findViewByIdCached(this, R.id.layout_context_pickup_pack_title, TextView::class.java)

public val Activity.layout_context_pickup_pack_title: android.widget.TextView
  get() {
    // Both the Activity and the Fragment getters rely on this cast. A receiver that does not
    // implement AndroidExtensionsBase throws ClassCastException on property access instead of
    // returning null.
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_pickup_pack_title, TextView::class.java)
  }

public val Fragment.layout_context_pickup_pack_title: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_pickup_pack_title, TextView::class.java)
  }

/**
 * Each of the three complaint buttons (add, cancel and show) has its own id, so each property
 * returns a distinct view even though all three are typed TextView.
 */
private val AndroidExtensionsBase.layout_context_pickup_pack_add_complaint_button: TextView
  get() = this.findViewByIdCached(this, R.id.layout_context_pickup_pack_add_complaint_button,
      TextView::class.java)

public val Activity.layout_context_pickup_pack_add_complaint_button: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_pickup_pack_add_complaint_button,
        TextView::class.java)
  }

public val Fragment.layout_context_pickup_pack_add_complaint_button: android.widget.TextView
  get() {
    // Fragment getters pass the Fragment itself as the base rather than its root view, so the
    // lookup target is whatever findViewByIdCached resolves from that AndroidExtensionsBase.
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_pickup_pack_add_complaint_button,
        TextView::class.java)
  }

private val AndroidExtensionsBase.layout_context_pickup_pack_cancel_complaint_button: TextView
  get() = this.findViewByIdCached(this, R.id.layout_context_pickup_pack_cancel_complaint_button,
      TextView::class.java)

public val Activity.layout_context_pickup_pack_cancel_complaint_button: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_pickup_pack_cancel_complaint_button,
        TextView::class.java)
  }

public val Fragment.layout_context_pickup_pack_cancel_complaint_button: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_pickup_pack_cancel_complaint_button,
        TextView::class.java)
  }

private val AndroidExtensionsBase.layout_context_pickup_pack_show_complaint_button: TextView
  get() = this.findViewByIdCached(this, R.id.layout_context_pickup_pack_show_complaint_button,
      TextView::class.java)

public val Activity.layout_context_pickup_pack_show_complaint_button: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_pickup_pack_show_complaint_button,
        TextView::class.java)
  }

public val Fragment.layout_context_pickup_pack_show_complaint_button: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_pickup_pack_show_complaint_button,
        TextView::class.java)
  }

/**
 * The confirmation pair mirrors the complaint buttons, with separate add and remove ids, and both
 * are plain TextView lookups like the rest.
 */
private val AndroidExtensionsBase.layout_context_pickup_pack_add_confirmation_button: TextView
  get() = this.findViewByIdCached(this, R.id.layout_context_pickup_pack_add_confirmation_button,
      TextView::class.java)

public val Activity.layout_context_pickup_pack_add_confirmation_button: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_pickup_pack_add_confirmation_button,
        TextView::class.java)
  }

public val Fragment.layout_context_pickup_pack_add_confirmation_button: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_pickup_pack_add_confirmation_button,
        TextView::class.java)
  }

private val AndroidExtensionsBase.layout_context_pickup_pack_remove_confirmation_button: TextView
  get() = this.findViewByIdCached(this, R.id.layout_context_pickup_pack_remove_confirmation_button,
      TextView::class.java)

public val Activity.layout_context_pickup_pack_remove_confirmation_button: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_pickup_pack_remove_confirmation_button,
        TextView::class.java)
  }

public val Fragment.layout_context_pickup_pack_remove_confirmation_button: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_pickup_pack_remove_confirmation_button,
        TextView::class.java)
  }

/**
 * Like every control here, the back button is typed TextView. Changing its widget class in the
 * layout therefore means changing both the return type and the class argument in all three
 * getters.
 */
private val AndroidExtensionsBase.layout_context_pickup_pack_back_button: TextView
  get() = this.findViewByIdCached(this, R.id.layout_context_pickup_pack_back_button,
      TextView::class.java)

public val Activity.layout_context_pickup_pack_back_button: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_pickup_pack_back_button,
        TextView::class.java)
  }

public val Fragment.layout_context_pickup_pack_back_button: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_pickup_pack_back_button,
        TextView::class.java)
  }
