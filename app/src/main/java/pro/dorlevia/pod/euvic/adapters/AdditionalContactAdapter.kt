/*
 * Adapts a list of AdditionalContact entries to rows that show a type label and the contact fields
 * relevant to that type. Each row is inflated anew and filled from the item at that position.
 * Visibility rules then keep empty values, and fields not used by the contact's type, hidden.
 * Tapping the phone number opens the dialer with that number.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.list_item_additional_contact.view.*
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.AdditionalContact
import pro.dorlevia.pod.euvic.core.models.enums.AdditionalContactType

class AdditionalContactAdapter(c: Context, additionalContacts: ArrayList<AdditionalContact>) : BasicAdapter<AdditionalContact>(c) {
    init {
        // Runs during construction, so the adapter's data is ready before the first getView call.
        loadData(additionalContacts)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        AppLogic.instance.selectedAddress

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.list_item_additional_contact, parent, false)

        // With no item at this position, the freshly inflated, unfilled row is returned.
        val item = getItem(position) ?: return view

        view.getContact_type().text = when (item.type) {
            AdditionalContactType.Unknown -> view.context.getString(R.string.additional_contact_type_unknown)
            AdditionalContactType.Sender -> view.context.getString(R.string.additional_contact_type_sender)
            AdditionalContactType.Principal -> view.context.getString(R.string.additional_contact_type_principal)
            AdditionalContactType.Recipient -> view.context.getString(R.string.additional_contact_type_recipient)
            AdditionalContactType.Unloading -> view.context.getString(R.string.additional_contact_type_unloading)
            else -> "?"
        }
        view.getContact_type().visibility = if (item.type.toString().isNotEmpty()) View.VISIBLE else View.GONE

        view.getContact_name().text = view.context.getString(R.string.additional_contact_name, item.name);
        view.getContact_name().visibility = if (item.name.isNotEmpty()) View.VISIBLE else View.GONE

        view.getContact_address().text = view.context.getString(R.string.additional_contact_address, item.address);
        view.getContact_postal_code().text = view.context.getString(R.string.additional_contact_postal_code, item.postalCode);
        view.getContact_city().text = view.context.getString(R.string.additional_contact_city, item.city);
        view.getContact_country().text = view.context.getString(R.string.additional_contact_country, item.country);
        view.getContact_contact_person().text = view.context.getString(R.string.additional_contact_person, item.contactPerson);
        view.getContact_phone_number().text = view.context.getString(R.string.additional_contact_phone, item.phoneNumber);
        view.getContact_phone_number().setOnClickListener { _ ->
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:${item.phoneNumber}")
            view.context.startActivity(intent)
        }

        // Address, postal code and city show only for Unloading contacts. Country shows for
        // Sender, Unloading and Principal contacts, while contact person and phone show only for
        // Sender. In every case the value must also be non-empty. For example, a Principal with
        // all fields filled shows only its type, name and country.
        view.getContact_address().visibility = if (item.address.isNotEmpty() && item.type.isUnloading()) View.VISIBLE else View.GONE;
        view.getContact_postal_code().visibility = if (item.postalCode.isNotEmpty() && item.type.isUnloading()) View.VISIBLE else View.GONE;
        view.getContact_city().visibility = if (item.city.isNotEmpty() && item.type.isUnloading()) View.VISIBLE else View.GONE;
        view.getContact_country().visibility = if (item.country.isNotEmpty() && (item.type.isSender() || item.type.isUnloading() || item.type.isPrincipal())) View.VISIBLE else View.GONE;
        view.getContact_contact_person().visibility = if (item.contactPerson.isNotEmpty() && item.type.isSender()) View.VISIBLE else View.GONE;
        view.getContact_phone_number().visibility = if (item.phoneNumber.isNotEmpty() && item.type.isSender()) View.VISIBLE else View.GONE;

        return view
    }

    private fun loadData(additionalContacts: ArrayList<AdditionalContact>) {
        // A new list is created and filled, so later changes to the caller's list do not alter the
        // rows shown.
        data = ArrayList()
        data.addAll(additionalContacts)
    }
}
