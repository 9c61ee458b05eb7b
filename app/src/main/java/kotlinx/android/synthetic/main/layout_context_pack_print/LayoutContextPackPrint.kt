/*
 * Exposes the pack print layout's title, print and close views as Activity and Fragment
 * properties. Each getter casts its receiver to AndroidExtensionsBase and calls findViewByIdCached
 * with the view's R.id and the TextView class. A receiver that does not implement
 * AndroidExtensionsBase makes the cast throw ClassCastException. Nothing is stored here, so each
 * access repeats the lookup.
 */
package kotlinx.android.synthetic.main.layout_context_pack_print

import android.app.Activity
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * The title reuses R.id.layout_context_pickup_pack_title, the same id and property name that the
 * pickup pack package declares, so code that imports both packages gets an ambiguous name and must
 * import only one or alias it.
 */
private val AndroidExtensionsBase.layout_context_pickup_pack_title: TextView
  get() = this.findViewByIdCached(this, R.id.layout_context_pickup_pack_title, TextView::class.java)

public val Activity.layout_context_pickup_pack_title: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_pickup_pack_title, TextView::class.java)
  }

public val Fragment.layout_context_pickup_pack_title: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_pickup_pack_title, TextView::class.java)
  }

private val AndroidExtensionsBase.layout_context_print_pack_print: TextView
  get() = this.findViewByIdCached(this, R.id.layout_context_print_pack_print, TextView::class.java)

public val Activity.layout_context_print_pack_print: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_print_pack_print, TextView::class.java)
  }

public val Fragment.layout_context_print_pack_print: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_print_pack_print, TextView::class.java)
  }

private val AndroidExtensionsBase.layout_context_print_pack_close_btn: TextView
  get() = this.findViewByIdCached(this, R.id.layout_context_print_pack_close_btn, TextView::class.java)

public val Activity.layout_context_print_pack_close_btn: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_print_pack_close_btn, TextView::class.java)
  }

public val Fragment.layout_context_print_pack_close_btn: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_context_print_pack_close_btn, TextView::class.java)
  }
