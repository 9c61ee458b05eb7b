package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

class BlikInitialRequest {
    @SerializedName("UserId")
    var userId: Int = 0

    @SerializedName("TaskId")
    var taskId: Long = 0

    @SerializedName("Price")
    var price: String = ""

    @SerializedName("BlikCode")
    var blikCode: String = ""

    @SerializedName("AdditionalServiceId")
    var additionalServiceId: Long = 0
}
