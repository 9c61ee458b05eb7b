/*
 * Shows the complaints recorded for the selected address and package. Each row shows the
 * complaint's type description, number, uwagi text and a grid of its attached images. Rows are
 * loaded once, at construction, from DeliveryLogic using AppLogic's current selection, so a later
 * selection change needs a new adapter. Each row builds its own ComplaintDocumentsAdapter from the
 * complaint's file names.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.controls.ScalableGridView
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto

class ComplaintDetailsAdapter(context: Context) : BasicAdapter<DeliveryComplaintExItemDto>(context) {

    init {
        // Keeps the first complaint for each number, so repeats with the same number show once. A
        // missing result gives an empty list.
        val allComplaints = DeliveryLogic.instance.getComplaintByAdr(AppLogic.instance.selectedAddress, AppLogic.instance.selectedPack)?.complaintsEx?.distinctBy { it.number }?: ArrayList()
        data.addAll(allComplaints)
    }

    override fun getView(index: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        convertView = inflater.inflate(R.layout.list_item_complaint_details, parent, false)

        val item: DeliveryComplaintExItemDto? = getItem(index)

        if (item != null) {
            // The type text is filled only for a present item. A null item leaves the layout's
            // default text.
            val complaintType = DeliveryLogic.instance.getComplaintType(item)
            convertView.findViewById<TextView>(R.id.list_item_complaint_details_complaint_type).text = complaintType?.description ?: ""
        }

        convertView.findViewById<TextView>(R.id.list_item_complaint_details_complaint_number).text = item?.number ?: ""
        convertView.findViewById<TextView>(R.id.list_item_complaint_details_complaint_description).text = item?.uwagi ?: ""

        // An item with no files gets an empty name list, so its grid shows no images.
        convertView.findViewById<ScalableGridView>(R.id.list_item_complaint_details_images).adapter = ComplaintDocumentsAdapter(context, item?.files?.map { it.fileName } ?: ArrayList())

        return convertView
    }
}
