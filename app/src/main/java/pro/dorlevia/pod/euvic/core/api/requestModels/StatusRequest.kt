/*
 * Holds the body of a status report that Gson serializes under the listed JSON keys. Callers
 * create an instance, set the mutable fields and send it. The timestamp, device IMEI, client code
 * and fixed-dates flag are filled in at construction. toString turns the numeric operation, status
 * type and value into readable names for logging.
 */
package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName
import java.util.Date
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.helpers.DeviceHelper
import pro.dorlevia.pod.euvic.core.models.StatusModel
import pro.dorlevia.pod.euvic.core.models.enums.ClientCodeEnum
import pro.dorlevia.pod.euvic.core.models.enums.OperationType
import pro.dorlevia.pod.euvic.core.models.enums.StatusType
import pro.dorlevia.pod.euvic.extensions.toApiUtcFormat

class StatusRequest {

    @SerializedName("CompleteCode")
    var completeCode: Int = 0

    @SerializedName("Count")
    var count: Int = 0

    @SerializedName("DailyPlanFrom")
    var dailyPlanFrom: Long = 0

    @SerializedName("DailyPlanTo")
    var dailyPlanTo: Long = 0

    /**
     * Sent under the JSON key ExtraInt, even though the property is named driverId and holds a
     * Long.
     */
    @SerializedName("ExtraInt")
    var driverId: Long = 0

    @SerializedName("ExtraLong")
    var extraLong: Long = 0

    @SerializedName("Lat")
    var lat: Double? = null

    @SerializedName("Lon")
    var lon: Double? = null

    @SerializedName("RodzajOperacji")
    var operationType: Int = 0

    @SerializedName("RodzajStatusu")
    var statusType: Int = 0

    @SerializedName("ObjValue")
    var statusValue: Int = 0

    @SerializedName("UserId")
    var userId: Int = 0

    @SerializedName("Value")
    var value: Long = 0

    /**
     * Set once when the object is constructed, so it records creation time rather than send time.
     */
    @SerializedName("DataApp")
    var date: String = Date().toApiUtcFormat()

    @SerializedName("SID")
    var sid: String = ""

    @SerializedName("Kod")
    var code: String = ""

    @SerializedName("Kod2")
    var code2: String = ""

    @SerializedName("Kod3")
    var code3: String = ""

    @SerializedName("Kod4")
    var code4: String = ""

    @SerializedName("DataAppStr")
    var dataAppStr: String = ""

    @SerializedName("Kod5")
    var code5: String = ""

    /**
     * Read at construction through AppMain.instance, which must already be set before any request
     * is built.
     */
    @SerializedName("IMEI")
    val imei: String = DeviceHelper.getImei(AppMain.instance)

    /**
     * Declared as val, so every request reports the same client code.
     */
    @SerializedName("ClientCode")
    val clientCode: Int = ClientCodeEnum.RHENUS.type

    @SerializedName("HasFixedDates")
    val hasFixedDates: Boolean = true

    override fun toString() = "status request [" +
            System.lineSeparator() + "operation: ${OperationType.from(operationType).name}(${operationType}), " +
            System.lineSeparator() + "type: ${StatusType.from(statusType).name}(${statusType}), " +
            System.lineSeparator() + "status: ${StatusModel.getStatusName(statusType, value, operationType)}(${value}), " +
            System.lineSeparator() + "value: ${statusValue}, " +
            System.lineSeparator() + "sid: $code" +
            "]"
}
