/*
 * Exposes the complaint data item's button, typed as TextView, on Activity and Fragment receivers
 * by casting them to AndroidExtensionsBase and calling findViewByIdCached with the button id.
 */
package kotlinx.android.synthetic.main.list_item_complaint_data

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase

private val AndroidExtensionsBase.list_item_complaint_data_button: TextView
    get() = this.findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.list_item_complaint_data_button, TextView::class.java)

public val Activity.list_item_complaint_data_button: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
        pro.dorlevia.pod.euvic.R.id.list_item_complaint_data_button, TextView::class.java)

/**
 * A Fragment that is not an AndroidExtensionsBase makes this getter throw ClassCastException.
 */
public val Fragment.list_item_complaint_data_button: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
        pro.dorlevia.pod.euvic.R.id.list_item_complaint_data_button, TextView::class.java)
