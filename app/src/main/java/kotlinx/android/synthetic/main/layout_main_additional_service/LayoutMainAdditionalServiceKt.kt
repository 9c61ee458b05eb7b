/*
 * Exposes six views from the additional service layout as properties on both Activity and
 * Fragment: the title, four sections typed only as View, and a confirm button. Each view has three
 * getters. The public Activity getter and the public Fragment getter both cast their receiver to
 * AndroidExtensionsBase and read one private inline getter, so both kinds of host share one lookup
 * path through findViewByIdCached. The host must implement AndroidExtensionsBase, or the cast
 * fails at the first read.
 */
package kotlinx.android.synthetic.main.layout_main_additional_service

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * After the cast, the static receiver type is AndroidExtensionsBase, so this name resolves to the
 * private extension below rather than back to this getter. Without the cast, the getter would call
 * itself without end.
 */
public val Activity.layout_main_additional_service_title: TextView
    get() = (this as AndroidExtensionsBase).layout_main_additional_service_title

/**
 * Private and inline, so the body is copied into both public getters; it passes the host, the view
 * id and the expected class to findViewByIdCached.
 */
private inline val AndroidExtensionsBase.layout_main_additional_service_title: TextView
    get() = findViewByIdCached(this, R.id.layout_main_additional_service_title, TextView::class.java)

/**
 * This is the same path as the Activity getter. A Fragment that does not implement
 * AndroidExtensionsBase throws ClassCastException here.
 */
public val Fragment.layout_main_additional_service_title: TextView
    get() = (this as AndroidExtensionsBase).layout_main_additional_service_title

/**
 * This section and the next three are typed as plain View, so callers get only View methods unless
 * they cast.
 */
public val Activity.layout_main_additional_service_cod_layout: View
    get() = (this as AndroidExtensionsBase).layout_main_additional_service_cod_layout

private inline val AndroidExtensionsBase.layout_main_additional_service_cod_layout: View
    get() = findViewByIdCached(this, R.id.layout_main_additional_service_cod_layout, View::class.java)

public val Fragment.layout_main_additional_service_cod_layout: View
    get() = (this as AndroidExtensionsBase).layout_main_additional_service_cod_layout

public val Activity.layout_main_additional_service_documents_layout: View
    get() = (this as AndroidExtensionsBase).layout_main_additional_service_documents_layout

private inline val AndroidExtensionsBase.layout_main_additional_service_documents_layout: View
    get() = findViewByIdCached(this, R.id.layout_main_additional_service_documents_layout, View::class.java)

public val Fragment.layout_main_additional_service_documents_layout: View
    get() = (this as AndroidExtensionsBase).layout_main_additional_service_documents_layout

public val Activity.layout_main_additional_service_pallets_layout: View
    get() = (this as AndroidExtensionsBase).layout_main_additional_service_pallets_layout

private inline val AndroidExtensionsBase.layout_main_additional_service_pallets_layout: View
    get() = findViewByIdCached(this, R.id.layout_main_additional_service_pallets_layout, View::class.java)

public val Fragment.layout_main_additional_service_pallets_layout: View
    get() = (this as AndroidExtensionsBase).layout_main_additional_service_pallets_layout

public val Activity.layout_main_additional_service_contribution_layout: View
    get() = (this as AndroidExtensionsBase).layout_main_additional_service_contribution_layout

private inline val AndroidExtensionsBase.layout_main_additional_service_contribution_layout: View
    get() = findViewByIdCached(this, R.id.layout_main_additional_service_contribution_layout, View::class.java)

public val Fragment.layout_main_additional_service_contribution_layout: View
    get() = (this as AndroidExtensionsBase).layout_main_additional_service_contribution_layout

/**
 * The confirm button is typed as a TextView, like the title, so callers can set its text without a
 * cast.
 */
public val Activity.layout_main_additional_service_confirm_button: TextView
    get() = (this as AndroidExtensionsBase).layout_main_additional_service_confirm_button

private inline val AndroidExtensionsBase.layout_main_additional_service_confirm_button: TextView
    get() = findViewByIdCached(this, R.id.layout_main_additional_service_confirm_button, TextView::class.java)

public val Fragment.layout_main_additional_service_confirm_button: TextView
    get() = (this as AndroidExtensionsBase).layout_main_additional_service_confirm_button
