/*
 * Shows a summary screen after delivery to an address and waits for a leader's code, typed into a
 * text field or scanned. An accepted code registers an NFC status, forces a file upload and marks
 * the address COMPLETED_CONFIRMED. The screen then either opens a warehouse print dialog or goes
 * to the task list. While that dialog is open, barcodes are passed to it through barcodeConsumer;
 * otherwise each scan runs on an IO coroutine under a mutex. Resuming rebuilds the shipment list,
 * and a missing selected address or plan sends the user back to login.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Bundle
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.PackDetailsAdapter
import pro.dorlevia.pod.euvic.adapters.TasksAdapter
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.base.IBarcodeScanListener
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.logic.scannerLogic.LeaderScannerLogic
import pro.dorlevia.pod.euvic.core.logic.scannerLogic.PackScannerLogicBase
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.DeliveryShipment
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.PackStatus
import pro.dorlevia.pod.euvic.core.models.enums.PrinterDocumentType
import pro.dorlevia.pod.euvic.core.services.UploadFilesService
import pro.dorlevia.pod.euvic.dialogs.singlePrinterDialog.SinglePrintDialog

class LeaderSummaryActivity : ActivityBase() {
    lateinit var adapter: PackDetailsAdapter
    lateinit var logic: LeaderScannerLogic
    /**
     * Set only while a SinglePrintDialog is open, so scans reach the dialog instead of
     * defaultScan; cleared by the dialog's dismiss callback and by onSuccessWarehouse.
     */
    private var barcodeConsumer: IBarcodeScanListener? = null
    /**
     * Makes each defaultScan finish before the next starts, so quick repeated scans cannot
     * register statuses or mark the address done at the same time.
     */
    private val mutex = Mutex()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        endTaskInProgress = false
        setContentView(R.layout.activity_leader_summary)

        onCreated()

        title = getString(R.string.summary)
        val selectedAddress = appLogic.selectedAddress
        val selectedPlan = AppLogic.instance.selectedPlan
        // Without both selections, logic is never initialised on this path and the screen leaves
        // for login.
        if (selectedAddress == null || selectedPlan == null)
            switchScreen(LoginActivity::class.java)
        else {
            logic = LeaderScannerLogic(this, selectedPlan)
            // The accept button feeds the typed text through the same path as a hardware scan.
            findViewById<TextView>(R.id.activity_leader_summary_accept_button)
                .setOnClickListener { onScan() }
        }
    }

    private fun onScan() {
        this.onBarcodeScanned(findViewById<EditText>(R.id.activity_leader_summary_bar_code).text.toString())
    }

    /**
     * Back presses are ignored on this screen.
     */
    override fun onBackPressed() {}

    override fun onBarcodeScanned(barcode: String) {
        AppMain.instance.logger.info("Scanned barcode: $barcode start")
        // The IO branch runs when barcodeConsumer is null, meaning no print dialog is waiting for
        // the code.
        barcodeConsumer?.onBarcodeScanned(barcode) ?: CoroutineHelper.byIO {
            mutex.withLock { defaultScan(barcode) }
        }
    }

    private suspend fun defaultScan(barcode: String) {
        super.onBarcodeScanned(barcode)
        // Returns quietly if the selection was cleared before the coroutine ran.
        val address = AppLogic.instance.selectedAddress ?: return
        val plan = AppLogic.instance.selectedPlan ?: return

        if (barcode.isEmpty()) {
            showBarcodeError(R.string.enter_leaders_code)
            return
        }

        // The scanner logic is given only the code, with null as its third argument.
        val result = logic.scanCode(this, barcode, null)
        // The emergency code is always accepted as a leader code
        if (result || barcode.equals(LeaderScannerLogic.EMERGENCY_CODE, ignoreCase = true)) {
            handleSuccessfulScan(plan, barcode)
        } else {
            handleFailedScan(plan, barcode)
            return
        }

        // Navigation touches fragments and activities, so it moves to the main thread; refused
        // codes returned earlier and never reach it.
        withContext(Dispatchers.Main) { handleNavigation(address, plan) }
    }

    private fun showBarcodeError(messageId: Int) {
        showErrorDialog(getString(R.string.attention), getString(messageId)) {
            it.dismiss()
        }
    }

    private fun handleSuccessfulScan(plan: DeliveryPlan, barcode: String) {
        AppMain.instance.logger.info("leaders code $barcode accepted")
        // The status is registered first, whether the code is accepted or refused, so each attempt
        // is recorded.
        registerStatus(plan, barcode, true)
        uploadFilesAndSetTaskDone(barcode)
    }

    private fun handleFailedScan(plan: DeliveryPlan, barcode: String) {
        registerStatus(plan, barcode, false)
        showBarcodeError(R.string.no_leaders_code)
        AppMain.instance.logger.info(
            "leaders code $barcode refused in leader summary, codes checked: ${logic.getCheckedCodes()}"
        )
    }

    /**
     * Builds an NFC status with -1L in the second slot and the task ids of every shipment at the
     * selected address, or an empty list when no address is selected.
     */
    private fun registerStatus(plan: DeliveryPlan, barcode: String, isSuccess: Boolean) {
        StatusManager.registerStatus(
            StatusLogic.instance.buildNfcStatus(
                plan.planId,
                -1L,
                barcode,
                AppLogic.instance.selectedAddress?.shipments?.map { it.taskId } ?: ArrayList(),
                isSuccess
            )
        )
    }

    private fun uploadFilesAndSetTaskDone(barcode: String) {
        // The upload is forced before the address status changes to completed.
        UploadFilesService.forceRun()
        AppMain.instance.logger.info("Scanned barcode: $barcode done")
        setTaskDone(barcode)
    }

    private fun handleNavigation(address: DeliveryAddress, selectedPlan: DeliveryPlan) {
        // Only a warehouse delivery by a user allowed to print there gets the print dialog; every
        // other case goes straight to TasksActivity.
        if (address.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type && sessionLogic.user.canPrintOnWarehouse) {
            // Open dialogs are cleared first so the print dialog does not stack on top of them.
            clearDialogs()
            showSingleWarehousePrinterDialog(this, address, PackScannerLogicBase(selectedPlan, address))
        } else {
            switchScreen(TasksActivity::class.java)
        }
    }

    private fun setTaskDone(barcode: String) {
        // The selections are read again here, and the address is left unchanged if either one is
        // gone.
        val selectedAddress = AppLogic.instance.selectedAddress ?: return
        val selectedPlan = AppLogic.instance.selectedPlan ?: return
        DeliveryLogic.instance.setAdrStatus(
            this,
            selectedPlan.planId,
            selectedAddress,
            DeliveryStatus.COMPLETED_CONFIRMED,
            true,
            nfcCode = barcode
        )
    }

    private fun showSingleWarehousePrinterDialog(
        activity: ActivityBase,
        adr: DeliveryAddress,
        logic: PackScannerLogicBase
    ) {
        val adressed = logic.checkAllDoneWarehouse(adr)
        // If checkAllDoneWarehouse returns false, neither a dialog nor navigation happens, so the
        // user stays on this screen.
        if (!adressed)
            return

        val dialog = SinglePrintDialog()
        // The consumer is set before the dialog is shown, so scans made while it is open go to the
        // dialog.
        barcodeConsumer = dialog
        dialog.show(
            activity.supportFragmentManager,
            toString(),
            PrinterDocumentType.TransportOrderUnloading,
            { barcodeConsumer = null },
            this::onSuccessWarehouse,
            false
        )
    }

    private fun onSuccessWarehouse() {
        barcodeConsumer = null
        // runOnUiThread lets the dialog report success from any thread before the screen switches.
        runOnUiThread { switchScreen(TasksActivity::class.java) }
    }

    private fun reloadAdapter() {
        if (appLogic.selectedAddress == null)
            return switchScreen(MainActivity::class.java)

        CoroutineHelper.byIO {
            val list = ArrayList<DeliveryShipment>()
            // A shipment is kept if any of its packs is not REJECTED. For example, packs
            // [REJECTED, LOADED] are kept, [REJECTED] is dropped, and a shipment with no packs is
            // dropped because any on an empty list is false.
            for (shipment in AppLogic.instance.selectedAddress?.shipments ?: arrayListOf()) {
                val packs = DeliveryLogic.instance.getPacksForShipment(shipment)
                if (packs.any { it.status != PackStatus.REJECTED.status })
                    list.add(shipment)
            }

            // The list is built off the main thread, but the adapter is created and attached on
            // the UI thread.
            runOnUiThread {
                adapter = PackDetailsAdapter(this@LeaderSummaryActivity, list)
                findViewById<ListView>(R.id.activity_leader_auth_summary_list).adapter = adapter
            }
        }
    }

    override fun onResume() {
        // The layout is refreshed before the base onResume runs.
        refreshLayout()

        super.onResume()
    }

    override fun refreshLayout() {
        try {
            val selectedAddress = appLogic.selectedAddress
            if (selectedAddress == null) {
                switchScreen(LoginActivity::class.java)
                return
            }

            // The base refresh runs only after the address check, so it always has a selected
            // address.
            super.refreshLayout()

            reloadAdapter()
            TasksAdapter.setViewData(window.decorView.rootView, selectedAddress, this)
        } catch (t: Throwable) {
            // Any error is logged and swallowed, so a failed refresh does not crash onResume.
            AppMain.instance.logger.exception("LeaderSummaryActivity.refreshLayout error: ", t)
        }
    }
}
