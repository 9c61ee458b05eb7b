package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

/**
 * One document (photo, signature, scan) sent as a base64 blob. Fields left unset go out as 0 and
 * empty strings; a null confirmationAttemptId is left out of the JSON.
 */
class DeliveryConfirmationRequest {
    @SerializedName("Blob")
    var blob: String = ""

    @SerializedName("DeliverPlanTaskId")
    var deliverPlanTaskId: Long = 0

    @SerializedName("FileDate")
    var fileDate: String = ""

    /**
     * The document's image name.
     */
    @SerializedName("Id")
    var id: String = ""

    @SerializedName("Name")
    var name: String = ""

    @SerializedName("Path")
    var path: String = ""

    /**
     * A DocumentType value.
     */
    @SerializedName("Type")
    var type: Int = 0

    @SerializedName("UserAuthId")
    var userAuthId: Int = 0

    @SerializedName("PackId")
    var packId: Long = 0

    @SerializedName("Lat")
    var lat: Double = 0.0

    @SerializedName("Lon")
    var lon: Double = 0.0

    @SerializedName("Comment")
    var comment: String = ""

    @SerializedName("ComplaintSid")
    var complaintSid: String = ""

    @SerializedName("ConfirmationAttemptId")
    var confirmationAttemptId: Long? = null
}
