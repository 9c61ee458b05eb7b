/*
 * Maps the contact details layout to typed extension properties on View, each a call to
 * KaceViewUtils.findViewById with the receiver, an id from R and the expected view class. The
 * layout is addressed as three numbered phone groups and numbered email groups. Each phone group
 * has a container, a label, the number text, call and sms image entries and a divider. Getters are
 * inline and have no backing field, so each read repeats the lookup, and edits here reach callers
 * only once they are recompiled.
 */
package kotlinx.android.synthetic.main.layout_contact_details.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

/**
 * The receiver is passed as the lookup root, so the View this property is read on decides where
 * the search for the name view starts.
 */
public inline val View.layout_contact_details_name get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_name, TextView::class.java)

public inline val View.layout_contact_details_phone_1_container get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_1_container, LinearLayout::class.java)

public inline val View.layout_contact_details_phone_1_label get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_1_label, TextView::class.java)

public inline val View.layout_contact_details_phone_1 get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_1, TextView::class.java)

public inline val View.layout_contact_details_phone_1_phone_button get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_1_phone_button, ImageView::class.java)

public inline val View.layout_contact_details_phone_1_sms_button get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_1_sms_button, ImageView::class.java)

/**
 * Dividers are requested as plain View, the most general class, so no widget-specific members are
 * available on the result. Each phone group has its own divider id.
 */
public inline val View.layout_contact_details_phone_1_divider get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_1_divider, View::class.java)

public inline val View.layout_contact_details_phone_2_container get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_2_container, LinearLayout::class.java)

public inline val View.layout_contact_details_phone_2_label get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_2_label, TextView::class.java)

public inline val View.layout_contact_details_phone_2 get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_2, TextView::class.java)

public inline val View.layout_contact_details_phone_2_phone_button get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_2_phone_button, ImageView::class.java)

public inline val View.layout_contact_details_phone_2_sms_button get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_2_sms_button, ImageView::class.java)

public inline val View.layout_contact_details_phone_2_divider get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_2_divider, View::class.java)

/**
 * The third phone group repeats the pattern of the first two with phone_3 ids. Another group would
 * need matching ids in R as well as a new block of entries here.
 */
public inline val View.layout_contact_details_phone_3_container get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_3_container, LinearLayout::class.java)

public inline val View.layout_contact_details_phone_3_label get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_3_label, TextView::class.java)

public inline val View.layout_contact_details_phone_3 get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_3, TextView::class.java)

public inline val View.layout_contact_details_phone_3_phone_button get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_3_phone_button, ImageView::class.java)

public inline val View.layout_contact_details_phone_3_sms_button get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_3_sms_button, ImageView::class.java)

public inline val View.layout_contact_details_phone_3_divider get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_phone_3_divider, View::class.java)

public inline val View.layout_contact_details_email_1_container get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_email_1_container, LinearLayout::class.java)

public inline val View.layout_contact_details_email_1 get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_email_1, TextView::class.java)

public inline val View.layout_contact_details_email_1_divider get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_email_1_divider, View::class.java)

/**
 * The second email group has container and text entries only, and no email_2 divider property is
 * declared in this file.
 */
public inline val View.layout_contact_details_email_2_container get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_email_2_container, LinearLayout::class.java)

public inline val View.layout_contact_details_email_2 get() = KaceViewUtils.findViewById(this, R.id.layout_contact_details_email_2, TextView::class.java)
