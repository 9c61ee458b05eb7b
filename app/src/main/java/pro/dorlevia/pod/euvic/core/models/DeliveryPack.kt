/*
 * Models one pack with its sizes, parties, addresses and task ids, plus two complaint holders, one
 * for pick-up and one for delivery, which hasAnomaly inspects together.
 */
package pro.dorlevia.pod.euvic.core.models

class DeliveryPack {
    var id : Long = 0
    var delivered : Int = 0
    var loaded : Int = 0
    var status : Int = 0
    var sizeX : String = ""
    var sizeY : String = ""
    var sizeZ : String = ""
    var weight : String = ""
    var planId : Int = 0
    var refShipmentId : Long = 0
    var shipmentId : Int = 0
    var loadingNotRequired : Boolean = false
    var packNumber : String = ""
    var packNumber2 : String = ""
    var senderName : String = ""
    var recipientName : String = ""
    var deliveryDate : String = ""
    var deliveryTaskId : Long = 0
    var pickUpTaskId : Long = 0
    var senderAdr : String = ""
    var recipientAddress : String = ""

    /**
     * Each pack starts with its own new instance, so hasAnomaly reads complaintsEx without a null
     * check.
     */
    var pickUpComplaint : DeliveryComplaintDto =
        DeliveryComplaintDto()

    var deliveryComplaint : DeliveryComplaintDto =
        DeliveryComplaintDto()

    /**
     * For packNumber "P1" and refShipmentId 42 this gives "P1 refShipment: 42".
     */
    override fun toString(): String {
        return "$packNumber refShipment: $refShipmentId"
    }

    /**
     * True once either side's complaintsEx has an element; when the pick-up side is non-empty, the
     * delivery side is not checked.
     */
    fun hasAnomaly(): Boolean {
        return pickUpComplaint.complaintsEx.any() || deliveryComplaint.complaintsEx.any()
    }
}
