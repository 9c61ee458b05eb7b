/*
 * Lists the packs of one shipment as numbered rows showing dimensions, weight and a complaint
 * marker. The row views are recycled through convertView. The selected address from AppLogic
 * decides whether pickup or delivery complaints are checked.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryPack

class PackSizeAdapter(c: Context, packs: ArrayList<DeliveryPack>) : BasicAdapter<DeliveryPack>(c) {

    init {
        loadData(packs)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val pack = data[position]
        val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Reuses the recycled row when there is one. Each field below is set on every call, so
        // values from an earlier pack do not carry over.
        val psView = convertView ?: mInflater.inflate(R.layout.list_item_pack_details_sizes, parent, false)

        psView.findViewById<TextView>(R.id.list_item_pack_details_sizes_pack_index).text =
                "${position + 1}/${data.size}"
        psView.findViewById<TextView>(R.id.list_item_pack_details_sizes_size).text =
            "${pack.sizeY}x${pack.sizeX}x${pack.sizeZ}/${pack.weight}kg"
        val address = AppLogic.getInstance().selectedAddress ?: return psView
        // A pickup address checks the pack's pickup complaints, and any other address checks its
        // delivery complaints. The icon shows only if a complaint's taskId equals the pack's
        // deliveryTaskId.
        if (DeliveryLogic.getInstance().addressIsPickup(address)) {
            psView.findViewById<TextView>(R.id.list_item_pack_details_sizes_complaint_icon).apply {
                visibility = if (pack.pickUpComplaint.complaintsEx.any { it.taskId == pack.deliveryTaskId })
                    View.VISIBLE else View.GONE
            }
        } else {
            psView.findViewById<TextView>(R.id.list_item_pack_details_sizes_complaint_icon).apply {
                visibility = if (pack.deliveryComplaint.complaintsEx.any { it.taskId == pack.deliveryTaskId })
                    View.VISIBLE else View.GONE
            }
        }
        return psView
    }

    private fun loadData(packs: ArrayList<DeliveryPack>) {
        data = ArrayList()
        // Keeps the first pack for each packNumber, so duplicates do not add rows or raise the
        // total in the index.
        val packListFromSQL = packs.distinctBy { it.packNumber }
        data.addAll(packListFromSQL)
    }
}
