/*
 * Gives activities and fragments typed access to the main header's ImageViews by id. For each id,
 * a private inline getter on AndroidExtensionsBase calls findViewByIdCached, and Activity and
 * Fragment getters wrap it by casting their receiver to that interface.
 */
package kotlinx.android.synthetic.main.header_main

import android.app.Activity
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

// Activities and fragments are expected to implement AndroidExtensionsBase, which caches the lookups.
private inline val AndroidExtensionsBase.header_main_log_out_button: ImageView
    get() =  findViewByIdCached(this, R.id.header_main_log_out_button, ImageView::class.java)

/**
 * Reading this from an activity that does not implement AndroidExtensionsBase throws
 * ClassCastException at the cast. Because the private getter is inline, the cached lookup runs
 * here.
 */
val Activity.header_main_log_out_button: ImageView
    get() =  (this as AndroidExtensionsBase).header_main_log_out_button

/**
 * The Fragment form reuses the same private getter, so a fragment and its host activity look up
 * the same id, but each passes its own receiver to findViewByIdCached.
 */
val Fragment.header_main_log_out_button: ImageView
    get() =  (this as AndroidExtensionsBase).header_main_log_out_button

private inline val AndroidExtensionsBase.header_main_logo: ImageView
    get() =  findViewByIdCached(this, R.id.header_main_logo, ImageView::class.java)

val Activity.header_main_logo: ImageView
    get() =  (this as AndroidExtensionsBase).header_main_logo

val Fragment.header_main_logo: ImageView
    get() =  (this as AndroidExtensionsBase).header_main_logo

/**
 * Like the log-out button and logo, all three numbered buttons are typed ImageView. If a widget's
 * type changes in the layout, its property type and class argument should change together.
 */
private inline val AndroidExtensionsBase.header_main_additional_button_3: ImageView
    get() =  findViewByIdCached(this, R.id.header_main_additional_button_3, ImageView::class.java)

val Activity.header_main_additional_button_3: ImageView
    get() =  (this as AndroidExtensionsBase).header_main_additional_button_3

val Fragment.header_main_additional_button_3: ImageView
    get() =  (this as AndroidExtensionsBase).header_main_additional_button_3

private inline val AndroidExtensionsBase.header_main_additional_button_2: ImageView
    get() =  findViewByIdCached(this, R.id.header_main_additional_button_2, ImageView::class.java)

val Activity.header_main_additional_button_2: ImageView
    get() =  (this as AndroidExtensionsBase).header_main_additional_button_2

val Fragment.header_main_additional_button_2: ImageView
    get() =  (this as AndroidExtensionsBase).header_main_additional_button_2

private inline val AndroidExtensionsBase.header_main_additional_button_1: ImageView
    get() =  findViewByIdCached(this, R.id.header_main_additional_button_1, ImageView::class.java)

val Activity.header_main_additional_button_1: ImageView
    get() =  (this as AndroidExtensionsBase).header_main_additional_button_1

val Fragment.header_main_additional_button_1: ImageView
    get() =  (this as AndroidExtensionsBase).header_main_additional_button_1
