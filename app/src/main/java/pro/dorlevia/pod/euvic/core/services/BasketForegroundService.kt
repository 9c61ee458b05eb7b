/*
 * Downloads basket packs for the logged-in user while the service shows a foreground notification.
 * A start intent with the start action posts the notification and sends one request built from the
 * session's driver and user ids. On success the returned plans are stored. Success and failure
 * both leave the foreground state and show a toast.
 */
package pro.dorlevia.pod.euvic.core.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.widget.Toast

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.api.requestModels.DownloadPacksRequest
import pro.dorlevia.pod.euvic.core.notifications.syncNotification
import pro.dorlevia.pod.euvic.core.notifications.SYNC_NOTIFICATION_ID

class BasketForegroundService : Service() {
  companion object {
    const val TAG = "BasketForegroundService"

    var isServiceRunning = false
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    intent?.let {
      // Intents with any other action, or a null intent, are ignored, so no download begins.
      if (it.action == ACTION_START_BASKET) {
        startForegroundService()
        Toast.makeText(applicationContext, getString(R.string.basket_sync_started), Toast.LENGTH_LONG).show()
      }
    }
    return super.onStartCommand(intent, flags, startId)
  }

  private fun showNotification() {
    AppMain.instance.logger.info("BasketForegroundService start")
    // The notification is posted before the request is built, so the service is in the foreground
    // for the whole download.
    startForeground(SYNC_NOTIFICATION_ID, syncNotification)
  }

  private fun startForegroundService() {
    showNotification()

    val request = DownloadPacksRequest().apply {
      driverId = AppMain.instance.sessionLogic.user.driverId
      userId = AppMain.instance.sessionLogic.user.userId
    }

    // The first lambda handles the response and the second handles the error. Both call
    // stopForegroundService, so the notification is removed whatever the outcome.
    AppMain.api.downloadPacks(request).subscribe(
      { response ->
        AppMain.instance.basketPacksDb.inject(ArrayList(response.plans))
        stopForegroundService()
        AppMain.instance.showToast(getString(R.string.basket_sync_finished))
      },
      {
        stopForegroundService()
        AppMain.instance.showToast(getString(R.string.basket_sync_error))
      }
    )
  }

  private fun stopForegroundService() {
    // Passing true also removes the sync notification.
    stopForeground(true)
    AppMain.instance.logger.info("BasketForegroundService stopped")
  }


  override fun onBind(intent: Intent): IBinder? {
    return null
  }
}
