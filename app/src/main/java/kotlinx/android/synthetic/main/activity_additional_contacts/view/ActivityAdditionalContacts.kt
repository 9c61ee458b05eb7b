/*
 * Offers the same two views as properties on any View, each found by KaceViewUtils.findViewById
 * with that View as the receiver, so no AndroidExtensionsBase cast is needed.
 */
package kotlinx.android.synthetic.main.activity_additional_contacts.view

import android.view.View
import android.widget.ListView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R

val View.activity_additional_contacts_header: View get() = KaceViewUtils.findViewById(this, R.id.activity_additional_contacts_header, View::class.java)
val View.activity_services_list: ListView get() = KaceViewUtils.findViewById(this, R.id.activity_services_list, ListView::class.java)
