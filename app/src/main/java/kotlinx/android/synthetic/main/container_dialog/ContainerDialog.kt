/*
 * Provides the FrameLayout dialog container by id for Activity and Fragment receivers. Each getter
 * casts its receiver to AndroidExtensionsBase, then calls findViewByIdCached with that owner, the
 * id and FrameLayout::class.java.
 */
package kotlinx.android.synthetic.main.container_dialog

import android.app.Activity

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

@Suppress("DEPRECATION")
private val AndroidExtensionsBase.document_printer_dialog_container: android.widget.FrameLayout
    get() = findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.document_printer_dialog_container, android.widget.FrameLayout::class.java)

/**
 * Reading this from an Activity that is not an AndroidExtensionsBase throws ClassCastException at
 * the cast.
 */
@Suppress("DEPRECATION")
public val Activity.document_printer_dialog_container: android.widget.FrameLayout
    get() = (this as com.kanyun.kace.AndroidExtensionsBase).findViewByIdCached(this as com.kanyun.kace.AndroidExtensionsBase, pro.dorlevia.pod.euvic.R.id.document_printer_dialog_container, android.widget.FrameLayout::class.java)

@Suppress("DEPRECATION", "EXTENSION_TYPE_SHADOWED_BY_MEMBER")
public val Fragment.document_printer_dialog_container: android.widget.FrameLayout
    get() = (this as com.kanyun.kace.AndroidExtensionsBase).findViewByIdCached(this as com.kanyun.kace.AndroidExtensionsBase, pro.dorlevia.pod.euvic.R.id.document_printer_dialog_container, android.widget.FrameLayout::class.java)
