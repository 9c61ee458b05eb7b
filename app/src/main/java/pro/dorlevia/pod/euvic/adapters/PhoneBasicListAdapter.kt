/*
 * Lists phone numbers as plain text rows, reusing the contact row layout with its description line
 * hidden.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R

class PhoneBasicListAdapter(context: Context, phones: List<String>) : BasicAdapter<String>(context) {

    init {
        // An ArrayList from the caller is used as is; any other List
        // implementation is copied into a new ArrayList.
        data = phones as? ArrayList<String> ?: ArrayList(phones)
    }

    /**
     * Inflates a new row on every call; the phone string goes in the name field and the
     * description view is hidden, since only the number is shown.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val result = layoutInflater.inflate(R.layout.list_item_contact, parent, false)
        val `object` = getItem(position)

        KaceViewUtils.findViewById(result, R.id.list_item_contact_name, TextView::class.java).text = `object`
        KaceViewUtils.findViewById(result, R.id.list_item_contact_description, TextView::class.java).visibility = View.GONE
        return result
    }
}
