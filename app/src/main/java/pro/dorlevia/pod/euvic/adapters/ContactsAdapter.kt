/*
 * Renders ContactModel rows with a display name, a note and an icon chosen by objType. Unlike the
 * other adapters here, it fills no data itself, so rows appear only after data is set from
 * outside.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.models.ContactModel

class ContactsAdapter(c: Context) : BasicAdapter<ContactModel>(c) {

    override fun getView(index: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        convertView = inflater.inflate(R.layout.list_item_contact, parent, false)

        // Indexes data directly, so an index outside data throws instead of giving an empty row.
        val item: ContactModel = data[index]

        convertView.findViewById<TextView>(R.id.list_item_contact_name).text = item.displayName
        convertView.findViewById<TextView>(R.id.list_item_contact_description).text = item.note

        // objType 1 gets contact_icon. Every other value, including unexpected ones, gets
        // contact_group_icon.
        when (item.objType) {
            1 -> { convertView.findViewById<ImageView>(R.id.list_item_contact_image).setImageResource(R.mipmap.contact_icon) }
            else -> { convertView.findViewById<ImageView>(R.id.list_item_contact_image).setImageResource(R.mipmap.contact_group_icon) }
        }

        return convertView
    }
}
