/*
 * Runs a full SyncLogic pass on request and offers a one-call trigger for both sync services.
 * forceRunSyncService sends a PendingIntent with ACTION_SYNC_ALL to this service, then one that
 * starts SyncForegroundService. onHandleIntent acts on ACTION_SYNC_ALL only. The companion's flags
 * are volatile so that reads from any thread see the latest value; SyncForegroundService clears
 * syncBasketInProgress when it handles basket packs.
 */
package pro.dorlevia.pod.euvic.core.services

import android.app.PendingIntent
import android.content.Intent
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.logic.SyncLogic
import pro.dorlevia.pod.euvic.core.notifications.SYNC_NOTIFICATION_ID

class SyncService : ServiceBase(TAG)
{
    companion object
    {
        const val TAG = "SyncService"
        @Volatile var syncGuidesInProgress: Boolean = false
        @Volatile var syncBasketInProgress: Boolean = false
        @Volatile var syncInProgress: Boolean = false

        // Both PendingIntents use request code 0 but target different service classes, so neither
        // replaces the other.
        fun forceRunSyncService() {
            //first download/upload all things
            PendingIntent.getService(
                AppMain.appContext,
                0,
                Intent(AppMain.appContext, SyncService::class.java).apply {
                    action = ACTION_SYNC_ALL
                },
                PendingIntent.FLAG_IMMUTABLE
            ).send()

            //then start foreground service
            PendingIntent.getService(
                AppMain.appContext,
                0,
                Intent(AppMain.appContext, SyncForegroundService::class.java).apply {
                    action = ACTION_START_SYNC_FOREGROUND
                },
                PendingIntent.FLAG_IMMUTABLE
            ).send()
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // Every intent is logged with its action, or with a placeholder when the intent or action
        // is null; other actions are then ignored.
        AppMain.instance.logger.warn("${TAG}: ${intent?.action?: "unknown intent message"}")
        when (intent?.action) {
            ACTION_SYNC_ALL -> handleActionSyncAll()
        }
    }

    private fun handleActionSyncAll()
    {
        try
        {
            // If SyncLogic is already running, this returns without showing a notification.
            if (SyncLogic.isInProgress) return

            AppMain.instance.logger.info("${TAG} start for non-user data")
            AppMain.instance.showSyncNotification()
            SyncLogic.run()
            // Hides the notification with SYNC_NOTIFICATION_ID, the same ID SyncForegroundService
            // uses for its foreground notification.
            AppMain.instance.hideNotification(SYNC_NOTIFICATION_ID)
            AppMain.instance.logger.info("${TAG} stopped")
        }
        catch (t: Throwable)
        {
            AppMain.instance.logger.exception("$TAG error: ", t)
        }
    }
}
