/*
 * Runs a print dialog as a state machine: two yes/no steps pick which documents to print, a
 * printer barcode is scanned, and print requests are sent to that printer. performStateChange
 * moves the dialog from FirstPrintState to SecondPrintSate, then ScannerState, then LoadingState.
 * findDevice must run before the positive scan action, because it sets selectedDevice. Each
 * request runs in its own coroutine, and checkStatus merges each reply into one Success through
 * pendingSuccess under the mutex. After 30 seconds, finishWaiting posts a timeout Success unless
 * done() has been called.
 */
package pro.dorlevia.pod.euvic.dialogs.multiPrinterDialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Date
import kotlin.coroutines.CoroutineContext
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
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.Device
import pro.dorlevia.pod.euvic.core.models.enums.PrinterDocumentType
import pro.dorlevia.pod.euvic.core.services.SyncService
import pro.dorlevia.pod.euvic.core.database.items

/**
 * Every dependency defaults to an app-wide singleton; plan and address use !!, so building this
 * without a selected plan and address throws.
 */
class DocumentPrinterViewModel(
        private val api: ApiProxy = AppMain.api,
        private val requestBuilder: RequestBuilder = RequestBuilder,
        private val plan: DeliveryPlan = AppLogic.instance.selectedPlan!!,
        private val address: DeliveryAddress = AppLogic.instance.selectedAddress!!,
        private val devicesDb: IDevicesDb = AppMain.instance.devicesDb,
        private val sessionLogic: SessionLogic = AppMain.instance.sessionLogic,
        private val signalsLogic: SignalsLogic = SignalsLogic.instance,
        private val statusManager: StatusManager = StatusManager,
        private val deliveryLogic: DeliveryLogic = DeliveryLogic.instance
) : ViewModelBase("DocumentPrinterViewModel") {

    /**
     * Set only by done() and read by finishWaiting after its delay; once true, the timeout Success
     * is not posted.
     */
    private var isDone = false
    /**
     * Null until findDevice matches a barcode; while null, a positive scan click returns and the
     * dialog stays in ScannerState.
     */
    private var selectedDevice: Device? = null
    /**
     * Holds the last posted Success, because postValue delivers later and viewState.value can
     * still show the previous state when the next checkStatus runs.
     */
    private var pendingSuccess: Success? = null
    private val _viewState: MutableLiveData<DocumentPrinterDialogState> = MutableLiveData(FirstPrintState)
    val viewState: LiveData<DocumentPrinterDialogState> = _viewState

    /**
     * Any coroutine error is routed through performStateChange(false): from LoadingState this
     * returns to ScannerState, and from ScannerState it posts NavigateBack.
     */
    override fun onErrorAction(coroutineContext: CoroutineContext, throwable: Throwable) {
        super.onErrorAction(coroutineContext, throwable)
        performStateChange(false)
    }

    /**
     * isPositive means something different in each state. For example, true on FirstPrintState
     * gives SecondPrintSate(printKLP = true), then false gives ScannerState(printKLP = true,
     * printSummaryWaybill = false). Success and NavigateBack match no branch, so the call does
     * nothing there.
     */
    fun performStateChange(
            isPositive: Boolean,
            scannedText: String? = null
    ) = ioSingleLaunch {
        val currentViewState = viewState.value

        if (currentViewState is FirstPrintState)
            _viewState.postValue(SecondPrintSate(isPositive))
        else if (currentViewState is SecondPrintSate)
            _viewState.postValue(ScannerState(
                    printKLP = currentViewState.printKLP,
                    printSummaryWaybill = isPositive
            ))
        else if (currentViewState is ScannerState)
            processScanStateAction(isPositive, scannedText, currentViewState)
        else if (currentViewState is LoadingState)
            // Leaving LoadingState keeps both document choices, so a failed attempt can be retried
            // from the scanner.
            _viewState.postValue(ScannerState(
                    printKLP = currentViewState.printKLP,
                    printSummaryWaybill = currentViewState.printSummaryWaybill
            ))
    }

    companion object {
        /**
         * Time finishWaiting suspends before deciding whether to post the timeout result.
         */
        private const val PRINT_DELAY = 30_000L //ms
    }

    private suspend fun processScanStateAction(
            isPositive: Boolean,
            scannedText: String?,
            viewState: ScannerState
    ) {
        if (isPositive)
            onPositiveScanClick(scannedText, viewState)
        else
            _viewState.postValue(NavigateBack)
    }

    private suspend fun onPositiveScanClick(
            scannedText: String?,
            viewState: ScannerState
    ) {
        // Both guards return silently, with no state change and nothing sent.
        val selectedDevice = this.selectedDevice ?: return
        if (scannedText.isNullOrBlank()) return
        postLoadingState(scannedText, viewState)
        // Complaint statuses are sent before the print requests are built and launched.
        sendComplaintJsons()

        val printRequests = buildRequests(
                viewState.printKLP,
                viewState.printSummaryWaybill,
                selectedDevice.id
        )

        // Counted from the built requests so Success can report how many anomaly prints are
        // expected; this count is passed unchanged to every checkStatus call.
        val anomaliesCountNeed = printRequests.count { it.documentTypeId == "TransportOrderAnomalies" }

        // Each request runs in its own ioScope coroutine, so replies arrive in any order and this
        // method does not wait for them.
        printRequests.forEach {
            ioScope.launch {
                val sendPrinterRequest = api.sendPrinterRequest(it)

                checkStatus(
                        sendPrinterRequest,
                        viewState.printKLP,
                        viewState.printSummaryWaybill,
                        it.documentTypeId,
                        anomaliesCountNeed
                )
            }
        }

        // Always suspends the full PRINT_DELAY in this coroutine, however fast the printers
        // answer.
        finishWaiting()

    }

    /**
     * The timeout Success marks both documents with id -1, code 500 and "Timeout", with anomaly
     * counts 1/1. It replaces any partial result in viewState but does not touch pendingSuccess,
     * so a later checkStatus still merges into the last real Success.
     */
    private suspend fun finishWaiting() {
        delay(PRINT_DELAY)

        if (!isDone) _viewState.postValue(
                Success(
                        printKLP = true,
                        printSummaryWaybill = true,
                        printKlpResult = PrintResponse(-1L, 500, "Timeout", Date()),
                        printWaybillResult = PrintResponse(-1L, 500, "Timeout", Date()),
                        printAnomaliesShipmentCount = 1,
                        printAnomaliesShipmentCountNeed = 1
                )
        )
    }

    /**
     * The first device whose barcode matches wins. With no match, this returns an empty string and
     * clears any earlier selection.
     */
    fun findDevice(scannedText: String): String {
        val device = devicesDb.items
                .firstOrNull { it.barcode == scannedText }

        selectedDevice = device
        return device?.barcode ?: ""
    }

    /**
     * Requests are built in this order: TransportOrderLoading if printSummaryWaybill, then
     * NationalWaybill if printKLP, then one TransportOrderAnomalies per complaint shipment. For
     * example, printKLP = true, printSummaryWaybill = false and two complaint shipments give three
     * requests.
     */
    private fun buildRequests(
            printKLP: Boolean,
            printSummaryWaybill: Boolean,
            deviceId: Long
    ): List<PrintRequest> {
        val printRequests = ArrayList<PrintRequest>()

        if (printSummaryWaybill) {
            // Only the first shipment's task is used; with no shipments, taskId falls back to 0.
            val shipment = address.shipments.firstOrNull()
            printRequests.add(
                    requestBuilder.buildPrintDocumentRequest(
                            planId = plan.planId.toLong(),
                            taskId = shipment?.taskId ?: 0L,
                            shipmentId = null,
                            documentType = PrinterDocumentType.TransportOrderLoading,
                            deviceId = deviceId
                    )
            )
        }

        if (printKLP) {
            val shipment = address.shipments.firstOrNull()
            printRequests.add(
                    requestBuilder.buildPrintDocumentRequest(
                            planId = plan.planId.toLong(),
                            taskId = shipment?.taskId ?: 0L,
                            shipmentId = null,
                            documentType = PrinterDocumentType.NationalWaybill,
                            deviceId = deviceId
                    )
            )
        }

        val complaintShipmentsIds = getComplaintShipmentsIds()

        complaintShipmentsIds.forEach {
            printRequests.add(
                    requestBuilder.buildPrintDocumentRequest(
                            planId = plan.planId.toLong(),
                            taskId = it.first,
                            shipmentId = it.second,
                            documentType = PrinterDocumentType.TransportOrderAnomalies,
                            deviceId = deviceId
                    )
            )
        }

        return printRequests
    }

    //Pair(taskId, shipmentId)
    private fun getComplaintShipmentsIds(): List<Pair<Long, Long>> {
        // Only packs with at least one complaint entry are kept; their pickup task ids select the
        // shipments below.
        val packs = DeliveryLogic.instance.getPacksForAdr(address)
                .filter { it.pickUpComplaint.complaintsEx.any() }
        val taskIds = packs.map { it.pickUpTaskId }
        // distinctBy keeps the first pair for each shipmentId, so two tasks sharing a shipment
        // produce one anomaly request.
        return address.shipments
                .filter { it.taskId in taskIds }
                .map { Pair(it.taskId, it.shipmentId) }
                .distinctBy { it.second }
    }

    /**
     * The status call runs outside the lock, so the polls for different requests overlap; only the
     * merge into the shared Success is serialised.
     */
    private suspend fun checkStatus(
            sendPrinterRequest: PrintResponse,
            printKLP: Boolean,
            printSummaryWaybill: Boolean,
            documentTypeId: String,
            anomaliesCountNeed: Int
    ) {
        val sendPrinterRequestStatus = api.checkPrinterRequestSTatus(
                id = sendPrinterRequest.id,
                driverId = sessionLogic.user.driverId,
                startTime = sendPrinterRequest.saveDate.time
        )


        mutex.withLock {
            // pendingSuccess is checked first because an earlier postValue may not have reached
            // viewState.value yet.
            val currentState = pendingSuccess ?: viewState.value

            if (currentState !is Success) {
                AppMain.instance.logger.debug("${javaClass.name} checkStatus, documentTypeId: ${documentTypeId}, result: $sendPrinterRequestStatus")
                // The first reply creates the Success. An anomaly reply starts the printed count
                // at 1, and the others start it at 0. An unknown document type is ignored here but
                // throws in the merge branch below.
                when (documentTypeId) {
                    "TransportOrderAnomalies" -> postSuccess(
                            Success(printKLP, printSummaryWaybill, null, null, anomaliesCountNeed, 1)
                    )
                    "NationalWaybill" -> postSuccess(
                            Success(printKLP, printSummaryWaybill, sendPrinterRequestStatus, null, anomaliesCountNeed, 0)
                    )
                    "TransportOrderLoading" -> postSuccess(
                            Success(printKLP, printSummaryWaybill, null, sendPrinterRequestStatus, anomaliesCountNeed, 0)
                    )
                    else -> {
                    }
                }
            } else {
                AppMain.instance.logger.debug("${javaClass.name} checkStatus, documentTypeId: ${documentTypeId}, result: $sendPrinterRequestStatus")
                // Later replies copy the current Success and change one field each, adding 1 to
                // the anomaly count for every anomaly reply.
                when (documentTypeId) {
                    "TransportOrderAnomalies" -> postSuccess(
                            currentState.copy(
                                    printAnomaliesShipmentCount = currentState.printAnomaliesShipmentCount + 1
                            )
                    )
                    "NationalWaybill" -> postSuccess(
                            currentState.copy(printKlpResult = sendPrinterRequestStatus)
                    )
                    "TransportOrderLoading" -> postSuccess(
                            currentState.copy(printWaybillResult = sendPrinterRequestStatus)
                    )
                    else -> throw UnsupportedOperationException()
                }
            }
            // One sound plays per reply, inside the lock.
            signalsLogic.playNewDelivery()
        }
    }

    /**
     * Every Success from checkStatus goes through here, so pendingSuccess and the posted state
     * stay the same.
     */
    private fun postSuccess(state: Success) {
        pendingSuccess = state
        _viewState.postValue(state)
    }

    private fun postLoadingState(
            scannedText: String?,
            viewState: ScannerState
    ) {
        _viewState.postValue(
                LoadingState(
                        viewState.printKLP,
                        viewState.printSummaryWaybill,
                        scannedText
                )
        )
    }

    /**
     * The StatusManager job is cancelled, and SyncService.syncInProgress is held true while
     * complaint statuses go out; the finally block resets it even if a send throws.
     */
    private fun sendComplaintJsons() {
        statusManager.job?.cancel()
        SyncService.syncInProgress = true
        try {
            val jsons = deliveryLogic.buildComplaintStatuses(
                    address,
                    plan.planId
            )

            jsons.forEach {
                val singleStatusRequestModel = RequestBuilder.buildStatusRequest(it)
                // Each status is sent once without retry, then its images are sent if it is a
                // complaint.
                api.sendSingleStatusNoRetry(singleStatusRequestModel)

                StatusManager.sendImagesIfComplaint(it)
            }
        } finally {
            SyncService.syncInProgress = false
        }
    }

    /**
     * Once called, finishWaiting's pending timeout will not replace the dialog's result.
     */
    fun done() {
        isDone = true
    }
}
