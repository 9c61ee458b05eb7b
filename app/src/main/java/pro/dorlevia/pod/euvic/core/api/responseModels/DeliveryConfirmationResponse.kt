package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class DeliveryConfirmationResponse {
    /**
     * The id of the document taken in, as sent in DeliveryConfirmationRequest.id.
     */
    @SerializedName("Id")
    var id: String = ""
}
