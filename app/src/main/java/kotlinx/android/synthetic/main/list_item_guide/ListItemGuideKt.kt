/*
 * Lets Activities and Fragments reach the four text fields of a guide list item: folder count,
 * file name, description and file count. Each id comes in three forms: a private one on
 * AndroidExtensionsBase, and public ones on Activity and Fragment. The public forms cast their
 * receiver to AndroidExtensionsBase and call its findViewByIdCached with the same id and the
 * TextView class. The getters hold no state of their own, and any caching lives behind
 * findViewByIdCached.
 */
package kotlinx.android.synthetic.main.list_item_guide

import android.app.Activity
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * Calls findViewByIdCached on the receiver itself, so no cast is needed here, and being private it
 * is reachable only from this file.
 */
private val AndroidExtensionsBase.list_item_guide_folder_count:
	TextView
          get() = findViewByIdCached(this, R.id.list_item_guide_folder_count, TextView::class.java)

/**
 * The as cast fails with ClassCastException if the Activity does not implement
 * AndroidExtensionsBase, so that interface is a precondition for every public getter here.
 */
public val Activity.list_item_guide_folder_count:
	TextView
          get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.list_item_guide_folder_count, TextView::class.java) }

/**
 * Same path as the Activity form, and a Fragment that does not implement AndroidExtensionsBase
 * fails the cast the same way.
 */
public val Fragment.list_item_guide_folder_count:
	TextView
          get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.list_item_guide_folder_count, TextView::class.java) }

private val AndroidExtensionsBase.list_item_guide_file_name:
	TextView
          get() = findViewByIdCached(this, R.id.list_item_guide_file_name, TextView::class.java)

public val Activity.list_item_guide_file_name:
	TextView
          get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.list_item_guide_file_name, TextView::class.java) }

public val Fragment.list_item_guide_file_name:
	TextView
          get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.list_item_guide_file_name, TextView::class.java) }

private val AndroidExtensionsBase.list_item_guide_description:
	TextView
          get() = findViewByIdCached(this, R.id.list_item_guide_description, TextView::class.java)

public val Activity.list_item_guide_description:
	TextView
          get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.list_item_guide_description, TextView::class.java) }

public val Fragment.list_item_guide_description:
	TextView
          get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.list_item_guide_description, TextView::class.java) }

private val AndroidExtensionsBase.list_item_guide_file_count:
	TextView
          get() = findViewByIdCached(this, R.id.list_item_guide_file_count, TextView::class.java)

public val Activity.list_item_guide_file_count:
	TextView
          get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.list_item_guide_file_count, TextView::class.java) }

/**
 * Each read repeats the cast and the findViewByIdCached call, and nothing is kept in this getter.
 */
public val Fragment.list_item_guide_file_count:
	TextView
          get() = (this as AndroidExtensionsBase).let { base -> base.findViewByIdCached(base, R.id.list_item_guide_file_count, TextView::class.java) }
