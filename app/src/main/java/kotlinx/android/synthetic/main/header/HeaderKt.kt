/*
 * Gives activities and fragments typed access to the header's views by id. For each id, a private
 * inline getter on AndroidExtensionsBase calls findViewByIdCached with the receiver, the id and
 * the class. Two public getters, one for Activity and one for Fragment, cast their receiver and
 * reuse that private getter, so both paths share one lookup. The receiver must implement
 * AndroidExtensionsBase before any of these properties is read.
 */
package kotlinx.android.synthetic.main.header

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

// Activities and fragments are expected to implement AndroidExtensionsBase, which caches the lookups.
private inline val AndroidExtensionsBase.header_main: ConstraintLayout
    get() =  findViewByIdCached(this, R.id.header_main, ConstraintLayout::class.java)

/**
 * The cast throws ClassCastException when the activity does not implement AndroidExtensionsBase.
 * Because the private getter is inline, its lookup call is copied into this getter.
 */
val Activity.header_main: ConstraintLayout
    get() =  (this as AndroidExtensionsBase).header_main

/**
 * This works like the Activity form, so a fragment without AndroidExtensionsBase fails on the
 * first read, not at compile time.
 */
val Fragment.header_main: ConstraintLayout
    get() =  (this as AndroidExtensionsBase).header_main

private inline val AndroidExtensionsBase.header_back_button: ImageView
    get() =  findViewByIdCached(this, R.id.header_back_button, ImageView::class.java)

val Activity.header_back_button: ImageView
    get() =  (this as AndroidExtensionsBase).header_back_button

val Fragment.header_back_button: ImageView
    get() =  (this as AndroidExtensionsBase).header_back_button

private inline val AndroidExtensionsBase.header_title: TextView
    get() =  findViewByIdCached(this, R.id.header_title, TextView::class.java)

val Activity.header_title: TextView
    get() =  (this as AndroidExtensionsBase).header_title

val Fragment.header_title: TextView
    get() =  (this as AndroidExtensionsBase).header_title

private inline val AndroidExtensionsBase.header_additional_button_3: ImageView
    get() =  findViewByIdCached(this, R.id.header_additional_button_3, ImageView::class.java)

val Activity.header_additional_button_3: ImageView
    get() =  (this as AndroidExtensionsBase).header_additional_button_3

val Fragment.header_additional_button_3: ImageView
    get() =  (this as AndroidExtensionsBase).header_additional_button_3

private inline val AndroidExtensionsBase.header_additional_button_2: ImageView
    get() =  findViewByIdCached(this, R.id.header_additional_button_2, ImageView::class.java)

val Activity.header_additional_button_2: ImageView
    get() =  (this as AndroidExtensionsBase).header_additional_button_2

val Fragment.header_additional_button_2: ImageView
    get() =  (this as AndroidExtensionsBase).header_additional_button_2

private inline val AndroidExtensionsBase.header_additional_button_1: ImageView
    get() =  findViewByIdCached(this, R.id.header_additional_button_1, ImageView::class.java)

val Activity.header_additional_button_1: ImageView
    get() =  (this as AndroidExtensionsBase).header_additional_button_1

/**
 * This is the last of the six ids; adding another header view means adding its private getter and
 * both public getters in the same pattern.
 */
val Fragment.header_additional_button_1: ImageView
    get() =  (this as AndroidExtensionsBase).header_additional_button_1
