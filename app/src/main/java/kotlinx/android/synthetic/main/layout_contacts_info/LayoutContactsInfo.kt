/*
 * Exposes four views of the contacts info layout (a title, address details, a list and a close
 * button) as properties on Activity and Fragment receivers. Each getter resolves its view by the
 * generated R.id and the expected class. Each public getter casts its receiver to
 * AndroidExtensionsBase and passes that same object to findViewByIdCached as the lookup target, so
 * the Activity or Fragment must implement that type. No state is held here, and every access calls
 * the lookup again.
 */
package kotlinx.android.synthetic.main.layout_contacts_info

import android.app.Activity
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * Private form of the lookup on an AndroidExtensionsBase receiver, passing the receiver twice in
 * the same way the public getters do.
 */
private val AndroidExtensionsBase.layout_contacts_info_title: TextView
  get() = this.findViewByIdCached(this, R.id.layout_contacts_info_title, TextView::class.java)

public val Activity.layout_contacts_info_title: android.widget.TextView
  get() {
    // Unchecked cast: an Activity that does not implement AndroidExtensionsBase makes this getter
    // throw ClassCastException instead of returning a view.
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_contacts_info_title, TextView::class.java)
  }

public val Fragment.layout_contacts_info_title: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_contacts_info_title, TextView::class.java)
  }

private val AndroidExtensionsBase.layout_contacts_info_address_details: TextView
  get() = this.findViewByIdCached(this, R.id.layout_contacts_info_address_details, TextView::class.java)

public val Activity.layout_contacts_info_address_details: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_contacts_info_address_details, TextView::class.java)
  }

public val Fragment.layout_contacts_info_address_details: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_contacts_info_address_details, TextView::class.java)
  }

private val AndroidExtensionsBase.layout_contacts_info_list: ListView
  get() = this.findViewByIdCached(this, R.id.layout_contacts_info_list, ListView::class.java)

/**
 * The list is the only view of this layout requested as ListView; the other three, including the
 * close button, are requested as TextView.
 */
public val Activity.layout_contacts_info_list: android.widget.ListView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_contacts_info_list, ListView::class.java)
  }

public val Fragment.layout_contacts_info_list: android.widget.ListView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_contacts_info_list, ListView::class.java)
  }

private val AndroidExtensionsBase.layout_contacts_info_close_button: TextView
  get() = this.findViewByIdCached(this, R.id.layout_contacts_info_close_button, TextView::class.java)

public val Activity.layout_contacts_info_close_button: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_contacts_info_close_button, TextView::class.java)
  }

public val Fragment.layout_contacts_info_close_button: android.widget.TextView
  get() {
    val base = this as AndroidExtensionsBase
    return base.findViewByIdCached(base, R.id.layout_contacts_info_close_button, TextView::class.java)
  }
