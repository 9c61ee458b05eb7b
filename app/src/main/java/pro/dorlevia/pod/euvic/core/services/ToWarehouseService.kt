/*
 * Re-downloads delivery plans while running as a foreground service. onStartCommand shows the sync
 * notification and a toast, then starts an IO coroutine. The coroutine cancels any plan download
 * already running before it starts a new one. When the download succeeds, the coroutine refreshes
 * the layout, marks the selected plan as not needing an update and leaves the foreground state.
 */
package pro.dorlevia.pod.euvic.core.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.widget.Toast
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import org.greenrobot.eventbus.EventBus
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.events.RefreshLayoutEvent
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.notifications.syncNotification
import pro.dorlevia.pod.euvic.core.notifications.SYNC_NOTIFICATION_ID

class ToWarehouseService: Service() {

    companion object {
        const val TAG = "ToWarehouseService"

        /**
         * Shared by the whole process and set to false only in stopForegroundService, after a
         * successful download.
         */
        var isServiceRunning:Boolean = false
    }

    override fun onBind(intent: Intent): IBinder? = null

    @Suppress("NestedBlockDepth")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let { safeIntent ->
            safeIntent.action?.let { safeAction ->
                when (safeAction) {
                    ACTION_START_TO_WAREHOUSE -> {
                        showNotification()
                        // Calls showNotification a second time and starts the coroutine without
                        // waiting for it, so the toast shows at once.
                        startForegroundService()
                        Toast.makeText(applicationContext, getString(R.string.return_sync_started),
                            Toast.LENGTH_LONG).show()
                    }
                    ACTION_START_CANCEL_WAREHOUSE -> {
                        showNotification()
                        startForegroundService()
                        Toast.makeText(applicationContext, getString(R.string.return_sync_started),
                            Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    private fun showNotification() {
        AppMain.instance.logger.info("$TAG start")

        startForeground(SYNC_NOTIFICATION_ID, syncNotification)
    }

    private fun startForegroundService() {
        showNotification()
        startProcessingData()
    }

    private fun startProcessingData(): Job {
        return CoroutineHelper.byIO {
            try {
                // Waits until the earlier download job has fully cancelled, then resets its
                // progress flag before the new download starts.
                DeliveryLogic.instance.downloadPlansJob?.cancelAndJoin()
                DeliveryLogic.instance.isPlanDownloadingInProgress = false
                // Only a success callback is passed, so the layout refresh and the exit from the
                // foreground state happen only after success.
                DeliveryLogic.instance.downloadPlans(onSuccess = {
                    EventBus.getDefault().post(RefreshLayoutEvent(true))
                    AppLogic.instance.selectedPlan?.shouldUpdate = false
                    stopForegroundService()
                })
            } catch (error: Throwable) {
                AppMain.instance.logger.exception("$TAG.startProcessingData error: ", error)
            }
        }
    }

    private fun stopForegroundService() {
        isServiceRunning = false

        // Passing true also removes the notification. This call does not stop the service itself.
        stopForeground(true)
        AppMain.instance.logger.info("$TAG stopped")
    }
}
