/*
 * Exposes the warning screen's views as properties on Activity and Fragment. Each view has a
 * private getter on AndroidExtensionsBase that calls findViewByIdCached with its R.id and expected
 * class. Each view also has a public Activity getter and a public Fragment getter, and both cast
 * the receiver to AndroidExtensionsBase and delegate to that private getter. Because of the cast,
 * only activities and fragments that also implement AndroidExtensionsBase can read these
 * properties. On any other receiver, the as cast throws ClassCastException.
 */
package kotlinx.android.synthetic.main.activity_warning

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * Silences the warning about an inline member that takes no lambda parameters, and the
 * unchecked-cast warning.
 */
@kotlin.Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
    /**
     * Pins the JVM getter name as written here, so renaming the property leaves this name
     * unchanged unless it is edited too.
     */
    @JvmName("getConnection_view")
    inline get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * The cast is not checked at compile time, so an Activity that is not an AndroidExtensionsBase
 * fails here at run time.
 */
public val Activity.connection_view: ConnectionStateNotificationView
    get() = (this as AndroidExtensionsBase).connection_view

/**
 * The Fragment and Activity versions end in the same private getter, so both go through one
 * findViewByIdCached call per id.
 */
public val Fragment.connection_view: ConnectionStateNotificationView
    get() = (this as AndroidExtensionsBase).connection_view

/**
 * R.id.activity_warrning_header must keep this spelling for the lookup to compile, and the
 * property names follow it as it stands.
 */
@kotlin.Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private val AndroidExtensionsBase.activity_warrning_header: android.view.View
    @JvmName("getActivity_warrning_header")
    inline get() = findViewByIdCached(this, R.id.activity_warrning_header, android.view.View::class.java)

public val Activity.activity_warrning_header: android.view.View
    get() = (this as AndroidExtensionsBase).activity_warrning_header

public val Fragment.activity_warrning_header: android.view.View
    get() = (this as AndroidExtensionsBase).activity_warrning_header

@kotlin.Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private val AndroidExtensionsBase.activity_warning_title: TextView
    @JvmName("getActivity_warning_title")
    inline get() = findViewByIdCached(this, R.id.activity_warning_title, TextView::class.java)

public val Activity.activity_warning_title: TextView
    get() = (this as AndroidExtensionsBase).activity_warning_title

public val Fragment.activity_warning_title: TextView
    get() = (this as AndroidExtensionsBase).activity_warning_title

/**
 * Status is typed as plain View, so callers needing more than View members must cast.
 */
@kotlin.Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private val AndroidExtensionsBase.activity_warning_status: android.view.View
    @JvmName("getActivity_warning_status")
    inline get() = findViewByIdCached(this, R.id.activity_warning_status, android.view.View::class.java)

public val Activity.activity_warning_status: android.view.View
    get() = (this as AndroidExtensionsBase).activity_warning_status

public val Fragment.activity_warning_status: android.view.View
    get() = (this as AndroidExtensionsBase).activity_warning_status

@kotlin.Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private val AndroidExtensionsBase.activity_warning_date: TextView
    @JvmName("getActivity_warning_date")
    inline get() = findViewByIdCached(this, R.id.activity_warning_date, TextView::class.java)

public val Activity.activity_warning_date: TextView
    get() = (this as AndroidExtensionsBase).activity_warning_date

public val Fragment.activity_warning_date: TextView
    get() = (this as AndroidExtensionsBase).activity_warning_date

@kotlin.Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private val AndroidExtensionsBase.activity_warning_description: TextView
    @JvmName("getActivity_warning_description")
    inline get() = findViewByIdCached(this, R.id.activity_warning_description, TextView::class.java)

public val Activity.activity_warning_description: TextView
    get() = (this as AndroidExtensionsBase).activity_warning_description

public val Fragment.activity_warning_description: TextView
    get() = (this as AndroidExtensionsBase).activity_warning_description

/**
 * The ok button is the only Button-typed property in this file. The others are View, TextView or
 * ConnectionStateNotificationView.
 */
@kotlin.Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private val AndroidExtensionsBase.activity_warning_ok_button: Button
    @JvmName("getActivity_warning_ok_button")
    inline get() = findViewByIdCached(this, R.id.activity_warning_ok_button, Button::class.java)

/**
 * Like every Activity getter here, this throws on an Activity that does not implement
 * AndroidExtensionsBase.
 */
public val Activity.activity_warning_ok_button: Button
    get() = (this as AndroidExtensionsBase).activity_warning_ok_button

/**
 * Like every Fragment getter here, this throws on a Fragment that does not implement
 * AndroidExtensionsBase.
 */
public val Fragment.activity_warning_ok_button: Button
    get() = (this as AndroidExtensionsBase).activity_warning_ok_button
