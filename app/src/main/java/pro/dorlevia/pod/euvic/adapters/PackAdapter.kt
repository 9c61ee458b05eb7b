/*
 * Builds an expandable list of the delivery packs for the address currently selected in AppLogic,
 * with one group per shipment code. startLoadData runs loadData, which gets the address's packs
 * from DeliveryLogic, finds each pack's shipment code, builds the PackGroup list, passes it to
 * setGroups and setItems, and then calls notifyDataSetChanged. Group and child rows both read
 * AppLogic.instance.selectedAddress each time they are bound, and its address type decides which
 * icons and counts they show. Each bound child view has one long-click subscription that calls
 * onLongItemClick, and unregisterEvents unsubscribes all of them.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import rx.Subscription

class PackAdapter(context: Context, private val onLongItemClick: (DeliveryPack) -> Unit) : BasicGroupAdapter<DeliveryPack>(context) {

    /**
     * Holds every long-click subscription created in getChildView so that unregisterEvents can
     * reach them; a subscription is removed from here when its view is bound again.
     */
    private val subscribers = arrayListOf<Subscription>()

    /**
     * Keys each child view to its current subscription, so a recycled view gets its listener
     * replaced instead of gaining a second one.
     */
    private val viewSubscriptions = hashMapOf<View, Subscription>()

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // The list passes a recycled row as convertView; a new row is inflated only when it is
        // null.
        var vh = convertView
        if (vh == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            vh = inflater.inflate(R.layout.list_item_pack_group, parent, false)
        }

        val group = getGroup(groupPosition)
        setGroupViewData(vh as View, group)

        return vh
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        var vh = convertView
        if (vh == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            vh = inflater.inflate(R.layout.list_item_pack, parent, false)
        }

        // When getChild returns null, the view is returned without binding data or subscribing to
        // clicks.
        val itm = getChild(groupPosition, childPosition) ?: return vh as View

        setChildViewData(vh as View, itm)

        // Each call replaces the view's previous subscription, including for recycled views.
        // throttleFirst passes the first long click and drops any others within 500 ms.
        viewSubscriptions.remove(vh)?.let {
            it.unsubscribe()
            subscribers.remove(it)
        }
        // The lambda captures itm, so a long click reports the pack bound by this call, not one
        // bound to the view later.
        val sub = RxView.longClicks(vh)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    onLongItemClick(itm)
                }

        subscribers.add(sub)
        viewSubscriptions[vh] = sub

        return vh
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Unsubscribes each tracked subscription; the list and the map keep their entries.
     */
    fun unregisterEvents() {
        for (sub in subscribers) {
            sub.unsubscribe()
        }
    }

    companion object {

        /**
         * True gives VISIBLE and false gives GONE, so a hidden icon takes no space in the row.
         */
        private fun setVisibilityDueToCondition(view: View, condition: () -> Boolean) {
            if (condition()) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * The title gets group.taskId, which loadData fills with the shipment code; with no
         * selected address the method returns after setting the title.
         */
        fun setGroupViewData(vh: View, group: PackGroup) {
            vh.findViewById<TextView>(R.id.list_item_pack_group_title).text = group.taskId
            val address = AppLogic.instance.selectedAddress ?: return
            when (address.addressType) {
                // Warehouse delivery sets only the temp, adr and pallets icons; the sent, vip and
                // haccp icons are not touched in this branch.
                DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type -> {
                    setVisibilityDueToCondition(vh.findViewById(R.id.group_services_temp_icon)) { group.addressList.any { it.temp.exist } }
                    setVisibilityDueToCondition(vh.findViewById(R.id.group_services_adr_icon)) { group.addressList.any { it.adr.exist } }
                    setVisibilityDueToCondition(vh.findViewById(R.id.group_services_pallets_icon)) { group.addressList.any { it.pallets.isNotEmpty() } }
                    // an unfinished pallet service leaves the icon uncoloured, otherwise any pallet service colours it green
                    for (it in group.addressList) {
                        if (it.pallets.isNotEmpty()) {
                            if (it.pallets.any { !it.done }) {
                                vh.findViewById<ImageView>(R.id.group_services_pallets_icon).setBackgroundResource(android.R.color.transparent)
                                // The return ends the whole method, which is safe here because the
                                // pallet colour is the last step. For example, pallets [done, not
                                // done] give a transparent background, all pallets done give
                                // green, and no pallets at all give transparent (the icon is also
                                // GONE from the visibility check above).
                                return
                            }
                        }
                    }
                    for (it in group.addressList) {
                        if (it.pallets.isNotEmpty()) {
                            vh.findViewById<ImageView>(R.id.group_services_pallets_icon).setBackgroundResource(R.color.st_green)
                            return
                        }
                    }
                    vh.findViewById<ImageView>(R.id.group_services_pallets_icon).setBackgroundResource(android.R.color.transparent)
                }

                // Pickup sets five icons from the group's addresses; the pallets icon keeps
                // whatever state it already had.
                DeliveryAddressType.PICKUP.type -> {
                    setVisibilityDueToCondition(vh.findViewById(R.id.group_services_sent_icon)) { group.addressList.any { it.sent.exist } }
                    setVisibilityDueToCondition(vh.findViewById(R.id.group_services_vip_icon)) { group.addressList.any { it.vip.exist } }
                    setVisibilityDueToCondition(vh.findViewById(R.id.group_services_temp_icon)) { group.addressList.any { it.temp.exist } }
                    setVisibilityDueToCondition(vh.findViewById(R.id.group_services_adr_icon)) { group.addressList.any { it.adr.exist } }
                    setVisibilityDueToCondition(vh.findViewById(R.id.group_services_haccp_icon)) { group.addressList.any { it.haccp.exist } }
                }

                else -> {

                    // Any other address type hides five icons; the haccp icon is not changed here.
                    vh.findViewById<TextView>(R.id.group_services_sent_icon).visibility = View.GONE
                    vh.findViewById<TextView>(R.id.group_services_vip_icon).visibility = View.GONE
                    vh.findViewById<ImageView>(R.id.group_services_pallets_icon).visibility = View.GONE
                    vh.findViewById<ImageView>(R.id.group_services_temp_icon).visibility = View.GONE
                    vh.findViewById<ImageView>(R.id.group_services_adr_icon).visibility = View.GONE
                }
            }
        }

        /**
         * Resolves the shipment from the delivery task id first and falls back to the pickup task
         * id. If neither resolves, or no address is selected, the row is left unbound.
         */
        fun setChildViewData(vh: View, itm: DeliveryPack) {
            val pickupTask = DeliveryLogic.instance.getShipmentById(itm.deliveryTaskId) ?: DeliveryLogic.instance.getShipmentById(itm.pickUpTaskId)
            ?: return

            val address = AppLogic.instance.selectedAddress ?: return

            vh.findViewById<TextView>(R.id.list_item_pack_pack_number).text = itm.packNumber

            // Takes the name of the address pallet whose objectId equals the pack's shipmentId; if
            // none matches, the empty text hides the carrier label.
            val palletDescription =
                    address.pallets.find { it.objectId == itm.shipmentId }?.name ?: ""

            vh.findViewById<TextView>(R.id.list_item_carrier_type).let {
                it.text = palletDescription
                it.visibility = if (palletDescription.isNotEmpty()) View.VISIBLE else View.GONE
            }

            // Prints sizeY first, so sizeY=120, sizeX=80, sizeZ=100 and weight=25 give
            // "120x80x100/25kg".
            vh.findViewById<TextView>(R.id.list_item_pack_plan).text = "${itm.sizeY}x${itm.sizeX}x${itm.sizeZ}/${itm.weight}kg"
            // The three pickup types show the loaded count; every other type shows the delivered
            // count.
            vh.findViewById<TextView>(R.id.list_item_pack_approved_count).text = if (address.addressType == DeliveryAddressType.PICKUP.type || address.addressType == DeliveryAddressType.PICKUP_CLIENT.type || address.addressType == DeliveryAddressType.DIRECT_PICKUP.type) {
                "${itm.loaded}"
            } else {
                "${itm.delivered}"
            }

            // On the delivery side, the icon shows if a delivery complaint names the resolved
            // shipment's task. On the pickup side, it shows if a pickup complaint names any task
            // among the address's shipments.
            if (address.addressType != DeliveryAddressType.PICKUP.type &&
                    address.addressType != DeliveryAddressType.PICKUP_CLIENT.type &&
                    address.addressType != DeliveryAddressType.DIRECT_PICKUP.type) {
                if (itm.deliveryComplaint.complaintsEx.any { it.taskId == pickupTask.taskId }) {
                    vh.findViewById<TextView>(R.id.list_item_pack_complaint_icon).visibility = View.VISIBLE
                } else {
                    vh.findViewById<TextView>(R.id.list_item_pack_complaint_icon).visibility = View.GONE
                }
            } else {
                if (itm.pickUpComplaint.complaintsEx.any { complaint -> address.shipments.any { it.taskId == complaint.taskId} }) {
                    vh.findViewById<TextView>(R.id.list_item_pack_complaint_icon).visibility = View.VISIBLE
                } else {
                    vh.findViewById<TextView>(R.id.list_item_pack_complaint_icon).visibility = View.GONE
                }
            }

            // The comment comes only from the pickup-task shipment. It is visible only when it is
            // non-empty and the address is a pickup, but its text is set either way.
            val shipment = DeliveryLogic.instance.getShipmentById(itm.pickUpTaskId)
            if (shipment != null) {
                vh.findViewById<TextView>(R.id.list_item_warehouse_comment).visibility = if (shipment.commentWarehouse.isNotEmpty() && address.isPickup) View.VISIBLE else View.GONE
                vh.findViewById<TextView>(R.id.list_item_warehouse_comment).text = shipment.commentWarehouse
            } else {
                vh.findViewById<TextView>(R.id.list_item_warehouse_comment).visibility = View.GONE
            }
        }
    }

    /**
     * Returns an empty list when no address is selected, so loadData then has no groups to build.
     */
    private fun getPacks(): ArrayList<DeliveryPack> {
        val selectedAddress = AppLogic.instance.selectedAddress ?: return arrayListOf<DeliveryPack>()

        return DeliveryLogic.instance.getPacksForAdr(selectedAddress)
    }

    private fun loadData() {
        // clearData runs before the plan and address checks, so an early return below skips
        // setGroups and notifyDataSetChanged.
        clearData()

        // Packs whose delivery and pickup shipments both fail to resolve get no code and are left
        // out of the grouping. For example, p1 and p2 with code S1 and p3 with code S2 give S1 →
        // [p1, p2] and S2 → [p3], and taskIdShipment maps S1 to p1's shipmentId.
        val packs = getPacks()

        // shipment code / packs
        val hashMap = packs.mapNotNull { pack -> (DeliveryLogic.instance.getShipmentById(pack.deliveryTaskId)?.code ?: DeliveryLogic.instance.getShipmentById(pack.pickUpTaskId)?.code)?.let { code -> code to pack } }.groupBy({ it.first }, { it.second })
        // shipment code / shipmentId of the first pack
        val taskIdShipment = hashMap.mapValues { it.value.first().shipmentId }
        val plan = AppLogic.instance.selectedPlan
        val selectedAddress = AppLogic.instance.selectedAddress

        // These checks come after the grouping, so the packs are looked up even when no plan is
        // selected.
        plan ?: return
        selectedAddress ?: return

        // one group per shipment code, with the other plan addresses holding that shipment and its packs
        val addresses = taskIdShipment.map { (taskId, shipmentId) -> PackGroup(taskId, plan.addresses.filter { it.shipmentsIds.map { it.toInt() }.contains(shipmentId) && it.addressId != selectedAddress.addressId }, hashMap[taskId] ?: emptyList()) }
        // The same group list is given to both setGroups and setItems of the base adapter.
        setGroups(addresses)
        setItems(addresses)

        // Logs each pack's id and anomaly flag for the selected address.
        AppMain.instance.logger.debug("Packs in task: ${packs.map { "[Id:${it.id} anomaly:${it.hasAnomaly()}]" }}")

        notifyDataSetChanged()
    }

    /**
     * Public entry point for a reload; it only delegates to loadData.
     */
    fun startLoadData() {
        loadData()
    }
}
