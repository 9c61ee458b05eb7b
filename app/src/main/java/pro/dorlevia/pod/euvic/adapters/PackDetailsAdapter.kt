/*
 * Shows one row per delivery shipment, with its reference numbers, pack sizes, sender, time window
 * and a button that opens the additional contacts screen. Each row reads the current address and
 * plan from AppLogic and looks up related packs and addresses through DeliveryLogic. Pickup and
 * warehouse-delivery stops show the linked reference order and its drop-off address. Every other
 * stop shows the shipment's own data and the selected address. Pack sizes go into a nested list
 * driven by PackSizeAdapter.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.AdditionalContactsActivity
import pro.dorlevia.pod.euvic.core.helpers.UiHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.models.AdditionalContact
import pro.dorlevia.pod.euvic.core.models.DeliveryShipment
import pro.dorlevia.pod.euvic.core.models.enums.AdditionalContactType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.PackStatus

class PackDetailsAdapter(c: Context, packs: ArrayList<DeliveryShipment>) : BasicAdapter<DeliveryShipment>(c) {

    init {
        // Copies the given shipments into a new list owned by the adapter, so later changes to the
        // caller's list do not reach the rows.
        loadData(packs)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A new row is inflated on every call and convertView is not used, so each view starts
        // from the layout's default visibilities.
        val packDetailsView = mInflater.inflate(R.layout.list_item_pack_details, parent, false)

        // If the shipment, the selected address or the selected plan is missing, the bare inflated
        // layout is returned with nothing filled in.
        val shipment = getItem(position) ?: return packDetailsView
        val selectedAddress = AppLogic.getInstance().selectedAddress ?: return packDetailsView
        val selectedPlan = AppLogic.getInstance().selectedPlan ?: return packDetailsView

        // Finds the selected address's own entry for this shipment by shipmentId. It is null when
        // the address does not list the shipment, and then the warehouse comment stays hidden.
        val address = selectedAddress.shipments.find { it.shipmentId == shipment.shipmentId }

        packDetailsView.findViewById<ImageView>(R.id.list_item_pack_details_button).setOnClickListener {
            val intentAC = Intent(context, AdditionalContactsActivity::class.java)
            // Starting an activity from a context that is not an Activity needs a new task, so
            // this flag lets the start succeed either way.
            intentAC.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // Builds an unloading contact from the shipment's delivery name and address fields. It
            // is only sent on when the stop is a pickup or direct pickup.
            val unloadContact = AdditionalContact()
            unloadContact.type = AdditionalContactType.Unloading
            unloadContact.name = shipment.deliveryPersonName
            unloadContact.address = shipment.deliveryAddress
            unloadContact.postalCode = shipment.deliveryPostalCode
            unloadContact.city = shipment.deliveryCity
            unloadContact.country = shipment.deliveryCountryCode

            // Sends copies of the contacts, so the list passed in the intent is separate from the
            // shipment's own list.
            val additionalContactsCopy = ArrayList(shipment.additionalContactsData.map { contact ->
                contact.copy()
            })
            if (selectedAddress.isPickupOrDirectPickup){
                additionalContactsCopy.add(unloadContact)
            }

            intentAC.putExtra("ADDITIONAL_CONTACTS", additionalContactsCopy)
            context.startActivity(intentAC)

        }

        if (address != null) {
            packDetailsView.findViewById<TextView>(R.id.list_item_pack_details_comment_warehouse).apply {
                // The comment shows only when it is non-empty and the selected address is a
                // pickup. For example, a delivery stop with a comment still hides it.
                visibility = if (address.commentWarehouse.isNotEmpty() && selectedAddress.isPickup) View.VISIBLE else View.GONE
                text = address.commentWarehouse
            }
        } else{
            packDetailsView.findViewById<TextView>(R.id.list_item_pack_details_comment_warehouse).visibility = View.GONE
        }

        // The contacts button is hidden when the shipment has no contacts or the address type is
        // neither a delivery nor a pickup.
        if (shipment.additionalContactsData.isEmpty() || !DeliveryAddressType.from(selectedAddress.addressType).isDeliveryOrPickup()) {
            packDetailsView.findViewById<ImageView>(R.id.list_item_pack_details_button).visibility = View.GONE
        } else {
            packDetailsView.findViewById<ImageView>(R.id.list_item_pack_details_button).visibility = View.VISIBLE
        }

        // Reference lines become visible only when they have a value. Otherwise they keep the
        // visibility from the freshly inflated layout.
        if (shipment.outerShipmentNumber.isNotEmpty()) {
            packDetailsView.findViewById<TextView>(R.id.primary_reference_value).visibility = View.VISIBLE
            packDetailsView.findViewById<TextView>(R.id.primary_reference_value).text =
                    context.getString(R.string.primary_reference, shipment.outerShipmentNumber)
        }

        if (shipment.recipientOrderNumber.isNotEmpty()) {
            packDetailsView.findViewById<TextView>(R.id.secondary_reference_value).visibility = View.VISIBLE
            packDetailsView.findViewById<TextView>(R.id.secondary_reference_value).text =
                    context.getString(R.string.secondary_reference, shipment.recipientOrderNumber)
        }

        // Any stop other than a pickup or a delivery to a warehouse shows this shipment's own
        // code, title and times.
        if (selectedAddress.addressType != DeliveryAddressType.PICKUP.type && selectedAddress.addressType != DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type) {
            packDetailsView.findViewById<TextView>(R.id.list_item_pack_details_pack_number).text =
                shipment.code
            packDetailsView.findViewById<TextView>(R.id.list_item_pack_details_sender).text =
                shipment.title
            packDetailsView.findViewById<TextView>(R.id.list_item_pack_details_time).text =
                if (selectedAddress.advice.exist) {
                    "${shipment.startDate} - ${shipment.endDate}"
                } else {
                    shipment.readTimeShort
                }

            packDetailsView.findViewById<TextView>(R.id.list_item_pack_details_zone).text =
                AppLogic.getInstance().selectedAddress?.collectionZone
            // Joins the trimmed street and postal code with the city, e.g. "Main St 1, 00-950,
            // Warsaw".
            packDetailsView.findViewById<TextView>(R.id.list_item_pack_details_sender_address).text =
                selectedAddress.address.trim()
                    .toString() + ", " + selectedAddress.postalCode.trim()
                    .toString() + ", " + selectedAddress.city


            val packsForShipment = DeliveryLogic.getInstance().getPacksForShipment(shipment)
            // Leaves out rejected packs here. The reference-order branch below passes its packs on
            // unfiltered.
            val filteredList = ArrayList(packsForShipment.filter {
                it.status != PackStatus.REJECTED.status
            })

            packDetailsView.findViewById<ListView>(R.id.list_item_pack_details_list).apply {
                adapter = PackSizeAdapter(
                    context, filteredList
                )
            }

            // Runs after the nested adapter is set, so it works on the filtered pack list.
            UiHelper.stListViewHeightBasedOnItems(packDetailsView.findViewById(R.id.list_item_pack_details_list))

        } else {
            // For pickup and warehouse stops, the data comes from the linked reference order. The
            // lookup by code is used only when the direct lookup returns null.
            val order = DeliveryLogic.getInstance().getRefPack(selectedPlan, shipment)
                ?: DeliveryLogic.getInstance().getRefPackByCode(selectedPlan, shipment, selectedAddress.addressType)

            // A pickup resolves its drop-off address without the type, and a warehouse delivery
            // resolves it with the type. Both fall back to a lookup by code.
            val dropOffAddress =
                    if (selectedAddress.addressType == DeliveryAddressType.PICKUP.type)
                        DeliveryLogic.getInstance()
                            .getRefAdrWithoutType(selectedPlan, shipment, selectedAddress.addressType)
                            ?: DeliveryLogic.getInstance()
                                .getRefAdrByCode(selectedPlan, shipment, selectedAddress.addressType)
                    else
                        DeliveryLogic.getInstance().getRefAdr(selectedPlan, shipment)
                            ?: DeliveryLogic.getInstance().getRefAdrByCode(selectedPlan, shipment, selectedAddress.addressType)


            packDetailsView.findViewById<TextView>(R.id.list_item_pack_details_pack_number).text =
                order?.code
            // A pickup names the drop-off's delivery name as sender, and a warehouse delivery uses
            // the order's title.
            packDetailsView.findViewById<TextView>(R.id.list_item_pack_details_sender).text =
                    if (selectedAddress.addressType == DeliveryAddressType.PICKUP.type)
                        dropOffAddress?.deliveryName
                    else
                        order?.title


            // Address and time are filled only when a drop-off address was found. Otherwise they
            // keep the layout's contents.
            if (dropOffAddress != null) {
                packDetailsView.findViewById<TextView>(R.id.list_item_pack_details_sender_address).text =
                    dropOffAddress.address.trim()
                        .toString() + ", " + dropOffAddress.postalCode.trim()
                        .toString() + ", " + dropOffAddress.city
                packDetailsView.findViewById<TextView>(R.id.list_item_pack_details_time).text =
                        if (dropOffAddress.advice.exist) {
                            "${order?.startDate} - ${order?.endDate}"
                        } else {
                            order?.readTimeShort
                        }
            }
            // Without a reference order there are no packs to list, so the nested list and the
            // whole row are hidden.
            if (order != null) {
                packDetailsView.findViewById<ListView>(R.id.list_item_pack_details_list).adapter =
                    PackSizeAdapter(
                        context, DeliveryLogic.getInstance().getPacksForShipment(order)
                    )
                UiHelper.stListViewHeightBasedOnItems(packDetailsView.findViewById(R.id.list_item_pack_details_list))
            } else {
                packDetailsView.findViewById<ListView>(R.id.list_item_pack_details_list).visibility = View.GONE
                packDetailsView.visibility = View.GONE
            }
            packDetailsView.findViewById<TextView>(R.id.list_item_pack_details_zone).text =
                dropOffAddress?.collectionZone
        }
        return packDetailsView
    }

    /**
     * Replaces the adapter's data with a new list holding all given shipments in their given
     * order.
     */
    private fun loadData(packs: ArrayList<DeliveryShipment>) {
        data = ArrayList()
        data.addAll(packs)
    }
}
