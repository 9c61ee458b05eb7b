/*
 * Mutable model of one route point, holding contact and sender details, the shipments for that
 * point and a fixed set of additional services. Single services are plain fields, and repeated
 * ones are lists. The derived properties sort addressType into DeliveryAddressType groups. The
 * helpers list shipment and task IDs, give the first shipment, the COD amount and the numeric adr
 * value. clone copies the point with a different adr service.
 */
package pro.dorlevia.pod.euvic.core.models

import java.math.BigDecimal

import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

/**
 * Adres punktu zawierający obiekty typu Shipments (paczki do danego punktu)
 */

class DeliveryAddress {
    var addressId: Long = 0
    var addressType: Int = 0
    var haveComplaint: Boolean = false
    var haveDocs: Boolean = false
    var isLocked: Boolean = false
    var isSmsAllowed: Boolean = false
    var isSupervisorSmsAllowed: Boolean = false
    var partnerContactData: AdditionalContact? = null
    var seqNum: Int = 0
    var skipDocs: Boolean = false
    var smsConfirmation: Boolean = false
    var taskTypeGroup: Int = 0
    var totalPalletSize: Int = 0
    var totalPalletSizeDone: Int = 0


    var deliveryName: String = ""
    var address: String = ""
    var postalCode: String = ""
    var date: String = ""
    var city: String = ""
    var country: String = ""
    var phone: String = ""
    var partnerPhone: String = ""

    /**
     * Order matters because getFirstShipmentId takes the first element, and getTaskIds and
     * shipmentsIds keep this order.
     */
    var shipments: ArrayList<DeliveryShipment> = ArrayList()

    /**
     * Each single service starts as an empty service whose exist is false, so these fields are
     * never null. getCodRealValue relies on cod.exist to tell a real COD apart from this default.
     */
    var clo: DeliveryAdditionalService = DeliveryAdditionalService()
    var carryIn:  DeliveryAdditionalService = DeliveryAdditionalService()
    var cod:  DeliveryAdditionalService = DeliveryAdditionalService()
    var contact:  DeliveryAdditionalService = DeliveryAdditionalService()
    var adr:  DeliveryAdditionalService = DeliveryAdditionalService()
    var docs: ArrayList<DeliveryAdditionalService> = ArrayList()
    var pallets: ArrayList<DeliveryAdditionalService> = ArrayList()
    var contacts: ArrayList<DeliveryAdditionalService> = ArrayList()
    var vip:  DeliveryAdditionalService = DeliveryAdditionalService()
    var nk:  DeliveryAdditionalService = DeliveryAdditionalService()
    var carryOut:  DeliveryAdditionalService = DeliveryAdditionalService()
    var sent:  DeliveryAdditionalService = DeliveryAdditionalService()
    var haccp:  DeliveryAdditionalService = DeliveryAdditionalService()
    var advice:  DeliveryAdditionalService = DeliveryAdditionalService()
    var temp:  DeliveryAdditionalService = DeliveryAdditionalService()
    var pumpTrack:  DeliveryAdditionalService = DeliveryAdditionalService()
    var elevator:  DeliveryAdditionalService = DeliveryAdditionalService()
    var codk:  DeliveryAdditionalService = DeliveryAdditionalService()

    var lat: String = ""
    var lon: String = ""

    var collectionZone: String = ""
    var senderName: String = ""
    var senderStreet: String = ""
    var senderCity: String = ""
    var senderCountry: String = ""
    var routeDescription: String = ""
    var additionalInformations: String = ""
    var goodsDescription: String = ""

    /**
     * Only PICKUP matches here, while PICKUP_CLIENT and DIRECT_PICKUP are covered by
     * isAnyPickupType and isPickupOrDirectPickup.
     */
    val isPickup: Boolean
        get() = addressType == DeliveryAddressType.PICKUP.type

    val isDeliveryWarehouse: Boolean
        get() = addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type

    val isAnyPickupType: Boolean
        get() = addressType == DeliveryAddressType.PICKUP.type || addressType == DeliveryAddressType.PICKUP_CLIENT.type || addressType == DeliveryAddressType.DIRECT_PICKUP.type

    /**
     * This is isAnyPickupType without plain PICKUP.
     */
    val isPickupOrDirectPickup: Boolean
        get() = addressType == DeliveryAddressType.PICKUP_CLIENT.type || addressType == DeliveryAddressType.DIRECT_PICKUP.type

    fun getTaskIds(): List<Long> {
        return shipments.map { it.taskId }
    }

    /**
     * Divides cod.plannedValue by 100.0 and builds the BigDecimal from the Double's string, so
     * 12345 gives 123.45 and 1200 gives 12.0. When cod.exist is false it returns ZERO whatever
     * plannedValue holds.
     */
    fun getCodRealValue(): BigDecimal {
        return if (cod.exist) {
            val number = (cod.plannedValue / 100.0).toString()
            val decimal = number.toBigDecimal()

            return decimal
        } else {
            val decimal = java.math.BigDecimal.ZERO
            return decimal
        }
    }



    override fun toString(): String {
        val shipmentList = shipments.joinToString(",")
        // coerceAtMost keeps substring in range, so names shorter than 10 characters are printed
        // whole. Shipments are printed through their own toString.
        return "\tAddr ${addressId}: pnt: ${deliveryName.substring(0, deliveryName.length.coerceAtMost(10))}, adr: ${adr.value}, ${DeliveryAddressType.toStringFrom(addressType)} (ship/task): [${shipmentList}], routeDescription ${routeDescription}"
    }

    /**
     * Fields not set here keep their defaults in the copy, for example seqNum, isLocked, skipDocs,
     * partnerContactData and contacts.
     */
    fun clone(deliveryAdrValue: DeliveryAdditionalService): DeliveryAddress {

        val clone = DeliveryAddress()
        clone.smsConfirmation = smsConfirmation
        clone.addressType = addressType
        clone.haveComplaint = haveComplaint
        clone.haveDocs = haveDocs
        clone.addressId = addressId
        clone.totalPalletSize = totalPalletSize
        clone.totalPalletSizeDone = totalPalletSizeDone
        clone.deliveryName = deliveryName
        clone.address = address
        clone.postalCode = postalCode
        clone.date = date
        clone.city = city
        clone.country = country
        clone.phone = phone
        clone.partnerPhone = partnerPhone
        // The list is new but holds the same shipment objects. Adding or removing items in the
        // copy leaves the original list alone, while edits to a shipment show up in both.
        clone.shipments = ArrayList(shipments)
        clone.taskTypeGroup = taskTypeGroup

        clone.clo = clo
        clone.carryIn = carryIn
        clone.cod = cod
        clone.contact = contact
        // adr is the only service that is replaced. Every other service object is shared with the
        // original, so changing one, such as setting done, affects both addresses.
        clone.adr = deliveryAdrValue

        // docs and pallets get new lists of the same service objects, so only list membership is
        // independent.
        clone.docs = ArrayList(docs)
        clone.pallets = ArrayList(pallets)
        clone.vip = vip
        clone.nk = nk
        clone.carryOut = carryOut
        clone.sent = sent
        clone.haccp = haccp
        clone.advice = advice
        clone.temp = temp
        clone.pumpTrack = pumpTrack
        clone.elevator = elevator
        clone.codk = codk

        clone.lat = lat
        clone.lon = lon
        clone.collectionZone = collectionZone

        clone.senderName = senderName
        clone.senderStreet = senderStreet
        clone.senderCity = senderCity
        clone.senderCountry = senderCountry

        clone.routeDescription = routeDescription
        clone.additionalInformations = additionalInformations
        clone.goodsDescription = goodsDescription

        return clone
    }

    /**
     * Returns null when there are no shipments.
     */
    fun getFirstShipmentId(): Long? = shipments.firstOrNull()?.shipmentId
    /**
     * Empty or non-numeric adr.value gives 0, so "3" becomes 3 and "x" becomes 0.
     */
    fun getAdrValueOrDefault(): Int = adr.value.toIntOrNull() ?: 0

    val shipmentsIds: List<Long>
        get() = shipments.map { it.shipmentId }

}
