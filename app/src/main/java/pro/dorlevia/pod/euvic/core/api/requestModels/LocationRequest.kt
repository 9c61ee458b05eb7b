/*
 * Holds one device position report with battery, charging, network, cell and satellite readings,
 * which Gson serializes under the wire key named in each SerializedName. Every field starts at
 * zero, false or an empty string, so an instance is filled one property at a time, and any field
 * left unset is still sent with its default.
 */
package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

class LocationRequest {
    @SerializedName("UserId")
    var userId: Int = 0

    @SerializedName("Lat")
    var lat: Double = 0.0

    @SerializedName("Lon")
    var lon: Double = 0.0

    @SerializedName("Accuracy")
    var accuracy: Float = 0.toFloat()

    @SerializedName("SP")
    var speed: Float = 0.toFloat()

    @SerializedName("Data")
    var data: String = ""

    @SerializedName("DataLong")
    var dataLong: Long = 0

    @SerializedName("BatteryPerc")
    var batteryPercent: Int = 0

    @SerializedName("AppData")
    var appData: String = ""

    @SerializedName("AppDataLong")
    var appDataLong: Long = 0

    /**
     * The wire key is Extra, which does not match the property name.
     */
    @SerializedName("Extra")
    var provider: String = ""

    @SerializedName("SignalType")
    var signalType: String = ""

    @SerializedName("SignalStrength")
    var signalStrength: Int = 0

    @SerializedName("LAC")
    var lac: Int = 0

    @SerializedName("CID")
    var cid: Int = 0

    @SerializedName("Imei")
    var imei: String = ""

    @SerializedName("IsCharging")
    var isCharging: Boolean = false

    @SerializedName("IsMobileDataOn")
    var isMobileDataOn: Boolean = false

    @SerializedName("IsWiFiOn")
    var isWifOn: Boolean = false

    @SerializedName("SatelitesInUse")
    var satellitesInUse: Int = 0

    @SerializedName("SatelitesTotal")
    var satellitesTotal: Int = 0

    @SerializedName("SID")
    var sid: String = ""

    @SerializedName("PhoneTurnOff")
    var phoneTurnOff: Boolean = false

    /**
     * Only appData, lon and lat are printed, so identifiers such as imei stay out of any log text
     * built from this.
     */
    override fun toString(): String {
        return "LocationRequest(AppDate: $appData, lon: $lon, lat: $lat)"
    }
}
