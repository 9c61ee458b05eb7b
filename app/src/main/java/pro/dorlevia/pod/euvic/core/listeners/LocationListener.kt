/*
 * Receives location updates from the Android location framework and passes each fix to
 * LocationLogic for saving; callbacks for provider enable, provider disable and status changes do
 * nothing.
 */
package pro.dorlevia.pod.euvic.core.listeners

import android.content.Context
import android.location.Location
import android.os.Bundle

import pro.dorlevia.pod.euvic.core.logic.LocationLogic
import pro.dorlevia.pod.euvic.core.services.LocationService

class LocationListener(val context: Context, val provider: String) : android.location.LocationListener {

    override fun onLocationChanged(location: Location) {
        // Clears LocationService's single-request flag on every fix, whichever request produced
        // it.
        LocationService.singleRequestInProgress = false;
        LocationLogic.instance.saveLocation(location)
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }
}
