/*
 * Exposes each view of the layout_cod_service layout as a typed extension property on Activity and
 * Fragment, so callers read a widget by property name instead of calling findViewById themselves.
 * Every public getter casts its receiver to AndroidExtensionsBase and passes a resource id and the
 * expected widget class to findViewByIdCached, which performs the lookup. Each id is declared
 * three times: a private one on AndroidExtensionsBase, plus public Activity and Fragment ones that
 * repeat the same call. Nothing is stored here, and an Activity or Fragment must implement
 * AndroidExtensionsBase before any of its getters is read.
 */
package kotlinx.android.synthetic.main.layout_cod_service

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * Private form whose receiver is already AndroidExtensionsBase, so it passes itself as the owner
 * without a cast; the same three-declaration pattern repeats for every id below.
 */
private val AndroidExtensionsBase.layout_cod_service_pack_cod_number: TextView
    get() = findViewByIdCached(this, R.id.layout_cod_service_pack_cod_number, TextView::class.java)

/**
 * The getter body runs on every read, so any reuse of the found view depends on findViewByIdCached
 * rather than on this property.
 */
val Activity.layout_cod_service_pack_cod_number: TextView
    get() {
        // An unchecked `as` cast, so an Activity that does not implement AndroidExtensionsBase
        // compiles but throws ClassCastException when this property is first read.
        val base = this as AndroidExtensionsBase
        // The cast receiver serves both as the call target and as the owner argument, which ties
        // the lookup to this Activity instance.
        return base.findViewByIdCached(base, R.id.layout_cod_service_pack_cod_number, TextView::class.java)
    }

/**
 * Fragment counterpart, which uses the same id and widget class as the Activity getter so both
 * resolve the view to the same type.
 */
val Fragment.layout_cod_service_pack_cod_number: TextView
    get() {
        // The cast happens at read time, not at compile time, so a Fragment lacking
        // AndroidExtensionsBase fails only when a screen first touches this view.
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_pack_cod_number, TextView::class.java)
    }


private val AndroidExtensionsBase.layout_cod_service_to_pay_value: TextView
    get() = findViewByIdCached(this, R.id.layout_cod_service_to_pay_value, TextView::class.java)

/**
 * The class argument fixes the returned type, so if the layout changes this view's widget type,
 * all three declarations for this id must change together.
 */
val Activity.layout_cod_service_to_pay_value: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_to_pay_value, TextView::class.java)
    }

val Fragment.layout_cod_service_to_pay_value: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_to_pay_value, TextView::class.java)
    }


/**
 * The id here is the bare name currency, with no layout prefix, so it must stay unique among the
 * ids any host of this layout can reach.
 */
private val AndroidExtensionsBase.currency: TextView
    get() = findViewByIdCached(this, R.id.currency, TextView::class.java)

val Activity.currency: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.currency, TextView::class.java)
    }

val Fragment.currency: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.currency, TextView::class.java)
    }


/**
 * Container views are typed LinearLayout, so callers may use LinearLayout members, and that holds
 * only while the layout keeps that widget type.
 */
private val AndroidExtensionsBase.layout_cod_service_value_container: LinearLayout
    get() = findViewByIdCached(this, R.id.layout_cod_service_value_container, LinearLayout::class.java)

val Activity.layout_cod_service_value_container: LinearLayout
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_value_container, LinearLayout::class.java)
    }

val Fragment.layout_cod_service_value_container: LinearLayout
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_value_container, LinearLayout::class.java)
    }


/**
 * This id and layout_cod_service_blik_value are the only EditText-typed properties in the file, so
 * only these two return views with editable text.
 */
private val AndroidExtensionsBase.layout_cod_service_customer_pay_value: EditText
    get() = findViewByIdCached(this, R.id.layout_cod_service_customer_pay_value, EditText::class.java)

val Activity.layout_cod_service_customer_pay_value: EditText
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_customer_pay_value, EditText::class.java)
    }

val Fragment.layout_cod_service_customer_pay_value: EditText
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_customer_pay_value, EditText::class.java)
    }


/**
 * This is another unprefixed id, like currency and currency_rest, and it carries the same rule
 * about staying unique.
 */
private val AndroidExtensionsBase.currency_paid: TextView
    get() = findViewByIdCached(this, R.id.currency_paid, TextView::class.java)

val Activity.currency_paid: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.currency_paid, TextView::class.java)
    }

val Fragment.currency_paid: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.currency_paid, TextView::class.java)
    }


/**
 * The Activity and Fragment getters below call findViewByIdCached directly and never go through
 * this private form.
 */
private val AndroidExtensionsBase.layout_cod_service_rest_container: LinearLayout
    get() = findViewByIdCached(this, R.id.layout_cod_service_rest_container, LinearLayout::class.java)

val Activity.layout_cod_service_rest_container: LinearLayout
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_rest_container, LinearLayout::class.java)
    }

val Fragment.layout_cod_service_rest_container: LinearLayout
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_rest_container, LinearLayout::class.java)
    }


private val AndroidExtensionsBase.layout_cod_service_rest_value: TextView
    get() = findViewByIdCached(this, R.id.layout_cod_service_rest_value, TextView::class.java)

val Activity.layout_cod_service_rest_value: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_rest_value, TextView::class.java)
    }

val Fragment.layout_cod_service_rest_value: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_rest_value, TextView::class.java)
    }


/**
 * A third unprefixed currency id, resolved to a TextView in the same way as currency and
 * currency_paid.
 */
private val AndroidExtensionsBase.currency_rest: TextView
    get() = findViewByIdCached(this, R.id.currency_rest, TextView::class.java)

val Activity.currency_rest: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.currency_rest, TextView::class.java)
    }

val Fragment.currency_rest: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.currency_rest, TextView::class.java)
    }


/**
 * This is the container typed LinearLayout that groups with the EditText
 * layout_cod_service_blik_value and the TextView layout_cod_service_blik_back_button declared
 * after it.
 */
private val AndroidExtensionsBase.layout_cod_service_blik_container: LinearLayout
    get() = findViewByIdCached(this, R.id.layout_cod_service_blik_container, LinearLayout::class.java)

val Activity.layout_cod_service_blik_container: LinearLayout
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_blik_container, LinearLayout::class.java)
    }

val Fragment.layout_cod_service_blik_container: LinearLayout
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_blik_container, LinearLayout::class.java)
    }


/**
 * The second EditText property, so a caller gets the editable widget itself and reads or sets its
 * text through the EditText API.
 */
private val AndroidExtensionsBase.layout_cod_service_blik_value: EditText
    get() = findViewByIdCached(this, R.id.layout_cod_service_blik_value, EditText::class.java)

val Activity.layout_cod_service_blik_value: EditText
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_blik_value, EditText::class.java)
    }

val Fragment.layout_cod_service_blik_value: EditText
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_blik_value, EditText::class.java)
    }


/**
 * This id is typed TextView rather than Button, so callers attach click handling through the View
 * API that a TextView inherits.
 */
private val AndroidExtensionsBase.layout_cod_service_blik_back_button: TextView
    get() = findViewByIdCached(this, R.id.layout_cod_service_blik_back_button, TextView::class.java)

val Activity.layout_cod_service_blik_back_button: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_blik_back_button, TextView::class.java)
    }

val Fragment.layout_cod_service_blik_back_button: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_blik_back_button, TextView::class.java)
    }


/**
 * Also typed TextView, so changing it to another widget class in the layout requires updating the
 * class argument in all three declarations below.
 */
private val AndroidExtensionsBase.layout_cod_service_cancel_cod_button: TextView
    get() = findViewByIdCached(this, R.id.layout_cod_service_cancel_cod_button, TextView::class.java)

val Activity.layout_cod_service_cancel_cod_button: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_cancel_cod_button, TextView::class.java)
    }

val Fragment.layout_cod_service_cancel_cod_button: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_cancel_cod_button, TextView::class.java)
    }


/**
 * This is the only ImageView-typed property in the file, and its class argument must match the
 * layout's widget for this id.
 */
private val AndroidExtensionsBase.layout_cod_service_blik_cod_button: ImageView
    get() = findViewByIdCached(this, R.id.layout_cod_service_blik_cod_button, ImageView::class.java)

val Activity.layout_cod_service_blik_cod_button: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_blik_cod_button, ImageView::class.java)
    }

/**
 * The last Fragment getter follows the same cast-then-lookup path as every other one, with the
 * same ClassCastException risk if the Fragment lacks AndroidExtensionsBase.
 */
val Fragment.layout_cod_service_blik_cod_button: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_cod_service_blik_cod_button, ImageView::class.java)
    }
