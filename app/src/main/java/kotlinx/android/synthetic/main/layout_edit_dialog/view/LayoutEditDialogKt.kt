/*
 * Gives any View typed properties for the children of the edit dialog layout: the root
 * LinearLayout, the title, the text input, the idIVMic image, and the cancel and OK buttons. Each
 * property has a getter with no backing field, so every read runs a new KaceViewUtils.findViewById
 * lookup with the receiver as the root and the expected class.
 */
package kotlinx.android.synthetic.main.layout_edit_dialog.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

public val View.layout_edit_dialog: LinearLayout
    get() = KaceViewUtils.findViewById(this, R.id.layout_edit_dialog, LinearLayout::class.java)

public val View.layout_edit_dialog_title: TextView
    get() = KaceViewUtils.findViewById(this, R.id.layout_edit_dialog_title, TextView::class.java)

public val View.layout_edit_dialog_text_input: EditText
    get() = KaceViewUtils.findViewById(this, R.id.layout_edit_dialog_text_input, EditText::class.java)

/**
 * This is the only property in the file whose id does not follow the layout_edit_dialog_ naming,
 * and it is typed as an ImageView rather than a TextView.
 */
public val View.idIVMic: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.idIVMic, ImageView::class.java)

public val View.layout_edit_dialog_cancel_button: TextView
    get() = KaceViewUtils.findViewById(this, R.id.layout_edit_dialog_cancel_button, TextView::class.java)

public val View.layout_edit_dialog_ok_button: TextView
    get() = KaceViewUtils.findViewById(this, R.id.layout_edit_dialog_ok_button, TextView::class.java)
