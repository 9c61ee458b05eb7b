/*
 * Gives Activity and Fragment code typed access to the eight TextViews of the
 * list_item_additional_contact layout. Each view id has a private inline helper on
 * AndroidExtensionsBase that asks findViewByIdCached for the view, passing the receiver, the id
 * and TextView::class.java. The public Activity and Fragment overloads for that id just cast their
 * receiver to AndroidExtensionsBase and call the helper. No state is kept here, and each call goes
 * straight to that lookup.
 */
package kotlinx.android.synthetic.main.list_item_additional_contact

import android.app.Activity
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * The helper is private and inline, so its body is copied into both public overloads below. The id
 * and view class are written once per view, and the Activity and Fragment paths cannot drift
 * apart.
 */
private inline fun AndroidExtensionsBase.getContact_type(): TextView {
  return findViewByIdCached(this, R.id.contact_type, TextView::class.java)
}

/**
 * The cast throws ClassCastException before any lookup if this Activity does not implement
 * AndroidExtensionsBase. The Fragment overload with the same name is picked instead when the
 * receiver's static type is Fragment.
 */
public fun Activity.getContact_type(): TextView {
  return (this as AndroidExtensionsBase).getContact_type()
}

/**
 * The same rule holds for Fragment: the receiver must implement AndroidExtensionsBase, or the cast
 * fails.
 */
public fun Fragment.getContact_type(): TextView {
  return (this as AndroidExtensionsBase).getContact_type()
}

private inline fun AndroidExtensionsBase.getContact_name(): TextView {
  return findViewByIdCached(this, R.id.contact_name, TextView::class.java)
}

public fun Activity.getContact_name(): TextView {
  return (this as AndroidExtensionsBase).getContact_name()
}

public fun Fragment.getContact_name(): TextView {
  return (this as AndroidExtensionsBase).getContact_name()
}

private inline fun AndroidExtensionsBase.getContact_address(): TextView {
  return findViewByIdCached(this, R.id.contact_address, TextView::class.java)
}

public fun Activity.getContact_address(): TextView {
  return (this as AndroidExtensionsBase).getContact_address()
}

public fun Fragment.getContact_address(): TextView {
  return (this as AndroidExtensionsBase).getContact_address()
}

/**
 * Each accessor name is get plus the id with its first letter raised, so contact_postal_code
 * becomes getContact_postal_code. Renaming the id in the layout breaks the R.id reference in all
 * three functions.
 */
private inline fun AndroidExtensionsBase.getContact_postal_code(): TextView {
  return findViewByIdCached(this, R.id.contact_postal_code, TextView::class.java)
}

public fun Activity.getContact_postal_code(): TextView {
  return (this as AndroidExtensionsBase).getContact_postal_code()
}

public fun Fragment.getContact_postal_code(): TextView {
  return (this as AndroidExtensionsBase).getContact_postal_code()
}

private inline fun AndroidExtensionsBase.getContact_city(): TextView {
  return findViewByIdCached(this, R.id.contact_city, TextView::class.java)
}

public fun Activity.getContact_city(): TextView {
  return (this as AndroidExtensionsBase).getContact_city()
}

public fun Fragment.getContact_city(): TextView {
  return (this as AndroidExtensionsBase).getContact_city()
}

private inline fun AndroidExtensionsBase.getContact_country(): TextView {
  return findViewByIdCached(this, R.id.contact_country, TextView::class.java)
}

public fun Activity.getContact_country(): TextView {
  return (this as AndroidExtensionsBase).getContact_country()
}

public fun Fragment.getContact_country(): TextView {
  return (this as AndroidExtensionsBase).getContact_country()
}

private inline fun AndroidExtensionsBase.getContact_contact_person(): TextView {
  return findViewByIdCached(this, R.id.contact_contact_person, TextView::class.java)
}

public fun Activity.getContact_contact_person(): TextView {
  return (this as AndroidExtensionsBase).getContact_contact_person()
}

public fun Fragment.getContact_contact_person(): TextView {
  return (this as AndroidExtensionsBase).getContact_contact_person()
}

private inline fun AndroidExtensionsBase.getContact_phone_number(): TextView {
  return findViewByIdCached(this, R.id.contact_phone_number, TextView::class.java)
}

public fun Activity.getContact_phone_number(): TextView {
  return (this as AndroidExtensionsBase).getContact_phone_number()
}

public fun Fragment.getContact_phone_number(): TextView {
  return (this as AndroidExtensionsBase).getContact_phone_number()
}
