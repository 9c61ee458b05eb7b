/*
 * Exposes every view of the list_item_task layout as a typed, read-only extension property, so
 * callers can read list_item_task_title and get a TextView without calling findViewById and
 * casting the result. Each of the 34 ids gets three inline getters: a private one on
 * AndroidExtensionsBase and public ones on Activity and Fragment. The public getters cast their
 * receiver to AndroidExtensionsBase. They then pass that base, the generated R.id constant and the
 * expected view class to findViewByIdCached and return its result as the declared type. No
 * property has a backing field, so every read repeats the call, and any state lives behind
 * findViewByIdCached.
 */
package kotlinx.android.synthetic.main.list_item_task

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.flexbox.FlexboxLayout
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R

/**
 * The receiver is already an AndroidExtensionsBase, so this variant needs no cast. It passes
 * itself both as the receiver and as the first argument. Because it is private, it can be read
 * only inside this file.
 */
private inline val AndroidExtensionsBase.list_item_task: ConstraintLayout
    get() = findViewByIdCached(this, R.id.list_item_task, ConstraintLayout::class.java)

/**
 * Kotlin chooses among the same-named properties by static receiver type: an Activity gets this
 * overload and a Fragment gets the one below. The getter is inline, so its body is copied into
 * each call site, and a change to the id or class here reaches callers only after they are
 * recompiled.
 */
public inline val Activity.list_item_task: ConstraintLayout
    get() {
        // The as cast is checked only at run time. An Activity that does not implement
        // AndroidExtensionsBase throws ClassCastException here, before any lookup starts, every
        // time the property is read.
        val base = this as AndroidExtensionsBase
        // The same base object is passed twice, once as the receiver of findViewByIdCached and
        // once as its first argument. The class token is the only type information the lookup
        // receives, so it must stay in step with the declared ConstraintLayout return type.
        return base.findViewByIdCached(base, R.id.list_item_task, ConstraintLayout::class.java)
    }

/**
 * This is the same lookup for a Fragment receiver. The Fragment itself, not its host Activity, is
 * what gets cast and passed as the base.
 */
public inline val Fragment.list_item_task: ConstraintLayout
    get() {
        // As in the Activity overload, a Fragment that does not implement AndroidExtensionsBase
        // makes this line throw ClassCastException whenever the property is read.
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task, ConstraintLayout::class.java)
    }

/**
 * This id is typed as plain View, so callers get only View members unless they cast. To narrow or
 * widen the type, change both the declared type and the class token in all three getters of this
 * id together.
 */
private inline val AndroidExtensionsBase.list_item_task_status_bar: View
    get() = findViewByIdCached(this, R.id.list_item_task_status_bar, View::class.java)

public inline val Activity.list_item_task_status_bar: View
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_status_bar, View::class.java)
    }

public inline val Fragment.list_item_task_status_bar: View
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_status_bar, View::class.java)
    }

/**
 * Every id below follows the same three-getter pattern. R.id constants are generated from the
 * resources, so renaming an id in the layout breaks compilation here until each R.id reference in
 * the matching block is renamed too.
 */
private inline val AndroidExtensionsBase.list_item_task_type: TextView
    get() = findViewByIdCached(this, R.id.list_item_task_type, TextView::class.java)

public inline val Activity.list_item_task_type: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_type, TextView::class.java)
    }

public inline val Fragment.list_item_task_type: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_type, TextView::class.java)
    }

/**
 * Unlike most ids here, start_end_time has no list_item_task prefix, so it appears under that bare
 * name on every Activity or Fragment that imports this package. Any other imported extension with
 * the same name and receiver would make such a call ambiguous.
 */
private inline val AndroidExtensionsBase.start_end_time: TextView
    get() = findViewByIdCached(this, R.id.start_end_time, TextView::class.java)

public inline val Activity.start_end_time: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.start_end_time, TextView::class.java)
    }

public inline val Fragment.start_end_time: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.start_end_time, TextView::class.java)
    }

/**
 * Reading the property returns the TextView object, not its text. Callers read or set text through
 * the returned view, and each access performs a fresh findViewByIdCached call.
 */
private inline val AndroidExtensionsBase.list_item_task_number: TextView
    get() = findViewByIdCached(this, R.id.list_item_task_number, TextView::class.java)

public inline val Activity.list_item_task_number: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_number, TextView::class.java)
    }

public inline val Fragment.list_item_task_number: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_number, TextView::class.java)
    }

/**
 * The packs count label and the packs count value below are separate ids with separate getters, so
 * reading both costs two lookups.
 */
private inline val AndroidExtensionsBase.list_item_task_packs_count_label: TextView
    get() = findViewByIdCached(this, R.id.list_item_task_packs_count_label, TextView::class.java)

public inline val Activity.list_item_task_packs_count_label: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_packs_count_label, TextView::class.java)
    }

public inline val Fragment.list_item_task_packs_count_label: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_packs_count_label, TextView::class.java)
    }

/**
 * This is the value half of the pair above, also a TextView. Swapping the two ids in the layout
 * raises no error here; the properties would just return each other's view.
 */
private inline val AndroidExtensionsBase.list_item_task_packs_count_value: TextView
    get() = findViewByIdCached(this, R.id.list_item_task_packs_count_value, TextView::class.java)

public inline val Activity.list_item_task_packs_count_value: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_packs_count_value, TextView::class.java)
    }

public inline val Fragment.list_item_task_packs_count_value: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_packs_count_value, TextView::class.java)
    }

/**
 * list_item_task_divider_1 and list_item_task_divider_2 are distinct ids, both typed View. Mixing
 * them up in the layout changes which view each property returns without any compile-time or
 * run-time error in this file.
 */
private inline val AndroidExtensionsBase.list_item_task_divider_1: View
    get() = findViewByIdCached(this, R.id.list_item_task_divider_1, View::class.java)

public inline val Activity.list_item_task_divider_1: View
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_divider_1, View::class.java)
    }

public inline val Fragment.list_item_task_divider_1: View
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_divider_1, View::class.java)
    }

/**
 * list_item_task_title and list_item_task_title_2 resolve to different R.id constants and are
 * looked up independently, so either one can be renamed without affecting the other.
 */
private inline val AndroidExtensionsBase.list_item_task_title: TextView
    get() = findViewByIdCached(this, R.id.list_item_task_title, TextView::class.java)

public inline val Activity.list_item_task_title: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_title, TextView::class.java)
    }

public inline val Fragment.list_item_task_title: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_title, TextView::class.java)
    }

/**
 * This second title id has its own three getters, and their class tokens must change together with
 * the declared TextView type.
 */
private inline val AndroidExtensionsBase.list_item_task_title_2: TextView
    get() = findViewByIdCached(this, R.id.list_item_task_title_2, TextView::class.java)

public inline val Activity.list_item_task_title_2: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_title_2, TextView::class.java)
    }

public inline val Fragment.list_item_task_title_2: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_title_2, TextView::class.java)
    }

/**
 * The plan number is returned as a TextView, like the other text ids. This file only locates the
 * view; filling in its contents is up to callers.
 */
private inline val AndroidExtensionsBase.list_item_task_plan_number: TextView
    get() = findViewByIdCached(this, R.id.list_item_task_plan_number, TextView::class.java)

public inline val Activity.list_item_task_plan_number: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_plan_number, TextView::class.java)
    }

public inline val Fragment.list_item_task_plan_number: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_plan_number, TextView::class.java)
    }

/**
 * The additional info id also yields a TextView. As with every property here, nothing is stored
 * between reads, so a caller that uses it repeatedly in one pass makes repeated lookups.
 */
private inline val AndroidExtensionsBase.list_item_task_additional_info: TextView
    get() = findViewByIdCached(this, R.id.list_item_task_additional_info, TextView::class.java)

public inline val Activity.list_item_task_additional_info: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_additional_info, TextView::class.java)
    }

public inline val Fragment.list_item_task_additional_info: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_additional_info, TextView::class.java)
    }

/**
 * FlexboxLayout comes from the imported flexbox library and extends ViewGroup. Callers therefore
 * receive a container whose children they can add or remove through the returned object.
 */
private inline val AndroidExtensionsBase.list_item_task_services: FlexboxLayout
    get() = findViewByIdCached(this, R.id.list_item_task_services, FlexboxLayout::class.java)

public inline val Activity.list_item_task_services: FlexboxLayout
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_services, FlexboxLayout::class.java)
    }

public inline val Fragment.list_item_task_services: FlexboxLayout
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_services, FlexboxLayout::class.java)
    }

/**
 * The second divider shares the plain View typing of the first. The lookup differs only in the
 * R.id constant passed.
 */
private inline val AndroidExtensionsBase.list_item_task_divider_2: View
    get() = findViewByIdCached(this, R.id.list_item_task_divider_2, View::class.java)

public inline val Activity.list_item_task_divider_2: View
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_divider_2, View::class.java)
    }

public inline val Fragment.list_item_task_divider_2: View
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_divider_2, View::class.java)
    }

/**
 * The sent, haccp, vip and nk icons are declared as TextView, while most later icons are
 * ImageView. The layout element for each of these ids must therefore be a TextView or a subclass
 * of it.
 */
private inline val AndroidExtensionsBase.list_item_task_sent_icon: TextView
    get() = findViewByIdCached(this, R.id.list_item_task_sent_icon, TextView::class.java)

public inline val Activity.list_item_task_sent_icon: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_sent_icon, TextView::class.java)
    }

public inline val Fragment.list_item_task_sent_icon: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_sent_icon, TextView::class.java)
    }

/**
 * The haccp icon uses the same TextView typing and class token as the sent icon above. Changing it
 * to an ImageView means updating the declared type and the class token in all three getters of
 * this block.
 */
private inline val AndroidExtensionsBase.list_item_task_haccp_icon: TextView
    get() = findViewByIdCached(this, R.id.list_item_task_haccp_icon, TextView::class.java)

public inline val Activity.list_item_task_haccp_icon: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_haccp_icon, TextView::class.java)
    }

public inline val Fragment.list_item_task_haccp_icon: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_haccp_icon, TextView::class.java)
    }

/**
 * The vip icon is another TextView-typed icon, and its lookup follows the same base, id and class
 * sequence.
 */
private inline val AndroidExtensionsBase.list_item_task_vip_icon: TextView
    get() = findViewByIdCached(this, R.id.list_item_task_vip_icon, TextView::class.java)

public inline val Activity.list_item_task_vip_icon: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_vip_icon, TextView::class.java)
    }

public inline val Fragment.list_item_task_vip_icon: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_vip_icon, TextView::class.java)
    }

/**
 * nk is the last of the TextView-typed icons. Every icon block after awizo, up to the phone icon,
 * uses ImageView.
 */
private inline val AndroidExtensionsBase.list_item_task_nk_icon: TextView
    get() = findViewByIdCached(this, R.id.list_item_task_nk_icon, TextView::class.java)

public inline val Activity.list_item_task_nk_icon: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_nk_icon, TextView::class.java)
    }

public inline val Fragment.list_item_task_nk_icon: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_nk_icon, TextView::class.java)
    }

/**
 * awizo has no list_item_task prefix either, so the same bare-name visibility noted for
 * start_end_time applies. This id is typed as ImageView.
 */
private inline val AndroidExtensionsBase.awizo: ImageView
    get() = findViewByIdCached(this, R.id.awizo, ImageView::class.java)

public inline val Activity.awizo: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.awizo, ImageView::class.java)
    }

public inline val Fragment.awizo: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.awizo, ImageView::class.java)
    }

/**
 * From clo2 through the phone icon, each id is typed as ImageView and passes
 * ImageView::class.java, so callers receive image views, not text views, for these icons.
 */
private inline val AndroidExtensionsBase.list_item_task_clo2_icon: ImageView
    get() = findViewByIdCached(this, R.id.list_item_task_clo2_icon, ImageView::class.java)

public inline val Activity.list_item_task_clo2_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_clo2_icon, ImageView::class.java)
    }

public inline val Fragment.list_item_task_clo2_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_clo2_icon, ImageView::class.java)
    }

/**
 * The cod icon block differs from its neighbours only in the R.id constant. The return type and
 * the class token are the same.
 */
private inline val AndroidExtensionsBase.list_item_task_cod_icon: ImageView
    get() = findViewByIdCached(this, R.id.list_item_task_cod_icon, ImageView::class.java)

public inline val Activity.list_item_task_cod_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_cod_icon, ImageView::class.java)
    }

public inline val Fragment.list_item_task_cod_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_cod_icon, ImageView::class.java)
    }

/**
 * The carry-in and carry-out icons are separate ids with separate lookups, even though their
 * getters are otherwise identical.
 */
private inline val AndroidExtensionsBase.list_item_task_carry_in_icon: ImageView
    get() = findViewByIdCached(this, R.id.list_item_task_carry_in_icon, ImageView::class.java)

public inline val Activity.list_item_task_carry_in_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_carry_in_icon, ImageView::class.java)
    }

public inline val Fragment.list_item_task_carry_in_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_carry_in_icon, ImageView::class.java)
    }

private inline val AndroidExtensionsBase.list_item_task_carry_out_icon: ImageView
    get() = findViewByIdCached(this, R.id.list_item_task_carry_out_icon, ImageView::class.java)

public inline val Activity.list_item_task_carry_out_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_carry_out_icon, ImageView::class.java)
    }

public inline val Fragment.list_item_task_carry_out_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_carry_out_icon, ImageView::class.java)
    }

/**
 * The documents icon is typed as ImageView and uses the same cast-then-lookup sequence in its
 * Activity and Fragment getters.
 */
private inline val AndroidExtensionsBase.list_item_task_documents_icon: ImageView
    get() = findViewByIdCached(this, R.id.list_item_task_documents_icon, ImageView::class.java)

public inline val Activity.list_item_task_documents_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_documents_icon, ImageView::class.java)
    }

public inline val Fragment.list_item_task_documents_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_documents_icon, ImageView::class.java)
    }

/**
 * The pallets icon follows the same pattern. Any change to its view class in the layout must be
 * mirrored in both the declared type and the class token.
 */
private inline val AndroidExtensionsBase.list_item_task_pallets_icon: ImageView
    get() = findViewByIdCached(this, R.id.list_item_task_pallets_icon, ImageView::class.java)

public inline val Activity.list_item_task_pallets_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_pallets_icon, ImageView::class.java)
    }

public inline val Fragment.list_item_task_pallets_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_pallets_icon, ImageView::class.java)
    }

/**
 * The address icon is typed as ImageView. Reading it on an Activity or Fragment that lacks
 * AndroidExtensionsBase fails at the cast, not at the lookup.
 */
private inline val AndroidExtensionsBase.list_item_task_address_icon: ImageView
    get() = findViewByIdCached(this, R.id.list_item_task_address_icon, ImageView::class.java)

public inline val Activity.list_item_task_address_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_address_icon, ImageView::class.java)
    }

public inline val Fragment.list_item_task_address_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_address_icon, ImageView::class.java)
    }

/**
 * The temp icon has the same ImageView typing and the same three getters as the icons around it.
 */
private inline val AndroidExtensionsBase.list_item_task_temp_icon: ImageView
    get() = findViewByIdCached(this, R.id.list_item_task_temp_icon, ImageView::class.java)

public inline val Activity.list_item_task_temp_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_temp_icon, ImageView::class.java)
    }

public inline val Fragment.list_item_task_temp_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_temp_icon, ImageView::class.java)
    }

/**
 * The phone icon is the last id in the ImageView run before the shipment pair.
 */
private inline val AndroidExtensionsBase.list_item_task_phone_icon: ImageView
    get() = findViewByIdCached(this, R.id.list_item_task_phone_icon, ImageView::class.java)

public inline val Activity.list_item_task_phone_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_phone_icon, ImageView::class.java)
    }

public inline val Fragment.list_item_task_phone_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_phone_icon, ImageView::class.java)
    }

/**
 * The shipment type is a TextView, while the shipment icon below is an ImageView, so the two
 * shipment ids expect different view classes.
 */
private inline val AndroidExtensionsBase.list_item_task_shipment_type: TextView
    get() = findViewByIdCached(this, R.id.list_item_task_shipment_type, TextView::class.java)

public inline val Activity.list_item_task_shipment_type: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_shipment_type, TextView::class.java)
    }

public inline val Fragment.list_item_task_shipment_type: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_shipment_type, TextView::class.java)
    }

/**
 * The shipment icon passes ImageView::class.java, matching its declared return type.
 */
private inline val AndroidExtensionsBase.list_item_task_shipment_icon: ImageView
    get() = findViewByIdCached(this, R.id.list_item_task_shipment_icon, ImageView::class.java)

public inline val Activity.list_item_task_shipment_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_shipment_icon, ImageView::class.java)
    }

public inline val Fragment.list_item_task_shipment_icon: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_shipment_icon, ImageView::class.java)
    }

/**
 * The details button is declared as ImageView, not ImageButton like the up and down buttons below.
 * Callers can still attach click listeners, because setOnClickListener is a View method.
 */
private inline val AndroidExtensionsBase.list_item_task_details_button: ImageView
    get() = findViewByIdCached(this, R.id.list_item_task_details_button, ImageView::class.java)

public inline val Activity.list_item_task_details_button: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_details_button, ImageView::class.java)
    }

public inline val Fragment.list_item_task_details_button: ImageView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_details_button, ImageView::class.java)
    }

/**
 * The swipe buttons container is typed as ConstraintLayout, the same class as the root
 * list_item_task id at the top of the file.
 */
private inline val AndroidExtensionsBase.list_item_task_swipe_buttons_container: ConstraintLayout
    get() = findViewByIdCached(this, R.id.list_item_task_swipe_buttons_container, ConstraintLayout::class.java)

public inline val Activity.list_item_task_swipe_buttons_container: ConstraintLayout
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_swipe_buttons_container, ConstraintLayout::class.java)
    }

public inline val Fragment.list_item_task_swipe_buttons_container: ConstraintLayout
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_swipe_buttons_container, ConstraintLayout::class.java)
    }

/**
 * The up button is typed as ImageButton, which extends ImageView in Android. The class token here
 * is ImageButton::class.java, not ImageView.
 */
private inline val AndroidExtensionsBase.list_item_task_up_button: ImageButton
    get() = findViewByIdCached(this, R.id.list_item_task_up_button, ImageButton::class.java)

public inline val Activity.list_item_task_up_button: ImageButton
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_up_button, ImageButton::class.java)
    }

public inline val Fragment.list_item_task_up_button: ImageButton
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_up_button, ImageButton::class.java)
    }

/**
 * The down button mirrors the up button's ImageButton typing. The two differ only in the R.id
 * constant passed to findViewByIdCached.
 */
private inline val AndroidExtensionsBase.list_item_task_down_button: ImageButton
    get() = findViewByIdCached(this, R.id.list_item_task_down_button, ImageButton::class.java)

public inline val Activity.list_item_task_down_button: ImageButton
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_down_button, ImageButton::class.java)
    }

public inline val Fragment.list_item_task_down_button: ImageButton
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.list_item_task_down_button, ImageButton::class.java)
    }
