/*
 * Runs a periodic sync pass between the device and the API. run() starts a pass only when the user
 * is authorised and no pass is already running, then goes through a fixed, ordered list of
 * actions. Each action compares its last-run time, kept in Hawk, with an interval from the stored
 * IntervalsConfig, and only then calls the API or another logic object. Errors are caught and
 * logged per action, so one failing step does not stop the later ones. A pass ends early only when
 * the session stops being authorised, and isInProgress is always cleared when the pass ends.
 */
package pro.dorlevia.pod.euvic.core.logic

import com.orhanobut.hawk.Hawk
import java.util.Calendar
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.api.requestModels.DeliveryConfirmationRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.DownloadPacksRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.IntervalsConfigRequest
import pro.dorlevia.pod.euvic.core.api.responseModels.DownloadPacksResponse
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.ShipmentDocumentLogic
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.IntervalsConfig
import pro.dorlevia.pod.euvic.core.models.enums.DocumentStatus
import pro.dorlevia.pod.euvic.core.models.enums.OperationType
import pro.dorlevia.pod.euvic.core.services.SyncService
import pro.dorlevia.pod.euvic.core.services.UploadFilesService

/**
 * Logic that has actions to call from sync service to synchronise data between api and app.
 */
object SyncLogic {
    var isServiceRunning = false

    /**
     * Times are epoch milliseconds kept in Hawk, so schedules survive restarts. The default of 0
     * makes the first check pass, because now minus 0 is larger than any realistic interval.
     */
    private var downloadPlanLast: Long
        get() = Hawk.get("downloadPlanLast", 0L)
        set(value) {
            Hawk.put("downloadPlanLast", value)
        }
    private var locLast: Long
        get() = Hawk.get("locLast", 0L)
        set(value) {
            Hawk.put("locLast", value)
        }
    private var filesLast: Long
        get() = Hawk.get("filesLast", 0L)
        set(value) {
            Hawk.put("filesLast", value)
        }
    private var guidesLast: Long
        get() = Hawk.get("guidesLast", 0L)
        set(value) {
            Hawk.put("guidesLast", value)
        }
    private var messagesLast: Long
        get() = Hawk.get("messagesLast", 0L)
        set(value) {
            Hawk.put("messagesLast", value)
        }
    /**
     * This value is stored under the key "syncBasketLast". Renaming the key would drop the saved
     * time and force an immediate pack sync.
     */
    private var packsLast: Long
        get() = Hawk.get("syncBasketLast", 0L)
        set(value) {
            Hawk.put("syncBasketLast", value)
        }
    private var intervalsLast: Long
        get() = Hawk.get("intervalsLast", 0L)
        set(value) {
            Hawk.put("intervalsLast", value)
        }
    /**
     * Until syncIntervals stores a server configuration, this falls back to
     * IntervalsConfig.getDefault().
     */
    private var intervalsConfig: IntervalsConfig
        get() = Hawk.get("intervalsConfig", IntervalsConfig.getDefault())
        set(value) {
            Hawk.put("intervalsConfig", value)
        }
    private var warningsLast: Long
        get() = Hawk.get("warningsLast", 0L)
        set(value) {
            Hawk.put("warningsLast", value)
        }

    /**
     * Zeroes six of the timestamps so their actions run on the next pass. intervalsLast and
     * warningsLast are left alone, so those two keep their current schedule.
     */
    fun resetIntervals() {
        downloadPlanLast = 0
        locLast = 0
        filesLast = 0
        guidesLast = 0
        messagesLast = 0
        packsLast = 0
    }

    fun syncPlans(){
        try {
            AppMain.instance.logger.debug("tryDownloadPlans start")
            // downloadPlanLast is updated only inside this callback, and only when it gets a
            // non-null result. A failed download is therefore retried on the very next pass
            // instead of waiting plansInterval.
            DeliveryLogic.instance.downloadPlans {
                if (it != null)
                    downloadPlanLast = Calendar.getInstance().timeInMillis
            }
            AppMain.instance.logger.debug("tryDownloadPlans end")

        } catch (e: Throwable) {
            AppMain.instance.logger.exception("err in download plans", e)
        }
    }

    fun syncPacks() {
        try {
            AppMain.instance.logger.info("Start Sync packs")
            val request = DownloadPacksRequest().apply {
                driverId = AppLogic.instance.sessionLogic.user.driverId
                userId = AppLogic.instance.sessionLogic.user.userId
            }
            // A null basket returns early and leaves the local basket store untouched.
            val basket = AppMain.api.downloadPacksSync(request)
            if(basket == null){
                return
            }

            handleSyncBasket(basket)
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("err in sync packs", e)
        }
    }

    /**
     * Downloads warnings and stores the time of this sync.
     */
    fun syncWarnings() {
        try {
            WarningsLogic.INSTANCE.downloadWarnings()
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("err in sync messages", e)
        }

        // This runs after the catch, so even a failed download waits a full warningsInterval
        // before it is tried again.
        warningsLast = Calendar.getInstance().timeInMillis
    }

    private fun handleSyncBasket(r: DownloadPacksResponse) {
        try {
            AppMain.instance.logger.debug("BasketSync start")
            SyncService.syncBasketInProgress = false
            val list = ArrayList(r.plans)

            // Clearing first and then injecting replaces the whole basket contents with the
            // server's plans, rather than merging them.
            AppMain.instance.basketPacksDb.clear()
            AppMain.instance.basketPacksDb.inject(list)

            AppMain.instance.logger.debug("BasketSync stop")

        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("BasketSync error: ", ex)

        }
    }

    /**
     * Sending document
     * @param doc Object to send
     */
    fun trySendSingleDocument(shipLogic: ShipmentDocumentLogic, doc: DocumentModel) {
        try {
            val blobData: String = shipLogic.getBlob(doc, false)

            // An empty blob marks the document SENT without any API call. The return skips
            // docsDb.save, so the status is only changed on the object itself.
            if (blobData.isEmpty()) {
                doc.status = DocumentStatus.SENT
                return
            }

            val data = DeliveryConfirmationRequest().apply {
                blob = blobData
                deliverPlanTaskId = doc.objId
                // When the document has no fileDate, the current time is formatted through
                // DateHelper.
                fileDate = doc.fileDate ?: DateHelper.convertCalendarToString(Calendar.getInstance())
                id = doc.imageName
                name = doc.comment
                path = shipLogic.getMainPath(doc)
                type =  doc.documentType.value
                userAuthId = AppMain.instance.sessionLogic.user.userId
                packId = doc.additionalId
                // Coordinates come from the document first, then from the last known location, and
                // finally default to 0.0.
                lon = doc.lon ?: AppLogic.instance.lastLocation?.lon ?: 0.0
                lat = doc.lat ?: AppLogic.instance.lastLocation?.lat ?: 0.0
                comment = doc.comment
                complaintSid = doc.complaintSid
                confirmationAttemptId = doc.confirmationAttemptId
            }

            // A non-null response counts as success. A null response sets TO_SEND so the document
            // is picked up again on a later files pass. If an exception is thrown, the status is
            // not changed and nothing is saved.
            when (AppMain.api.sendDeliveryConfirmationDocument(data) != null) {
                true -> {
                    doc.status = DocumentStatus.SENT
                    AppMain.instance.logger.info("Doc send succes document file name: ${doc.imageName}, object id : ${doc.objId}, additional id: ${doc.additionalId}")
                }
                false -> {
                    doc.status = DocumentStatus.TO_SEND
                    AppMain.instance.logger.info("Doc send fail because network error document file name: ${doc.imageName}, object id : ${doc.objId}, additional id: ${doc.additionalId}")
                }
            }
            AppMain.instance.docsDb.save(doc)
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("Document sending failed, mark as TO_SEND in query", e)
        }
    }

    private fun syncIntervals() {
        try {
            AppMain.instance.logger.debug("IntervalsSync start")

            val request = IntervalsConfigRequest().apply {
                driverId = AppLogic.instance.sessionLogic.user.driverId
                userId = AppLogic.instance.sessionLogic.user.userId
            }

            // A null response keeps the previously stored configuration.
            val response = AppMain.api.getInterval(request) ?: return

            intervalsConfig = response.configuration
            AppMain.instance.logger.debug("IntervalsSync stop")
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("IntervalsSync error: ", e)
        }
    }

    /**
     * Stops passes from overlapping. It is set in run and cleared in both executeActions' finally
     * block and run's catch block.
     */
    var isInProgress: Boolean = false

    fun run() {
        try {
            // Example: a second call to run while a pass is still executing sees isInProgress as
            // true and does nothing.
            if (AppMain.instance.sessionLogic.user.isAuth && !isInProgress) {
                AppMain.instance.logger.info("SA - SYNC RUN")
                isInProgress = true
                executeActions(getActionsToSync())
            }
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("SyncLogic error: ", e)
            isInProgress = false
        }
    }

    private fun executeActions(actions: ArrayList<() -> Unit>) {
        try {
            for (action in actions)
                // tryExecuteAction returns true only when authorisation has been lost. Exceptions
                // from an action are swallowed there, so the loop moves on to the next action.
                if (tryExecuteAction(action))
                    break
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("SyncLogic error: ", e)
        } finally {
            isInProgress = false
        }
    }

    /**
     * Runs a single action; returns true when the user is no longer authorised and syncing should stop.
     */
    private fun tryExecuteAction(action: () -> Unit): Boolean {
        try {
            if (!AppMain.instance.sessionLogic.user.isAuth) return true

            action()
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("SyncLogic error: ", e)
        }
        return false
    }

    private fun getActionsToSync(): ArrayList<() -> Unit> {
        // The order decides which calls happen first in each pass. Intervals are fetched near the
        // end, so a new configuration applies from the next pass onward.
        return arrayListOf({ onSyncPacks() },
                { onSyncPlans() },
                { onSyncLocations() },
                { onSyncFiles() },
                { onSyncGuides() },
                { onSyncMessages() },
                { onSyncIntervals() },
                { onSyncWarnings() })
    }

    /**
     * Example: with last=10000 and interval=5000, now=14000 gives 4000, which is below 5000, so it
     * returns false. At now=15000 it returns true. An interval of 0 makes the action run on every
     * pass.
     */
    private fun shouldSync(last: Long, interval: Long): Boolean {
        val cal = Calendar.getInstance().timeInMillis
        return cal - last >= interval
    }

    private fun onSyncIntervals() {
        if (!shouldSync(intervalsLast, intervalsConfig.configIntervals)) {
            return
        }

        try {
            syncIntervals()
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("err in sync messages", e)
        }
        // The timestamp is set whether or not the fetch succeeded, because syncIntervals catches
        // its own errors. A failure is retried after configIntervals.
        intervalsLast = Calendar.getInstance().timeInMillis
    }

    private fun onSyncWarnings() {
        if (!shouldSync(warningsLast, intervalsConfig.warningsInterval))
            return

        syncWarnings()
    }

    private fun onSyncMessages() {
        if (shouldSync(messagesLast, intervalsConfig.messagesInterval)) {
            try {
                // Outgoing messages are sent before incoming ones are downloaded. messagesLast is
                // updated even if either call throws.
                MessagesLogic.instance.sendMessages()
                MessagesLogic.instance.downloadMessages(AppMain.instance.sessionLogic.user.userId)
            } catch (e: Throwable) {
                AppMain.instance.logger.exception("err in sync messages", e)
            }
            messagesLast = Calendar.getInstance().timeInMillis
        }
    }

    private fun onSyncGuides() {
        if (shouldSync(guidesLast, intervalsConfig.guidesInterval)) {
            trySyncGuidesAndContacts()
            guidesLast = Calendar.getInstance().timeInMillis
        }
    }

    private fun onSyncFiles() {
        if (shouldSync(filesLast, intervalsConfig.filesInterval)) {
            // filesLast is updated after every call, including one that returned early because of
            // a pending complaints sync.
            syncFiles()
            filesLast = Calendar.getInstance().timeInMillis
        }
    }

    private fun onSyncLocations() {
        if (shouldSync(locLast, intervalsConfig.locationInterval)) {
            // sendLocations is not wrapped here. If it throws, the exception reaches
            // tryExecuteAction, locLast is not updated, and the location send is retried on the
            // next pass.
            LocationLogic.instance.sendLocations()
            locLast = Calendar.getInstance().timeInMillis
        }
    }

    private fun onSyncPlans() {
        if (shouldSync(downloadPlanLast, intervalsConfig.plansInterval)) {
            // No timestamp is set here; syncPlans updates downloadPlanLast itself through its
            // callback.
            syncPlans()
        }
    }

    private fun onSyncPacks() {
        if (shouldSync(packsLast, intervalsConfig.packsInterval)) {
            // The time is recorded before the download, so a failed pack sync waits a full
            // packsInterval before it is tried again.
            packsLast = Calendar.getInstance().timeInMillis
            syncPacks()
        }
    }

    private fun trySyncGuidesAndContacts() {
        try {
            AppMain.instance.logger.debug("trySyncFilesAndContacts start")
            FilesLogic.instance.downloadGuides()
            ContactsLogic.instance.downloadContacts()
            AppMain.instance.logger.debug("trySyncFilesAndContacts end")
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("err in proces files or contacts", e)
        }
    }

    /**
     * Sync att doc to server in loop
     */
    fun syncFiles() {
        try {
            AppMain.instance.logger.debug("FilesSync start")
            val shipmentLogic = ShipmentDocumentLogic()
            val shipmentDocuments = shipmentLogic.getDocsToSend().toList()
            val statusDb = AppMain.instance.statusDb
            val statuses = statusDb.getItems().toList()

            // Any stored status whose operation is a complaints sync suspends the whole upload
            // pass. The finally block still clears the upload flag.
            if (statuses.any { it.operationType == OperationType.COMPLAINTS_SYNC.operation }) {
                return
            }

            for (document in shipmentDocuments) {
                // The status store is read again for each document. A document is skipped while
                // any non-deleted status exists whose planId equals the document's objId as a
                // string, and it stays queued for a later pass.
                val statusesLocal = statusDb.getItems().toList()
                if(statusesLocal.any { it.planId == document.objId.toString() && !it.deleted }) {
                    AppMain.instance.logger.debug("Skipping document ${document.sid} because corresponding status is not yet processed.")
                    continue
                }

                trySendSingleDocument(shipmentLogic, document)
            }

            shipmentLogic.save()
            AppMain.instance.logger.debug("FilesSync stop")
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("FilesSync error: ", e)
        } finally {
            // Runs on every exit path, including the early return, so
            // UploadFilesService.syncInProgress never stays set after this method ends.
            UploadFilesService.syncInProgress = false
        }
    }
}
