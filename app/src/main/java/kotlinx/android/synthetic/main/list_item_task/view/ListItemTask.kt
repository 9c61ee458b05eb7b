/*
 * Gives typed access to the widgets of a task row. Each extension property, read on a View, passes
 * its id and expected widget class to KaceViewUtils.findViewById and returns the result as a
 * non-null value of that class. Nothing is stored here, so every read repeats the lookup on the
 * receiver, and the receiver must be a view whose hierarchy holds the id. Because the properties
 * are inline, the lookup call and the R.id reference are copied into each read site. The
 * suppression only silences the warning that inlining gains nothing without lambda parameters.
 */
package kotlinx.android.synthetic.main.list_item_task.view

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.flexbox.FlexboxLayout
import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

/**
 * Typed as ConstraintLayout, so callers reach that layout's own API rather than only View members.
 */
@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task: ConstraintLayout
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task, ConstraintLayout::class.java)

/**
 * Typed as plain View, so only generic View members such as visibility or background are available
 * through it.
 */
@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_status_bar: View
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_status_bar, View::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_type: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_type, TextView::class.java)

/**
 * This id has no list_item_task prefix. As with every getter here, the property name matches the
 * id name exactly.
 */
@Suppress("NOTHING_TO_INLINE")
inline val View.start_end_time: TextView
    get() = KaceViewUtils.findViewById(this, R.id.start_end_time, TextView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_number: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_number, TextView::class.java)

/**
 * Paired with the value getter below; the two look up separate ids and return separate TextViews.
 */
@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_packs_count_label: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_packs_count_label, TextView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_packs_count_value: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_packs_count_value, TextView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_divider_1: View
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_divider_1, View::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_title: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_title, TextView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_title_2: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_title_2, TextView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_plan_number: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_plan_number, TextView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_additional_info: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_additional_info, TextView::class.java)

/**
 * Returned as FlexboxLayout from Google's flexbox library, so callers get that wrapping
 * container's API rather than plain View.
 */
@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_services: FlexboxLayout
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_services, FlexboxLayout::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_divider_2: View
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_divider_2, View::class.java)

/**
 * This and the next three icon getters are typed TextView, not ImageView like the icons from awizo
 * onward, so callers get text members on them.
 */
@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_sent_icon: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_sent_icon, TextView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_haccp_icon: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_haccp_icon, TextView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_vip_icon: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_vip_icon, TextView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_nk_icon: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_nk_icon, TextView::class.java)

/**
 * This name carries no list_item_task prefix; the id is used exactly as named.
 */
@Suppress("NOTHING_TO_INLINE")
inline val View.awizo: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.awizo, ImageView::class.java)

/**
 * From here down to the phone icon, every getter returns ImageView.
 */
@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_clo2_icon: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_clo2_icon, ImageView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_cod_icon: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_cod_icon, ImageView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_carry_in_icon: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_carry_in_icon, ImageView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_carry_out_icon: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_carry_out_icon, ImageView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_documents_icon: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_documents_icon, ImageView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_pallets_icon: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_pallets_icon, ImageView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_address_icon: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_address_icon, ImageView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_temp_icon: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_temp_icon, ImageView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_phone_icon: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_phone_icon, ImageView::class.java)

/**
 * The shipment type is a TextView, while the shipment icon below is an ImageView; the two are
 * distinct ids.
 */
@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_shipment_type: TextView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_shipment_type, TextView::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_shipment_icon: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_shipment_icon, ImageView::class.java)

/**
 * Named as a button but declared ImageView, so only ImageView members are exposed.
 */
@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_details_button: ImageView
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_details_button, ImageView::class.java)

/**
 * Typed as ConstraintLayout. The up and down buttons below are each found by their own id on the
 * receiver, not looked up inside this container.
 */
@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_swipe_buttons_container: ConstraintLayout
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_swipe_buttons_container, ConstraintLayout::class.java)

/**
 * Declared ImageButton; this and the down button below are the only getters here with that type,
 * each found by its own id.
 */
@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_up_button: ImageButton
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_up_button, ImageButton::class.java)

@Suppress("NOTHING_TO_INLINE")
inline val View.list_item_task_down_button: ImageButton
    get() = KaceViewUtils.findViewById(this, R.id.list_item_task_down_button, ImageButton::class.java)
