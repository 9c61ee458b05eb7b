/*
 * Records one location fix together with device state such as network, signal, battery and
 * satellite counts. It is identified by loc_ plus a random sid.
 */
package pro.dorlevia.pod.euvic.core.models

import java.util.Calendar
import java.util.UUID

class LocationModel : HawkModel {
    override var deleted: Boolean = false

    var lon: Double = 0.toDouble()
    var lat: Double = 0.toDouble()
    /**
     * Each of the three timestamps is its own Calendar set at construction, so changing one leaves
     * the others unchanged.
     */
    var currDate: Calendar = Calendar.getInstance()
    var data: Calendar = Calendar.getInstance()
    var appData: Calendar = Calendar.getInstance()
    var userId: Int = 0
    var tries: Int = 0
    var provider: String = ""
    var accuracy: Float = 0.toFloat()
    var speed: Float = 0.toFloat()
    var isWifOn: Boolean = false
    var isMobileDataOn: Boolean = false
    var signalStrength: Int = 0
    var signalType: String = ""
    var isCharging: Boolean = false
    var batteryPercent: Int = 0
    var phoneTurnOff: Boolean = false
    var imei: String = ""
    var sid: String = UUID.randomUUID().toString()
    var satellitesTotal: Int = 0
    var satellitesInUse: Int = 0
    var lac: Int = 0
    var cid: Int = 0

    override val objectId: String
        get() = "loc_$sid"
    /**
     * Only the coordinates and sid are printed, so device state stays out of the string.
     */
    override fun toString(): String { return "GPS LOCATION: Lon: $lon Lat: $lat Sid: $sid" }
}
