/*
 * Holds one shipment's data: ids, numeric status, titles and reference numbers, pallet counts,
 * dates, complaint, contact lists, split delivery-address fields, money and notes. Every field
 * starts with a default such as zero, an empty string, an empty list or a new complaint object.
 * The one exception is shipmentTypeId, which is nullable but starts at 0.
 */
package pro.dorlevia.pod.euvic.core.models

import pro.dorlevia.pod.euvic.core.api.responseModels.ShipmentContactDetails
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus

class DeliveryShipment {

    var shipmentId : Long = 0
    var taskId : Long = 0
    var status : Int = 0
    var refTaskId: Long = 0

    var title: String = ""
    var subTitle: String = ""
    var waybill: String = ""
    var code: String = ""
    var outerShipmentNumber: String = ""
    var recipientOrderNumber: String = ""
    var palletSize = 0.0
    var palletSizeDone = 0.0
    var realDate: String = ""
    var realDateShort: String = ""
    var readTimeShort: String = ""
    var gateScanned: Boolean = false
    var hasReturnComplaint = false

    var complaint = DeliveryComplaintDto()

    var cloAdr: String = ""
    var cloName: String = ""
    var startDate: String = ""
    var endDate : String = ""
    var lastModificationDate = ""


    var contactDetails = ArrayList<ShipmentContactDetails>()

    var deliveryAddress: String = ""
    var deliveryCountryCode: String = ""
    var deliveryCity: String = ""
    var deliveryPostalCode: String = ""
    var deliveryPersonName: String = ""

    /**
     * Readers must handle both null and the default 0.
     */
    var shipmentTypeId : Int? = 0

    /**
     * informacje kontaktowe
     */
    var additionalContactsData = ArrayList<AdditionalContact>()

    var isBhpPolicyAccepted = false

    var money = 0.0

    /**
     * informacja
     */
    var note : String = ""
    var commentWarehouse : String = ""

    /**
     * With shipmentId 12 and taskId 34, this gives "12/34 " followed by the status text.
     */
    override fun toString() : String {
        return "$shipmentId/$taskId ${DeliveryStatus.toStringFrom(status)}"
    }

}
