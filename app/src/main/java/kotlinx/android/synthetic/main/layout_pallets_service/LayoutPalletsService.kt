/*
 * Exposes the four views of the pallets service layout as properties on any Activity or Fragment.
 * Each public getter casts its receiver to AndroidExtensionsBase and delegates to a private getter
 * on that type. The private getter asks findViewByIdCached for the view by its resource ID and
 * expected class. The receiver must implement AndroidExtensionsBase, and these views must already
 * be in its view hierarchy when a getter is read.
 */
package kotlinx.android.synthetic.main.layout_pallets_service

import android.app.Activity
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

@Suppress("unchecked_cast", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UNUSED_PARAMETER")
private val AndroidExtensionsBase.layout_pallets_service_pallet_number: TextView get() = findViewByIdCached(this, R.id.layout_pallets_service_pallet_number, TextView::class.java) 
/**
 * The cast throws ClassCastException if the Activity does not implement AndroidExtensionsBase.
 */
val Activity.layout_pallets_service_pallet_number: TextView get() = (this as AndroidExtensionsBase).layout_pallets_service_pallet_number 
val Fragment.layout_pallets_service_pallet_number: TextView get() = (this as AndroidExtensionsBase).layout_pallets_service_pallet_number 
private val AndroidExtensionsBase.layout_pallets_service_to_take_label: TextView get() = findViewByIdCached(this, R.id.layout_pallets_service_to_take_label, TextView::class.java) 
val Activity.layout_pallets_service_to_take_label: TextView get() = (this as AndroidExtensionsBase).layout_pallets_service_to_take_label 
val Fragment.layout_pallets_service_to_take_label: TextView get() = (this as AndroidExtensionsBase).layout_pallets_service_to_take_label 
/**
 * Typed as EditText, unlike the two TextView entries above, so callers get the editable text
 * members without a further cast.
 */
private val AndroidExtensionsBase.layout_pallets_service_to_take_value: EditText get() = findViewByIdCached(this, R.id.layout_pallets_service_to_take_value, EditText::class.java) 
val Activity.layout_pallets_service_to_take_value: EditText get() = (this as AndroidExtensionsBase).layout_pallets_service_to_take_value 
val Fragment.layout_pallets_service_to_take_value: EditText get() = (this as AndroidExtensionsBase).layout_pallets_service_to_take_value 
private val AndroidExtensionsBase.layout_pallets_service_taken_value: EditText get() = findViewByIdCached(this, R.id.layout_pallets_service_taken_value, EditText::class.java) 
val Activity.layout_pallets_service_taken_value: EditText get() = (this as AndroidExtensionsBase).layout_pallets_service_taken_value 
val Fragment.layout_pallets_service_taken_value: EditText get() = (this as AndroidExtensionsBase).layout_pallets_service_taken_value
