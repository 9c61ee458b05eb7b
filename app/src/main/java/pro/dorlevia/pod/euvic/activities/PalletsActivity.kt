/*
 * Shows the packs of the address selected in AppLogic as an expandable list and routes every
 * scanned or typed barcode to the handler that fits the address and its gate state. A refresh
 * picks an IScannerLogic from the address type and gate/BHP flags, and pack codes then run through
 * that scanner on IO coroutines. Gate codes are checked here and lead to the BHP dialog and plan
 * updates. The accept button asks for confirmation and then hands off to PalletViewLogic. onCreate
 * wires the listeners, and onResume runs the refresh that first assigns scannerLogic, so scanning
 * relies on that refresh having run.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.PackAdapter
import pro.dorlevia.pod.euvic.adapters.TasksAdapter
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.scannerLogic.ClientPickupScannerLogic
import pro.dorlevia.pod.euvic.core.logic.scannerLogic.DeliveryPackScannerLogic
import pro.dorlevia.pod.euvic.core.logic.scannerLogic.DeliveryToWarehousePackScannerLogic
import pro.dorlevia.pod.euvic.core.logic.scannerLogic.GateScannerLogic
import pro.dorlevia.pod.euvic.core.logic.scannerLogic.IScannerLogic
import pro.dorlevia.pod.euvic.core.logic.scannerLogic.PackScannerLogicBase
import pro.dorlevia.pod.euvic.core.logic.scannerLogic.PickUpScannerLogic
import pro.dorlevia.pod.euvic.core.logic.scannerLogic.PickupClientGateScannerLogic
import pro.dorlevia.pod.euvic.core.logic.viewsLogic.PalletViewLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.UserModel
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.services.SyncService

/**
 * Depends on AppLogic.instance holding both a selected plan and a selected address; without them,
 * onCreate and onResume send the user to LoginActivity.
 */
class PalletsActivity : ActivityBase() {

    /**
     * Assigned only by setUser, and only when both userId and driverId are positive.
     */
    lateinit var user: UserModel
    /**
     * Built on the first successful refresh and released in onDestroy.
     */
    var adapter: PackAdapter? = null
    /**
     * Lazy, so the root view is read on first use, after setContentView has set the layout; its
     * barcodeConsumer takes priority over the scanner logic's consumer.
     */
    val logic: PalletViewLogic by lazy {
        PalletViewLogic(this.window.decorView.rootView)
    }
    /**
     * Rebuilt on every runRefreshLayout from the address type and gate state, so any pack
     * selection stored on it lasts only until the next refresh.
     */
    private lateinit var scannerLogic: IScannerLogic

    /**
     * setUser runs before setContentView, so an invalid user is redirected before any listeners
     * are pinned. Events are pinned only when a plan and an address are both selected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUser()
        setContentView(R.layout.activity_pallets)
        onCreated()

        val title = this.getString(R.string.task_details)
        this.setTitle(title)

        if (AppLogic.instance.selectedAddress != null && AppLogic.instance.selectedPlan != null) {
            this.findViewById<View>(R.id.activity_pallets_header).setBackgroundResource(R.color.st_dblue)
            pinEvents()
        } else {
            switchScreen(LoginActivity::class.java)
        }
    }

    /**
     * Back always goes to the task list instead of finishing into whatever screen came before.
     */
    override fun onBackPressed() {
        switchScreen(TasksActivity::class.java)
    }

    /**
     * super.onResume is still called on the redirect path before returning, because Android
     * requires the base call on every path.
     */
    override fun onResume() {
        if (AppLogic.instance.selectedAddress == null || AppLogic.instance.selectedPlan == null) {
            switchScreen(LoginActivity::class.java)
            super.onResume()
            return
        }

        super.onResume()
        refreshLayout()
        // The finished-task check is skipped while the companion flag or the additional-services
        // flag is set.
        if (!dontCheckIfTaskIsFinished && !isAdditionalServicesRunning) {
            allPacksLoaded()
        }
    }

    private fun pinEvents() {
        showBHPDialogIfNeeded()
        pinCustomButtonAction()
        pinButtonScanElementAction()
    }

    /**
     * Builds the gate logic up front, but shows the dialog only when a plan exists, at least one
     * shipment has not accepted BHP and every shipment is gate scanned.
     */
    private fun showBHPDialogIfNeeded() {
        val plan = AppLogic.instance.selectedPlan ?: return
        val gsl = GateScannerLogic(this, plan)

        // Only shown when some shipment still lacks BHP acceptance and all gates are scanned
        if (AppLogic.instance.selectedAddress?.shipments?.any {
                !it.isBhpPolicyAccepted
            } != true
        ) return
        AppLogic.instance.selectedAddress?.shipments?.let { shipments ->
            shipments.forEach {
                // forEach is inline, so this return leaves showBHPDialogIfNeeded itself, and the
                // dialog is skipped when any shipment is not yet gate scanned.
                if (!it.gateScanned) return
            }
            // The first callback only logs the acceptance, and the second does nothing.
            gsl.showBhpDialog(plan, this, AppLogic.instance.selectedAddress, {
                AppMain.instance.logger.info("BHP policy accepted")
            }, {})
        }
    }

    private fun setUser() {
        val user = super.sessionLogic.user
        // A zero or negative id counts as no session, and the user is sent back to the task list
        // with this.user left unset.
        if (user.userId <= 0 || user.driverId <= 0) {
            onBackPressed()
            return
        }

        this.user = user
    }

    /**
     * throttleFirst passes the first tap and drops further taps for one second, so a double tap
     * cannot open two confirmation dialogs.
     */
    private fun pinCustomButtonAction() {
        RxView.clicks(findViewById<Button>(R.id.activity_pallets_accept_button))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                if (endTaskInProgress) return@subscribe

                val address = AppLogic.instance.selectedAddress ?: return@subscribe
                val plan = AppLogic.instance.selectedPlan ?: return@subscribe

                try {
                    // checkIsGateScanned returns true when the gate is not yet scanned, after it
                    // has shown the warning, so this line stops the click.
                    if (address.isPickup && checkIsGateScanned(address)) return@subscribe

                    if (address.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type) {
                        if (checkIsGateScanned(address)) return@subscribe

                        // For a warehouse delivery that has already started, a user without
                        // userCanScanRm gets an error instead of the finish dialog.
                        val addressStatus = DeliveryLogic.instance.getAdrStatus(address, plan)
                        if (addressStatus == DeliveryStatus.STARTED &&
                            !AppLogic.instance.sessionLogic.user.userCanScanRm
                        ) {
                            val (title, message) = getString(R.string.attention) to getString(
                                R.string.scanner_handle_error
                            )
                            showErrorDialog(title, message) {
                                it.dismiss()
                            }
                            return@subscribe
                        }
                    }
                } catch (e: KotlinNullPointerException) {
                    AppMain.instance.logger.exception("PalletsActivity.pinCustomButtonAction error: ", e)
                    return@subscribe
                }

                showOnCustomButtonActionQuestionDialog(address, plan)
            }
    }

    /**
     * Ignores null. Stores the pack both on the current scanner logic and in AppLogic before the
     * context menu reads it.
     */
    private fun onLongClick(uid: DeliveryPack?) {
        if (uid != null) {
            scannerLogic.selectedPack = uid
            AppLogic.instance.selectedPack = uid
            // While package confirmation runs, the menu is still shown for an unlocked address and
            // suppressed for a missing or locked one.
            if (isPackagesConfirmationProcessInProgress) {
                val address = AppLogic.instance.selectedAddress
                if (address == null || address.isLocked) {
                    logger.warn("PalletsActivity, packages confirmation in progress, not showing context menu for pack " + uid.packNumber)
                    return
                }
            }
            runOnUiThread(Runnable {
                scannerLogic.displayMenu(this)
            })
        }
    }

    /**
     * Detaches and empties the adapter so its events stop reaching this destroyed activity, and
     * clears the additional-services flag for the next screen.
     */
    override fun onDestroy() {
        adapter?.unregisterEvents()
        adapter?.clearData()
        isAdditionalServicesRunning = false
        adapter = null
        super.onDestroy()
    }

    private fun pinButtonScanElementAction() {
        // The manual entry button forces a sync and then sends the typed text down the same path
        // as a hardware scan.
        this.findViewById<TextView>(R.id.activity_pallets_add_button).setOnClickListener {
            SyncService.forceRunSyncService()
            val code = this.findViewById<EditText>(R.id.activity_pallets_bar_code_input).text.toString()
            onBarcodeScanned(code)
        }
    }

    private fun showOnCustomButtonActionQuestionDialog(address: DeliveryAddress, plan: DeliveryPlan) {

        // An address in STARTED state asks to finish, and any other state asks to start.
        val message = if (DeliveryLogic.instance.getAdrStatus(address, plan) == DeliveryStatus.STARTED) {
            getEndText()
        } else {
            getStartText()
        }
        // Both buttons clear endTaskInProgress, and only the positive one runs
        // PalletViewLogic.onBtnClick with the current scanner logic.
        this.showQuestionDialog(this.getString(R.string.attention), message,
            {
            it.dismiss()

            logic.onBtnClick(this, scannerLogic)

            endTaskInProgress = false
        }, {
            it.dismiss()

            endTaskInProgress = false
        })
    }

    private fun getStartText(): String {

        // PICKUP, PICKUP_CLIENT and DIRECT_PICKUP use the loading wording. Every other type,
        // including a null type, uses the unloading wording.
        return when (AppLogic.instance.selectedAddress?.addressType) {
            DeliveryAddressType.PICKUP.type,
            DeliveryAddressType.PICKUP_CLIENT.type,
            DeliveryAddressType.DIRECT_PICKUP.type -> getString(R.string.confirm_loading_start)
            else -> getString(R.string.confirm_unloading_start)
        }
    }

    private fun getEndText(): String {

        return when (AppLogic.instance.selectedAddress?.addressType) {
            DeliveryAddressType.PICKUP.type,
            DeliveryAddressType.PICKUP_CLIENT.type,
            DeliveryAddressType.DIRECT_PICKUP.type ->
                return getString(R.string.confirm_loading_finish)
            else -> getString(R.string.confirm_unloading_finish)
        }
    }

    /**
     * The boolean from processCodeScanned is ignored here.
     */
    override fun onBarcodeScanned(barcode: String) {
        processCodeScanned(barcode)
    }

    /**
     * Returns true when a consumer took the code or it was dropped as a repeat, and false
     * otherwise, including after a scan job has been launched. Non-gate scanners handle pack
     * codes, and GateScannerLogic handles gate codes.
     */
    private fun processCodeScanned(barcode: String): Boolean {
        if (scannerLogic !is GateScannerLogic) {
            // A consumer set by the view logic wins over the pack scanner's consumer. Only
            // PackScannerLogicBase instances can supply one.
            val scanListener = logic.barcodeConsumer ?: checkScannerLogic(scannerLogic)?.barcodeConsumer
            if (scanListener != null) {
                scanListener.onBarcodeScanned(barcode)
                return true
            }
            super.onBarcodeScanned(barcode)

            showLoadingDialogWithCancel(this.getString(R.string.pack_verification))
            // Takes a snapshot of the shared fields, because the running job may change them at
            // any moment.
            var (lastSc, isSc) = lastScanMs to scanInProgress
            AppMain.instance.logger.info("Scanned barcode | pallets : $barcode start | threads : ${Thread.activeCount()}")
            val curr = Calendar.getInstance().timeInMillis
            // Ignore new scans while a previous one is still running, for up to one minute
            if (isSc) {
                if (curr - lastSc <= 60 * 1000) {
                    return true
                }
            }

            // Example: a scan started at 10,000 ms and still running blocks a new one at 50,000 ms
            // (40,000 ≤ 60,000). At 75,000 ms the gap is 65,000, so the old job is cancelled here
            // and a new one starts.
            checkAndCancelIfNeed(onScannerJob)
            // The in-progress flag and start time are set inside the job. The finally block clears
            // the flag and hides the dialog even when processing throws, and every Throwable is
            // logged rather than rethrown.
            val job = CoroutineHelper.byIO {
                try {
                    scanInProgress = true
                    lastScanMs = Calendar.getInstance().timeInMillis
                    tryProcessBarcode(barcode)
                    AppMain.instance.logger.info("Scanned barcode | pallets : $barcode done | threads : ${Thread.activeCount()}")
                } catch (e: Throwable) {
                    AppMain.instance.logger.exception("Scanned barcode | threads : ${Thread.activeCount()} | pallets : $barcode error: ", e)
                } finally {
                    scanInProgress = false
                    hideProgressDialog()
                }
            }
            // Kept as the current scanner job so the next scan can cancel it, and also added to
            // jobs.
            onScannerJob = job
            jobs.add(job)
        } else {
            val plan = AppLogic.instance.selectedPlan ?: return false
            val addr = AppLogic.instance.selectedAddress ?: return false
            // A plannedValue of 1 for this address type blocks gate scanning and shows the
            // forward-to-warehouse notice instead.
            val confirmType = plan.getRealizationConfirmType(addr.addressType)

            if (confirmType?.plannedValue == 1) {
                showMandatoryForwardToWarehouseDialog(addr.addressType)
                return false
            }

            // Only known gate codes continue. The BHP dialog opens after the confirmation dialog
            // is dismissed.
            if (GateScannerLogic.gateExists(barcode)) {
                showInfoDialog(getString(R.string.attention), getString(R.string.gate_code_confirmed)) {
                    it.dismiss()

                    val logic = GateScannerLogic(this, plan)
                    logic.showBhpDialog(plan, this, null, {
                        // The first callback marks the shipments as gate scanned, sends the
                        // status, and flags every shipment of the selected address as BHP
                        // accepted.
                        logic.markShipmentsScannedAndSendGateStatus(addr, barcode)
                        AppLogic.instance.selectedAddress?.shipments?.forEach { it.isBhpPolicyAccepted = true }
                    }, {
                        // The second callback stores the gate code on the plan, accepts and saves
                        // the plan, persists it and refreshes the plan cache, then rebuilds the
                        // layout so a pack scanner can replace the gate scanner.
                        logic.setPlanGateCode(plan, barcode)
                        logic.acceptPlanIfNotStarted(plan, this)
                        logic.setPlanAcceptedIfNeed(plan)
                        AppLogic.instance.saveSelectedPlan()
                        AppMain.instance.deliveryDb.save(plan)
                        AppMain.instance.deliveryDb.refreshNewPlanCache()

                        refreshLayout()
                    })
                }
                // The input is cleared as soon as a gate code is recognised, before any dialog is
                // answered.
                findViewById<EditText>(R.id.activity_pallets_bar_code_input).setText("")
            } else {
                printNotFoundInfo(barcode)
            }
        }
        return false
    }

    /**
     * A null address type is formatted as type 0.
     */
    private fun showMandatoryForwardToWarehouseDialog(addressType: Int?) {
        showInfoDialog(
            getString(R.string.attention),
            getString(
                R.string.mandatory_forward_to_warehouse,
                DeliveryAddressType.toStringFrom(addressType ?: 0)
            ),
            7
        ) {
            it.dismiss()
        }
    }

    private fun printNotFoundInfo(code: String) {
        // Logs the unknown code together with all known gate codes.
        AppMain.instance.logger.warn("GSL, Gate code not found: $code, available:${GateScannerLogic.dumpGateCodes()}")

        showErrorDialog(getString(R.string.attention), getString(R.string.no_gateway_code) + code) {
            it.dismiss()
        }
    }

    /**
     * Compares both sides in upper case with Locale.ROOT, so matching ignores case and does not
     * change with the device language.
     */
    private fun checkIfBarcodeIsGateCode(barcode: String): Boolean {
        val crossed = barcode.uppercase(Locale.ROOT).contains(
            GATE_CODE_SUBSTRING.uppercase(
                Locale.ROOT
            )
        )
        return crossed
    }

    /**
     * Returns the argument itself when it is a pack scanner, and null otherwise.
     */
    private fun checkScannerLogic(scannerLogic: IScannerLogic): PackScannerLogicBase? {
        if (scannerLogic is PackScannerLogicBase) {
            return scannerLogic
        } else {
            return null
        }
    }

    /**
     * Runs inside the IO job. A missing or locked address makes it return silently, and the input
     * is left uncleared in that case.
     */
    private fun tryProcessBarcode(barcode: String) {
        if (AppLogic.instance.selectedAddress == null || AppLogic.instance.selectedAddress?.isLocked == true) return

        AppMain.instance.logger.info("Scanned barcode | pallets: $barcode run | threads : ${Thread.activeCount()}")

        hideProgressDialog()

        val address = AppLogic.instance.selectedAddress ?: return
        val plan = AppLogic.instance.selectedPlan ?: return
        val isDeliveryToWarehouse = address.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type

        // True when every PICKUP, DELIVERY and PICKUP_CLIENT address is cancelled or confirmed
        // complete. It is also true when there are none.
        val allPickups = plan.addresses.filter {
            it.addressType == DeliveryAddressType.PICKUP.type ||
                    it.addressType == DeliveryAddressType.DELIVERY.type ||
                    it.addressType == DeliveryAddressType.PICKUP_CLIENT.type
        }.all {
            DeliveryLogic.instance.getAdrStatus(it, plan) == DeliveryStatus.CANCELED ||
                    DeliveryLogic.instance.getAdrStatus(it, plan) == DeliveryStatus.COMPLETED_CONFIRMED
        }

        // Any other address of the plan already in STARTED state.
        val anyStarted = plan.addresses.filter { it.addressId != address.addressId }.any {
            DeliveryLogic.instance.getAdrStatus(it, plan) == DeliveryStatus.STARTED
        }
        // && binds tighter than ||, so a non-pickup address is blocked while another address is
        // started, and a warehouse delivery is blocked until allPickups holds. Example: a DELIVERY
        // address with another address STARTED is refused, while a PICKUP address in the same case
        // goes ahead.
        if ((address.addressType != DeliveryAddressType.PICKUP.type && address.addressType !=
                    DeliveryAddressType.DIRECT_PICKUP.type && address.addressType !=
                    DeliveryAddressType.PICKUP_CLIENT.type) && anyStarted ||
            (isDeliveryToWarehouse && !allPickups)
        ) {
            showInfoDialog(
                getString(
                    R.string.attention
                ), getString(R.string.finish_other_tasks_first)
            ) { it.dismiss() }
        } else if (DeliveryLogic.instance.getPlanStatus(plan) == DeliveryStatus.DOWNLOADED) {
            runOnUiThread {
                showInfoDialog(
                    getString(R.string.attention), getString(R.string.confirm_plan_first)
                ) { it.dismiss() }
            }
        } else {
            // An address that is already confirmed complete ignores the code without a message.
            if (DeliveryLogic.instance.getAdrStatus(address, plan) != DeliveryStatus.COMPLETED_CONFIRMED) {
                if (address.addressType == DeliveryAddressType.DIRECT.type) {
                    // A DIRECT address first requires the pickups its packs came from to be
                    // finished.
                    if (!checkIsDirectPickupDone()) {
                        runOnUiThread {
                            showInfoDialog(getString(R.string.attention), getString(R.string.finish_other_tasks_first)) {
                                it.dismiss()
                            }
                        }
                    } else {
                        // The completion callback resets the start time to 0 and clears the
                        // in-progress flag. The next scan is then not treated as a repeat, even
                        // though this outer job has already finished.
                        CoroutineHelper.byIO {
                            scannerLogic.scanCode(this@PalletsActivity, barcode.uppercase(Locale.getDefault())) {
                                lastScanMs = 0
                                scanInProgress = false
                            }
                        }
                    }
                } else {
                    CoroutineHelper.byIO {
                        scannerLogic.scanCode(this@PalletsActivity, barcode.uppercase(Locale.getDefault())) {
                            lastScanMs = 0
                            scanInProgress = false
                        }
                    }
                }
            }
        }

        // The input is cleared on the UI thread once processing gets past the lock check,
        // whichever branch ran.
        runOnUiThread {
            findViewById<EditText>(R.id.activity_pallets_bar_code_input).setText("")
        }
        AppMain.instance.logger.info("Scanned barcode | pallets: $barcode done | threads : ${Thread.activeCount()}")
    }

    /**
     * Collects the distinct pickUpTaskId values of the address's packs. For each one it finds the
     * first plan address with a shipment of that task id. Any such address that is neither
     * cancelled nor confirmed complete makes the result false. Ids with no matching address are
     * skipped, and no packs means true.
     */
    private fun checkIsDirectPickupDone(): Boolean {
        val address = AppLogic.instance.selectedAddress ?: return false
        val plan = AppLogic.instance.selectedPlan ?: return false
        val pickupTaskIds = DeliveryLogic.instance.getPacksForAdr(address).asSequence().map { it.pickUpTaskId }
        val groupByPickupId = pickupTaskIds.groupBy { pickUpTaskId ->
            pickUpTaskId
        }
        if (groupByPickupId.isEmpty()) return true
        groupByPickupId.forEach {
            val realPickupAdr = AppLogic.instance.selectedPlan?.addresses?.firstOrNull { item ->
                item.shipments.firstOrNull { shipment -> shipment.taskId == it.key } != null
            }
            if (realPickupAdr != null) {
                if (DeliveryLogic.instance.getAdrStatus(
                        realPickupAdr, plan
                    ) != DeliveryStatus.CANCELED && DeliveryLogic.instance.getAdrStatus(
                        realPickupAdr, plan
                    ) != DeliveryStatus.COMPLETED_CONFIRMED
                ) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Returns true when the gate still needs scanning, after showing the warning, and false when
     * it is already scanned. Only the first shipment is checked, and an address with no shipments
     * throws.
     */
    private fun checkIsGateScanned(address: DeliveryAddress): Boolean {
        val shipment = address.shipments.firstOrNull()
            ?: throw KotlinNullPointerException("Shipment is null")
        if (shipment.gateScanned) return false
        val (title, message) = getString(R.string.attention) to getString(
            R.string.gateway_scan_warning_message
        )
        showInfoDialog(title, message) {
            it.dismiss()
        }
        return true
    }

    /**
     * Callers may run on background threads, so the actual rebuild is posted to the UI thread.
     */
    override fun refreshLayout() {
        super.refreshLayout()
        runOnUiThread { runRefreshLayout() }
    }

    private fun runRefreshLayout() {

        try {
            val plan = appLogic.selectedPlan ?: return
            val address = appLogic.selectedAddress ?: return

            // The adapter is created once, with the long-press callback, and attached again if the
            // list view has lost it.
            if (adapter == null) {
                adapter = PackAdapter(this@PalletsActivity) {
                    onLongClick(it)
                }
                this.findViewById<ExpandableListView>(R.id.activity_pallets_expandable_list)
                    .setAdapter(adapter)
            }
            if (this.findViewById<ExpandableListView>(R.id.activity_pallets_expandable_list)
                    .expandableListAdapter == null
            ) {
                this.findViewById<ExpandableListView>(R.id.activity_pallets_expandable_list)
                    .setAdapter(adapter)
            }

            adapter?.startLoadData()

            // Expands every group that the adapter reports right after startLoadData.
            for (i in 0 until (adapter?.groupCount ?: 0)) {
                this.findViewById<ExpandableListView>(R.id.activity_pallets_expandable_list)
                    .expandGroup(i)
            }

            TasksAdapter.setViewData(this.window.decorView.rootView, address, this)

            this.findViewById<ExpandableListView>(R.id.activity_pallets_expandable_list)
                .invalidateViews()
            this.findViewById<ExpandableListView>(R.id.activity_pallets_expandable_list)
                .refreshDrawableState()

            val planStatus = DeliveryLogic.instance.getPlanStatus(plan)

            val addressType = address.addressType
            // Despite the name, this holds for a PICKUP address where no shipment is gate scanned,
            // or the plan is DOWNLOADED or CREATED. In that case only gate codes are accepted, and
            // the input hint says so.
            val isPickupAndAnyShipmentBelongsToThisPlanIsNew =
                addressType == DeliveryAddressType.PICKUP.type &&
                        (!address.shipments.any { it.gateScanned } ||
                                planStatus == DeliveryStatus.DOWNLOADED || planStatus == DeliveryStatus.CREATED)

            when {
                isPickupAndAnyShipmentBelongsToThisPlanIsNew -> {
                    scannerLogic = GateScannerLogic(this, plan)

                    val input = this.findViewById<EditText>(R.id.activity_pallets_bar_code_input)
                    input.hint = scannerLogic.scannerText
                }
                else -> {
                    // DELIVERY and DIRECT share the delivery scanner, and DIRECT_PICKUP and
                    // PICKUP_CLIENT share the client pickup scanner. Unknown types fall back to
                    // the warehouse pack scanner.
                    scannerLogic = when (address.addressType) {
                        DeliveryAddressType.PICKUP.type -> PickUpScannerLogic(
                            this,
                            this.window.decorView.rootView,
                            plan,
                            address,
                            user.isManualScanEnabled
                        )
                        DeliveryAddressType.DIRECT_PICKUP.type -> ClientPickupScannerLogic(
                            this,
                            this.window.decorView.rootView,
                            plan,
                            address
                        )
                        DeliveryAddressType.DELIVERY.type -> DeliveryPackScannerLogic(
                            this,
                            this.window.decorView.rootView,
                            plan,
                            address,
                        )
                        DeliveryAddressType.DIRECT.type -> DeliveryPackScannerLogic(
                            this,
                            this.window.decorView.rootView,
                            plan,
                            address,
                        )
                        DeliveryAddressType.PICKUP_CLIENT.type -> ClientPickupScannerLogic(
                            this,
                            this.window.decorView.rootView,
                            plan,
                            address
                        )
                        DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type -> getDeliveryToWarehouseLogic(
                            plan,
                            address
                        )
                        else -> DeliveryToWarehousePackScannerLogic(
                            this,
                            this.window.decorView.rootView,
                            plan,
                            address,
                            user.isManualScanEnabled
                        )
                    }
                }
            }

            logic.updateButton(this@PalletsActivity)
            this@PalletsActivity.window.decorView.rootView.postInvalidate()
            this@PalletsActivity.window.decorView.rootView.refreshDrawableState()
            super.refreshLayout()
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("PalletsActivity.runRefreshLayout error: ", e)
        }
    }

    /**
     * Reads the first shipment of AppLogic's selected address rather than the address parameter.
     * With no shipment, both checks compare null with false and fail, so the pack scanner is
     * chosen.
     */
    private fun getDeliveryToWarehouseLogic(plan: DeliveryPlan, address: DeliveryAddress): IScannerLogic {
        val shipment = AppLogic.instance.selectedAddress?.shipments?.firstOrNull()

        // Gate scanning is still needed while the first shipment is not gate scanned or BHP is not accepted
        return if (shipment?.gateScanned == false || AppLogic.instance.selectedAddress?.shipments?.firstOrNull()?.isBhpPolicyAccepted == false) {
            PickupClientGateScannerLogic(this, this.window.decorView.rootView, plan, address)
        } else {
            DeliveryToWarehousePackScannerLogic(
                this,
                this.window.decorView.rootView,
                plan,
                address,
                user.isManualScanEnabled
            )
        }
    }

    /**
     * The flag lives in the companion, so it is shared by every instance and persists across
     * recreation, and onResume skips allPacksLoaded while it is true.
     */
    companion object {
        /**
         * Used only by checkIfBarcodeIsGateCode.
         */
        private const val GATE_CODE_SUBSTRING = "dro"
        var dontCheckIfTaskIsFinished: Boolean = false
    }
}
