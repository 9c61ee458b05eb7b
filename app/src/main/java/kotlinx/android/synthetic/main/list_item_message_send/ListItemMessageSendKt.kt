/*
 * Mirrors the received-message accessors for the sent-message item layout, exposing its sender,
 * message, photos and date views on activities and fragments. Public properties cast the receiver
 * to AndroidExtensionsBase. They then delegate to private same-named properties that call
 * findViewByIdCached with the matching list_item_message_send id and widget class.
 */
package kotlinx.android.synthetic.main.list_item_message_send

import android.app.Activity
import android.widget.GridView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

// Activities and fragments are expected to implement AndroidExtensionsBase, which caches the looked-up views.
private val AndroidExtensionsBase.list_item_message_send_sender: TextView
    get() = findViewByIdCached(this, R.id.list_item_message_send_sender, TextView::class.java)

/**
 * The private getters differ only in the R.id and the class they pass. GridView is requested for
 * photos and TextView for the rest.
 */
private val AndroidExtensionsBase.list_item_message_send_message: TextView
    get() = findViewByIdCached(this, R.id.list_item_message_send_message, TextView::class.java)

private val AndroidExtensionsBase.list_item_message_send_photos: GridView
    get() = findViewByIdCached(this, R.id.list_item_message_send_photos, GridView::class.java)

private val AndroidExtensionsBase.list_item_message_send_date: TextView
    get() = findViewByIdCached(this, R.id.list_item_message_send_date, TextView::class.java)

/**
 * A receiver that does not implement AndroidExtensionsBase makes this cast throw
 * ClassCastException. Once cast, the property name binds to the private base getter, which keeps
 * the call from looping back here.
 */
public val Activity.list_item_message_send_sender: TextView
    get() = (this as AndroidExtensionsBase).list_item_message_send_sender

public val Activity.list_item_message_send_message: TextView
    get() = (this as AndroidExtensionsBase).list_item_message_send_message

/**
 * Fragment and Activity variants of a name share one private getter, so both receiver kinds
 * resolve that id in the same way.
 */
public val Fragment.list_item_message_send_photos: GridView
    get() = (this as AndroidExtensionsBase).list_item_message_send_photos

public val Activity.list_item_message_send_date: TextView
    get() = (this as AndroidExtensionsBase).list_item_message_send_date

public val Fragment.list_item_message_send_sender: TextView
    get() = (this as AndroidExtensionsBase).list_item_message_send_sender

public val Fragment.list_item_message_send_message: TextView
    get() = (this as AndroidExtensionsBase).list_item_message_send_message

public val Activity.list_item_message_send_photos: GridView
    get() = (this as AndroidExtensionsBase).list_item_message_send_photos

public val Fragment.list_item_message_send_date: TextView
    get() = (this as AndroidExtensionsBase).list_item_message_send_date
