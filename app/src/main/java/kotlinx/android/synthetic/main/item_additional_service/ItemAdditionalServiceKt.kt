/*
 * Gives Activity and Fragment receivers typed access to five TextViews of an additional-service
 * item layout. Each view has a private getter on AndroidExtensionsBase that calls
 * findViewByIdCached with its R.id constant and TextView::class.java. Two public getters cast the
 * Activity or Fragment to AndroidExtensionsBase and read that private getter. The receiver
 * therefore has to implement AndroidExtensionsBase, since the unchecked cast throws
 * ClassCastException otherwise.
 */
package kotlinx.android.synthetic.main.item_additional_service

import android.app.Activity
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * Single lookup point for this view: the Activity and Fragment getters below both go through it,
 * so a change of ID or type made here applies to both.
 */
private val AndroidExtensionsBase.service_name: TextView
    get() = findViewByIdCached(this, R.id.service_name, TextView::class.java)

/**
 * @see service_name
 */
public val Activity.service_name: TextView
    get() = (this as AndroidExtensionsBase).service_name

/**
 * @see service_name
 */
public val Fragment.service_name: TextView
    get() = (this as AndroidExtensionsBase).service_name

private val AndroidExtensionsBase.service_type: TextView
    get() = findViewByIdCached(this, R.id.service_type, TextView::class.java)

/**
 * @see service_type
 */
public val Activity.service_type: TextView
    get() = (this as AndroidExtensionsBase).service_type

/**
 * @see service_type
 */
public val Fragment.service_type: TextView
    get() = (this as AndroidExtensionsBase).service_type

private val AndroidExtensionsBase.service_note: TextView
    get() = findViewByIdCached(this, R.id.service_note, TextView::class.java)

/**
 * @see service_note
 */
public val Activity.service_note: TextView
    get() = (this as AndroidExtensionsBase).service_note

/**
 * @see service_note
 */
public val Fragment.service_note: TextView
    get() = (this as AndroidExtensionsBase).service_note

private val AndroidExtensionsBase.service_value: TextView
    get() = findViewByIdCached(this, R.id.service_value, TextView::class.java)

/**
 * @see service_value
 */
public val Activity.service_value: TextView
    get() = (this as AndroidExtensionsBase).service_value

/**
 * @see service_value
 */
public val Fragment.service_value: TextView
    get() = (this as AndroidExtensionsBase).service_value

private val AndroidExtensionsBase.service_planned: TextView
    get() = findViewByIdCached(this, R.id.service_planned, TextView::class.java)

/**
 * @see service_planned
 */
public val Activity.service_planned: TextView
    get() = (this as AndroidExtensionsBase).service_planned

/**
 * @see service_planned
 */
public val Fragment.service_planned: TextView
    get() = (this as AndroidExtensionsBase).service_planned
