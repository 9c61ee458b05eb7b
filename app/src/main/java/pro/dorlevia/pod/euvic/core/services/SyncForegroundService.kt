/*
 * Runs a periodic sync pass as a foreground service: a start intent from a signed-in user shows
 * the sync notification and launches one pass through CoroutineHelper.byIO. The pass walks a fixed
 * list of actions: statuses, basket packs, plans, locations, document uploads, guides and
 * contacts, then messages. Each action is gated by its own timestamp in the companion object.
 * Those timestamps and the isInProgress flag are shared by every instance in the process. The flag
 * keeps passes from overlapping, and the timestamps carry across starts. Each pass that gets the
 * flag ends by clearing it and leaving foreground state.
 */
package pro.dorlevia.pod.euvic.core.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.widget.Toast
import java.util.Calendar
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.api.requestModels.DeliveryConfirmationRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.DownloadPacksRequest
import pro.dorlevia.pod.euvic.core.api.responseModels.DownloadPacksResponse
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.ContactsLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.FilesLogic
import pro.dorlevia.pod.euvic.core.logic.LocationLogic
import pro.dorlevia.pod.euvic.core.logic.MessagesLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.ShipmentDocumentLogic
import pro.dorlevia.pod.euvic.core.models.enums.DocumentStatus
import pro.dorlevia.pod.euvic.core.models.enums.OperationType
import pro.dorlevia.pod.euvic.core.notifications.syncNotification
import pro.dorlevia.pod.euvic.core.notifications.SYNC_NOTIFICATION_ID

class SyncForegroundService : Service() {
    companion object {
        const val TAG = "SyncForegroundService"
        var isServiceRunning: Boolean = false
        /**
         * Set and cleared only under a lock on the companion object; true while a pass in
         * executeDataFetch owns the timestamps below.
         */
        private var isInProgress: Boolean = false
        /**
         * Each of these fields holds the wall-clock millis when its action last began; starting at
         * 0 makes every action due on the first pass after the process starts.
         */
        private var locLast: Long = 0
        private var messagesLast: Long = 0
        private var guidesLast: Long = 0
        private var statusLast: Long = 0
        private var syncBasket: Long = 0
        private var filesLast: Long = 0
        private var downloadPlanLast: Long = 0
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int
    {
        intent?.let {intentSafe->
            when (intentSafe.action) {
                ACTION_START_SYNC_FOREGROUND ->
                {
                    // A signed-out user gets no notification, toast or pass; the intent is just
                    // handed to the base class.
                    if (!AppMain.instance.sessionLogic.getUser().isAuth) return super.onStartCommand(intent, flags, startId)
                    startForegroundService()
                    Toast.makeText(applicationContext, getString(R.string.data_sync_started), Toast.LENGTH_LONG).show()
                }
            }
        }

        // Returns the base Service's default start mode for every intent, including ones with
        // other actions or a null intent.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun showNotification()
    {
        startForeground(SYNC_NOTIFICATION_ID, syncNotification)
    }

    private fun startForegroundService()
    {
        // Catches only what fails while entering foreground or handing the pass to
        // CoroutineHelper.byIO; errors inside the pass are logged by executeDataFetch itself.
        try {
            showNotification()
            executeDataFetch()
        }
        catch (t: Throwable) {
            AppMain.instance.logger.exception("SyncForegroundService start error: ", t)
        }
    }

    private fun syncFiles() {
        try {
            AppMain.instance.logger.debug("SyncForegroundService FilesSync start")

            val docsLogic = ShipmentDocumentLogic()
            val files = docsLogic.getDocsToSend().toList()

            val socItems = AppMain.instance.statusDb.getItems().toList()
            // The whole upload is skipped while any queued status item is a complaints sync, so
            // documents wait for a later pass.
            if (!socItems.any { i -> i.operationType == OperationType.COMPLAINTS_SYNC.operation })
            {
                for (item in files)
                {
                    val blob64 = docsLogic.getBlob(item, false)
                    // A document with no blob keeps its status and is tried again on a later pass.
                    if (blob64.isEmpty())
                        continue

                    val request = DeliveryConfirmationRequest().apply {
                        blob = blob64
                        deliverPlanTaskId = item.objId
                        fileDate = DateHelper.convertCalendarToString(Calendar.getInstance())
                        id = item.imageName
                        name = item.comment
                        path = docsLogic.getMainPath(item)
                        type = item.documentType.value
                        userAuthId = AppMain.instance.sessionLogic.getUser().userId
                        packId = item.additionalId
                        // Without a known location, both coordinates are sent as 0.0.
                        lon = AppLogic.instance.lastLocation?.lon ?: 0.0
                        lat = AppLogic.instance.lastLocation?.lat ?: 0.0
                        comment = item.comment
                        complaintSid = item.complaintSid
                    }
                    val response = AppMain.api.sendDeliveryConfirmationDocument(request)
                    // A null response keeps the document TO_SEND, so the files action retries it
                    // once its 3-minute interval has passed again.
                    item.status = if (response != null) DocumentStatus.SENT else DocumentStatus.TO_SEND
                    AppMain.instance.docsDb.save(item)
                }
                docsLogic.save()

                AppMain.instance.logger.debug("SyncForegroundService FilesSync done")
            }
        }
        catch (t: Throwable) {
            AppMain.instance.logger.exception("SyncForegroundService FilesSync error: ", t)
        }
        finally {
            // Runs even when the upload was skipped or failed, so this method never leaves the
            // upload flag set.
            UploadFilesService.syncInProgress = false
        }
    }

    private fun handleSyncBasket(resp: DownloadPacksResponse) {
        try {
            AppMain.instance.logger.debug("SyncForegroundService BasketSync start")

            // The basket flag is cleared before injecting, so it is false even if inject then
            // throws.
            SyncService.syncBasketInProgress = false
            val items = ArrayList(resp.plans)

            // An empty plan list injects nothing and leaves the stored basket packs as they are.
            if (items.size > 0)
                AppMain.instance.basketPacksDb.inject(items)

            AppMain.instance.logger.debug("SyncForegroundService BasketSync done")
        }
        catch (t: Throwable) {
            AppMain.instance.logger.exception("SyncForegroundService BasketSync error: ", t)
        }
    }

    private fun startSyncService() {
        try {
            AppMain.instance.logger.debug("SyncForegroundService start")

            // Failures in sending statuses are logged here, so the action loop goes on to the next
            // action.
            StatusManager.sendStatuses()

            AppMain.instance.logger.debug("SyncForegroundService done")
        }
        catch (t: Throwable) {
            AppMain.instance.logger.exception("SyncForegroundService error: ", t)
        }
    }

    private fun executeDataFetch() = CoroutineHelper.byIO {
        try {
            // A start that arrives while a pass is running leaves the foreground state to that
            // pass. It leaves every timestamp untouched.
            if (!AppMain.instance.sessionLogic.getUser().isAuth) {
                stopForegroundService()
                return@byIO
            }
            // Test-and-set under the companion lock: only the first caller sees false, and later
            // callers return until the finally block clears the flag.
            val alreadyRunning = synchronized(SyncForegroundService) {
                val running = isInProgress
                isInProgress = true
                running
            }
            if (alreadyRunning) return@byIO

            // each action runs only when its own interval has passed since its last run
            val actions = arrayListOf<() -> Unit>(
                {
                    // With a 1-second interval this runs on almost every pass. Each timestamp is
                    // stored before its work starts, so a failing action still waits a full
                    // interval. For example, if files run at t=0 and fail, a pass at t=120000 ms
                    // skips them (120000 < 180000), and one at t=180000 runs them.
                    if (Calendar.getInstance().timeInMillis - statusLast >= 1L * 1000) {
                        statusLast = Calendar.getInstance().timeInMillis
                        startSyncService()
                    }
                },
                {
                    // Basket packs are fetched every 10 minutes; a null response just skips
                    // handleSyncBasket, and the timestamp still advances.
                    if (Calendar.getInstance().timeInMillis - syncBasket >= 10L * 60 * 1000) {
                        syncBasket = Calendar.getInstance().timeInMillis

                        var req = DownloadPacksRequest().apply {
                            driverId = AppLogic.instance.sessionLogic.getUser().driverId
                            userId = AppLogic.instance.sessionLogic.getUser().userId
                        }
                        val packsResponse = AppMain.api.downloadPacksSync(req)
                        if (packsResponse != null) handleSyncBasket(packsResponse)
                    }
                },
                {
                    if (Calendar.getInstance().timeInMillis - downloadPlanLast >= 2L * 60 * 1000) {
                        downloadPlanLast = Calendar.getInstance().timeInMillis
                        DeliveryLogic.instance.downloadPlans()
                    }
                },
                {
                    // Every 5 minutes, pending locations are sent before LocationService is forced
                    // to run.
                    if (Calendar.getInstance().timeInMillis - locLast >=
                        5L * 60 * 1000
                    ) {
                        locLast = Calendar.getInstance().timeInMillis
                        LocationLogic.instance.sendLocations()
                        LocationService.forceRun()
                    }
                },
                {
                    if (Calendar.getInstance().timeInMillis - filesLast >= 3L * 60 * 1000) {
                        filesLast = Calendar.getInstance().timeInMillis
                        syncFiles()
                    }
                },
                {
                    // Guides and contacts share one 30-minute timestamp; if downloadGuides throws,
                    // contacts wait for the next interval.
                    if (Calendar.getInstance().timeInMillis - guidesLast >= 30L * 60 * 1000) {
                        guidesLast = Calendar.getInstance().timeInMillis
                        FilesLogic.instance.downloadGuides()
                        ContactsLogic.instance.downloadContacts()
                    }
                },
                {
                    // Outgoing messages are sent before incoming ones are downloaded for the
                    // current user.
                    if (Calendar.getInstance().timeInMillis - messagesLast >= 60L * 1000) {
                        messagesLast = Calendar.getInstance().timeInMillis
                        MessagesLogic.instance.sendMessages()
                        MessagesLogic.instance.downloadMessages(AppMain.instance.sessionLogic.getUser().userId)
                    }
                }
            )

            try {
                for (action in actions) {
                    try {
                        // Sign-in is rechecked before each action, so signing out mid-pass stops
                        // the remaining ones. Each action's errors are caught on their own, so the
                        // rest still run.
                        if (!AppMain.instance.sessionLogic.getUser().isAuth)
                            break
                        action()
                    } catch (t: Throwable) {
                        AppMain.instance.logger.exception("SyncForegroundService.executeDataFetch error: ", t)
                    }
                }
            } catch (t: Throwable) {
                AppMain.instance.logger.exception("SyncForegroundService.executeDataFetch error: ", t)
            } finally {
                // The flag is cleared before leaving foreground, whatever the actions did.
                synchronized(SyncForegroundService) { isInProgress = false }
                stopForegroundService()
            }
        }
        catch (e: Throwable) {
            AppMain.instance.logger.exception("SyncForegroundService.executeDataFetch error: ", e)
        }
    }

    private fun stopForegroundService() {
        // Passing true to stopForeground also removes the sync notification.
        isServiceRunning = false
        stopForeground(true)
        AppMain.instance.logger.info("SyncForegroundService stopped")
    }
}
