/*
 * Lists the AdditionalContact items passed in the intent extra ADDITIONAL_CONTACTS through an
 * AdditionalContactAdapter, and hides the list when it is empty.
 */
package pro.dorlevia.pod.euvic.activities

import android.view.View

import kotlinx.android.synthetic.main.activity_additional_contacts.*

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.AdditionalContactAdapter
import pro.dorlevia.pod.euvic.core.models.AdditionalContact

class AdditionalContactsActivity : ActivityBase() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_additional_contacts)
        onCreated()

        title = getString(R.string.additional_contacts_title)

        val bundle = intent.extras
        // The extra must be present, because a missing value fails the cast to a non-null list and
        // throws.
        val contacts = bundle?.get("ADDITIONAL_CONTACTS") as ArrayList<AdditionalContact>

        val adapter = AdditionalContactAdapter(this, ArrayList(contacts))

        activity_services_list.adapter = adapter
        activity_services_list.visibility = if (contacts.isEmpty()) View.GONE else View.VISIBLE
    }
}
