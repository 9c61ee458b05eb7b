/*
 * Gives any View typed access to the same eight contact TextViews, without needing
 * AndroidExtensionsBase or a cast. Each function hands the receiver view, the id and
 * TextView::class.java to KaceViewUtils.findViewById and returns its result, keeping no state
 * between calls.
 */
package kotlinx.android.synthetic.main.list_item_additional_contact.view

import android.view.View
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

/**
 * These functions live in the view subpackage and share names with the Activity and Fragment
 * accessors. Which set a caller gets depends on the package it imports and the receiver it calls
 * on.
 */
public fun View.getContact_type(): TextView {
  return KaceViewUtils.findViewById(this, R.id.contact_type, TextView::class.java)
}

public fun View.getContact_name(): TextView {
  return KaceViewUtils.findViewById(this, R.id.contact_name, TextView::class.java)
}

public fun View.getContact_address(): TextView {
  return KaceViewUtils.findViewById(this, R.id.contact_address, TextView::class.java)
}

public fun View.getContact_postal_code(): TextView {
  return KaceViewUtils.findViewById(this, R.id.contact_postal_code, TextView::class.java)
}

public fun View.getContact_city(): TextView {
  return KaceViewUtils.findViewById(this, R.id.contact_city, TextView::class.java)
}

public fun View.getContact_country(): TextView {
  return KaceViewUtils.findViewById(this, R.id.contact_country, TextView::class.java)
}

public fun View.getContact_contact_person(): TextView {
  return KaceViewUtils.findViewById(this, R.id.contact_contact_person, TextView::class.java)
}

public fun View.getContact_phone_number(): TextView {
  return KaceViewUtils.findViewById(this, R.id.contact_phone_number, TextView::class.java)
}
