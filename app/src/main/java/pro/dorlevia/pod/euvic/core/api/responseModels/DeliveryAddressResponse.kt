/*
 * Holds one delivery address stop as Gson reads it from a JSON response, with each field bound to
 * the exact key in its @SerializedName annotation. Every field starts at zero, false, an empty
 * string, an empty list or a fresh object, except the partner contacts, which start as null. Gson
 * leaves these starting values in place when a key is absent from the JSON. The numeric
 * addressType is matched against DeliveryAddressType codes by the two query methods and turned
 * into a label by toString.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

class DeliveryAddressResponse {

    @SerializedName("AdresId")
    var addressId : Long = 0

    /**
     * Raw numeric type code, never converted to an enum in this class; it is only compared with
     * DeliveryAddressType type values and passed to toStringFrom for display.
     */
    @SerializedName("AdressType")
    var addressType : Int = 0

    @SerializedName("HaveCompaint")
    var haveComplaint : Boolean = false

    @SerializedName("HaveDocs")
    var haveDocs : Boolean = false

    @SerializedName("IsPickup")
    var isPickup : Boolean = false

    /**
     * This is the only object field declared nullable, so it stays null when the key is missing,
     * and readers must null-check it.
     */
    @SerializedName("PartnerContactData")
    var parnterContactsData : AdditionalContactsData? = null

    @SerializedName("SeqNum")
    var seqNum : Int = 0

    @SerializedName("SmsConfirmation")
    var smsConfirmation : Boolean = false

    @SerializedName("TaskTypeGroup")
    var taskTypeGroup : Int = 0

    @SerializedName("TotalPalletSize")
    var totalPalletSize : Int = 0

    @SerializedName("TotalPalletSizeDone")
    var totalPalletSizeDone : Int = 0

    @SerializedName("DeliveryName")
    var deliveryName : String = ""

    @SerializedName("Adres")
    var address : String = ""

    @SerializedName("PostalCode")
    var postalCode : String = ""

    @SerializedName("Date")
    var date : String = ""

    @SerializedName("City")
    var city : String = ""

    @SerializedName("Country")
    var country : String = ""

    @SerializedName("Phone")
    var phone : String = ""

    @SerializedName("PartnerPhone")
    var partnerPhone : String = ""

    /**
     * Starts as an empty list, so a response without shipments prints as [] in toString instead of
     * failing.
     */
    @SerializedName("Shipments")
    var shipments : ArrayList<DeliveryShipmentResponse> = ArrayList()

    /**
     * Each service object defaults to a new instance, so reads such as adr.value in toString still
     * get that instance's own default when the key is missing.
     */
    @SerializedName("Clo")
    var clo : DeliveryAdditionalServiceResponse = DeliveryAdditionalServiceResponse()

    @SerializedName("Wniesienie")
    var wniesienie : DeliveryAdditionalServiceResponse = DeliveryAdditionalServiceResponse()

    @SerializedName("Cod")
    var cod : DeliveryAdditionalServiceResponse = DeliveryAdditionalServiceResponse()

    @SerializedName("Kontakt")
    var kontakt : DeliveryAdditionalServiceResponse = DeliveryAdditionalServiceResponse()

    @SerializedName("Adr")
    var adr : DeliveryAdditionalServiceResponse = DeliveryAdditionalServiceResponse()

    @SerializedName("Docs")
    var docs : ArrayList<DeliveryAdditionalServiceResponse> = ArrayList()

    @SerializedName("Palety")
    var pallets : ArrayList<DeliveryAdditionalServiceResponse> = ArrayList()

    @SerializedName("Contacts")
    var contacts : ArrayList<DeliveryAdditionalServiceResponse> = ArrayList()

    @SerializedName("Vip")
    var vip : DeliveryAdditionalServiceResponse = DeliveryAdditionalServiceResponse()

    @SerializedName("Nk")
    var nk : DeliveryAdditionalServiceResponse = DeliveryAdditionalServiceResponse()

    @SerializedName("Zniesienie")
    var carryOut : DeliveryAdditionalServiceResponse = DeliveryAdditionalServiceResponse()

    @SerializedName("Sent")
    var sent : DeliveryAdditionalServiceResponse = DeliveryAdditionalServiceResponse()

    @SerializedName("Haccp")
    var haccp : DeliveryAdditionalServiceResponse = DeliveryAdditionalServiceResponse()

    @SerializedName("Awizo")
    var advice : DeliveryAdditionalServiceResponse = DeliveryAdditionalServiceResponse()

    @SerializedName("Temp")
    var temp : DeliveryAdditionalServiceResponse = DeliveryAdditionalServiceResponse()

    @SerializedName("Paleciak")
    var pumpTrack : DeliveryAdditionalServiceResponse = DeliveryAdditionalServiceResponse()

    @SerializedName("Winda")
    var elevator : DeliveryAdditionalServiceResponse = DeliveryAdditionalServiceResponse()

    @SerializedName("Codk")
    var codk : DeliveryAdditionalServiceResponse = DeliveryAdditionalServiceResponse()

    /**
     * Coordinates arrive and stay as strings, so any caller needing numbers has to parse them and
     * handle an empty value.
     */
    @SerializedName("Lon")
    var lon : String = ""

    @SerializedName("Lat")
    var lat : String = ""

    @SerializedName("CollectionZone")
    var collectionZone : String = ""

    @SerializedName("SenderName")
    var senderName : String = ""

    @SerializedName("SenderStreet")
    var senderStreet : String = ""

    @SerializedName("SenderCity")
    var senderCity : String = ""

    @SerializedName("SenderCountry")
    var senderCountry : String = ""

    @SerializedName("RouteDescription")
    var routeDescription : String = ""

    @SerializedName("AdditionalInformations")
    var additionalInformations : String = ""

    @SerializedName("GoodsDescription")
    var goodsDescription : String = ""

    override fun toString(): String {
        // Each shipment contributes its own toString output, joined with commas and no spaces.
        val shipmentNumbers = shipments.joinToString(",")
        // The name is cut to at most 10 characters, and coerceAtMost keeps the end index within
        // the string's length, so shorter or empty names pass through whole. For example,
        // "Warehouse North" (15 characters) becomes "Warehouse ", and "Shop" stays "Shop".
        return "\tAddr $addressId: pnt: ${deliveryName.substring(0, deliveryName.length.coerceAtMost(10))}, adr: ${adr.value}, ${DeliveryAddressType.toStringFrom(addressType)} (ship/task): [$shipmentNumbers]"
    }

    /**
     * True only when the raw code equals the DELIVERY_TO_WAREHOUSE code; an unknown code yields
     * false.
     */
    fun isDeliveryWarehouse() : Boolean {
        return this.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type
    }

    fun isAnyPickupType() : Boolean {
        // True when the code equals any of the three pickup codes, PICKUP, PICKUP_CLIENT or
        // DIRECT_PICKUP. It does not read the separate isPickup flag, so the two can disagree.
        return this.addressType == DeliveryAddressType.PICKUP.type || this.addressType == DeliveryAddressType.PICKUP_CLIENT.type || this.addressType == DeliveryAddressType.DIRECT_PICKUP.type
    }
}
