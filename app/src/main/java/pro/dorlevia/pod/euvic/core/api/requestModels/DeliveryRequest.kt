package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

class DeliveryRequest {
    @SerializedName("UserId")
    var userId: Int = 0

    @SerializedName("DriverId")
    var driverId: Long = 0

    /**
     * DeliveryStatus codes of the plans asked for.
     */
    @SerializedName("Statuses")
    var statuses: Array<Int> = arrayOf()

    /**
     * The plans already held on the device, with their last modification dates.
     */
    @SerializedName("Plans")
    var plans: Array<Plan> = arrayOf()
}
