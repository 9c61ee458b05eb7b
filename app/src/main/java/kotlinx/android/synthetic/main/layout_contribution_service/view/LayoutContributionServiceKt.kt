/*
 * These View-scoped accessors for the contribution service layout pass the receiver, the R.id
 * constant and TextView to KaceViewUtils.findViewById, so the receiver needs no extra interface.
 */
package kotlinx.android.synthetic.main.layout_contribution_service.view

import android.view.View
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

public val View.layout_contribution_service_contribution_number: TextView
    get() = KaceViewUtils.findViewById(this,
            R.id.layout_contribution_service_contribution_number, TextView::class.java)

public val View.layout_contribution_service_label: TextView
    get() = KaceViewUtils.findViewById(this,
            R.id.layout_contribution_service_label, TextView::class.java)
