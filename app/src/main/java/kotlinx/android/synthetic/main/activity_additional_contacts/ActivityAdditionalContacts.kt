/*
 * Exposes the header view and the list of the additional-contacts layout as properties on any
 * Activity or Fragment. Each public getter casts its receiver to AndroidExtensionsBase and then
 * runs a private inline lookup that passes findViewByIdCached the resource id and the expected
 * class.
 */
package kotlinx.android.synthetic.main.activity_additional_contacts

import android.app.Activity
import android.view.View
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R

private inline val AndroidExtensionsBase.activity_additional_contacts_header: View get() = findViewByIdCached(this, R.id.activity_additional_contacts_header, View::class.java)
/**
 * If this Activity does not implement AndroidExtensionsBase, the cast fails with
 * ClassCastException before any lookup runs.
 */
val Activity.activity_additional_contacts_header: View get() = (this as AndroidExtensionsBase).activity_additional_contacts_header
val Fragment.activity_additional_contacts_header: View get() = (this as AndroidExtensionsBase).activity_additional_contacts_header
private inline val AndroidExtensionsBase.activity_services_list: ListView get() = findViewByIdCached(this, R.id.activity_services_list, ListView::class.java)
val Activity.activity_services_list: ListView get() = (this as AndroidExtensionsBase).activity_services_list
val Fragment.activity_services_list: ListView get() = (this as AndroidExtensionsBase).activity_services_list
