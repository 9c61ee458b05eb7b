/*
 * Exposes views of the cod service layout as typed extension properties on View. Each one calls
 * KaceViewUtils.findViewById with the receiver, an id from R and the expected view class. No
 * property has a backing field, so every read repeats the lookup call. The getters are inline, so
 * their bodies are copied into each call site, and a change of id or class here reaches callers
 * only once they are recompiled.
 */
package kotlinx.android.synthetic.main.layout_cod_service.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

public inline val View.layout_cod_service_pack_cod_number get() = KaceViewUtils.findViewById(this, R.id.layout_cod_service_pack_cod_number, TextView::class.java)

public inline val View.layout_cod_service_to_pay_value get() = KaceViewUtils.findViewById(this, R.id.layout_cod_service_to_pay_value, TextView::class.java)

/**
 * The short name currency, like currency_paid and currency_rest, is an extension on every View, so
 * it compiles on any view and looks up R.id.currency from whichever receiver it is read on, not
 * only from views of this layout.
 */
public inline val View.currency get() = KaceViewUtils.findViewById(this, R.id.currency, TextView::class.java)

public inline val View.layout_cod_service_value_container get() = KaceViewUtils.findViewById(this, R.id.layout_cod_service_value_container, LinearLayout::class.java)

public inline val View.layout_cod_service_customer_pay_value get() = KaceViewUtils.findViewById(this, R.id.layout_cod_service_customer_pay_value, EditText::class.java)

public inline val View.currency_paid get() = KaceViewUtils.findViewById(this, R.id.currency_paid, TextView::class.java)

public inline val View.layout_cod_service_rest_container get() = KaceViewUtils.findViewById(this, R.id.layout_cod_service_rest_container, LinearLayout::class.java)

public inline val View.layout_cod_service_rest_value get() = KaceViewUtils.findViewById(this, R.id.layout_cod_service_rest_value, TextView::class.java)

public inline val View.currency_rest get() = KaceViewUtils.findViewById(this, R.id.currency_rest, TextView::class.java)

public inline val View.layout_cod_service_blik_container get() = KaceViewUtils.findViewById(this, R.id.layout_cod_service_blik_container, LinearLayout::class.java)

public inline val View.layout_cod_service_blik_value get() = KaceViewUtils.findViewById(this, R.id.layout_cod_service_blik_value, EditText::class.java)

public inline val View.layout_cod_service_blik_back_button get() = KaceViewUtils.findViewById(this, R.id.layout_cod_service_blik_back_button, TextView::class.java)

public inline val View.layout_cod_service_cancel_cod_button get() = KaceViewUtils.findViewById(this, R.id.layout_cod_service_cancel_cod_button, TextView::class.java)

/**
 * The class argument fixes the static result type. This entry yields an ImageView, while the blik
 * back and cancel entries yield TextView, so calling code must use members of those types.
 */
public inline val View.layout_cod_service_blik_cod_button get() = KaceViewUtils.findViewById(this, R.id.layout_cod_service_blik_cod_button, ImageView::class.java)
