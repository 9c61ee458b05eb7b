/*
 * Shows the shipments of the address currently selected in AppLogic as list rows, one per
 * DeliveryShipment. The rows are copied from AppLogic into data when the adapter is built and
 * again on every notifyDataSetChanged, so callers change the shared selection and then notify
 * rather than editing data. getView inflates a fresh row and hands it to setViewData, which reads
 * the selected address and plan again to decide which text to show.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryShipment
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

class PalletsAdapter(context: Context) : BasicAdapter<DeliveryShipment>(context) {

    /**
     * Copies the selected address's shipments at construction; with no address or no shipments the
     * list starts empty.
     */
    init {
        val shipments = AppLogic.getInstance().selectedAddress?.shipments
        if (shipments != null) {
            for (dp in shipments) {
                data.add(dp)
            }
        }
    }

    /**
     * Rebuilds the rows from the current selection before notifying. With no selected address or
     * no shipments, data is cleared and the list is still notified.
     */
    override fun notifyDataSetChanged() {
        data.clear()
        val shipments = AppLogic.getInstance().selectedAddress?.shipments
        if (shipments != null) {
            for (dp in shipments) {
                data.add(dp)
            }
        }
        super.notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val result = layoutInflater.inflate(R.layout.list_item_pallet, parent, false)
        // A null item leaves the freshly inflated row with its layout defaults.
        val `object` = getItem(position) ?: return result
        Companion.setViewData(result, `object`)
        return result
    }

    companion object {

        /**
         * Fills one pallet row; with no selected address or plan it returns before touching any
         * view, leaving the layout texts as inflated.
         */
        fun setViewData(vh: View, itm: DeliveryShipment) {
            val deliveryAddress = AppLogic.getInstance().selectedAddress ?: return
            val plan = AppLogic.getInstance().selectedPlan ?: return
            // Pickup addresses take title and subtitle from the reference pack that DeliveryLogic
            // finds for the plan and shipment, while delivery addresses use the shipment's own;
            // any other address type leaves both names unset but still fills the counts below.
            if (deliveryAddress.addressType == DeliveryAddressType.PICKUP.type || deliveryAddress.addressType == DeliveryAddressType.DIRECT_PICKUP.type) {
                val refPack = DeliveryLogic.getInstance().getRefPack(plan, itm)
                KaceViewUtils.findViewById(vh, R.id.list_item_pallet_name, TextView::class.java).text = refPack?.title
                KaceViewUtils.findViewById(vh, R.id.list_item_pallet_client_name, TextView::class.java).text = refPack?.subTitle
                KaceViewUtils.findViewById(vh, R.id.list_item_pallet_plan_number, TextView::class.java).text = itm.waybill
            } else if (deliveryAddress.addressType == DeliveryAddressType.DELIVERY.type || deliveryAddress.addressType == DeliveryAddressType.DIRECT.type) {
                KaceViewUtils.findViewById(vh, R.id.list_item_pallet_name, TextView::class.java).text = itm.title
                KaceViewUtils.findViewById(vh, R.id.list_item_pallet_client_name, TextView::class.java).text = itm.subTitle
                KaceViewUtils.findViewById(vh, R.id.list_item_pallet_plan_number, TextView::class.java).text = itm.waybill
            }
            KaceViewUtils.findViewById(vh, R.id.list_item_pallet_count, TextView::class.java).text = itm.palletSize.toInt().toString()
            KaceViewUtils.findViewById(vh, R.id.list_item_pallet_done, TextView::class.java).text = itm.palletSizeDone.toInt().toString()
            // The complaint marker is shown only when DeliveryLogic reports a complaint for this
            // shipment.
            KaceViewUtils.findViewById(vh, R.id.list_item_pallet_complaint, TextView::class.java).visibility = if (DeliveryLogic.getInstance().planHaveComplaint(itm)) View.VISIBLE else View.GONE
        }
    }
}
