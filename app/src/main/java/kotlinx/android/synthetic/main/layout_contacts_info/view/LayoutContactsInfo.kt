/*
 * Gives any View the same four contacts info views as properties, each found under that View by
 * KaceViewUtils.findViewById with its R.id and class. Unlike the Activity and Fragment forms,
 * these getters need no AndroidExtensionsBase cast.
 */
package kotlinx.android.synthetic.main.layout_contacts_info.view

import android.view.View
import android.widget.ListView
import android.widget.TextView

import pro.dorlevia.pod.euvic.R

public val View.layout_contacts_info_title: TextView
  get() = com.kanyun.kace.KaceViewUtils.findViewById(this, R.id.layout_contacts_info_title,
      TextView::class.java)

public val View.layout_contacts_info_address_details: TextView
  get() = com.kanyun.kace.KaceViewUtils.findViewById(this, R.id.layout_contacts_info_address_details,
      TextView::class.java)

public val View.layout_contacts_info_list: ListView
  get() = com.kanyun.kace.KaceViewUtils.findViewById(this, R.id.layout_contacts_info_list,
      ListView::class.java)

public val View.layout_contacts_info_close_button: TextView
  get() = com.kanyun.kace.KaceViewUtils.findViewById(this, R.id.layout_contacts_info_close_button,
      TextView::class.java)
