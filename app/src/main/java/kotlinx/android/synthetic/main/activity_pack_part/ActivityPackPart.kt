/*
 * Exposes each view of the activity_pack_part layout as a typed, nullable extension property, so
 * Activity and Fragment code can reach a view by name instead of calling findViewById itself.
 * Every view id gets three getters: a private one on AndroidExtensionsBase, and public ones on
 * Activity and Fragment. The public ones cast their receiver to AndroidExtensionsBase and then
 * make the same findViewByIdCached call, passing the receiver, the R.id constant and the expected
 * widget class. Nothing is stored in this file: each read runs the inline getter body at the call
 * site and returns that call's result. Callers must be Activity or Fragment instances that
 * implement AndroidExtensionsBase, and they must handle a null result.
 */
package kotlinx.android.synthetic.main.activity_pack_part

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * The private AndroidExtensionsBase form needs no cast, because its receiver already has
 * findViewByIdCached; being private, it can be used only inside this file. The R.id constants come
 * from the app's R class imported above, so renaming or removing an id in the layout breaks
 * compilation here rather than failing at run time.
 */
private val AndroidExtensionsBase.content: ConstraintLayout?
    inline get() = findViewByIdCached(this, R.id.content, ConstraintLayout::class.java)
/**
 * The cast with as is checked only at run time. If the Activity does not implement
 * AndroidExtensionsBase, reading content throws ClassCastException instead of returning null. A
 * null result therefore comes only from findViewByIdCached itself, never from a wrong receiver.
 */
val Activity.content: ConstraintLayout?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.content, ConstraintLayout::class.java)
/**
 * Activity and Fragment are unrelated types, so both forms can share the name content, and Kotlin
 * picks one by the static type of the receiver. A member property of the same name on the receiver
 * class would win over this extension, because Kotlin always prefers members to extensions.
 */
val Fragment.content: ConstraintLayout?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.content, ConstraintLayout::class.java)
/**
 * The class argument tells findViewByIdCached which type to return, so it must agree with the
 * widget declared for this id in the layout. If the layout switches this container to another
 * class, all three properties for the id need the new type.
 */
private val AndroidExtensionsBase.activity_pack_part_services_container: ScrollView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_services_container, ScrollView::class.java)
/**
 * Typed as ScrollView, the result lets callers use scrolling calls such as scrollTo or fullScroll
 * directly. Android lets a ScrollView hold one direct child, so views added in code normally go
 * into that child rather than into the container.
 */
val Activity.activity_pack_part_services_container: ScrollView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_services_container, ScrollView::class.java)
/**
 * The Fragment form uses the same name as the Activity form, so a read moved between an Activity
 * and a Fragment needs no change, as long as both classes implement AndroidExtensionsBase.
 */
val Fragment.activity_pack_part_services_container: ScrollView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_services_container, ScrollView::class.java)
private val AndroidExtensionsBase.activity_pack_part_date: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_date, TextView::class.java)
/**
 * Example: activity_pack_part_date?.text = value inside an Activity runs the cast, then
 * findViewByIdCached(this, R.id.activity_pack_part_date, TextView::class.java). If that returns
 * null, the safe call skips the assignment, so a missing view shows up as an unchanged screen
 * rather than a crash.
 */
val Activity.activity_pack_part_date: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_date, TextView::class.java)
val Fragment.activity_pack_part_date: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_date, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_vertical_divider_1: View?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_vertical_divider_1, View::class.java)
/**
 * The dividers are typed as plain View, so only base View members such as visibility or background
 * are available on them without a further cast.
 */
val Activity.activity_pack_part_vertical_divider_1: View?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_vertical_divider_1, View::class.java)
val Fragment.activity_pack_part_vertical_divider_1: View?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_vertical_divider_1, View::class.java)
private val AndroidExtensionsBase.activity_pack_part_week_day: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_week_day, TextView::class.java)
val Activity.activity_pack_part_week_day: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_week_day, TextView::class.java)
/**
 * The Fragment form passes the Fragment itself as the first argument, not its view or its host
 * activity, so which view hierarchy gets searched is decided inside findViewByIdCached.
 */
val Fragment.activity_pack_part_week_day: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_week_day, TextView::class.java)
/**
 * Each triple differs from the others only in name, id and class. When copying one to add a new
 * view, change all three in every line, because a leftover id would look up a different view while
 * still compiling.
 */
private val AndroidExtensionsBase.activity_pack_part_vertical_divider_2: View?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_vertical_divider_2, View::class.java)
val Activity.activity_pack_part_vertical_divider_2: View?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_vertical_divider_2, View::class.java)
val Fragment.activity_pack_part_vertical_divider_2: View?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_vertical_divider_2, View::class.java)
private val AndroidExtensionsBase.activity_pack_part_time: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_time, TextView::class.java)
/**
 * Each read repeats the cast and the lookup, because an extension property has no backing field.
 * Code that touches this view many times, for example in a loop, can keep the result in a local
 * val so the work is done once.
 */
val Activity.activity_pack_part_time: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_time, TextView::class.java)
val Fragment.activity_pack_part_time: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_time, TextView::class.java)
/**
 * Because View is the base class of every widget, this getter keeps compiling and returning the
 * view even if the layout turns this divider into a more specific widget.
 */
private val AndroidExtensionsBase.activity_pack_part_horizontal_divider_1: View?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_horizontal_divider_1, View::class.java)
val Activity.activity_pack_part_horizontal_divider_1: View?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_horizontal_divider_1, View::class.java)
val Fragment.activity_pack_part_horizontal_divider_1: View?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_horizontal_divider_1, View::class.java)
private val AndroidExtensionsBase.activity_pack_part_planned_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_planned_label, TextView::class.java)
/**
 * The planned, loaded and unloaded labels are separate lookups. Hiding them as a group means
 * setting visibility on each result, and a null from any one of them has to be handled on its own.
 */
val Activity.activity_pack_part_planned_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_planned_label, TextView::class.java)
val Fragment.activity_pack_part_planned_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_planned_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_loaded_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_loaded_label, TextView::class.java)
val Activity.activity_pack_part_loaded_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_loaded_label, TextView::class.java)
val Fragment.activity_pack_part_loaded_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_loaded_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_unloaded_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_unloaded_label, TextView::class.java)
val Activity.activity_pack_part_unloaded_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_unloaded_label, TextView::class.java)
val Fragment.activity_pack_part_unloaded_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_unloaded_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_planned_value: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_planned_value, TextView::class.java)
/**
 * planned_value is a TextView, while loaded_value and unloaded_value below are EditText, so only
 * the latter two give typed access to editing calls. Swapping these widget types in the layout
 * requires changing the class argument here as well.
 */
val Activity.activity_pack_part_planned_value: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_planned_value, TextView::class.java)
val Fragment.activity_pack_part_planned_value: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_planned_value, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_loaded_value: EditText?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_loaded_value, EditText::class.java)
/**
 * As an EditText, text returns an Editable. Example:
 * activity_pack_part_loaded_value?.text?.toString()?.toIntOrNull() gives 12 for the input 12, and
 * null for empty input or letters, so numeric parsing must handle blank and invalid text itself.
 */
val Activity.activity_pack_part_loaded_value: EditText?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_loaded_value, EditText::class.java)
val Fragment.activity_pack_part_loaded_value: EditText?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_loaded_value, EditText::class.java)
private val AndroidExtensionsBase.activity_pack_part_unloaded_value: EditText?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_unloaded_value, EditText::class.java)
/**
 * Reading text through this property gives the field's content at the moment of the call. A value
 * copied out earlier goes stale as soon as the user edits the field.
 */
val Activity.activity_pack_part_unloaded_value: EditText?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_unloaded_value, EditText::class.java)
val Fragment.activity_pack_part_unloaded_value: EditText?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_unloaded_value, EditText::class.java)
private val AndroidExtensionsBase.activity_pack_part_plus_button: Button?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_plus_button, Button::class.java)
/**
 * Button extends TextView, so callers can set both a click listener and the caption through this
 * one property. A listener set on a null result through a safe call is skipped, and the button
 * then does nothing when tapped.
 */
val Activity.activity_pack_part_plus_button: Button?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_plus_button, Button::class.java)
val Fragment.activity_pack_part_plus_button: Button?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_plus_button, Button::class.java)
private val AndroidExtensionsBase.activity_pack_part_reset_button: Button?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_reset_button, Button::class.java)
val Activity.activity_pack_part_reset_button: Button?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_reset_button, Button::class.java)
val Fragment.activity_pack_part_reset_button: Button?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_reset_button, Button::class.java)
private val AndroidExtensionsBase.activity_pack_part_minus_button: Button?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_minus_button, Button::class.java)
/**
 * The plus, reset and minus buttons each have their own id and need their own listener. None of
 * these getters links a button to another button or to the value fields, so any change to
 * loaded_value or unloaded_value on a tap is the caller's work.
 */
val Activity.activity_pack_part_minus_button: Button?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_minus_button, Button::class.java)
val Fragment.activity_pack_part_minus_button: Button?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_minus_button, Button::class.java)
private val AndroidExtensionsBase.activity_pack_part_documents_button: Button?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_documents_button, Button::class.java)
/**
 * documents_button and the complaints_button below share the Button type and the same getter
 * shape. What a tap does is set entirely by the caller's listener, not here.
 */
val Activity.activity_pack_part_documents_button: Button?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_documents_button, Button::class.java)
val Fragment.activity_pack_part_documents_button: Button?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_documents_button, Button::class.java)
private val AndroidExtensionsBase.activity_pack_part_complaints_button: Button?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_complaints_button, Button::class.java)
val Activity.activity_pack_part_complaints_button: Button?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_complaints_button, Button::class.java)
val Fragment.activity_pack_part_complaints_button: Button?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_complaints_button, Button::class.java)
private val AndroidExtensionsBase.activity_pack_part_save_button: Button?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_save_button, Button::class.java)
/**
 * save_button is only another Button lookup. Nothing in this property reads the EditText values,
 * so a save has to collect loaded_value and unloaded_value itself.
 */
val Activity.activity_pack_part_save_button: Button?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_save_button, Button::class.java)
val Fragment.activity_pack_part_save_button: Button?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_save_button, Button::class.java)
private val AndroidExtensionsBase.activity_pack_part_addresses_container: ScrollView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_addresses_container, ScrollView::class.java)
/**
 * The addresses container is a ScrollView, like the services and others containers. These three
 * have no shared parent or selection state in this file, so showing one and hiding the rest takes
 * a separate visibility change on each.
 */
val Activity.activity_pack_part_addresses_container: ScrollView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addresses_container, ScrollView::class.java)
val Fragment.activity_pack_part_addresses_container: ScrollView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addresses_container, ScrollView::class.java)
private val AndroidExtensionsBase.activity_pack_part_addresses: ConstraintLayout?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_addresses, ConstraintLayout::class.java)
/**
 * activity_pack_part_addresses is returned as ConstraintLayout, so callers can treat it as a
 * ViewGroup and add or remove children. A child added this way needs ConstraintLayout constraints,
 * or it is placed at the layout's top-left corner.
 */
val Activity.activity_pack_part_addresses: ConstraintLayout?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addresses, ConstraintLayout::class.java)
val Fragment.activity_pack_part_addresses: ConstraintLayout?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addresses, ConstraintLayout::class.java)
private val AndroidExtensionsBase.activity_pack_part_addressee_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_addressee_label, TextView::class.java)
/**
 * addressee_label has no value partner, while the fields below come in label and value pairs, such
 * as postal_code_label with postal_code. Keeping the pair names aligned lets callers set a label
 * and its value side by side.
 */
val Activity.activity_pack_part_addressee_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_label, TextView::class.java)
val Fragment.activity_pack_part_addressee_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_addressee_name: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_addressee_name, TextView::class.java)
val Activity.activity_pack_part_addressee_name: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_name, TextView::class.java)
val Fragment.activity_pack_part_addressee_name: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_name, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_addressee_postal_code_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_addressee_postal_code_label, TextView::class.java)
val Activity.activity_pack_part_addressee_postal_code_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_postal_code_label, TextView::class.java)
val Fragment.activity_pack_part_addressee_postal_code_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_postal_code_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_addressee_postal_code: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_addressee_postal_code, TextView::class.java)
/**
 * The postal code is typed as a TextView, meant for display. Text set here goes through no
 * validation or formatting in this property.
 */
val Activity.activity_pack_part_addressee_postal_code: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_postal_code, TextView::class.java)
val Fragment.activity_pack_part_addressee_postal_code: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_postal_code, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_addressee_country_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_addressee_country_label, TextView::class.java)
val Activity.activity_pack_part_addressee_country_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_country_label, TextView::class.java)
val Fragment.activity_pack_part_addressee_country_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_country_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_addressee_country: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_addressee_country, TextView::class.java)
val Activity.activity_pack_part_addressee_country: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_country, TextView::class.java)
val Fragment.activity_pack_part_addressee_country: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_country, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_addressee_city_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_addressee_city_label, TextView::class.java)
val Activity.activity_pack_part_addressee_city_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_city_label, TextView::class.java)
val Fragment.activity_pack_part_addressee_city_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_city_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_addressee_city: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_addressee_city, TextView::class.java)
/**
 * City and the other addressee values show only what the caller sets. The getter neither formats
 * nor trims text, so joining city, postal code and address into one line is the caller's work.
 */
val Activity.activity_pack_part_addressee_city: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_city, TextView::class.java)
val Fragment.activity_pack_part_addressee_city: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_city, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_addressee_address_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_addressee_address_label, TextView::class.java)
val Activity.activity_pack_part_addressee_address_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_address_label, TextView::class.java)
val Fragment.activity_pack_part_addressee_address_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_address_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_addressee_address: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_addressee_address, TextView::class.java)
val Activity.activity_pack_part_addressee_address: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_address, TextView::class.java)
val Fragment.activity_pack_part_addressee_address: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_address, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_addressee_phone_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_addressee_phone_label, TextView::class.java)
val Activity.activity_pack_part_addressee_phone_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_phone_label, TextView::class.java)
val Fragment.activity_pack_part_addressee_phone_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_phone_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_addressee_phone: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_addressee_phone, TextView::class.java)
/**
 * The phone value is a plain TextView. This getter only returns the view, so any action tied to
 * the number, such as handling a tap, must be wired by the caller.
 */
val Activity.activity_pack_part_addressee_phone: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_phone, TextView::class.java)
val Fragment.activity_pack_part_addressee_phone: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addressee_phone, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_sender_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_sender_label, TextView::class.java)
/**
 * The sender group mirrors the addressee group's label and value pattern but has no country pair.
 * Code that fills both groups in one pass must skip country for the sender.
 */
val Activity.activity_pack_part_sender_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_label, TextView::class.java)
val Fragment.activity_pack_part_sender_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_sender_name: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_sender_name, TextView::class.java)
val Activity.activity_pack_part_sender_name: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_name, TextView::class.java)
val Fragment.activity_pack_part_sender_name: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_name, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_sender_postal_code_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_sender_postal_code_label, TextView::class.java)
val Activity.activity_pack_part_sender_postal_code_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_postal_code_label, TextView::class.java)
val Fragment.activity_pack_part_sender_postal_code_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_postal_code_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_sender_postal_code: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_sender_postal_code, TextView::class.java)
/**
 * The sender and addressee postal codes have distinct ids, so setting one never changes the other,
 * even though both are TextViews named the same way.
 */
val Activity.activity_pack_part_sender_postal_code: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_postal_code, TextView::class.java)
val Fragment.activity_pack_part_sender_postal_code: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_postal_code, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_sender_city_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_sender_city_label, TextView::class.java)
val Activity.activity_pack_part_sender_city_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_city_label, TextView::class.java)
val Fragment.activity_pack_part_sender_city_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_city_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_sender_city: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_sender_city, TextView::class.java)
val Activity.activity_pack_part_sender_city: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_city, TextView::class.java)
val Fragment.activity_pack_part_sender_city: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_city, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_sender_address_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_sender_address_label, TextView::class.java)
val Activity.activity_pack_part_sender_address_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_address_label, TextView::class.java)
val Fragment.activity_pack_part_sender_address_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_address_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_sender_address: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_sender_address, TextView::class.java)
val Activity.activity_pack_part_sender_address: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_address, TextView::class.java)
val Fragment.activity_pack_part_sender_address: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_address, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_sender_phone_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_sender_phone_label, TextView::class.java)
val Activity.activity_pack_part_sender_phone_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_phone_label, TextView::class.java)
val Fragment.activity_pack_part_sender_phone_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_phone_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_sender_phone: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_sender_phone, TextView::class.java)
val Activity.activity_pack_part_sender_phone: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_phone, TextView::class.java)
val Fragment.activity_pack_part_sender_phone: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_sender_phone, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_others_container: ScrollView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_others_container, ScrollView::class.java)
val Activity.activity_pack_part_others_container: ScrollView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_others_container, ScrollView::class.java)
val Fragment.activity_pack_part_others_container: ScrollView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_others_container, ScrollView::class.java)
private val AndroidExtensionsBase.activity_pack_part_navigation_icon: ImageView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_navigation_icon, ImageView::class.java)
/**
 * The icons are ImageView, so callers can swap the drawable with setImageResource or attach a
 * click listener. Each matching label is a separate view with its own id, so a listener set on an
 * icon does not handle taps on its label; a click area covering both needs listeners on both
 * results.
 */
val Activity.activity_pack_part_navigation_icon: ImageView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_navigation_icon, ImageView::class.java)
val Fragment.activity_pack_part_navigation_icon: ImageView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_navigation_icon, ImageView::class.java)
private val AndroidExtensionsBase.activity_pack_part_navigation_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_navigation_label, TextView::class.java)
val Activity.activity_pack_part_navigation_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_navigation_label, TextView::class.java)
val Fragment.activity_pack_part_navigation_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_navigation_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_phone_icon: ImageView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_phone_icon, ImageView::class.java)
val Activity.activity_pack_part_phone_icon: ImageView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_phone_icon, ImageView::class.java)
val Fragment.activity_pack_part_phone_icon: ImageView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_phone_icon, ImageView::class.java)
private val AndroidExtensionsBase.activity_pack_part_phone_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_phone_label, TextView::class.java)
val Activity.activity_pack_part_phone_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_phone_label, TextView::class.java)
val Fragment.activity_pack_part_phone_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_phone_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_photo_icon: ImageView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_photo_icon, ImageView::class.java)
val Activity.activity_pack_part_photo_icon: ImageView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_photo_icon, ImageView::class.java)
val Fragment.activity_pack_part_photo_icon: ImageView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_photo_icon, ImageView::class.java)
private val AndroidExtensionsBase.activity_pack_part_photo_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_photo_label, TextView::class.java)
val Activity.activity_pack_part_photo_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_photo_label, TextView::class.java)
val Fragment.activity_pack_part_photo_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_photo_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_signature_icon: ImageView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_signature_icon, ImageView::class.java)
val Activity.activity_pack_part_signature_icon: ImageView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_signature_icon, ImageView::class.java)
val Fragment.activity_pack_part_signature_icon: ImageView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_signature_icon, ImageView::class.java)
private val AndroidExtensionsBase.activity_pack_part_signature_label: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_signature_label, TextView::class.java)
val Activity.activity_pack_part_signature_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_signature_label, TextView::class.java)
val Fragment.activity_pack_part_signature_label: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_signature_label, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_package_list: ListView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_package_list, ListView::class.java)
/**
 * The package list is returned as a ListView, whose rows come from an adapter the caller sets.
 * This getter only locates the view and sets nothing on it.
 */
val Activity.activity_pack_part_package_list: ListView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_package_list, ListView::class.java)
val Fragment.activity_pack_part_package_list: ListView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_package_list, ListView::class.java)
private val AndroidExtensionsBase.activity_pack_part_addresses_bookmark: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_addresses_bookmark, TextView::class.java)
/**
 * The addresses, services, codes and operations bookmarks are plain TextViews. Nothing here ties a
 * bookmark to a container, so any switching triggered by tapping one has to be coded by the
 * caller.
 */
val Activity.activity_pack_part_addresses_bookmark: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addresses_bookmark, TextView::class.java)
val Fragment.activity_pack_part_addresses_bookmark: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_addresses_bookmark, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_services_bookmark: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_services_bookmark, TextView::class.java)
val Activity.activity_pack_part_services_bookmark: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_services_bookmark, TextView::class.java)
val Fragment.activity_pack_part_services_bookmark: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_services_bookmark, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_codes_bookmark: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_codes_bookmark, TextView::class.java)
val Activity.activity_pack_part_codes_bookmark: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_codes_bookmark, TextView::class.java)
val Fragment.activity_pack_part_codes_bookmark: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_codes_bookmark, TextView::class.java)
private val AndroidExtensionsBase.activity_pack_part_operations_bookmark: TextView?
    inline get() = findViewByIdCached(this, R.id.activity_pack_part_operations_bookmark, TextView::class.java)
val Activity.activity_pack_part_operations_bookmark: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_operations_bookmark, TextView::class.java)
/**
 * A new view in the layout becomes reachable by name only after a matching triple is added with
 * its R.id constant and widget class.
 */
val Fragment.activity_pack_part_operations_bookmark: TextView?
    inline get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.activity_pack_part_operations_bookmark, TextView::class.java)
