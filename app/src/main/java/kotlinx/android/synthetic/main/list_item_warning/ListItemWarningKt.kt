/*
 * Exposes the warning list item's title, description and date TextViews as extension properties on
 * Activity and Fragment. Each public getter casts its receiver to AndroidExtensionsBase and asks
 * findViewByIdCached on that same object for the view by its R.id, typed as TextView. All three
 * views follow one pattern, so a new view needs only the same getter with its own id.
 */
package kotlinx.android.synthetic.main.list_item_warning

import android.app.Activity
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * The cast requires the Activity to implement AndroidExtensionsBase, or reading the property
 * throws ClassCastException. The getter has no backing field, so every read calls
 * findViewByIdCached again.
 */
val Activity.list_item_warning_title: TextView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.list_item_warning_title, TextView::class.java) }

/**
 * This is the same lookup for a Fragment, which must also implement AndroidExtensionsBase or the
 * cast throws on read.
 */
val Fragment.list_item_warning_title: TextView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.list_item_warning_title, TextView::class.java) }

private val AndroidExtensionsBase.list_item_warning_title: TextView get() = findViewByIdCached(this, R.id.list_item_warning_title, TextView::class.java)

val Activity.list_item_warning_description: TextView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.list_item_warning_description, TextView::class.java) }

val Fragment.list_item_warning_description: TextView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.list_item_warning_description, TextView::class.java) }

private val AndroidExtensionsBase.list_item_warning_description: TextView get() = findViewByIdCached(this, R.id.list_item_warning_description, TextView::class.java)

val Activity.list_item_warning_date: TextView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.list_item_warning_date, TextView::class.java) }

val Fragment.list_item_warning_date: TextView get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.list_item_warning_date, TextView::class.java) }

private val AndroidExtensionsBase.list_item_warning_date: TextView get() = findViewByIdCached(this, R.id.list_item_warning_date, TextView::class.java)
