package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class ShipmentByPackResponse {
    /**
     * Plans holding the pack asked for; they are appended to the basket.
     */
    @SerializedName("Plans")
    var plans: ArrayList<DeliveryPlanResponse> = arrayListOf()
}
