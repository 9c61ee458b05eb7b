/*
 * Binds the edit dialog layout to Activity and Fragment as typed properties: a LinearLayout, a
 * title, a text input, an ImageView under idIVMic, and cancel and OK controls. Every public getter
 * casts its receiver to AndroidExtensionsBase and resolves the id with findViewByIdCached, passing
 * along the expected widget class. The private AndroidExtensionsBase twins do the same lookup with
 * no cast. Reading any property therefore requires the hosting Activity or Fragment to implement
 * AndroidExtensionsBase and to have this layout in its view hierarchy.
 */
package kotlinx.android.synthetic.main.layout_edit_dialog

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * The id shares the layout's name, and the view behind it must be a LinearLayout to fit the
 * declared type.
 */
private val AndroidExtensionsBase.layout_edit_dialog: LinearLayout
    get() {
        return findViewByIdCached(this, R.id.layout_edit_dialog, LinearLayout::class.java)
    }

public val Activity.layout_edit_dialog: LinearLayout
    get() {
        val base = this as AndroidExtensionsBase
        // A failed cast surfaces here as ClassCastException rather than null, because the cast
        // uses as instead of as? and the property type is non-null.
        return base.findViewByIdCached(base, R.id.layout_edit_dialog, LinearLayout::class.java)
    }

public val Fragment.layout_edit_dialog: LinearLayout
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_edit_dialog, LinearLayout::class.java)
    }

private val AndroidExtensionsBase.layout_edit_dialog_title: TextView
    get() {
        return findViewByIdCached(this, R.id.layout_edit_dialog_title, TextView::class.java)
    }

public val Activity.layout_edit_dialog_title: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_edit_dialog_title, TextView::class.java)
    }

public val Fragment.layout_edit_dialog_title: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_edit_dialog_title, TextView::class.java)
    }

private val AndroidExtensionsBase.layout_edit_dialog_text_input: EditText
    get() {
        return findViewByIdCached(this, R.id.layout_edit_dialog_text_input, EditText::class.java)
    }

public val Activity.layout_edit_dialog_text_input: EditText
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_edit_dialog_text_input, EditText::class.java)
    }

/**
 * The Fragment form passes the Fragment itself to findViewByIdCached, so the lookup is tied to
 * that Fragment rather than to its host Activity.
 */
public val Fragment.layout_edit_dialog_text_input: EditText
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_edit_dialog_text_input, EditText::class.java)
    }

private val AndroidExtensionsBase.idIVMic: ImageView
    get() {
        return findViewByIdCached(this, R.id.idIVMic, ImageView::class.java)
    }

public val Activity.idIVMic: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.idIVMic, ImageView::class.java)
    }

public val Fragment.idIVMic: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.idIVMic, ImageView::class.java)
    }

/**
 * The cancel and OK controls are typed TextView, not Button, so callers get only TextView members;
 * a Button in the layout still satisfies this, since Button extends TextView.
 */
private val AndroidExtensionsBase.layout_edit_dialog_cancel_button: TextView
    get() {
        return findViewByIdCached(this, R.id.layout_edit_dialog_cancel_button, TextView::class.java)
    }

public val Activity.layout_edit_dialog_cancel_button: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_edit_dialog_cancel_button, TextView::class.java)
    }

public val Fragment.layout_edit_dialog_cancel_button: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_edit_dialog_cancel_button, TextView::class.java)
    }

private val AndroidExtensionsBase.layout_edit_dialog_ok_button: TextView
    get() {
        return findViewByIdCached(this, R.id.layout_edit_dialog_ok_button, TextView::class.java)
    }

public val Activity.layout_edit_dialog_ok_button: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_edit_dialog_ok_button, TextView::class.java)
    }

public val Fragment.layout_edit_dialog_ok_button: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_edit_dialog_ok_button, TextView::class.java)
    }
