/*
 * Gives any View typed properties for the delivery details dialog widgets: a title, four place
 * fields and a close button. Each getter resolves its id from the receiving View through
 * KaceViewUtils.findViewById on every read, so the receiver must be the inflated dialog root or an
 * ancestor of these widgets.
 */
package kotlinx.android.synthetic.main.layout_dialog_delivery_details.view

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

public val View.dialog_delivery_details_title: TextView
    get() {
        return KaceViewUtils.findViewById(this, R.id.dialog_delivery_details_title, TextView::class.java)
    }

public val View.dialog_delivery_details_place_name: TextView
    get() {
        return KaceViewUtils.findViewById(this, R.id.dialog_delivery_details_place_name, TextView::class.java)
    }

public val View.dialog_delivery_details_place_street: TextView
    get() {
        return KaceViewUtils.findViewById(this, R.id.dialog_delivery_details_place_street, TextView::class.java)
    }

public val View.dialog_delivery_details_place_city: TextView
    get() {
        return KaceViewUtils.findViewById(this, R.id.dialog_delivery_details_place_city, TextView::class.java)
    }

public val View.dialog_delivery_details_place_country_code: TextView
    get() {
        return KaceViewUtils.findViewById(this, R.id.dialog_delivery_details_place_country_code, TextView::class.java)
    }

/**
 * Typed as Button, unlike the TextView fields above, so the view behind this id has to be a
 * Button.
 */
public val View.dialog_delivery_details_close: Button
    get() {
        return KaceViewUtils.findViewById(this, R.id.dialog_delivery_details_close, Button::class.java)
    }
