/*
 * Counts the satellites in each GNSS status update and how many of them were used in the position
 * fix, then stores both totals in the shared AppMain.connectionData.
 */
package pro.dorlevia.pod.euvic.core.listeners

import android.location.GnssStatus

import pro.dorlevia.pod.euvic.AppMain

class GnssListener : GnssStatus.Callback() {
    override fun onSatelliteStatusChanged(status: GnssStatus) {
        try {
            val count = status.satelliteCount
            var usedInFix = 0
            for (i in 0 until count) {
                if (status.usedInFix(i)) {
                    usedInFix++
                }
            }
            // Both counts are written only after the loop completes, so a failure inside it is
            // logged and the previous values are kept.
            AppMain.connectionData.totalSatellites = count;
            AppMain.connectionData.satellitesInUse = usedInFix;
        } catch (error: Throwable) {
            AppMain.instance.logger.exception("onSatelliteStatusChanged ERR", error);
        }
    }
}
