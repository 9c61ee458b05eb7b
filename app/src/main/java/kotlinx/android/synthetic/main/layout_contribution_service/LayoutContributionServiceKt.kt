/*
 * Gives Activity and Fragment hosts typed access to the two TextViews of the contribution service
 * layout. Each public getter casts its receiver to AndroidExtensionsBase and calls
 * findViewByIdCached with itself, the R.id constant and TextView. The host class must therefore
 * implement that interface, or the cast throws ClassCastException when the property is read.
 */
package kotlinx.android.synthetic.main.layout_contribution_service

import android.app.Activity
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * This private form has the same id and class as the public Activity and Fragment forms below, and
 * needs no cast because its receiver already has that type.
 */
private val AndroidExtensionsBase.layout_contribution_service_contribution_number: TextView
    get() = findViewByIdCached(this,
            R.id.layout_contribution_service_contribution_number, TextView::class.java)

public val Activity.layout_contribution_service_contribution_number: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
            R.id.layout_contribution_service_contribution_number, TextView::class.java)

/**
 * The same cast rule holds as in the Activity form: a Fragment subclass that does not implement
 * AndroidExtensionsBase fails here on read.
 */
public val Fragment.layout_contribution_service_contribution_number: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
            R.id.layout_contribution_service_contribution_number, TextView::class.java)

private val AndroidExtensionsBase.layout_contribution_service_label: TextView
    get() = findViewByIdCached(this,
            R.id.layout_contribution_service_label, TextView::class.java)

public val Activity.layout_contribution_service_label: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
            R.id.layout_contribution_service_label, TextView::class.java)

public val Fragment.layout_contribution_service_label: TextView
    get() = (this as AndroidExtensionsBase).findViewByIdCached(this,
            R.id.layout_contribution_service_label, TextView::class.java)
