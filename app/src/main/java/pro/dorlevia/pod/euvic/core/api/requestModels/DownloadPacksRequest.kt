package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

class DownloadPacksRequest {
    @SerializedName("UserId")
    var userId: Int = 0

    @SerializedName("DriverId")
    var driverId: Long = 0
}
