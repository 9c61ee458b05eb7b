/*
 * Gives Activity and Fragment hosts typed properties for the delivery details dialog layout: a
 * title and four place fields (name, street, city, country code) as TextView, and a close control
 * as Button. Every public getter casts its receiver to AndroidExtensionsBase and calls
 * findViewByIdCached with the receiver, the matching R.id constant and the expected class. The
 * private AndroidExtensionsBase forms make the same call without a cast. The getters run on each
 * read and share no state in this file.
 */
package kotlinx.android.synthetic.main.layout_dialog_delivery_details

import android.app.Activity
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * Each view appears three times: as a private AndroidExtensionsBase form and as public Activity
 * and Fragment forms. When renaming or retyping a view, change all three together so they keep the
 * same id and class.
 */
private val AndroidExtensionsBase.dialog_delivery_details_title: TextView
    get() = findViewByIdCached(this,
            R.id.dialog_delivery_details_title, TextView::class.java)

/**
 * The cast is unchecked, so an Activity that does not implement AndroidExtensionsBase still
 * compiles but throws ClassCastException whenever this property is read.
 */
public val Activity.dialog_delivery_details_title: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
            R.id.dialog_delivery_details_title, TextView::class.java)

/**
 * The fragment itself, not its activity, is passed as the owner of the lookup, so the Fragment
 * forms and the Activity forms above resolve through different receivers even for the same id.
 */
public val Fragment.dialog_delivery_details_title: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
            R.id.dialog_delivery_details_title, TextView::class.java)

private val AndroidExtensionsBase.dialog_delivery_details_place_name: TextView
    get() = findViewByIdCached(this,
            R.id.dialog_delivery_details_place_name, TextView::class.java)

public val Activity.dialog_delivery_details_place_name: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
            R.id.dialog_delivery_details_place_name, TextView::class.java)

public val Fragment.dialog_delivery_details_place_name: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
            R.id.dialog_delivery_details_place_name, TextView::class.java)

private val AndroidExtensionsBase.dialog_delivery_details_place_street: TextView
    get() = findViewByIdCached(this,
            R.id.dialog_delivery_details_place_street, TextView::class.java)

public val Activity.dialog_delivery_details_place_street: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
            R.id.dialog_delivery_details_place_street, TextView::class.java)

public val Fragment.dialog_delivery_details_place_street: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
            R.id.dialog_delivery_details_place_street, TextView::class.java)

private val AndroidExtensionsBase.dialog_delivery_details_place_city: TextView
    get() = findViewByIdCached(this,
            R.id.dialog_delivery_details_place_city, TextView::class.java)

public val Activity.dialog_delivery_details_place_city: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
            R.id.dialog_delivery_details_place_city, TextView::class.java)

public val Fragment.dialog_delivery_details_place_city: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
            R.id.dialog_delivery_details_place_city, TextView::class.java)

/**
 * Country code is typed as TextView like the other place fields, and the class argument must match
 * the widget declared in the layout so that the returned object is usable as that type.
 */
private val AndroidExtensionsBase.dialog_delivery_details_place_country_code: TextView
    get() = findViewByIdCached(this,
            R.id.dialog_delivery_details_place_country_code, TextView::class.java)

public val Activity.dialog_delivery_details_place_country_code: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
            R.id.dialog_delivery_details_place_country_code, TextView::class.java)

public val Fragment.dialog_delivery_details_place_country_code: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
            R.id.dialog_delivery_details_place_country_code, TextView::class.java)

/**
 * The close entry is the only one typed as Button, so its three forms pass Button::class.java
 * rather than TextView::class.java.
 */
private val AndroidExtensionsBase.dialog_delivery_details_close: Button
    get() = findViewByIdCached(this,
            R.id.dialog_delivery_details_close, Button::class.java)

public val Activity.dialog_delivery_details_close: Button
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
            R.id.dialog_delivery_details_close, Button::class.java)

public val Fragment.dialog_delivery_details_close: Button
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
            R.id.dialog_delivery_details_close, Button::class.java)
