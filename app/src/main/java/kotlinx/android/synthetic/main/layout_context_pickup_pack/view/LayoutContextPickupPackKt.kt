/*
 * Exposes seven TextViews of the context pickup pack layout as extension properties on any View,
 * so code holding an inflated view can read them by name instead of calling a lookup by hand. Each
 * getter hands the receiver, the matching R.id constant and TextView to
 * KaceViewUtils.findViewById, and the getter body runs again on every read.
 */
package kotlinx.android.synthetic.main.layout_context_pickup_pack.view

import android.view.View
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

/**
 * The receiver is passed as the root of the lookup, so call this on a view whose subtree holds
 * this id.
 */
public val View.layout_context_pickup_pack_title: TextView
    get() = KaceViewUtils.findViewById(this, R.id.layout_context_pickup_pack_title, TextView::class.java)

/**
 * The complaint, confirmation and back entries are all typed as TextView, so if the widget class
 * in the layout changes, the class argument here must change with it.
 */
public val View.layout_context_pickup_pack_add_complaint_button: TextView
    get() = KaceViewUtils.findViewById(this,
            R.id.layout_context_pickup_pack_add_complaint_button, TextView::class.java)

public val View.layout_context_pickup_pack_cancel_complaint_button: TextView
    get() = KaceViewUtils.findViewById(this,
            R.id.layout_context_pickup_pack_cancel_complaint_button, TextView::class.java)

public val View.layout_context_pickup_pack_show_complaint_button: TextView
    get() = KaceViewUtils.findViewById(this,
            R.id.layout_context_pickup_pack_show_complaint_button, TextView::class.java)

public val View.layout_context_pickup_pack_add_confirmation_button: TextView
    get() = KaceViewUtils.findViewById(this,
            R.id.layout_context_pickup_pack_add_confirmation_button, TextView::class.java)

public val View.layout_context_pickup_pack_remove_confirmation_button: TextView
    get() = KaceViewUtils.findViewById(this,
            R.id.layout_context_pickup_pack_remove_confirmation_button, TextView::class.java)

public val View.layout_context_pickup_pack_back_button: TextView
    get() = KaceViewUtils.findViewById(this,
            R.id.layout_context_pickup_pack_back_button, TextView::class.java)
