/*
 * StatusManager records delivery status changes locally and queues them as status models in the
 * status database. A later background batch sends them to the API oldest first and removes each
 * one the server acknowledges. The plan and address setters first change and save plan, address or
 * shipment statuses locally, then register the matching status models; confirming an address also
 * queues its complaints. sendStatuses guards the batch with SyncService.syncInProgress and a
 * mutex, and then downloads plans. Complaint statuses also upload their attached documents. Direct
 * single sends fall back to the queue when the API returns null.
 */
package pro.dorlevia.pod.euvic.core.logic

import android.content.Context
import com.google.gson.Gson
import java.io.IOException
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.api.ApiProxy
import pro.dorlevia.pod.euvic.core.api.ShouldSyncCriticalThingsException
import pro.dorlevia.pod.euvic.core.api.TooManyCallsException
import pro.dorlevia.pod.euvic.core.api.builders.RequestBuilder
import pro.dorlevia.pod.euvic.core.api.requestModels.DeliveryConfirmationRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.StatusRequest
import pro.dorlevia.pod.euvic.core.api.responseModels.StatusResponse
import pro.dorlevia.pod.euvic.core.database.IStatusesDb
import pro.dorlevia.pod.euvic.core.events.RefreshLayoutEvent
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.ShipmentDocumentLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintDto
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.StatusModel
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.DocumentStatus
import pro.dorlevia.pod.euvic.core.models.enums.OperationType
import pro.dorlevia.pod.euvic.core.models.enums.StatusCompleteCode
import pro.dorlevia.pod.euvic.core.models.enums.StatusType
import pro.dorlevia.pod.euvic.core.services.SyncService
import pro.dorlevia.pod.euvic.extensions.toApiUtcFormat
import pro.dorlevia.pod.euvic.core.database.items

object StatusManager {
    /**
     * Read from AppMain.instance when the object is first initialised; several methods below read
     * AppMain.instance.statusDb directly instead.
     */
    internal val statusDb: IStatusesDb = AppMain.instance.statusDb
    private val api: ApiProxy = AppMain.api
    const val TAG = "StatusManager"
    /**
     * Holds the most recently launched background batch from sendStatuses; each new launch
     * replaces it.
     */
    var job: Job? = null
    /**
     * Serialises the body of background batches, so two launched jobs never send from the queue at
     * the same time.
     */
    internal val mutex = Mutex()

    /**
     * Runs trySetPlanStatus on an IO coroutine and returns its Job; a null plan gives a job that
     * does nothing.
     */
    fun setPlanAndTasksStatus(
        plan: DeliveryPlan?,
        deliveryStatus: DeliveryStatus,
        refreshCurrentPlan: Boolean = false,
        clearView: Boolean = true
    ): Job = CoroutineHelper.byIO {
        plan?.let {
            trySetPlanStatus(it, deliveryStatus, refreshCurrentPlan, clearView)
        }
    }

    /**
     * Compares the raw operation value of each queued status and returns a new list snapshot.
     */
    fun getStatusesWithType(type: OperationType): List<StatusModel> {
        return statusDb.items.filter {
            it.operationType == type.operation
        }.toList()
    }

    fun removeStatus(status: StatusModel) {
        statusDb.remove(status)
    }

    /**
     * Same work as setPlanAndTasksStatus but on the caller's thread; the result is null when plan
     * is null.
     */
    fun setPlanAndTasksStatusSync(
        plan: DeliveryPlan?,
        deliveryStatus: DeliveryStatus,
        refreshCurrentPlan: Boolean = false,
        clearView: Boolean = true
    ) = plan?.let {
        trySetPlanStatus(it, deliveryStatus, refreshCurrentPlan, clearView)
    }

    internal fun trySetPlanStatus(
        plan: DeliveryPlan,
        deliveryStatus: DeliveryStatus,
        refreshCurrentPlan: Boolean,
        clearView: Boolean
    ) {
        // Local data is saved and the new-plan cache refreshed before the view refresh is posted,
        // so the layout reads the new statuses; the status is queued last, so if an earlier step
        // throws nothing is queued, but the view is still refreshed when clearView is set.
        try {
            updateLocalStatusRecursivelyOffline(plan, deliveryStatus)
            AppLogic.instance.saveSelectedPlan()
            AppMain.instance.deliveryDb.refreshNewPlanCache()
            val status = StatusLogic.instance.buildPlanStatus(plan.planId,
                plan.planNumber, deliveryStatus)
            // The selected plan is replaced only after saveSelectedPlan has already run.
            if (refreshCurrentPlan)
                AppLogic.instance.selectedPlan = plan
            if (clearView)
                EventBus.getDefault().post(RefreshLayoutEvent(clearDialogs = true))
            registerStatus(status)
        } catch (t: Throwable) {
            AppMain.instance.logger.exception("StatusManager.trySetPlanStatus error: ", t)
            if (clearView)
                EventBus.getDefault().post(RefreshLayoutEvent(clearDialogs = true))
        }
    }

    /**
     * Queues the status for a later batch; any failure is only logged, so callers cannot tell the
     * status was lost.
     */
    fun registerStatus(status: StatusModel) {
        try {
            AppMain.instance.logger.info("Registering status for sending later: $status")
            AppMain.instance.statusDb.add(status)
        } catch(t: Throwable) {
            AppMain.instance.logger.exception("StatusManager.registerStatusWithSync error: ", t)
        }
    }

    /**
     * A null API result means the status was not delivered, so it is queued; on a non-null result
     * nothing is stored.
     */
    fun sendSingleStatusSync(status: StatusModel, wait: Boolean = true) {
        api.sendSingleStatus(RequestBuilder.buildStatusRequest(status), wait).apply {
            if (this == null)
                registerStatus(status)
        }
    }

    /**
     * Sends directly only when the queue is empty, so a new status cannot overtake older queued
     * ones; otherwise it is appended and a batch is started.
     */
    fun trySendSingleStatusSync(status: StatusModel, wait: Boolean = true) {
        try {
            if(AppMain.instance.statusDb.items.toList().isEmpty())
                sendSingleStatusSync(status, wait)
            else {
                registerStatus(status)
                sendStatuses()
            }
        } catch (t: Throwable) {
            AppMain.instance.logger.exception("StatusManager.trySendSingleStatusSync error: ", t)
        }
    }

    /**
     * Like sendSingleStatusSync, but a null result throws IOException instead of queueing, leaving
     * any retry to the caller.
     */
    fun sendSingleStatusSyncNoRegister(status: StatusModel, wait: Boolean = true) {
        val result = api.sendSingleStatus(RequestBuilder.buildStatusRequest(status), wait)
        if (result == null)
            throw IOException("Failed to send status")
    }

    @Synchronized
    fun sendStatuses() {
        if (!SyncService.syncInProgress) {
            SyncService.syncInProgress = true
            this@StatusManager.job = CoroutineHelper.byIO {
                mutex.withLock {
                    try {
                        // The queue snapshot is taken inside the lock; statuses added afterwards
                        // wait for the next call.
                        sendStatuses(statusDb.items.toList()) {
                            DeliveryLogic.instance.downloadPlans()
                        }
                    } finally {
                        SyncService.syncInProgress = false
                    }
                }
            }
        }
    }

    private fun sortStatuses(statuses: List<StatusModel>): List<StatusModel> {
        // sortedBy is stable, so statuses with equal save dates keep their queue order.
        return statuses.toList().sortedBy { it.saveDate } // order by save date, getting oldest statuses to send
    }

    /**
     * Deleted statuses are filtered out, but the logged count is of the unfiltered list. Statuses
     * are sent one at a time, and an exception stops the remaining ones. The callback sits outside
     * the try, so it runs after every outcome.
     */
    internal fun sendStatuses(statuses: List<StatusModel>, callback: () -> Unit) {
        try {
            val mappedStatuses = sortStatuses(statuses).filter { !it.deleted }.toList()

            logStatusesToSend(statuses)
            mappedStatuses.forEach {
                // package statuses removed from the db in the meantime are not sent
                if (!AppMain.instance.statusDb.items.any { status -> status.uuid == it.uuid && !status.deleted  }
                    && listOf(OperationType.PACKAGE_STATUS.operation).contains(it.operationType)) {
                    AppMain.instance.logger.info("skip status because it not exists in db $it")
                } else {
                    val request = RequestBuilder.buildStatusRequest(it)
                    // A null result leaves the status queued, because onSingleStatusSuccess
                    // returns early, but complaint images are still sent.
                    val result = api.sendStatusChangeSync(request)
                    onSingleStatusSuccess(request, result)
                    sendImagesIfComplaint(it)
                }
            }
        } catch (e: TooManyCallsException) {
            AppMain.instance.logger.info("StatusManager sendStatuses to many calls in statuses")
        }
        catch (e: ShouldSyncCriticalThingsException) {
            AppMain.instance.logger.info("StatusManager sendStatuses break for sync plans or packs by exception")
        }
        catch (t: Throwable) {
            AppMain.instance.logger.exception("StatusManager sendStatuses err in sending statuses", t)
        }
        callback()
    }

    private fun logStatusesToSend(statuses: List<StatusModel>) {
        AppMain.instance.logger.info("$TAG total statuses to send value is: ${statuses.size}")
    }

    /**
     * Acts only on COMPLAINTS_SYNC statuses, whose code holds the complaint DTO as JSON, as
     * written by processComplaintIfNeed. Every document of every complaint sid is uploaded
     * separately. OutOfMemoryError is caught apart so it is logged with its own message.
     */
    fun sendImagesIfComplaint(s: StatusModel) {
        try {
            if (s.operationType == OperationType.COMPLAINTS_SYNC.operation) {
                val complaint = Gson().fromJson(s.code, DeliveryComplaintDto::class.java)
                val complaintSids = complaint.complaintsEx.map { x ->
                    x.sid
                }
                val shipLogic = ShipmentDocumentLogic()
                complaintSids.forEach { complaintSid ->
                    val docs = shipLogic.getDocs(complaintSid)
                    docs.forEach { doc ->
                        sendSingleDocument(shipLogic, doc)
                    }
                }
            }
        } catch (oom: OutOfMemoryError) {
            AppMain.instance.logger.exception("OOM Error in send documents", oom)
        } catch (t : Throwable) {
            AppMain.instance.logger.exception("Error in send documents", t)
        }
    }

    /**
     * An empty blob returns without changing or saving the document. Missing location falls back
     * to 0.0 for both coordinates. A non-null result marks the document SENT, null marks it
     * TO_SEND, and it is saved either way; if an exception is thrown the document is not saved, so
     * its stored status is unchanged.
     */
    private fun sendSingleDocument(shipLogic: ShipmentDocumentLogic, doc: DocumentModel) {
        try {
            val blob = shipLogic.getBlob(doc, true)
            if (blob.isEmpty()) return
            val request = DeliveryConfirmationRequest()
            request.blob = blob
            request.deliverPlanTaskId = doc.objId
            request.fileDate = DateHelper.convertCalendarToString(Calendar.getInstance())
            request.id = doc.imageName
            request.name = doc.comment
            request.path = shipLogic.getMainPath(doc)
            request.type = doc.documentType.value
            request.userAuthId = AppMain.instance.sessionLogic.user.userId
            request.packId = doc.additionalId
            request.lon = AppLogic.instance.lastLocation?.lon ?: 0.0
            request.lat = AppLogic.instance.lastLocation?.lat ?: 0.0
            request.comment = doc.comment
            request.complaintSid = doc.complaintSid
            val result = AppMain.api.sendDeliveryConfirmationDocument(request)

            if (result != null) {
                doc.status = DocumentStatus.SENT
                AppMain.instance.logger.info("Doc send succes document for complaint: ${doc.complaintSid}, file name: ${doc.imageName}, object id : ${doc.objId}, additional id: ${doc.additionalId}")
            } else {
                doc.status = DocumentStatus.TO_SEND
                AppMain.instance.logger.info("Doc send fail for complaint: ${doc.complaintSid}, because network error document file name: ${doc.imageName}, object id : ${doc.objId}, additional id: ${doc.additionalId}")
            }
            AppMain.instance.docsDb.save(doc)
        } catch (t: Throwable) {
            AppMain.instance.logger.exception(
                "Document sending failed for complaint: ${doc.complaintSid}, mark as TO_SEND in query",
                t
            )
        }
    }

    /**
     * A null response leaves the status queued for the next batch. Otherwise every queued entry
     * whose uuid equals the response sid, ignoring case, is removed, so duplicates with that uuid
     * go together.
     */
    private fun onSingleStatusSuccess(request: StatusRequest, response: StatusResponse?) {
        if (response == null) {
            AppMain.instance.logger.warn("StatusManager: status null response for: $request")
            return
        }

        AppMain.instance.statusDb.items.toList().filter {
            it.uuid.equals(response.sid, true)
        }.forEach {
            AppMain.instance.logger.info("StatusManager: start to remove sent status, it:  $it")
            AppMain.instance.statusDb.remove(it)
        }
    }

    /**
     * COMPLETED is stored locally as COMPLETED_CONFIRMED, but trySetPlanStatus still builds its
     * API status from the original value. Only the plan and its shipments change, not the address
     * objects. For example, passing COMPLETED gives the plan and every shipment of every address
     * the COMPLETED_CONFIRMED value.
     */
    private fun updateLocalStatusRecursivelyOffline(localPlan: DeliveryPlan, deliveryStatus: DeliveryStatus) {
        var status = deliveryStatus
        if (deliveryStatus == DeliveryStatus.COMPLETED)
            status = DeliveryStatus.COMPLETED_CONFIRMED
        localPlan.status = status.status
        localPlan.addresses.forEach {
            it.shipments.forEach {
                it.status = status.status
            }
        }
        AppMain.instance.deliveryDb.save(localPlan)
    }

    /**
     * Builds the model without queueing it; dataApp is the current time in the API UTC format.
     */
    fun buildFcmTokenStatus(token: String) =
        StatusModel().apply {
            operationType = OperationType.FCM_TOKEN.operation
            statusType = StatusType.FCM_TOKEN.status
            code = token
            userId = AppMain.instance.sessionLogic.user.userId
            driverId = AppMain.instance.sessionLogic.user.driverId
            dataApp = Date().toApiUtcFormat()
        }

    suspend fun setAdrStatusSync(
        context: Context,
        adr: DeliveryAddress,
        status: DeliveryStatus,
        refreshView: Boolean,
        isRedirect: Boolean = false
    ) {
        val location = DeliveryLogic.instance.getLastLocation()
        // Without a selected plan the id is 0, and it is still used for the complaint and task
        // statuses.
        val planId = AppLogic.instance.selectedPlan?.planId ?: 0
        // Complaint statuses are registered before the shipment task statuses below.
        processComplaintIfNeed(status, adr, planId)
        adr.shipments.forEach { shipment -> shipment.status = status.status }
        AppLogic.instance.saveSelectedPlan()
        if (refreshView)
            (context as? ActivityBase)?.let {
                it.runOnUiThread {
                    it.refreshLayout()
                }
            }
        // One task status is queued per shipment. Redirect example: CANCELED with three shipments
        // gives FIRST_CANCELED to the first and OTHER to the second and third. ACCEPTED when the
        // first shipment's id is 42 gives every shipment EXISTING_ACCEPTED and code5 "42"; with id
        // 0 they all stay OTHER.
        adr.shipments.forEachIndexed { i, shipment ->
            val model = StatusLogic.instance.buildTaskStatus(
                planId.toString(),
                shipment.taskId,
                status,
                shipment.palletSize.toInt(),
                location = location
            ).apply {
                if (isRedirect) {
                    if (status == DeliveryStatus.CANCELED && i == 0) {
                        completeCode = StatusCompleteCode.FIRST_CANCELED.code
                    } else {
                        completeCode = StatusCompleteCode.OTHER.code
                    }
                    val shipmentId = adr.shipments.firstOrNull()?.shipmentId ?: 0L
                    if (status == DeliveryStatus.ACCEPTED && shipmentId > 0) {
                        completeCode = StatusCompleteCode.EXISTING_ACCEPTED.code
                        code5 = shipmentId.toString()
                    }
                }
            }
            registerStatus(model)
        }
        // After a redirect, plans are downloaded, and on success the selected plan's shouldUpdate
        // is cleared.
        if(isRedirect) {
            DeliveryLogic.instance.downloadPlans(onSuccess = {
                AppLogic.instance.selectedPlan?.apply {
                    shouldUpdate = false
                }
            })
        }
    }

    /**
     * Background wrapper for setAdrStatusSync; exceptions are logged, not rethrown, and the
     * returned Job completes normally.
     */
    fun setAdrStatus(
        context: Context,
        adr: DeliveryAddress,
        status: DeliveryStatus,
        refreshView: Boolean,
        isRedirect: Boolean = false
    ): Job = CoroutineHelper.byIO {
        try {
            setAdrStatusSync(context, adr, status, refreshView, isRedirect)
        } catch (t: Throwable) {
            AppMain.instance.logger.exception("StatusManager.setAdrStatus error: ", t)
        }
    }

    /**
     * Acts only for COMPLETED_CONFIRMED. Complaints are grouped by task id, separately for
     * delivery and pick-up: the first pack's DTO for a task is kept and later packs' entries are
     * appended into it, which mutates that pack's object. For example, packs with 1 and 2 entries
     * on task 7 yield one status with 3 entries. Each group is queued as a JSON complaint status.
     */
    private fun processComplaintIfNeed(
        status: DeliveryStatus,
        adr: DeliveryAddress,
        planId: Int
    ) {
        if (status == DeliveryStatus.COMPLETED_CONFIRMED) {
            val deliveryComplaints = ArrayList<DeliveryComplaintDto>()
            val pickUpComplaints = ArrayList<DeliveryComplaintDto>()
            DeliveryLogic.instance.getPacksForAdr(adr).forEach { pack ->
                if (pack.deliveryComplaint.complaintsEx.any()) {
                    val item =
                        deliveryComplaints.firstOrNull { c -> c.taskId == pack.deliveryTaskId }
                    if (item == null)
                        deliveryComplaints.add(pack.deliveryComplaint)
                    else
                        item.complaintsEx.addAll(pack.deliveryComplaint.complaintsEx)
                }
                if (pack.pickUpComplaint.complaintsEx.any()) {
                    val item = pickUpComplaints.firstOrNull { c -> c.taskId == pack.pickUpTaskId }
                    if (item == null)
                        pickUpComplaints.add(pack.pickUpComplaint)
                    else
                        item.complaintsEx.addAll(pack.pickUpComplaint.complaintsEx)
                }
            }
            deliveryComplaints.forEach {
                registerStatus(StatusLogic.instance.buildComplaintStatus(
                    Gson().toJson(it),
                    it.taskId,
                    planId
                ))
            }
            pickUpComplaints.forEach {
                registerStatus(StatusLogic.instance.buildComplaintStatus(
                    Gson().toJson(it),
                    it.taskId,
                    planId
                ))
            }
        }
    }
}
