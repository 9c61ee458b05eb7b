/*
 * Exposes the footer_main views (a ConstraintLayout, a logo ImageView and three TextViews) as
 * properties on Activity and Fragment. Each id has a private AndroidExtensionsBase getter that
 * calls findViewByIdCached with the id and expected class, and public Activity and Fragment
 * getters that cast the receiver to AndroidExtensionsBase and delegate to it. A receiver that does
 * not implement that type fails with ClassCastException.
 */
package kotlinx.android.synthetic.main.footer_main

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * The class passed here must match the declared ConstraintLayout type, and the other getters pair
 * ImageView and TextView the same way, so changing a view's widget type means updating both the
 * property type and the class argument.
 */
private val AndroidExtensionsBase.footer: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewByIdCached(this, R.id.footer, ConstraintLayout::class.java)
val Activity.footer: androidx.constraintlayout.widget.ConstraintLayout
    get() = (this as AndroidExtensionsBase).footer
val Fragment.footer: androidx.constraintlayout.widget.ConstraintLayout
    get() = (this as AndroidExtensionsBase).footer

private val AndroidExtensionsBase.footer_main_app_logo: android.widget.ImageView
    get() = findViewByIdCached(this, R.id.footer_main_app_logo, ImageView::class.java)
val Activity.footer_main_app_logo: android.widget.ImageView
    get() = (this as AndroidExtensionsBase).footer_main_app_logo
val Fragment.footer_main_app_logo: android.widget.ImageView
    get() = (this as AndroidExtensionsBase).footer_main_app_logo

private val AndroidExtensionsBase.footer_main_app_version: android.widget.TextView
    get() = findViewByIdCached(this, R.id.footer_main_app_version, TextView::class.java)
val Activity.footer_main_app_version: android.widget.TextView
    get() = (this as AndroidExtensionsBase).footer_main_app_version
val Fragment.footer_main_app_version: android.widget.TextView
    get() = (this as AndroidExtensionsBase).footer_main_app_version

private val AndroidExtensionsBase.footer_main_driver: android.widget.TextView
    get() = findViewByIdCached(this, R.id.footer_main_driver, TextView::class.java)
val Activity.footer_main_driver: android.widget.TextView
    get() = (this as AndroidExtensionsBase).footer_main_driver
val Fragment.footer_main_driver: android.widget.TextView
    get() = (this as AndroidExtensionsBase).footer_main_driver

/**
 * Same pattern for the last TextView: its Activity and Fragment getters share this one private
 * lookup.
 */
private val AndroidExtensionsBase.footer_main_registration_number: android.widget.TextView
    get() = findViewByIdCached(this, R.id.footer_main_registration_number, TextView::class.java)
val Activity.footer_main_registration_number: android.widget.TextView
    get() = (this as AndroidExtensionsBase).footer_main_registration_number
val Fragment.footer_main_registration_number: android.widget.TextView
    get() = (this as AndroidExtensionsBase).footer_main_registration_number
