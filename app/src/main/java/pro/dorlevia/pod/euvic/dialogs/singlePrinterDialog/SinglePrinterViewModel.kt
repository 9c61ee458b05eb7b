/*
 * Sends print jobs for one scanned printer and reports their outcome as LiveData states. A device
 * must first be chosen with findDevice; onPositiveClick then posts Loading, pushes pending
 * complaint statuses, and builds the main print request plus any anomaly requests. Each request
 * runs in its own coroutine, and checkStatus folds each printer response into one Success state
 * under the shared mutex. Meanwhile a 30-second wait posts a timeout Success unless done() was
 * called first.
 */
package pro.dorlevia.pod.euvic.dialogs.singlePrinterDialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.api.ApiProxy
import pro.dorlevia.pod.euvic.core.api.builders.RequestBuilder
import pro.dorlevia.pod.euvic.core.api.requestModels.PrintRequest
import pro.dorlevia.pod.euvic.core.api.responseModels.PrintResponse
import pro.dorlevia.pod.euvic.core.base.ViewModelBase
import pro.dorlevia.pod.euvic.core.database.IDevicesDb
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.SessionLogic
import pro.dorlevia.pod.euvic.core.logic.SignalsLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.Device
import pro.dorlevia.pod.euvic.core.models.enums.OperationType
import pro.dorlevia.pod.euvic.core.models.enums.PrinterDocumentType
import pro.dorlevia.pod.euvic.core.services.SyncService
import pro.dorlevia.pod.euvic.core.database.items

/**
 * The default arguments dereference the selected plan and address with !!, so both must be set in
 * AppLogic before this view model is created with defaults.
 */
class SinglePrinterViewModel(
    private val api: ApiProxy = AppMain.api,
    private val requestBuilder: RequestBuilder = RequestBuilder,
    private val plan: DeliveryPlan = AppLogic.instance.selectedPlan!!,
    private val address: DeliveryAddress = AppLogic.instance.selectedAddress!!,
    private val devicesDb: IDevicesDb = AppMain.instance.devicesDb,
    private val sessionLogic: SessionLogic = AppMain.instance.sessionLogic,
    private val signalsLogic: SignalsLogic = SignalsLogic.instance,
    private val statusManager: StatusManager = StatusManager
) : ViewModelBase("SinglePrinterViewModel") {


    /**
     * Set only by findDevice; it stays null after a scan that matches no device.
     */
    private var selectedDevice: Device? = null
    internal val _viewState = MutableLiveData<SinglePrinterState>()
    val viewState: LiveData<SinglePrinterState> get() = _viewState

    // Last state handed to postValue, readable before the main thread applies it.
    @Volatile
    private var latestState: SinglePrinterState? = null

    /**
     * latestState is written before postValue, so a checkStatus running before the main thread
     * applies the value still reads the newest state.
     */
    private fun postState(state: SinglePrinterState) {
        latestState = state
        _viewState.postValue(state)
    }


    fun onPositiveClick(docType: PrinterDocumentType, isGroupPrint: Boolean): Job? {
        // With no device scanned, nothing is launched and the caller gets null instead of a Job.
        val device = selectedDevice ?: return null

        return ioSingleLaunch {

            var pack: DeliveryPack? = null
            // Only a single PackageLabel print needs the selected pack; if it is missing, an
            // exception is thrown before Loading is posted.
            if (!isGroupPrint) {
                when (docType) {
                    PrinterDocumentType.PackageLabel ->
                        pack = AppLogic.instance.selectedPack
                            ?: throw NullPointerException("Pack cannot be null!")
                    else -> {}
                }
            }

            postState(Loading)
            // Runs before any request is built, so complaint statuses are sent ahead of the print
            // jobs.
            sendComplaintJsons()

            val requests = buildRequests(docType, device.id, pack)
            // For a loading document with complaints on two distinct shipments, there are three
            // requests and this count is 2. Every checkStatus call receives the same total.
            val anomaliesCount = requests.count { it.documentTypeId == "TransportOrderAnomalies" }

            for (request in requests) {
                // The requests are not awaited, so finishWaiting's delay starts while their
                // responses are still pending.
                ioScope.launch {
                    val jsonReponse = api.sendPrinterRequest(request)
                    checkStatus(jsonReponse, anomaliesCount, request.documentTypeId)
                }
            }

            finishWaiting()
        }
    }

    internal fun buildRequests(docType: PrinterDocumentType, deviceId: Long, pack: DeliveryPack?): ArrayList<PrintRequest> {
        val requests = arrayListOf(

            requestBuilder.buildPrintDocumentRequest(
                planId = plan.planId.toLong(),
                taskId = getTaskId(pack),
                shipmentId = getShipmentId(pack),
                documentType = docType,
                deviceId = deviceId,
                pack = pack
            )
        )

        // Only transport order loading and unloading documents get extra anomaly requests, one per
        // complaint shipment, and those requests carry no pack.
        when (docType) {
            PrinterDocumentType.TransportOrderUnloading,
            PrinterDocumentType.TransportOrderLoading -> {
                val ids = getComplaintShipmentsIds(address.isPickup)
                for (item in ids) {
                    requests.add(
                        requestBuilder.buildPrintDocumentRequest(
                        planId = plan.planId.toLong(),
                        taskId = item.first,
                        shipmentId = item.second,
                        documentType = PrinterDocumentType.TransportOrderAnomalies,
                        deviceId = deviceId,
                        pack = null
                    ))
                }
            }
            else -> {}
        }

        return requests
    }

    /**
     * With a pack, the task comes from its pickup or delivery side, chosen by the address type.
     * Without a pack, it falls back to the first shipment's task, or 0 if the address has none.
     */
    private fun getTaskId(pack: DeliveryPack?): Long {
        return when {
            pack != null -> {
                when {
                    address.isAnyPickupType -> pack.pickUpTaskId
                    else -> pack.deliveryTaskId
                }
            }
            else -> {
                address.shipments.firstOrNull()?.taskId ?: 0
            }
        }
    }

    /**
     * If no shipment matches the pack's task, the first shipment is used, and 0 if there are no
     * shipments.
     */
    private fun getShipmentId(pack: DeliveryPack?): Long {
        return when {
            pack != null -> {
                address.shipments.firstOrNull {
                    it.taskId == getTaskId(pack)
                }?.shipmentId ?: address.shipments.firstOrNull()?.shipmentId ?: 0
            }
            else -> {
                address.shipments.firstOrNull()?.shipmentId ?: 0
            }
        }
    }

    override fun onErrorAction(coroutineContext: CoroutineContext, throwable: Throwable) {
        super.onErrorAction(coroutineContext, throwable)
        // Goes through postState so that latestState also holds Error.
        postState(Error)
    }

    internal suspend fun checkStatus(
        sendPrinterRequest: PrintResponse,
        anomaliesCount: Int,
        documentTypeId: String?
    ) {
        // The status is fetched before the lock is taken, so slow status calls do not block each
        // other.
        val printerStatus = api.checkPrinterRequestSTatus(
            sendPrinterRequest.id,
            sessionLogic.user.driverId,
            sendPrinterRequest.saveDate.time
        )

        mutex.withLock {
            // The first response of a run finds a non-Success state, such as Loading, and creates
            // Success. Later responses copy it, so the response counts build up across the
            // concurrent coroutines.
            when (val state = latestState ?: _viewState.value) {
                is Success -> {
                    when (documentTypeId) {
                        "TransportOrderAnomalies" -> {
                            // An anomaly response clears result and adds one to the count
                            // of anomaly responses received.
                            postState(
                                state.copy(
                                    result = null,
                                    anomaliesCount = state.anomaliesCount + 1
                                )
                            )
                        }
                        else -> {
                            // A non-anomaly response keeps the counts and only replaces the
                            // result.
                            postState(
                                state.copy(
                                    result = printerStatus
                                )
                            )
                        }
                    }

                }
                else -> {
                    when (documentTypeId) {
                        "TransportOrderAnomalies" -> {
                            // The expected total goes second and the count received so far goes
                            // third. With 2 anomalies, an anomaly answering first gives
                            // Success(null, 2, 1).
                            postState(
                                Success(
                                    null,
                                    anomaliesCount,
                                    1)
                            )
                        }
                        else -> {
                            postState(
                                Success(
                                    printerStatus,
                                    anomaliesCount,
                                    0
                                )
                            )
                        }
                    }
                }
            }
            // Plays once for every response handled, not once per print run.
            signalsLogic.playNewDelivery()
        }
    }

    fun findDevice(scannedText: String): String {
        // If several devices share a barcode, the first one wins. A miss returns an empty string.
        selectedDevice = devicesDb.items.firstOrNull { it.barcode == scannedText }
        return selectedDevice?.barcode ?: ""
    }

    private fun getComplaintShipmentsIds(isPickup: Boolean): List<Pair<Long, Long>> {
        val packs = DeliveryLogic.instance.getPacksForAdr(address)
        val taskIds = when {
            isPickup -> {
                // A pack counts when its pickup or delivery complaint, chosen by isPickup, has any
                // entries.
                packs.filter { it.pickUpComplaint.complaintsEx.any() }.map { it.pickUpTaskId }
            }
            else -> {
                packs.filter { it.deliveryComplaint.complaintsEx.any() }.map { it.deliveryTaskId }
            }
        }
        val shipments = address.shipments.filter {
            taskIds.contains(it.taskId)
        }
        // Keeps only the first pair for each shipment id, so a shipment matched by two packs
        // yields one anomaly request.
        return shipments.map { Pair(it.taskId, it.shipmentId) }.distinctBy { it.second }
    }

    private fun sendComplaintJsons() {
        // Cancels the status manager's running job and raises the sync flag before sending.
        statusManager.job?.cancel()
        SyncService.syncInProgress = true
        try {
            for (status in statusManager.getStatusesWithType(OperationType.COMPLAINTS_SYNC)) {
                // Each complaint status is sent once, with no retry. An exception stops the loop
                // and propagates after the finally block.
                api.sendSingleStatusNoRetry(RequestBuilder.buildStatusRequest(status))
            }
        } finally {
            // Lowered even when a send throws.
            SyncService.syncInProgress = false
        }
    }

    // Reports a timeout unless done() was called within PRINT_DELAY
    private suspend fun finishWaiting() {
        delay(PRINT_DELAY)
        if (!isDone) {
            // The timeout result uses id -1, code 500 and the current date, and reports one
            // anomaly expected and one received.
            postState(Success(PrintResponse(-1, 500, "Timeout", Date()), 1, 1))
        }
    }

    private var isDone = false
    fun done() {
        // Nothing in this view model sets the flag back to false.
        isDone = true
    }

    companion object {
        /**
         * In milliseconds, so 30 seconds.
         */
        private const val PRINT_DELAY = 30000L
    }
}
