/*
 * Runs as a periodic background job that, for a signed-in driver, pulls fresh driver data from the
 * server, rewrites local state from it, then uploads pending delivery documents. doWork gates the
 * run on checkUser, and runSync calls the steps in a fixed order, each writing its part of the
 * response into the session user object or into AppMain's local stores. The user object is read
 * once when the worker is built and changed in place. It is written to userDbBase only as the last
 * step, so an earlier failure leaves the stored user as it was. Any error escaping runSync makes
 * WorkManager retry the run.
 */
package pro.dorlevia.sync

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.orhanobut.hawk.Hawk

import java.util.Calendar
import java.util.Locale

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.api.requestModels.DeliveryConfirmationRequest
import pro.dorlevia.pod.euvic.core.api.responseModels.AuthResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.ComplaintKey
import pro.dorlevia.pod.euvic.core.api.responseModels.SettingsRow
import pro.dorlevia.pod.euvic.core.database.IGateCodeDb
import pro.dorlevia.pod.euvic.core.database.INfcCodesDb
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.helpers.LocaleHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.ShipmentDocumentLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.GateCodeModel
import pro.dorlevia.pod.euvic.core.models.NfcModel
import pro.dorlevia.pod.euvic.core.models.Setting
import pro.dorlevia.pod.euvic.core.models.enums.DocumentStatus

class SyncWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    private val apiProxy = AppMain.getApi()
    /**
     * Captured once per worker instance; every check and write below acts on this same object.
     */
    private val user = AppMain.getInstance().sessionLogic.user
    private val logger = AppMain.getInstance().logger

    /**
     * Success is reported both after a sync and when the user is not signed in, so skipped runs do
     * not trigger backoff; only exceptions escaping runSync, such as a failed refreshDriverData
     * call, return retry.
     */
    override suspend fun doWork(): Result {
        return try {
            if (!checkUser()) {
                logger.info("Starting sync worker run for user data, interval: 4 h")
                runSync()
            } else {
                logger.info("Worker user is not auth or id is 0")
            }
            Result.success()
        } catch (e: Throwable) {
            logger.exception("startWorker", e)
            Result.retry()
        }
    }

    private fun checkUser(): Boolean {
        // Returns true when the user cannot be synced: not authenticated, or with a zero driverId
        // or userId. doWork syncs only when this returns false.
        return !user.isAuth || user.driverId == 0L || user.userId == 0
    }

    private suspend fun runSync() {
        // Get data from server related with logged user
        val authResponse = apiProxy.refreshDriverData(user.driverId, Locale.getDefault().language)
        // Complaint dictionary and settings are replaced wholesale from the response before the
        // permission flags are copied onto the same user object.
        setComplaints(authResponse.complaint)
        setSettings(authResponse.settings)
        setUserPermissions(authResponse)
        AppMain.getInstance().config.reloadConfig(authResponse.config)
        AppMain.getInstance().config.reloadConfig(authResponse.settings)
        // Comments and route alerts are cleared and refilled, so an empty list in the response
        // empties the local store.
        AppMain.getInstance().complaintCommentsDb.clear()
        AppMain.getInstance().complaintCommentsDb.addRange(
            authResponse.complaintComments.toTypedArray()
        )
        AppMain.getInstance().routeAlertsDb.clear()
        AppMain.getInstance().routeAlertsDb.addRange(authResponse.routeAlerts.toTypedArray())
        Hawk.put("intervalsConfig", authResponse.intervalsConfig)
        loadNfcCodes(authResponse)
        loadGateCodes(authResponse)
        setUrlConfig(authResponse)
        // Document upload runs after the data refresh; if it throws, the user record below is not
        // saved and the whole run is retried.
        syncDocuments()
        AppMain.getInstance().userDbBase.clear()
        AppMain.getInstance().userDbBase.add(user)
    }

    private fun syncDocuments() {
        val logic = ShipmentDocumentLogic()

        // send logic
        for (document in logic.getDocsToSend()) {
            val blob = logic.getBlob(document, false)

            // Documents with no blob are skipped and neither uploaded nor saved, so their status
            // stays as it was.
            if (blob.isEmpty()) {
                continue
            }

            val requestData = DeliveryConfirmationRequest()
            requestData.blob = blob
            requestData.deliverPlanTaskId = document.objId
            val cal: Calendar = Calendar.getInstance()
            // fileDate is the moment of upload, not when the document was captured.
            requestData.fileDate = DateHelper.convertCalendarToString(cal)
            requestData.id = document.imageName
            requestData.name = document.comment
            requestData.path = logic.getMainPath(document)
            requestData.type = document.documentType.value
            requestData.userAuthId = AppMain.getInstance().sessionLogic.user.userId
            requestData.packId = document.additionalId
            // With no known last location, both coordinates fall back to 0.0.
            requestData.lon = AppLogic.getInstance().lastLocation?.lon ?: 0.0
            requestData.lat = AppLogic.getInstance().lastLocation?.lat ?: 0.0
            requestData.comment = document.comment
            requestData.complaintSid = document.complaintSid
            val uploadResult = AppMain.getApi().sendDeliveryConfirmationDocument(requestData)

            // A null response marks the document TO_SEND and a non-null one SENT; the status is
            // saved for every document that reached the upload call.
            document.status = if (uploadResult != null)
                DocumentStatus.SENT
            else
                DocumentStatus.TO_SEND

            AppMain.getInstance().docsDb.save(document)
        }
    }

    private fun setUserPermissions(authData: AuthResponse) {
        user.isTempReady = authData.temp
        user.isAdrReady = authData.adr
        user.isCodReady = authData.cod
        user.userCanFastCloseRm = authData.userCanFastCloseRm
        user.userCanScanRm = authData.userCanScanRm
        user.signatureDisabled = authData.signatureDisabled
        user.isManualScanEnabled = authData.isManualScanEnabled
        user.canPrintOnPickup = authData.canPrintOnPickup
        user.canPrintOnWarehouse = authData.canPrintOnWarehouse
        user.canPrintPackLabel = authData.canPrintPackLabel
        user.clientId = authData.clientId
        user.isWzPzVerificationDisabled = authData.isWzPzVerificationDisabled
        // Sorting is enabled when any setting carries SORTING_KEY, whatever its value.
        user.isSortingAvailable = authData.settings.any { it.key == SORTING_KEY }
    }

    private fun setSettings(settings: List<SettingsRow>) {
        // Cleared first so settings removed on the server disappear locally; duplicate keys in the
        // response are all added.
        user.settings.clear()
        for (setting in settings) {
            val settingModel = Setting()
            settingModel.key = setting.key
            settingModel.value = setting.value
            user.settings.add(settingModel)
        }
    }

    private fun setComplaints(complaints: List<ComplaintKey>) {
        user.complaint.clear()
        for (complaint in complaints) {
            val complaintData = ComplaintData()
            complaintData.code = complaint.code
            complaintData.description = complaint.description
            complaintData.dictId = complaint.dictId
            complaintData.dictKeyId = complaint.dictKeyId
            complaintData.type = complaint.type
            complaintData.withPhotoAndComment = complaint.withPhotoAndComment
            // Only one level of children is copied; lists nested inside a child are not walked.
            for (childComplaint in complaint.complaints) {
                val childComplaintData = ComplaintData()
                childComplaintData.dictKeyId = childComplaint.dictKeyId
                childComplaintData.dictId = childComplaint.dictId
                childComplaintData.description = childComplaint.description
                childComplaintData.code = childComplaint.code
                childComplaintData.withPhotoAndComment = childComplaint.withPhotoAndComment
                complaintData.complaints.add(childComplaintData)
            }
            user.complaint.add(complaintData)
        }
    }

    private fun loadNfcCodes(authResponse: AuthResponse) {
        logger.info("$TAG Available nfcCodes: ${authResponse.leaderAuhCodes.map { it.leaderCode }.joinToString(",")}")
        try {
            val nfcCodesDb: INfcCodesDb = AppMain.getInstance().nfcDb
            // When the response has no codes, the stored ones are kept and the addRange below
            // receives an empty array.
            if (authResponse.leaderAuhCodes.any()) {
                // Clear NFC codes only if new ones are to be added
                nfcCodesDb.clear()
            } else {
                val locale = LocaleHelper.getCurrentLanguage(appContext)
                logger.warn("$TAG loadNfcCodes is empty, locale: $locale")
            }
            // distinctBy keeps the first model for each code, so codes A, B, A become A, B.
            val newNfcCodes = authResponse.leaderAuhCodes
                .map { NfcModel(it.leaderCode) }
                .distinctBy { it.code } // eliminate duplicates
                .toList()
            nfcCodesDb.addRange(newNfcCodes.toTypedArray())
            logger.info("SessionLogic nfcCodes added to db: ${newNfcCodes.map { it.code }.joinToString(",")}")
        } catch (ex: Exception) {
            // Errors here are logged and swallowed, so a database failure neither fails nor
            // retries the whole run.
            logger.exception("$TAG loadNfcCodes error", ex)
        }
    }

    private fun loadGateCodes(authResponse: AuthResponse) {
        logger.info("$TAG Available gates (authResponse): ${authResponse.gates.map { it.code }.joinToString(",")}")
        try {
            val gateCodesDb: IGateCodeDb = AppMain.getInstance().getContainer().gateDb
            // Unlike NFC codes, gates are cleared unconditionally, so an empty gate list leaves
            // the store empty.
            gateCodesDb.clear()
            val newGateCodes = authResponse.gates.map { GateCodeModel(it.code) }
            gateCodesDb.addRange(newGateCodes.toTypedArray())
            logger.info("SessionLogic Added gates to db: ${newGateCodes.map { it.code }.joinToString(",")}")
        } catch (ex: Exception) {
            logger.exception("$TAG loadGateCodes error", ex)
        }
    }

    private fun setUrlConfig(authData: AuthResponse) {
    }

    companion object {
        /**
         * TAG serves as the log prefix and as the unique work name and tag used when scheduling.
         */
        const val TAG = "SYNC_WORKER"
        const val BACKOFF_VALUE_M = 15L // backoff interval (in case of failure)
        const val WORK_DELAY_M = 8L // initial worker delay
        const val WORK_INTERVAL_H = 4L // interval between worker enqueue
        private const val SORTING_KEY = "MOBILE.POD.SORTING"
    }
}
