package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

/**
 * Body of both the log-in and the logout call. Fields left unset go out as 0 and empty strings.
 */
class AuthRequest {
    @SerializedName("UserName")
    var userName: String = ""

    @SerializedName("Password")
    var password: String = ""

    @SerializedName("Provider")
    var provider: String = ""

    @SerializedName("AppVersion")
    var appVersion: String = ""

    @SerializedName("Imei")
    var imei: String = ""

    @SerializedName("DriverId")
    var driverId: Long = 0

    @SerializedName("OAuthToken")
    var oAuthToken: String = ""
}
