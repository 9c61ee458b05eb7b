package pro.dorlevia.pod.euvic.core.listeners

import android.annotation.SuppressLint
import android.location.GpsStatus

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.services.LocationService

/**
 * Satellite counter for devices below Android 11, where LocationService registers this instead of
 * GnssListener. The old listener gets only an event code, so the counts are read from
 * LocationService's LocationManager.
 */
@Suppress("DEPRECATION")
class GpsListener : GpsStatus.Listener {
    @SuppressLint("MissingPermission")
    override fun onGpsStatusChanged(event: Int) {
        if (event != GpsStatus.GPS_EVENT_SATELLITE_STATUS) return
        try {
            val status = LocationService.locationManager?.getGpsStatus(null) ?: return
            var count = 0
            var usedInFix = 0
            // As in GnssListener, every satellite reported is counted, and only those used in the
            // fix count as in use.
            for (satellite in status.satellites) {
                count++
                if (satellite.usedInFix()) {
                    usedInFix++
                }
            }
            AppMain.connectionData.totalSatellites = count
            AppMain.connectionData.satellitesInUse = usedInFix
        } catch (error: Throwable) {
            AppMain.instance.logger.exception("onGpsStatusChanged ERR", error)
        }
    }
}
