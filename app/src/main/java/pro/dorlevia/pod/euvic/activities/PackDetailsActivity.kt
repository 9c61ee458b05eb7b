/*
 * Shows the details of the address selected in AppLogic.instance within the selected plan: a
 * sender block, a short code for the address type, the shipments that still hold a live pack,
 * additional services and free-text notes. onCreate reads both selections, falls back to
 * LoginActivity when either is missing, then fills two list adapters and ends with
 * setAddressInformations. For pickup and warehouse-delivery addresses, services are gathered from
 * every plan address that shares a shipment. Other address types use only their own services.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.activity_pack_details.*
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.AdditionalServiceAdapter
import pro.dorlevia.pod.euvic.adapters.PackDetailsAdapter
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryAdditionalService
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.DeliveryShipment
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.PackStatus

class PackDetailsActivity : ActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pack_details)

        onCreated()
        title = getString(R.string.details)

        val deliveryPlan = AppLogic.instance.selectedPlan
        val deliveryAddress = AppLogic.instance.selectedAddress
        // Both selections are required, and the return stops before any view is bound.
        if (deliveryAddress == null || deliveryPlan == null) {
            switchScreen(LoginActivity::class.java)
            return
        }

        // The sender block shows only when the type is neither PICKUP nor DELIVERY_TO_WAREHOUSE
        // and the sender name has non-whitespace text. For example, a DELIVERY address with a
        // blank name stays GONE. The texts below are still set while the block is hidden.
        senderDataLayout.visibility =
            if (!(deliveryAddress.addressType == DeliveryAddressType.PICKUP.type
                        || deliveryAddress.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type
                        || deliveryAddress.senderName.isBlank())) View.VISIBLE else View.GONE

        senderName.text = deliveryAddress.senderName
        senderCity.text = deliveryAddress.senderCity
        senderCountry.text = deliveryAddress.senderCountry
        senderStreet.text = deliveryAddress.senderStreet

        // ADDRESS TYPE
        activity_pack_details_subtitle.text = when (deliveryAddress.addressType) {
            // Each known type value maps to a fixed short code, and any unmatched value shows "?".
            DeliveryAddressType.PICKUP.type -> "ZM"
            DeliveryAddressType.DELIVERY.type -> "D"
            DeliveryAddressType.PICKUP_CLIENT.type -> "P"
            DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type -> "RM"
            DeliveryAddressType.DIRECT.type -> "DB"
            DeliveryAddressType.DIRECT_PICKUP.type -> "PB"
            else -> "?"
        }

        // SHIPMENTS
        val shipments = ArrayList<DeliveryShipment>()
        // A shipment is kept if at least one of its packs is not REJECTED. A shipment with no
        // packs is dropped, because any on an empty list is false.
        for (shipment in deliveryAddress.shipments) {
            if (DeliveryLogic.instance.getPacksForShipment(shipment).any {
                    it.status != PackStatus.REJECTED.status
                })
                shipments.add(shipment)
        }

        val listAdapter = PackDetailsAdapter(this, shipments)
        activity_pack_details_list.adapter = listAdapter
        activity_pack_details_list.visibility = if (shipments.isNotEmpty()) View.VISIBLE else View.GONE

        // SERVICES
        val allServices = getServicesList(deliveryPlan, deliveryAddress)
        val servicesListAdapter = AdditionalServiceAdapter(this, ArrayList(allServices))
        activity_services_list.adapter = servicesListAdapter
        activity_services_list.visibility = if (allServices.isNotEmpty()) View.VISIBLE else View.GONE

        setAddressInformations(deliveryAddress)
    }

    private fun setAddressInformations(adr: DeliveryAddress) {
        // The check uses isEmpty, so text made only of whitespace is still shown.
        activity_pack_details_goods_description.visibility =
            if (adr.goodsDescription.isEmpty()) View.GONE else View.VISIBLE
        activity_pack_details_goods_description.text = getSmarterText(
            R.string.goods_description,
            adr.goodsDescription
        )

        activity_pack_details_additional_text.visibility =
            if (adr.additionalInformations.isEmpty()) View.GONE else View.VISIBLE
        activity_pack_details_additional_text.text = getSmarterText(
            R.string.additional_informations,
            adr.additionalInformations
        )
    }

    private fun getServicesList(
        plan: DeliveryPlan, deliveryAddress: DeliveryAddress
    ): List<DeliveryAdditionalService> {
        return if (deliveryAddress.isPickup || deliveryAddress.isDeliveryWarehouse) {
            // For each shipment of this address, every plan address holding a shipment with the
            // same shipmentId contributes its services. The flat list can therefore repeat a
            // service when addresses share shipments.
            val services = deliveryAddress.shipments.map { shipment ->
                plan.addresses.filter { adr ->
                    adr.shipments.any { s -> s.shipmentId == shipment.shipmentId }
                }.map { adr ->
                    getServicesForAddress(adr)
                }.flatten()
            }.flatten()

            // Duplicates are matched on id, name, type and value joined with "+". The first
            // occurrence is kept and order is preserved.
            val distinctServices = services.distinctBy { additionalService ->
                "${additionalService.id}+${additionalService.name}+${additionalService.type}+${additionalService.value}"
            }

            // Grouping by objectId and flattening removes nothing; it only puts services with the
            // same objectId next to each other. For example, objectIds [1, 2, 1] become [1, 1, 2].
            val tempServicesById = distinctServices.groupBy { ut -> ut.objectId }
            ArrayList(tempServicesById.values.flatten())
        } else {
            getServicesForAddress(deliveryAddress)
        }
    }

    private fun getServicesForAddress(adr: DeliveryAddress): List<DeliveryAdditionalService> {
        // The fifteen single service fields come first, followed by the pallets and docs entries.
        val services = listOf(
            adr.adr,
            adr.advice,
            adr.cod,
            adr.clo,
            adr.carryIn,
            adr.carryOut,
            adr.codk,
            adr.contact,
            adr.elevator,
            adr.nk,
            adr.pumpTrack,
            adr.sent,
            adr.temp,
            adr.vip,
            adr.haccp
        ) + adr.pallets + adr.docs

        // Only services whose exist flag is true reach the adapter.
        return services.filter { it.exist }
    }
}
