/*
 * Gives the same four pallets service views as properties on any View, for code that holds an
 * inflated layout rather than an Activity or Fragment. The getters have no backing field, so every
 * read calls KaceViewUtils.findViewById on the receiver again; keep the result in a local when
 * reading it repeatedly.
 */
package kotlinx.android.synthetic.main.layout_pallets_service.view

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

@Suppress("unchecked_cast", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "USELESS_CAST")
val View.layout_pallets_service_pallet_number: TextView get() = KaceViewUtils.findViewById(this, R.id.layout_pallets_service_pallet_number, TextView::class.java)
val View.layout_pallets_service_to_take_label: TextView get() = KaceViewUtils.findViewById(this, R.id.layout_pallets_service_to_take_label, TextView::class.java)
val View.layout_pallets_service_to_take_value: EditText get() = KaceViewUtils.findViewById(this, R.id.layout_pallets_service_to_take_value, EditText::class.java)
val View.layout_pallets_service_taken_value: EditText get() = KaceViewUtils.findViewById(this, R.id.layout_pallets_service_taken_value, EditText::class.java)
