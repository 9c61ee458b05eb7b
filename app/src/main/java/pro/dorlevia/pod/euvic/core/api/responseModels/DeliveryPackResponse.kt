/*
 * Holds one package record as Gson reads it from JSON, with fields keyed by their @SerializedName
 * values and defaults kept for absent keys. Numeric status and count fields stay raw integers. The
 * two complaint fields default to empty objects rather than null.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class DeliveryPackResponse {

    @SerializedName("Deliveried")
    var deliveried : Int = 0

    @SerializedName("DeliveryTaskId")
    var deliveryTaskId : Long = 0L

    @SerializedName("Id")
    var id : Long = 0L

    @SerializedName("Loaded")
    var loaded : Int = 0

    @SerializedName("PickUpTaskId")
    var pickUpTaskId : Long = 0L

    @SerializedName("PlanId")
    var planId : Int = 0

    @SerializedName("RefShipmentId")
    var refShipmentId : Long = 0L

    @SerializedName("ShipmentId")
    var shipmentId : Int = 0

    @SerializedName("Status")
    var status : Int = 0

    /**
     * Sizes and weight stay as strings, so any arithmetic needs parsing by the caller.
     */
    @SerializedName("SizeX")
    var sizeX : String = ""

    @SerializedName("SizeY")
    var sizeY : String = ""

    @SerializedName("SizeZ")
    var sizeZ : String = ""

    @SerializedName("Weight")
    var weight : String = ""

    @SerializedName("PackNumber")
    var packNumber : String = ""

    @SerializedName("PackNumber2")
    var packNumber2 : String = ""

    @SerializedName("SenderName")
    var senderName : String = ""

    @SerializedName("SenderAdr")
    var senderAdr : String = ""

    @SerializedName("RecipmentName")
    var recipientName : String = ""

    @SerializedName("RecipmentAdr")
    var recipientAdr : String = ""

    @SerializedName("DeliveryDate")
    var deliveryDate : String = ""

    /**
     * Defaults to a new instance, so callers can read it without a null check when the key is
     * absent.
     */
    @SerializedName("PickUpComplaint")
    var pickUpComplaint : ComplaintResponse = ComplaintResponse()

    @SerializedName("DeliveryComplaint")
    var deliveryComplaint : ComplaintResponse = ComplaintResponse()

    /**
     * Prints the pack number and the shipment id; for example, pack "P123" with shipment 45 gives
     * "P123/s:45".
     */
    override fun toString(): String {
        return "$packNumber/s:$shipmentId"
    }

}
