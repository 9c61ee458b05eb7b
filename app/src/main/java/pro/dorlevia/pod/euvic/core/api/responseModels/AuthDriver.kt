/*
 * Gson copies a JSON driver object onto these mutable fields. A missing key keeps the empty or
 * zero default, so absence looks the same as an empty value.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class AuthDriver {
    @SerializedName("Id")
    var id: Long = 0

    @SerializedName("DisplayName")
    var displayName: String = ""

    @SerializedName("Number")
    var number: String = ""

    @SerializedName("Department")
    var department: String = ""

    @SerializedName("Carrier")
    var carrier: String = ""

    @SerializedName("MqttUsername")
    var mqttUsername: String = ""

    @SerializedName("MqttPassword")
    var mqttPassword: String = ""
}
