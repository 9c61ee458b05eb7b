/*
 * Lists ComplaintData descriptions as buttons and marks the one whose dictKeyId matches
 * AppLogic.instance.selectedComplaintData. That selection is read from shared state on every
 * getView call, so callers must call notifyDataSetChanged after changing it to repaint the
 * highlight.
 */
package pro.dorlevia.pod.euvic.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData

/**
 * Adapter for complaint data list.
 */
class AddressComplaintAdapter(context: Context, items: List<ComplaintData>) : BasicAdapter<ComplaintData>(context) {

    init {
        // Copies the items, so the adapter does not share the caller's list.
        data = ArrayList(items)
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val row = layoutInflater.inflate(R.layout.list_item_complaint_data, parent, false)
        val item = getItem(position)

        // A missing item at this position shows an empty label.
        row.findViewById<TextView>(R.id.list_item_complaint_data_button).text = item?.description ?: ""

        // The padding is read before the background changes, because setBackgroundResource
        // replaces it with the drawable's padding.
        val px = row.findViewById<TextView>(R.id.list_item_complaint_data_button).paddingBottom
        val py = row.findViewById<TextView>(R.id.list_item_complaint_data_button).paddingTop
        val pleft = row.findViewById<TextView>(R.id.list_item_complaint_data_button).paddingLeft
        val pright = row.findViewById<TextView>(R.id.list_item_complaint_data_button).paddingRight


        // With no selection, every row gets the plain st_bblue background.
        if(AppLogic.instance.selectedComplaintData != null)
        {
            // Only the matching entry gets the green box; all other rows stay st_bblue.
            if(AppLogic.instance.selectedComplaintData?.dictKeyId  == item?.dictKeyId )
            {
                row.findViewById<TextView>(R.id.list_item_complaint_data_button).setBackgroundResource(R.drawable.box_green)

            }
            else
            {
                row.findViewById<TextView>(R.id.list_item_complaint_data_button).setBackgroundResource(R.color.st_bblue)
            }
        }
        else
        {
            row.findViewById<TextView>(R.id.list_item_complaint_data_button).setBackgroundResource(R.color.st_bblue)
        }

        // Setting a background resource resets padding, so restore it
        row.findViewById<TextView>(R.id.list_item_complaint_data_button).setPadding(pleft, py,  pright,px)


        return row
    }
}
