/*
 * Lists the delivery addresses held in the session for contacting, showing each name and first
 * phone number. Rows whose contact is done are marked in light green. Rows are taken once, at
 * construction, from the session's addressesToContact, one per addressId.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress

class ContactAdapter(context: Context) : BasicAdapter<DeliveryAddress>(context) {

    init {
        // distinctBy keeps the first address for each addressId. A null list from the session
        // yields no rows.
        data = ArrayList(AppLogic.instance.sessionLogic.addressesToContact?.distinctBy { it.addressId } ?: ArrayList())
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        convertView = inflater.inflate(R.layout.list_item_contact, parent, false)

        val item: DeliveryAddress? = getItem(position)

        // A missing item returns the freshly inflated row with no text filled in.
        if (item == null) {
            return convertView
        }

        convertView.findViewById<TextView>(R.id.list_item_contact_name).text = item.deliveryName
        convertView.findViewById<TextView>(R.id.list_item_contact_description).visibility = View.VISIBLE
        // Only the first of several comma-separated phone numbers is shown
        convertView.findViewById<TextView>(R.id.list_item_contact_description).text = item.phone.split(",").firstOrNull() ?: item.phone

        // Both states set a background, so each row is light green when contact.done is true and
        // white otherwise.
        convertView.setBackgroundResource(if (item.contact.done) R.color.st_green_light else R.color.white)

        return convertView
    }
}
