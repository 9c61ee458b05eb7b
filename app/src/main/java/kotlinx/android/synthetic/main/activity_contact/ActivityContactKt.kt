/*
 * Exposes typed lookups for the connection banner, header, list and button of the activity_contact
 * layout, each as an extension on Activity and on Fragment. Each public lookup casts its receiver
 * to AndroidExtensionsBase. It then passes that same object as both receiver and first argument to
 * findViewByIdCached, along with the resource id and the expected class. Because of the cast,
 * these lookups work only on an Activity or Fragment that also implements AndroidExtensionsBase,
 * and on any other receiver the cast throws ClassCastException. No state is kept in this file;
 * anything kept between calls belongs to the base.
 */
package kotlinx.android.synthetic.main.activity_contact

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * The private AndroidExtensionsBase form makes the same call directly on its receiver, so it needs
 * no cast.
 */
@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private inline fun AndroidExtensionsBase.getConnection_view(): ConnectionStateNotificationView = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Activity.getConnection_view(): ConnectionStateNotificationView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.connection_view, ConnectionStateNotificationView::class.java) }

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Fragment.getConnection_view(): ConnectionStateNotificationView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.connection_view, ConnectionStateNotificationView::class.java) }

/**
 * The header is requested as a plain View, so what it returns offers no widget-specific members
 * without a further cast.
 */
@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private inline fun AndroidExtensionsBase.getActivity_contact_header(): View = findViewByIdCached(this, R.id.activity_contact_header, View::class.java)

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Activity.getActivity_contact_header(): View = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.activity_contact_header, View::class.java) }

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Fragment.getActivity_contact_header(): View = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.activity_contact_header, View::class.java) }

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private inline fun AndroidExtensionsBase.getActivity_contact_list(): ListView = findViewByIdCached(this, R.id.activity_contact_list, ListView::class.java)

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Activity.getActivity_contact_list(): ListView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.activity_contact_list, ListView::class.java) }

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Fragment.getActivity_contact_list(): ListView = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.activity_contact_list, ListView::class.java) }

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
private inline fun AndroidExtensionsBase.getActivity_contact_button(): Button = findViewByIdCached(this, R.id.activity_contact_button, Button::class.java)

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Activity.getActivity_contact_button(): Button = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.activity_contact_button, Button::class.java) }

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
public inline fun Fragment.getActivity_contact_button(): Button = (this as AndroidExtensionsBase).let { it.findViewByIdCached(it, R.id.activity_contact_button, Button::class.java) }
