/*
 * Holds one shipment task mapped from JSON by Gson. Scalars default to zero, false or empty and
 * lists to empty, so fields missing from the JSON keep those values. A nested complaint object
 * starts as a fresh ComplaintResponse. toString reduces it to ids and readable status for logging.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus

class DeliveryShipmentResponse {
    @SerializedName("GateScanned")
    var gateScanned = false

    @SerializedName("HasReturnComplaint")
    var hasReturnComplaint = false

    @SerializedName("IsBhpPolicyAccepted")
    var isBhpPolicyAccepted = false

    @SerializedName("Money")
    var money: Double = 0.0

    @SerializedName("PalletSize")
    var palletSize: Double = 0.0

    @SerializedName("PalletSizeDone")
    var palletSizeDone: Double = 0.0

    @SerializedName("PlanId")
    var planId: Long = 0

    @SerializedName("RefTaskId")
    var refTaskId: Long = 0

    @SerializedName("ShipmentId")
    var shipmentId: Long = 0

    @SerializedName("Status")
    var status: Int = 0

    @SerializedName("TaskId")
    var taskId: Long = 0

    /**
     * The key is matched literally, spelling included, so changing this string stops Gson from
     * filling the field.
     */
    @SerializedName("LastModyficationDate")
    var lastModificationDate: String = ""

    @SerializedName("CloName")
    @Expose
    var cloName: String = ""

    @SerializedName("CloAdress")
    var cloAddress: String = ""

    @SerializedName("Title")
    var title: String = ""

    @SerializedName("Subtitle")
    var subTitle: String = ""

    @SerializedName("Waybill")
    var waybill: String = ""

    @SerializedName("Code")
    var code: String = ""

    /**
     * The property name differs from the JSON key; Gson maps it by the annotation alone.
     */
    @SerializedName("ExtCode")
    var outerShipmentNumber: String = ""

    @SerializedName("RecipientOrderNumber")
    var recipientOrderNumber: String = ""

    @SerializedName("RealDate")
    var realDate: String = ""

    @SerializedName("RealDateShort")
    var realDateShort: String = ""

    @SerializedName("RealTimeShort")
    var readTimeShort: String = ""

    @SerializedName("Complaint")
    var complaint: ComplaintResponse = ComplaintResponse()

    @SerializedName("StartTime")
    var startDate: String = ""

    /**
     * Like LastModyficationDate, this key must keep this exact spelling to match the JSON.
     */
    @SerializedName("EndtTime")
    var endDate: String = ""

    @SerializedName("ContactDetails")
    var contactDetails: ArrayList<ShipmentContactDetails> = ArrayList()

    @SerializedName("DeliveryAddress")
    var deliveryAddress: String = ""

    @SerializedName("DeliveryCity")
    var deliveryCity: String = ""

    @SerializedName("DeliveryPostalCode")
    var deliveryPostalCode: String = ""

    @SerializedName("DeliveryCountryCode")
    var deliveryCountryCode: String = ""

    @SerializedName("DeliveryPersonName")
    var deliveryPersonName: String = ""

    /**
     * Nullable, so an explicit JSON null replaces the default 0 with null.
     */
    @SerializedName("ShipmentTypeId")
    var shipmentTypeId: Int? = 0

    @SerializedName("AdditionalContactsData")
    var additionalContactsData: ArrayList<AdditionalContactsData> =
        ArrayList()

    @SerializedName("Note")
    var note: String = ""

    @SerializedName("CommentWarehouse")
    var commentWarehouse: String = ""

    override fun toString(): String {
        // The local shadows the Int property, giving output such as "shipmentId/taskId" followed
        // by the status text.
        val status = DeliveryStatus.toStringFrom(status)
        return "$shipmentId/$taskId $status"
    }

}
