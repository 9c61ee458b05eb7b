/*
 * Shows complaint entries as rows of text buttons and chooses which of the signed-in user's
 * complaint entries fit the selected address. Rows come from the list given to the constructor.
 * getComplaintsByTaskType reads the session user's complaint entries and filters them by the
 * selected address's type, giving a list that can be passed in as those items. The current
 * selection is held in AppLogic.selectedComplaintData, and each row is highlighted by comparing
 * its dictKeyId with it, so the list has to be redrawn after the selection changes.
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
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

class ComplaintAdapter(context: Context, items: List<ComplaintData>) : BasicAdapter<ComplaintData>(context) {

    init {
        // Copies the items into a new ArrayList, so the rows do not follow later changes to the
        // caller's list.
        data = ArrayList<ComplaintData>(items)
    }

    /**
     * Builds a new list on each call. With no selected address every comparison below is false, so
     * the last branch applies and keeps types 1 and 4.
     */
    fun getComplaintsByTaskType(): ArrayList<ComplaintData> {
        val complainData = ArrayList<ComplaintData>()

        if (AppLogic.instance.selectedAddress?.addressType == DeliveryAddressType.PICKUP.type) {
            complainData.addAll(AppLogic.instance.sessionLogic.user.complaint.filter { i -> i.type == 1 })
        } else if (AppLogic.instance.selectedAddress?.addressType == DeliveryAddressType.PICKUP_CLIENT.type) {
            // Unlike the other branches, this takes the nested complaints of the first type-6
            // entry, or nothing if there is none.
            complainData.addAll(AppLogic.instance.sessionLogic.user.complaint.firstOrNull { i -> i.type == 6 }?.complaints ?: ArrayList())
        } else if (AppLogic.instance.selectedAddress?.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type) {
            complainData.addAll(AppLogic.instance.sessionLogic.user.complaint.filter { i -> i.type == 1 && i.code != "Z" })
        } else {
            complainData.addAll(AppLogic.instance.sessionLogic.user.complaint.filter { i -> i.type == 1 || i.type == 4 })
        }

        return complainData
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        convertView = inflater.inflate(R.layout.list_item_complaint_data, parent, false)

        var item: ComplaintData? = getItem(position)

        convertView.findViewById<TextView>(R.id.list_item_complaint_data_button).text = item?.description ?: ""

        val bottomPadding = convertView.findViewById<TextView>(R.id.list_item_complaint_data_button).paddingBottom
        val topPadding = convertView.findViewById<TextView>(R.id.list_item_complaint_data_button).paddingTop
        val leftPadding = convertView.findViewById<TextView>(R.id.list_item_complaint_data_button).paddingLeft
        val rightPadding = convertView.findViewById<TextView>(R.id.list_item_complaint_data_button).paddingRight

        // Only the row matching the selected complaint turns green. With nothing selected, every
        // row stays blue.
        if (AppLogic.instance.selectedComplaintData != null) {
            if (AppLogic.instance.selectedComplaintData?.dictKeyId == item?.dictKeyId) {
                convertView.findViewById<TextView>(R.id.list_item_complaint_data_button).setBackgroundResource(R.drawable.box_green)
            } else  {
                convertView.findViewById<TextView>(R.id.list_item_complaint_data_button).setBackgroundResource(R.color.st_bblue)
            }
        } else  {
            convertView.findViewById<TextView>(R.id.list_item_complaint_data_button).setBackgroundResource(R.color.st_bblue)
        }

        // Changing the background resets padding, so restore the original values
        convertView.findViewById<TextView>(R.id.list_item_complaint_data_button).setPadding(leftPadding, topPadding, rightPadding, bottomPadding)

        return convertView
    }
}
