/*
 * Gives Activity and Fragment receivers named access to the contacts screen's header, list and
 * connection view. Each public getter casts its receiver to AndroidExtensionsBase and calls
 * findViewByIdCached on it, passing that same object as the first argument along with the id and
 * the result class. A receiver class that does not implement that interface compiles but throws
 * ClassCastException on the first property read.
 */
package kotlinx.android.synthetic.main.activity_contacts

import android.app.Activity
import android.view.View
import android.widget.ListView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

public val Activity.activity_contacts_header: View
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this as AndroidExtensionsBase, R.id.activity_contacts_header, View::class.java)

public val Activity.activity_contacts_list: ListView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this as AndroidExtensionsBase, R.id.activity_contacts_list, ListView::class.java)

public val Fragment.activity_contacts_header: View
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this as AndroidExtensionsBase, R.id.activity_contacts_header, View::class.java)

public val Fragment.activity_contacts_list: ListView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this as AndroidExtensionsBase,
      R.id.activity_contacts_list, ListView::class.java)

public val Activity.connection_view: ConnectionStateNotificationView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this as AndroidExtensionsBase, R.id.connection_view, ConnectionStateNotificationView::class.java)

public val Fragment.connection_view: ConnectionStateNotificationView
  get() = (this as AndroidExtensionsBase).findViewByIdCached(this as AndroidExtensionsBase,
      R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * The private variants share names with the public ones but take AndroidExtensionsBase directly,
 * so a receiver already of that type skips the cast.
 */
private val AndroidExtensionsBase.activity_contacts_header: View
  get() = findViewByIdCached(this, R.id.activity_contacts_header, View::class.java)

private val AndroidExtensionsBase.activity_contacts_list: ListView
  get() = findViewByIdCached(this, R.id.activity_contacts_list, ListView::class.java)

private val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
  get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)
