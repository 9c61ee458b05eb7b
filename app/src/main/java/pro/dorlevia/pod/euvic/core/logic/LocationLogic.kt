package pro.dorlevia.pod.euvic.core.logic

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.util.Log

import java.util.Calendar

import kotlin.math.cos
import kotlin.math.sin

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.api.builders.RequestBuilder
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.helpers.DeviceHelper
import pro.dorlevia.pod.euvic.core.models.LocationModel
import pro.dorlevia.pod.euvic.core.database.items

open class LocationLogic : LogicBase() {
    private object Holder { val INSTANCE = LocationLogic() }

    companion object {
        val instance: LocationLogic by lazy { Holder.INSTANCE }
        @JvmName("instanceOf")
        fun getInstance() = instance

        var isSendingLocation = false
        var lastSaveDate: Calendar = Calendar.getInstance()
    }

    /**
     * One thread runs every save in order, so a duplicate check and its insert never interleave
     * with another save.
     */
    private val pool = newSingleThreadContext("LOCATION POOL")
    private val handler = CoroutineExceptionHandler { _, throwable ->
        AppMain.instance.logger.exception("LocationLogic error: ", throwable)
    }
    private val ctx = pool + handler

    @Synchronized
    fun saveLocation(loc: Location?) = GlobalScope.launch(ctx) {
        try {
            if (loc == null) return@launch

            if (!AppMain.instance.sessionLogic.user.isAuth) {
                return@launch
            }

            // skip a location already stored within the last 5 minutes
            for (l in AppMain.instance.locationDb.items) {
                if (l.lon == loc.longitude
                    && l.lat == loc.latitude
                    && Calendar.getInstance().timeInMillis - l.currDate.timeInMillis <= 300000
                ) {
                    AppMain.instance.logger.warn(
                        "LocationLogic.saveLocation SAME LOCATION (" + loc.latitude + ", " + loc.longitude + ")"
                    )
                    return@launch
                }
            }
            // Updated only when a location is actually stored.
            lastSaveDate = Calendar.getInstance()

            val l = convertLocation(loc)

            AppLogic.instance.lastLocation = l

            AppMain.instance.locationDb.add(l)

            AppMain.instance.logger.info("LocationLogic.saveLocation: saving GPS: " + rawLocationToString(loc))
        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("LocationLogic.saveLocation error: ", ex)
        }
    }

    private fun isLocationToSave(l: Location, lastLat: Double, lastLon: Double, time: Long): Boolean {
        //check if location is probably valid
        val nowTime = Calendar.getInstance().timeInMillis
        val timeDiffInMinutes = (nowTime - time) / 1000 / 60
        val distanceKm = calculateDistanceInKm(l.latitude, l.longitude, lastLat, lastLon)
        // Kilometres per minute, so 3 means 180 km/h. Under one minute the divisor is 0, giving
        // Infinity or NaN, and the check returns false.
        val probValue = distanceKm / timeDiffInMinutes

        Log.d("Smarter:", "Location distance check: $probValue should be less than 3, last location: ($lastLon,$lastLat)")

        if (probValue < 3)
            return true
        return false
    }

    /**
     * Spherical law of cosines. The arc in degrees times 111.2 km per degree. For example, points
     * 1° of latitude apart give 111.2 km.
     */
    private fun calculateDistanceInKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val theta = lon1 - lon2
        var dist = (sin(deg2rad(lat1))
                * sin(deg2rad(lat2)) + (cos(deg2rad(lat1))
                * cos(deg2rad(lat2))) * cos(deg2rad(theta)))
        dist = Math.acos(dist)
        dist = rad2deg(dist)
        dist *= 111.2
        return dist
    }

    private fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0
    }

    private fun rad2deg(rad: Double): Double {
        return rad * 180.0 / Math.PI
    }

    private fun convertLocation(l: Location) = LocationModel().also {
        it.imei = DeviceHelper.getImei(AppMain.instance)
        it.isMobileDataOn = DeviceHelper.mobileState
        it.isWifOn = DeviceHelper.wiFiState

        it.lat = l.latitude
        it.lon = l.longitude

        it.provider = l.provider ?: ""

        it.speed = l.speed
        it.accuracy = l.accuracy

        it.cid = DeviceHelper.CID
        it.lac = DeviceHelper.LAC

        it.userId = sessionLogic.user.userId
        // A non-numeric battery string stores 0. "57.0" stores 57.
        it.batteryPercent = DeviceHelper.batteryPercent().toDoubleOrNull()?.toInt() ?: 0
        it.isCharging = DeviceHelper.isCharging
        it.satellitesInUse = AppMain.connectionData.satellitesInUse
        it.satellitesTotal = AppMain.connectionData.totalSatellites
        it.signalStrength = AppMain.connectionData.gsmLevel
        it.signalType = getNetworkInfo()
    }

    fun getLastKnownLocation(context: Context): LocationModel {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val l = LocationModel()
        try {
            val l1 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            val l2 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)

            // With only one fix, that fix is used. With neither, the empty model is returned.
            if (l1 == null || l2 == null) return (l1 ?: l2)?.let { convertLocation(it) } ?: l

            // take the more accurate of the two
            if (l1.accuracy < l2.accuracy) {
                return convertLocation(l1)
            }
            return convertLocation(l2)
        } catch (ex: Throwable) {
        }
        return l
    }

    fun sendTurnOffLocation() {
        try {
            // Nothing is sent until a location has been saved in this process.
            if (AppLogic.instance.lastLocation == null) return

            val loc = AppLogic.instance.lastLocation
            loc?.let {
                it.currDate = DateHelper.utcCalendar()
                it.phoneTurnOff = true
                AppMain.instance.logger.info("success in send single location request ${it}")
                CoroutineHelper.byIO { appMain.apiProxy.sendLocationSync(RequestBuilder.buildLocationRequest(it)) }
            }
        } catch (ex: Throwable) {

        }
    }

    fun sendLocations() {
        // A call made while a send is running returns without sending.
        if (isSendingLocation) {
            return
        }
        try {
            isSendingLocation = true

            AppMain.instance.logger.debug("LocationSync start")

            val list = ArrayList<LocationModel>()
            for (d in AppMain.instance.locationDb.items.toList()) {
                if (d.userId == sessionLogic.user.userId) {
                    // Entries that reached the try limit stay in the database but are never sent.
                    if (d.tries < sessionLogic.maximumRequestTries) {
                        list.add(d)
                    }
                }
            }
            var prevDate: Calendar? = null

            // a location with the same date as the previous one is dropped without sending
            for (d in list.toList()) {
                // == compares with Calendar.equals. Only duplicates adjacent in list order are
                // dropped.
                if (prevDate == d.data) {
                    AppMain.instance.locationDb.remove(d)
                    prevDate = d.data
                    continue
                } else prevDate = d.data

                val r = AppMain.api
                    .sendLocationSync(RequestBuilder.buildLocationRequest(d))
                // A null response keeps the row for the next run. tries is not changed here.
                if (r != null) {
                    AppMain.instance.locationDb.remove(d)
                }
            }
            AppMain.instance.logger.debug("LocationSync stop")
        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("LocationSync err", ex)
        } finally {
            // Cleared on failure too, so the next call can send.
            isSendingLocation = false
        }
    }

    open fun getNetworkInfo(): String {
        val cm =
            AppMain.instance.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        // "-" when there is no active network.
        return info?.subtypeName ?: "-"
    }

    private fun rawLocationToString(location: Location?): String {
        if (location == null) return "[empty]"

        val sb = StringBuilder()
        sb.append("Location[")
        sb.append(location.provider)
        sb.append(" ")
        sb.append(location.latitude)
        sb.append(",")
        sb.append(location.longitude)
        sb.append(" accu=")
        sb.append(location.accuracy) // in meters
        sb.append(" ").append(DateHelper.longToString(location.time))
        sb.append("]")
        return sb.toString()
    }
}
