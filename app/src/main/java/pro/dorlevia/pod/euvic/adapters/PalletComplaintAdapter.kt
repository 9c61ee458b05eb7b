/*
 * Lists complaint entries as buttons showing their description. The entry whose dictKeyId matches
 * the complaint selected in AppLogic gets a green box, and the rest a plain colour. Rows are
 * inflated fresh each time, so the highlight follows the current selection whenever the list
 * redraws.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData

class PalletComplaintAdapter(context: Context, items: List<ComplaintData>) :
    BasicAdapter<ComplaintData>(context) {

    init {
        // Copies the items, so the adapter keeps its own list.
        data = ArrayList(items)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = mInflater.inflate(R.layout.list_item_complaint_data, parent, false)
        val item = getItem(position) ?: return itemView

        itemView.findViewById<TextView>(R.id.list_item_complaint_data_button).text = item.description
        // Padding is read before the background changes and set again afterwards. Setting a
        // drawable that has its own padding can replace the view's padding, which would shift the
        // text between highlighted and plain rows.
        val bottom = itemView.findViewById<TextView>(R.id.list_item_complaint_data_button).paddingBottom
        val top = itemView.findViewById<TextView>(R.id.list_item_complaint_data_button).paddingTop
        val left = itemView.findViewById<TextView>(R.id.list_item_complaint_data_button).paddingLeft
        val right = itemView.findViewById<TextView>(R.id.list_item_complaint_data_button).paddingRight
        val selectedComplaint = AppLogic.getInstance().selectedComplaintData

        // Matching is by dictKeyId only. With nothing selected, every row gets the plain colour.
        if (selectedComplaint != null && selectedComplaint.dictKeyId == item.dictKeyId) {
            itemView.findViewById<TextView>(R.id.list_item_complaint_data_button).setBackgroundResource(R.drawable.box_green)
        } else {
            itemView.findViewById<TextView>(R.id.list_item_complaint_data_button).setBackgroundResource(R.color.st_bblue)
        }
        itemView.findViewById<TextView>(R.id.list_item_complaint_data_button)
            .setPadding(left, top, right, bottom)

        return itemView
    }
}
