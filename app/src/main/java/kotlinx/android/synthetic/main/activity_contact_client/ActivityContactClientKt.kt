/*
 * Provides typed lookups for the activity_contact_client layout: a connection banner, a title,
 * address, route and city names, a contact person, a phone number and a back control, each
 * returned as a TextView except the banner. Every id gets three functions: a private
 * AndroidExtensionsBase form, plus public Activity and Fragment forms. The public forms cast the
 * receiver to AndroidExtensionsBase and call findViewByIdCached with it, the id and the wanted
 * class. A receiver that does not implement AndroidExtensionsBase makes the cast throw
 * ClassCastException. The connection getters share their names and id with the activity_contact
 * package, so the import decides which one a call resolves to.
 */
package kotlinx.android.synthetic.main.activity_contact_client

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * The connection banner uses the same R.id.connection_view as the other layout's lookups, and the
 * class argument types the result as ConnectionStateNotificationView.
 */
@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private inline fun AndroidExtensionsBase.getConnection_view(): ConnectionStateNotificationView = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * Being public and inline, it cannot delegate to the private form, so it repeats the cast and the
 * call. The let block binds the cast receiver to it, so one object serves as both receiver and
 * first argument.
 */
@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Activity.getConnection_view(): ConnectionStateNotificationView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.connection_view, ConnectionStateNotificationView::class.java) }

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Fragment.getConnection_view(): ConnectionStateNotificationView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.connection_view, ConnectionStateNotificationView::class.java) }

/**
 * Each TextView getter below follows the same three-form pattern and differs only in the id passed
 * to findViewByIdCached.
 */
@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private inline fun AndroidExtensionsBase.getContact_activity_title(): TextView = findViewByIdCached(this, R.id.contact_activity_title, TextView::class.java)

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Activity.getContact_activity_title(): TextView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.contact_activity_title, TextView::class.java) }

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Fragment.getContact_activity_title(): TextView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.contact_activity_title, TextView::class.java) }

/**
 * Address, route and city each have their own id; nothing here links their values, and each getter
 * is an independent lookup.
 */
@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private inline fun AndroidExtensionsBase.getAddress_name(): TextView = findViewByIdCached(this, R.id.address_name, TextView::class.java)

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Activity.getAddress_name(): TextView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.address_name, TextView::class.java) }

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Fragment.getAddress_name(): TextView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.address_name, TextView::class.java) }

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private inline fun AndroidExtensionsBase.getRoute_name(): TextView = findViewByIdCached(this, R.id.route_name, TextView::class.java)

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Activity.getRoute_name(): TextView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.route_name, TextView::class.java) }

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Fragment.getRoute_name(): TextView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.route_name, TextView::class.java) }

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private inline fun AndroidExtensionsBase.getCity_name(): TextView = findViewByIdCached(this, R.id.city_name, TextView::class.java)

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Activity.getCity_name(): TextView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.city_name, TextView::class.java) }

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Fragment.getCity_name(): TextView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.city_name, TextView::class.java) }

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private inline fun AndroidExtensionsBase.getContact_person(): TextView = findViewByIdCached(this, R.id.contact_person, TextView::class.java)

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Activity.getContact_person(): TextView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.contact_person, TextView::class.java) }

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Fragment.getContact_person(): TextView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.contact_person, TextView::class.java) }

/**
 * The phone number is typed as TextView, so reading or setting its text needs no cast where it is
 * used.
 */
@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private inline fun AndroidExtensionsBase.getPhone_number(): TextView = findViewByIdCached(this, R.id.phone_number, TextView::class.java)

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Activity.getPhone_number(): TextView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.phone_number, TextView::class.java) }

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Fragment.getPhone_number(): TextView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.phone_number, TextView::class.java) }

/**
 * The back control is typed as TextView, not Button, so only TextView members are available on
 * what it returns.
 */
@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private inline fun AndroidExtensionsBase.getLayout_address_delivery_menu_back_button(): TextView =
    findViewByIdCached(this, R.id.layout_address_delivery_menu_back_button, TextView::class.java)

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Activity.getLayout_address_delivery_menu_back_button(): TextView =
    (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.layout_address_delivery_menu_back_button, TextView::class.java) }

/**
 * The Fragment form casts the Fragment itself, not its host activity, so the Fragment must
 * implement AndroidExtensionsBase for the lookup to succeed.
 */
@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Fragment.getLayout_address_delivery_menu_back_button(): TextView =
    (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.layout_address_delivery_menu_back_button, TextView::class.java) }
