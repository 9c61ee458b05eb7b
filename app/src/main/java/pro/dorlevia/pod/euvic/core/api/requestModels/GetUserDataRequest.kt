package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

class GetUserDataRequest {
    @SerializedName("UserName")
    var userName: String = ""

    @SerializedName("AppVersion")
    var appVersion: String = ""

    @SerializedName("Imei")
    var imei: String = ""
}
