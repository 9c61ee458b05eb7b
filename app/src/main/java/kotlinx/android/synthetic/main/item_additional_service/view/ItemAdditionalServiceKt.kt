/*
 * Defines View-receiver versions of the five additional-service item properties, with the same
 * names and IDs as the Activity and Fragment variants. Each getter passes the receiver view, ID
 * and TextView::class.java to KaceViewUtils.findViewById, and no AndroidExtensionsBase cast is
 * involved.
 */
package kotlinx.android.synthetic.main.item_additional_service.view

import android.view.View
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

public val View.service_name: TextView
    get() = KaceViewUtils.findViewById(this, R.id.service_name, TextView::class.java)

public val View.service_type: TextView
    get() = KaceViewUtils.findViewById(this, R.id.service_type, TextView::class.java)

public val View.service_note: TextView
    get() = KaceViewUtils.findViewById(this, R.id.service_note, TextView::class.java)

public val View.service_value: TextView
    get() = KaceViewUtils.findViewById(this, R.id.service_value, TextView::class.java)

public val View.service_planned: TextView
    get() = KaceViewUtils.findViewById(this, R.id.service_planned, TextView::class.java)
