package pro.dorlevia.pod.euvic.core.services

import android.Manifest.permission
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.orhanobut.hawk.Hawk

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.listeners.GnssListener
import pro.dorlevia.pod.euvic.core.listeners.GpsListener
import pro.dorlevia.pod.euvic.core.listeners.LocationListener
import pro.dorlevia.pod.euvic.core.logic.LocationLogic
import pro.dorlevia.pod.euvic.core.models.IntervalsConfig

/**
 * Sticky foreground service. It uses the fused client when Play services are available, and
 * one-shot LocationManager requests on the network, GPS and passive providers when they are not.
 */
class LocationService : Service(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

  companion object {
    private const val TAG = "LOCATION_SERVICE"
    private const val CHANNEL_ID = "sa_location_channel"

    /**
     * Set in onCreate so that forceRun can reach the live service. It stays null until the first
     * creation.
     */
    var instance: LocationService? = null

    /**
     * Held in the companion, so it is shared by every service instance in the process.
     */
    var locationManager: LocationManager? = null

    /**
     * A companion flag, so the GNSS or GPS status listener is registered at most once per process,
     * even across service restarts. Nothing here resets it.
     */
    private var listenersRunning = false
    var singleRequestInProgress = false

    const val LOCATION_NOTIFICATION_ID = 62012

    /**
     * Does nothing when no service has been created yet.
     */
    fun forceRun() {
      instance?.requestLocationUpdates()
    }
  }

  private var googleApi: GoogleApiClient? = null
  /**
   * Lazy, so the same callback instance is used both to request fused updates and to remove them
   * in onDestroy.
   */
  private val locationCallback by lazy {
    object : LocationCallback() {
      override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)

        val loc = locationResult.lastLocation

        LocationLogic.instance.saveLocation(loc)
      }
    }
  }
  val fusedClient by lazy {
    LocationServices.getFusedLocationProviderClient(this)
  }

  /**
   * Index order matters: 0 is GPS, 1 is network and 2 is passive, as
   * requestSingleUpdateNoPlayServices expects.
   */
  private var locationListeners = arrayOf(
    LocationListener(this, LocationManager.GPS_PROVIDER),
    LocationListener(this, LocationManager.NETWORK_PROVIDER),
    LocationListener(this, LocationManager.PASSIVE_PROVIDER)
  )

  /**
   * Returns false when Play services are unavailable. Otherwise it builds the client once and
   * reuses it on later calls.
   */
  private fun checkPlayServices(): Boolean {
    val resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
    if (resultCode != ConnectionResult.SUCCESS) {
      return false
    }

    if (googleApi == null) {
      googleApi = GoogleApiClient.Builder(this)
        .addApi(LocationServices.API)
        .build()
    }
    return true
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    super.onStartCommand(intent, flags, startId)
    requestLocationUpdates()
    // After the system kills the service it recreates it and calls onStartCommand with a null
    // intent, which requests locations again.
    return Service.START_STICKY
  }

  override fun onCreate() {
    initializeLocationManager()
    LocationService.instance = this

    // A service started in the foreground must call startForeground promptly, or the system stops
    // the app.
    makeNotificationForSpecifiedApiLevel()
  }

  override fun stopService(name: Intent?): Boolean {
    return super.stopService(name)
  }

  private fun makeNotificationForSpecifiedApiLevel() {
    val channel = NotificationChannel(
      CHANNEL_ID,
      getString(R.string.localization, getString(R.string.app_name)),
      NotificationManager.IMPORTANCE_MIN
    )
    channel.setShowBadge(false)

    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.createNotificationChannel(channel)

    val notification = NotificationCompat.Builder(this, CHANNEL_ID)
      .setSmallIcon(R.mipmap.tlogo)
      .setContentTitle(getString(R.string.app_name))
      .setContentText(getString(R.string.location_service_notification_message))
      .build()

    startForeground(LOCATION_NOTIFICATION_ID, notification)
  }

  private fun requestLocationUpdates() {
    try {
      // The flag is set before the asynchronous registration, so a second call made before the
      // main thread runs does not register again.
      if (!listenersRunning) {
        listenersRunning = true

        // Registered on the main thread, whose Looper delivers the status callbacks.
        CoroutineHelper.byMain {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            locationManager?.registerGnssStatusCallback(GnssListener())
          } else {
            locationManager?.addGpsStatusListener(GpsListener())
          }
        }
      }
    } catch (t: Throwable) {
      AppMain.instance.logger.exception("addGpsStatusListener err", t)
    }

    try {
      if (checkPlayServices()) {
        requestSingleUpdatePlayServices()
      } else {
        requestSingleUpdateNoPlayServices()
      }
    } catch (t: Throwable) {
      AppMain.instance.logger.exception(" requestSingleUpdate err", t)
    }
  }

  private fun requestSingleUpdatePlayServices() {
    // Intervals are in milliseconds. The default config is used when nothing is stored.
    val config = Hawk.get<IntervalsConfig>("intervalsConfig", IntervalsConfig.getDefault())

    val locationRequest = LocationRequest().apply {
      priority = LocationRequest.PRIORITY_HIGH_ACCURACY
      interval = config.locationInterval.toLong()
      // For example, an interval of 120000 gives a fastest interval of 90000, while an interval of
      // 60000 or less is used unchanged.
      fastestInterval = if (config.locationInterval > 60000) config.locationInterval - 30000L else config.locationInterval.toLong()
    }

    // Without either permission only a toast is shown. The request below is still made, and any
    // exception it throws is logged by requestLocationUpdates.
    if (ActivityCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
      && ActivityCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED
    ) {
      CoroutineHelper.byMain {
        Toast.makeText(this@LocationService, getString(R.string.no_loc_perm), Toast.LENGTH_SHORT).show()
      }
    }
    // Continuous updates are delivered on the main looper. Calling again with the same callback
    // replaces the earlier request.
    fusedClient.requestLocationUpdates(
      locationRequest,
      locationCallback,
      Looper.getMainLooper()
    )
  }

  /**
   * Each provider is requested separately, so a provider that is missing or not permitted does not
   * stop the others.
   */
  private fun requestSingleUpdateNoPlayServices() {
    try {
      locationManager?.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListeners[1], mainLooper)
    } catch (ex: SecurityException) {
      AppMain.instance.logger.exception("LOCATION_SERVICE: fail to request location update, ignore: ", ex)
    } catch (ex: IllegalArgumentException) {
      AppMain.instance.logger.exception("LOCATION_SERVICE: network provider does not exist: ", ex)
    } catch (ex: Throwable) {
      AppMain.instance.logger.exception("LOCATION_SERVICE: network provider does not exist: ", ex)
    }


    try {
      locationManager?.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListeners[0], mainLooper)
    } catch (ex: SecurityException) {
      AppMain.instance.logger.exception("LOCATION_SERVICE: fail to request location update, ignore: ", ex)
    } catch (ex: IllegalArgumentException) {
      AppMain.instance.logger.exception("LOCATION_SERVICE: gps provider does not exist: ", ex)
    } catch (ex: Throwable) {
      AppMain.instance.logger.exception("LOCATION_SERVICE: network provider does not exist: ", ex)
    }
    try {
      locationManager?.requestSingleUpdate(LocationManager.PASSIVE_PROVIDER, locationListeners[2], mainLooper)
    } catch (ex: SecurityException) {
      AppMain.instance.logger.exception("LOCATION_SERVICE: fail to request location update, ignore: ", ex)
    } catch (ex: IllegalArgumentException) {
      AppMain.instance.logger.exception("LOCATION_SERVICE: network passive does not exist: ", ex)
    } catch (ex: Throwable) {
      AppMain.instance.logger.exception("LOCATION_SERVICE: network provider does not exist: ", ex)
    }
  }

  override fun onDestroy() {
    super.onDestroy()

    // Disconnects only a client that is actually connected.
    if (googleApi != null && googleApi!!.isConnected) {
      googleApi?.disconnect()
    }
    removeFusedRequests()

    // Pending one-shot requests are removed one by one, so a failure on one listener does not skip
    // the rest.
    if (locationManager != null) {
      for (listener in locationListeners) {
        try {
          locationManager?.removeUpdates(listener)
        } catch (t: Throwable) {
          AppMain.instance.logger.exception("LOCATION_SERVICE: fail to remove location listeners, ignore", t)
        }
      }
    }
  }

  private fun removeFusedRequests() {
    try {
      fusedClient.removeLocationUpdates(locationCallback)
    } catch (t: Throwable) {
      AppMain.instance.logger.exception("removeFusedRequests", t)
    }
  }

  private fun initializeLocationManager() {
    AppMain.instance.logger.info("LOCATION_SERVICE: initializeLocationManager")
    if (locationManager == null) {
      // The application context keeps the static reference from holding on to the service.
      locationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
  }

  override fun onConnected(bundle: Bundle?) {
    AppMain.instance.logger.info("LOCATION_SERVICE: loc connected")
  }

  override fun onConnectionSuspended(p0: Int) {
    AppMain.instance.logger.info("LOCATION_SERVICE: loc connect suspend")
  }

  override fun onConnectionFailed(p0: ConnectionResult) {
    AppMain.instance.logger.info("LOCATION_SERVICE: loc connect fail")
  }

  override fun onBind(intent: Intent): IBinder? {
    return null
  }
}
