/*
 * Gives any View the same six additional service properties as the Activity and Fragment version,
 * but with no AndroidExtensionsBase cast. Each read calls KaceViewUtils.findViewById with the
 * receiver as the root, so the properties work on a separately inflated copy of the layout.
 */
package kotlinx.android.synthetic.main.layout_main_additional_service.view

import android.view.View
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

/**
 * The lookup starts from the receiver, so reading this from a view that does not hold this id
 * depends on how KaceViewUtils handles a missing view.
 */
public val View.layout_main_additional_service_title: TextView
    get() = KaceViewUtils.findViewById(this, R.id.layout_main_additional_service_title, TextView::class.java)

public val View.layout_main_additional_service_cod_layout: View
    get() = KaceViewUtils.findViewById(this, R.id.layout_main_additional_service_cod_layout, View::class.java)

public val View.layout_main_additional_service_documents_layout: View
    get() = KaceViewUtils.findViewById(this, R.id.layout_main_additional_service_documents_layout, View::class.java)

public val View.layout_main_additional_service_pallets_layout: View
    get() = KaceViewUtils.findViewById(this, R.id.layout_main_additional_service_pallets_layout, View::class.java)

public val View.layout_main_additional_service_contribution_layout: View
    get() = KaceViewUtils.findViewById(this, R.id.layout_main_additional_service_contribution_layout, View::class.java)

public val View.layout_main_additional_service_confirm_button: TextView
    get() = KaceViewUtils.findViewById(this, R.id.layout_main_additional_service_confirm_button, TextView::class.java)
