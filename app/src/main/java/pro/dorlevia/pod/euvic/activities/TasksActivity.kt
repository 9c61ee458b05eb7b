package pro.dorlevia.pod.euvic.activities

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.DeliveryAdapter
import pro.dorlevia.pod.euvic.adapters.OnRouteAlertClickListener
import pro.dorlevia.pod.euvic.adapters.RouteAlertAdapter
import pro.dorlevia.pod.euvic.adapters.TasksAdapter
import pro.dorlevia.pod.euvic.adapters.WrapContentLinearLayoutManager
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.api.requestModels.TaskSortItem
import pro.dorlevia.pod.euvic.core.api.requestModels.TaskSortRequest
import pro.dorlevia.pod.euvic.core.api.responseModels.ShipmentContactDetails
import pro.dorlevia.pod.euvic.core.base.IBarcodeScanListener
import pro.dorlevia.pod.euvic.core.base.ILeaderScanHandler
import pro.dorlevia.pod.euvic.core.helpers.ContextHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.SearchPackLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.ComplaintDocumentLogic
import pro.dorlevia.pod.euvic.core.logic.scannerLogic.ScannerLogic
import pro.dorlevia.pod.euvic.core.logic.swapLogic.TaskSwapLogic
import pro.dorlevia.pod.euvic.core.logic.viewsLogic.TaskItemActions
import pro.dorlevia.pod.euvic.core.logic.viewsLogic.TasksViewLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.DeliveryShipment
import pro.dorlevia.pod.euvic.core.models.RouteAlert
import pro.dorlevia.pod.euvic.core.models.UserModel
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum
import pro.dorlevia.pod.euvic.core.models.enums.PrinterDocumentType
import pro.dorlevia.pod.euvic.core.models.helpers.DeliveryDetails
import pro.dorlevia.pod.euvic.core.services.SyncService
import pro.dorlevia.pod.euvic.core.services.ToWarehouseService
import pro.dorlevia.pod.euvic.dialogs.DeliveryDetailsDialog
import pro.dorlevia.pod.euvic.dialogs.WarehouseLeaderScanDialog
import pro.dorlevia.pod.euvic.dialogs.singlePrinterDialog.SinglePrintDialog
import java.util.Calendar
import pro.dorlevia.pod.euvic.core.database.items

/**
 * Acts as the callback target for three sources: TaskItemActions gets taps and long presses on
 * task rows from TasksAdapter, OnRouteAlertClickListener gets taps on route alert rows in the
 * address menus, and ILeaderScanHandler gets the outcome of WarehouseLeaderScanDialog.
 */
class TasksActivity : ActivityBase(),
    TaskItemActions,
    OnRouteAlertClickListener,
    ILeaderScanHandler
{
    // Assigned in setupAdapter during onCreate; setSwapButtonVisibility, the swap handlers and the
    // refreshes all assume it is already set.
    lateinit var adapter: TasksAdapter
    // Lazy because the view logic needs the window root view, which only holds the inflated layout
    // after setContentView; the first access is logic.updatePanel in onCreate.
    val logic: TasksViewLogic by lazy { TasksViewLogic(window.decorView.rootView) }
    // Holds the edit flag isEditOn and the item snapshot taken before sorting, and is shared with
    // TasksAdapter; both item click handlers do nothing while isEditOn is true.
    private val taskSwapLogic = TaskSwapLogic()
    // Not built in onCreate: runRefreshLayout creates it on the first refresh and afterwards only
    // gives it the new plan, so scanning depends on a refresh having already run.
    lateinit var scannerLogic: ScannerLogic
    private val manager = StatusManager
    // The refresh started by the latest refreshLayout call; refreshLayout cancels it before
    // starting another, so through this field only one refresh runs at a time.
    private var refreshJob: Job? = null
    lateinit var user: UserModel
    // True between entering sort mode and either accepting or aborting it; while true, the swap
    // button acts as the abort button.
    private var isButtonAbortMode = false
    // While a dialog that reads barcodes is open (the print dialog or the leader scan dialog),
    // scans go to it instead of the task scanner; each such dialog sets this back to null in its
    // dismiss callback.
    private var barcodeConsumer: IBarcodeScanListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is set; for a user without valid ids it calls onBackPressed.
        setUser()
        setContentView(R.layout.activity_tasks)
        title = getString(R.string.master_details)
        // Must run before setSwapButtonVisibility below, which reads adapter.itemCount from the
        // lateinit adapter.
        setupAdapter()
        onCreated()
        val layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.activity_tasks_list).layoutManager = layoutManager
        // With no item animator, data changes and drags are shown without RecyclerView's default
        // change animations.
        findViewById<RecyclerView>(R.id.activity_tasks_list).itemAnimator = null
        findViewById<View>(R.id.activity_tasks_header).setBackgroundResource(R.color.magenta)
        findViewById<FloatingActionButton>(R.id.activity_tasks_accept_button).clearAnimation()
        findViewById<FloatingActionButton>(R.id.activity_tasks_swap_button).clearAnimation()
        val dividerItemDecoration =
            DividerItemDecoration(
                findViewById<RecyclerView>(R.id.activity_tasks_list).context,
                layoutManager.orientation
            )

        findViewById<TextView>(R.id.header_title).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        // If the adapter holds fewer than two rows at this point the button is hidden;
        // runRefreshLayout checks again after loading data.
        setSwapButtonVisibility()
        logic.updatePanel()
        // Click handlers are attached only after the layout and the adapter exist, because the
        // handlers read both.
        pinEvents()
        findViewById<RecyclerView>(R.id.activity_tasks_list).addItemDecoration(dividerItemDecoration)
    }

    // Passes this activity as the row listener together with the shared taskSwapLogic;
    // drag-to-reorder is turned on only for users with isSortingAvailable, by attaching the
    // adapter's ItemTouchHelper to the list.
    private fun setupAdapter() {
        adapter = TasksAdapter(this, taskSwapLogic, this)
        findViewById<RecyclerView>(R.id.activity_tasks_list).adapter = adapter
        findViewById<RecyclerView>(R.id.activity_tasks_list).layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)

        if(sessionLogic.user.isSortingAvailable) {
            adapter.initItemTouchHelper()
            adapter.itemTouchHelper?.attachToRecyclerView(findViewById<RecyclerView>(R.id.activity_tasks_list))
        }
        setSwapButtonVisibility()
    }

    // Accepts the session user only when both userId and driverId are positive. For example,
    // userId 5 with driverId 0 gives null, so user is not assigned and onBackPressed switches to
    // DeliveryActivity.
    private fun setUser() {
        with(sessionLogic.user) {
            if (userId > 0 && driverId > 0) this
            else null
        }.let {
            if (it != null) user = it
            else onBackPressed()
        }
    }

    // The add button treats the text typed into the barcode field exactly like a scanned barcode,
    // after asking SyncService to run; the floating sort buttons get handlers only for users
    // allowed to sort.
    private fun pinEvents() {
        val okButton = findViewById<Button>(R.id.activity_tasks_ok_button)
        okButton.setOnClickListener { acceptPlan() }
        findViewById<TextView>(R.id.activity_tasks_add_button).setOnClickListener {
            SyncService.forceRunSyncService()
            onBarcodeScanned(findViewById<EditText>(R.id.activity_tasks_bar_code_input).text.toString())
        }
        if (sessionLogic.user.isSortingAvailable) {
            initFloatingButtons()
        }
    }

    // Shows the swap button only when the list has at least two rows, the user may sort and the
    // selected plan is STARTED. For example, a STARTED plan with one row hides it because there is
    // nothing to reorder. With no selected plan the button is left unchanged.
    private fun setSwapButtonVisibility() {
        val selectedPlan = AppLogic.instance.selectedPlan ?: return
        val dlvPlanStatus = DeliveryLogic.instance.getPlanStatus(selectedPlan)
        // Wrapped in runOnUiThread because runRefreshLayout and refreshAdapter call this from
        // coroutines.
        runOnUiThread {
            if (adapter.itemCount < 2 || !sessionLogic.user.isSortingAvailable || dlvPlanStatus != DeliveryStatus.STARTED) {
                findViewById<FloatingActionButton>(R.id.activity_tasks_swap_button)?.hide()
            } else {
                findViewById<FloatingActionButton>(R.id.activity_tasks_swap_button)?.show()
            }
        }
    }

    // The swap button switches between entering sort mode and aborting it, depending on
    // isButtonAbortMode; the accept button commits the new order.
    private fun initFloatingButtons() {
        findViewById<FloatingActionButton>(R.id.activity_tasks_swap_button).setOnClickListener {
            if (isButtonAbortMode) swapButtonInAbortModeOnClick()
            else swapButtonNotInAbortModeOnClick()
        }
        findViewById<FloatingActionButton>(R.id.activity_tasks_accept_button).setOnClickListener {
            setAcceptButtonOnClickListener()
        }
    }

    // Enters sort mode. The snapshot of adapter.data is saved first so that an abort has something
    // to restore; then the accept button appears and the swap button becomes a red clear icon that
    // now works as abort.
    private fun swapButtonNotInAbortModeOnClick() {
        taskSwapLogic.isEditOn = true
        taskSwapLogic.saveItemsBeforeSorting(adapter.data)
        isButtonAbortMode = true
        runOnUiThread {
            Toast.makeText(this, getString(R.string.swap_elements_info_message), Toast.LENGTH_SHORT).show()
            findViewById<FloatingActionButton>(R.id.activity_tasks_accept_button).show()
            findViewById<FloatingActionButton>(R.id.activity_tasks_swap_button).apply {
                setImageResource(R.drawable.ic_clear_wite_36dp)
                this.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@TasksActivity,
                            cn.pedant.SweetAlert.R.color.red_btn_bg_color
                        )
                    )
            }
        }
    }

    // Aborts sorting. Edit mode ends and dragging is detached before revertSort runs; the progress
    // dialog is hidden and the list reloaded only when the revert job completes, and the job is
    // tracked in jobs.
    private fun swapButtonInAbortModeOnClick() {
        taskSwapLogic.isEditOn = false
        adapter.itemTouchHelper?.attachToRecyclerView(null)
        isButtonAbortMode = false
        revertSwapButton()
        // The list is read here, on the calling thread, before the coroutine starts.
        val revertedData = adapter.data
        showLoadingDialogWithCancel(getString(R.string.wait_please))

        val job = CoroutineHelper.byMain {
            taskSwapLogic.revertSort(revertedData)
        }
        // Runs for success, failure and cancellation alike, so the wait dialog always closes and
        // the list always reloads.
        job.invokeOnCompletion {
            hideProgressDialog()
            refreshAdapter()
        }
        jobs.add(job)
    }

    // Commits sorting. Edit mode ends and the current order is saved as the new snapshot before
    // the order is sent to the server.
    private fun setAcceptButtonOnClickListener() {
        showLoadingDialog(getString(R.string.wait_please))
        taskSwapLogic.isEditOn = false
        taskSwapLogic.saveItemsBeforeSorting(adapter.data)
        sendSwapStatus()
    }

    // Builds one TaskSortItem per shipment, pairing its taskId with the seqNum of the address it
    // belongs to, and sends them with the driver id. For example, an address with seqNum 1 holding
    // tasks 10 and 11 and one with seqNum 2 holding task 12 give (10,1), (11,1), (12,2).
    private fun sendSwapStatus() {
        ioContext.launch {
            val tasksSwapStatus: MutableList<TaskSortItem> = mutableListOf()
            adapter.data.forEach { dlvAddr ->
                dlvAddr.shipments.forEach { dlvShip ->
                    tasksSwapStatus.add(
                        TaskSortItem(
                            dlvShip.taskId,
                            dlvAddr.seqNum
                        )
                    )
                }
            }
            AppMain.api.sortTasks(
                TaskSortRequest(
                    tasksSwapStatus,
                    AppMain.instance.sessionLogic.user.driverId
                )
            )
        }.invokeOnCompletion {
            // The completion handler may run off the main thread, so the result is handled through
            // runOnUiThread; a non-null throwable covers both a failed request and a cancelled
            // one.
            runOnUiThread { onSwapJobCompleted(it) }
        }
    }

    // On failure only the dialogs are cleared and an error dialog is shown; on success the sort
    // controls are reset and the list is reloaded.
    fun onSwapJobCompleted(exception: Throwable?) {
        if (exception != null) {
            clearDialogs()
            showErrorDialog(
                getString(R.string.attention),
                getString(R.string.error_try_again)
            ) { it.dismiss() }
        }else{
            onSwapSuccess()
        }
    }

    // Resets the sort controls the same way an abort does, except that no revert runs, because the
    // server has accepted the new order; refreshAdapter then reloads the list.
    private fun onSwapSuccess(){
        runOnUiThread(::clearDialogs)
        adapter.itemTouchHelper?.attachToRecyclerView(null)
        isButtonAbortMode = false
        revertSwapButton()
        refreshAdapter()
    }

    // Hides the accept button again and gives the swap button back its swap icon and magenta tint;
    // it also opens a cancellable wait dialog.
    private fun revertSwapButton() {
        runOnUiThread {
            showLoadingDialogWithCancel(getString(R.string.wait_please))
            findViewById<FloatingActionButton>(R.id.activity_tasks_accept_button).hide()
            findViewById<FloatingActionButton>(R.id.activity_tasks_swap_button).apply {
                setImageResource(R.drawable.ic_import_swap_white_36dp)
                this.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@TasksActivity,
                            R.color.magenta
                        )
                    )
            }
        }
    }

    // Switches to the main dispatcher because the IO scan coroutine calls it; dismissing the info
    // dialog clears scanInProgress, so the next scan is not throttled.
    private suspend fun displayApproveDialog(): Unit = withContext(Dispatchers.Main) {
        hideProgressDialog()

        showInfoDialog(
            getString(R.string.attention),
            getString(R.string.confirm_plan_first)
        ) {
            it.dismiss()
            scanInProgress = false
        }
    }

    // Opens the menu for a delivery-to-warehouse task. The close-delivery button is hidden when
    // canNotPassWarehouseRealization holds; an exception while building the dialog is logged and
    // no dialog appears.
    private fun displayActionDialogForWarehouse(item: DeliveryAddress) {
        try {
            val selectedPlan = AppLogic.instance.selectedPlan ?: return
            val dialogView = getSetWarehouseDialogView()
            val adrStatus = DeliveryLogic.instance.getAdrStatus(item, selectedPlan)
            val alertDialog =
                getSetWarehouseAlertDialog(
                    dialogView,
                    adrStatus,
                    selectedPlan,
                    item
                )
            // isFinished is true when this warehouse task itself is already COMPLETED_CONFIRMED.
            if (canNotPassWarehouseRealization(
                    selectedPlan,
                    adrStatus == DeliveryStatus.COMPLETED_CONFIRMED
                )
            ) hideButtonWithErrorMessage(dialogView)
            alertDialog.show()
        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("TasksActivity.displayActionDialogForWarehouse: ", ex)
        }
    }

    // True when every non-warehouse address of the plan is CANCELED, COMPLETED_CONFIRMED or
    // CANCELED_WWW, or when there are none. For example, two such addresses with CANCELED and
    // STARTED give false, because STARTED is not in the list.
    private fun isWarehouseProcessingPossible(selectedPlan: DeliveryPlan): Boolean {
        val planAddresses = selectedPlan.addresses.filter { !it.isDeliveryWarehouse }
        if (planAddresses.isEmpty()) return true
        return planAddresses.all {
            listOf(
                DeliveryStatus.CANCELED,
                DeliveryStatus.COMPLETED_CONFIRMED,
                DeliveryStatus.CANCELED_WWW,
            ).contains(DeliveryLogic.instance.getAdrStatus(it, selectedPlan))
        }
    }


    // Returns the PICKUP_CLIENT addresses of the selected plan, or an empty list when no plan is
    // selected.
    private fun getPlanCollectionsTasks(): List<DeliveryAddress> =
        AppLogic.instance
            .selectedPlan
            ?.addresses
            ?.filter { it.addressType == DeliveryAddressType.PICKUP_CLIENT.type }
            ?: arrayListOf()

    // True when at least one given collection task is COMPLETED_CONFIRMED or CANCELED; an empty
    // list gives false.
    private fun isAnyDoneCollectionExist(selectedPlan: DeliveryPlan, collectionTasks: List<DeliveryAddress>) : Boolean {
        if (collectionTasks.isEmpty()) return false
        return collectionTasks.any {
            DeliveryLogic.instance.getAdrStatus(it, selectedPlan) == DeliveryStatus.COMPLETED_CONFIRMED || DeliveryLogic.instance.getAdrStatus(it, selectedPlan) == DeliveryStatus.CANCELED
        }
    }

    // Only hides the close-delivery button; no message is shown here.
    private fun hideButtonWithErrorMessage(dialogView: View) {
        dialogView
            .findViewById<TextView>(R.id.layout_address_warehouse_menu_close_delivery_button)
            .visibility = View.GONE
    }

    // Returns true, which hides the close-delivery button, if any one condition holds: the user
    // lacks userCanFastCloseRm, a non-warehouse address is still open, the plan's raw status
    // equals COMPLETED_CONFIRMED's, or the task is finished.
    private fun canNotPassWarehouseRealization(selectedPlan: DeliveryPlan, isFinished: Boolean): Boolean {
        val warehouseProcessingPossible = isWarehouseProcessingPossible(selectedPlan)
        return !sessionLogic.user.userCanFastCloseRm ||
                !warehouseProcessingPossible ||
                selectedPlan.status == DeliveryStatus.COMPLETED_CONFIRMED.status ||
                isFinished
    }

    // Fills the warehouse menu. The complaint button is always hidden here, and the unloading list
    // print entry is shown only for a COMPLETED_CONFIRMED task when the user has
    // canPrintOnWarehouse.
    private fun getSetWarehouseAlertDialog(
        dialogView: View,
        status: DeliveryStatus,
        selectedPlan: DeliveryPlan,
        deliveryAddress: DeliveryAddress
    ): AlertDialog = ContextHelper.getDefaultDialog(this).create().apply {
        setView(dialogView)
        dialogView.findViewById<TextView>(R.id.layout_address_warehouse_menu_group_unloading_list).visibility =
            if (status == DeliveryStatus.COMPLETED_CONFIRMED && user.canPrintOnWarehouse) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Printing makes the print dialog the barcode consumer before this menu is dismissed.
        dialogView.findViewById<TextView>(R.id.layout_address_warehouse_menu_group_unloading_list).setOnClickListener {
            showSinglePrintDialog(PrinterDocumentType.TransportOrderUnloading)
            dismiss()
        }
        dialogView.findViewById<TextView>(R.id.layout_address_warehouse_menu_back_button)
            .setOnClickListener {
                dismiss()
            }
        dialogView.findViewById<TextView>(R.id.layout_address_wh_menu_add_complaint_button).visibility =
            View.GONE
        dialogView.findViewById<TextView>(R.id.layout_address_warehouse_menu_close_delivery_button)
            .setOnClickListener {
                // Closing is refused while any pack of the address has a delivered count above
                // zero or delivery complaint entries, and the driver must clear those first;
                // otherwise the menu closes and realization is forwarded in manual mode.
                val packs = SearchPackLogic.instance.searchPacksByAdr(deliveryAddress)
                //first check if confirmations or complaints are set for the task packs
                val checkedPacksWithComplaints =
                    packs.firstOrNull { pack -> pack.delivered > 0 || pack.deliveryComplaint.complaintsEx.any() }
                if (checkedPacksWithComplaints != null) {
                    showErrorDialog(
                        getString(R.string.attention),
                        getString(R.string.remove_confirmations_anomalies)
                    ) {
                        it.dismiss()
                    }
                } else {
                    dismiss()
                    onForwardRealizationToWarehouse(selectedPlan, deliveryAddress, true)
                }
            }
        setCancelable(true)
    }

    // Opens the leader scan dialog with this activity as ILeaderScanHandler and makes the dialog
    // the barcode consumer until its dismiss callback clears the field; manualRealizationMode is
    // passed on to onCorrectCodeScanned.
    private fun showWarehouseLeaderAuthDialog(manualRealizationMode: Boolean) {
        barcodeConsumer = WarehouseLeaderScanDialog(manualRealizationMode)
            .show(supportFragmentManager, "", this) {
                barcodeConsumer = null
            }
    }

    // Shown by onCorrectCodeScanned when isMissingPz or isMissingWz stops the task from being
    // closed.
    private fun showMissingDocumentDialog(activity: ActivityBase) {
        activity.showInfoDialog(
            activity.getString(R.string.attention),
            activity.getString(R.string.zm_wz_missing_message)
        ) {
            it.dismiss()
        }
    }

    // Inflates the warehouse menu and, when the route alerts database holds any items, shows them
    // in the menu's list; tapping one reaches onItemClick(RouteAlert), which sends a fast alert.
    private fun getSetWarehouseDialogView() : View {
        val alertLayout = LayoutInflater.from(this).inflate(R.layout.layout_address_warehouse_menu, null).apply {
            setPadding(0, 0, 0, 0)
        }
        val allAlerts = AppMain.instance.routeAlertsDb.items
        if (allAlerts.any()) {
            alertLayout.findViewById<RecyclerView>(R.id.layout_address_wh_menu_lv).visibility =
                View.VISIBLE
            alertLayout.findViewById<RecyclerView>(R.id.layout_address_wh_menu_lv).adapter =
                RouteAlertAdapter(allAlerts, this)
        }
        return alertLayout
    }

    // Menu for DELIVERY and DIRECT tasks, built from AppLogic's selected address and plan. Button
    // visibility is set in several steps and later steps override earlier ones, so the order of
    // the blocks below matters.
    private fun displayActionDialogForDelivery() {
        try {
            val selectedAddress = AppLogic.instance.selectedAddress ?: return
            val selectedPlan = AppLogic.instance.selectedPlan ?: return
            val alertLayout = LayoutInflater.from(this)
                .inflate(R.layout.layout_address_delivery_menu, null)
                .apply {
                    setPadding(0, 0, 0, 0)
                }
            ContextHelper.getDefaultDialog(this).create().apply {
                setView(alertLayout)

                // This return leaves the whole function, so when the plan has no pickup address
                // the menu is never shown.
                val pickup = DeliveryLogic.instance.getPickup(selectedPlan) ?: return
                val pickupStatus = DeliveryLogic.instance.getAdrStatus(pickup, selectedPlan)
                // Pack labels can be printed only while the pickup is STARTED and the user has
                // canPrintPackLabel.
                alertLayout.findViewById<TextView>(R.id.layout_address_delivery_menu_print_pack_labels).visibility =
                    if (pickupStatus == DeliveryStatus.STARTED && user.canPrintPackLabel) View.VISIBLE else View.GONE
                alertLayout.findViewById<TextView>(R.id.layout_address_delivery_menu_print_pack_labels)
                    .setOnClickListener {
                        showSinglePrintDialog(PrinterDocumentType.PackageLabel, true)
                        dismiss()
                    }
                alertLayout.findViewById<TextView>(R.id.layout_address_delivery_menu_add_complaint_button)
                    .setOnClickListener {
                        // A back-to-warehouse complaint is refused while any pack of the address
                        // is confirmed as delivered; otherwise the complaint is reloaded with type
                        // BACK_TO_WAREHOUSE before AddressComplaintActivity opens.
                        val deliveredCount = SearchPackLogic.instance.searchPacksByAdr(selectedAddress)
                            .count { pack -> pack.delivered > 0 }

                        if (deliveredCount > 0) {
                            showErrorDialog(
                                getString(R.string.attention),
                                getString(R.string.remove_confirmations)
                            ) {
                                it.dismiss()
                            }
                        } else {
                            dismiss()
                            AppLogic.instance.reloadComplaint(NewComplaintTypeEnum.BACK_TO_WAREHOUSE)
                            switchScreen(AddressComplaintActivity::class.java)
                        }
                    }

                val status = DeliveryLogic.instance.getAdrStatus(selectedAddress, selectedPlan)
                // Visibility follows hasContactKeeper, which uses the plan status and not the
                // address status.
                alertLayout.findViewById<Button>(R.id.layout_address_menu_contact_keeper_btn).visibility = if(hasContactKeeper(selectedAddress, DeliveryLogic.instance.getPlanStatus(selectedPlan)))
                    View.VISIBLE
                else
                    View.GONE

                alertLayout.findViewById<Button>(R.id.layout_address_menu_contact_keeper_btn).setOnClickListener {
                    dismiss()
                    switchScreen(KeeperContactActivity::class.java)
                }

                alertLayout.findViewById<TextView>(R.id.layout_address_delivery_menu_back_button)
                    .setOnClickListener {
                        dismiss()
                    }

                alertLayout.findViewById<TextView>(R.id.layout_address_delivery_menu_navigate_button)
                    .setOnClickListener {
                        dismiss()
                        onNavigate(AppLogic.instance.selectedAddress)
                    }

                alertLayout.findViewById<TextView>(R.id.layout_address_delivery_menu_show_address_button)
                    .setOnClickListener {
                        dismiss()
                        switchScreen(ClientContactActivity::class.java)
                    }

                // Client contact is hidden once the plan is COMPLETED or COMPLETED_CONFIRMED.
                alertLayout.findViewById<TextView>(R.id.layout_address_delivery_menu_show_address_button).visibility = if(DeliveryLogic.instance.getPlanStatus(selectedPlan) != DeliveryStatus.COMPLETED_CONFIRMED  && DeliveryLogic.instance.getPlanStatus(selectedPlan) != DeliveryStatus.COMPLETED)
                    View.VISIBLE
                else
                    View.GONE

                // Return and complaint actions are offered only while the plan is not
                // COMPLETED_CONFIRMED and the pickup holding this delivery's first shipment is
                // confirmed; a CANCELED address gets the return button and any other status gets
                // the complaint button.
                if(DeliveryLogic.instance.getPlanStatus(selectedPlan) != DeliveryStatus.COMPLETED_CONFIRMED && isRefPickupDone(selectedPlan, selectedAddress)){
                    if(status == DeliveryStatus.CANCELED) {
                        alertLayout.findViewById<TextView>(R.id.layout_address_delivery_menu_return_button).visibility =
                            View.VISIBLE
                        alertLayout.findViewById<TextView>(R.id.layout_address_delivery_menu_add_complaint_button).visibility =
                            View.GONE
                    }else{
                        alertLayout.findViewById<TextView>(R.id.layout_address_delivery_menu_return_button).visibility =
                            View.GONE
                        alertLayout.findViewById<TextView>(R.id.layout_address_delivery_menu_add_complaint_button).visibility =
                            View.VISIBLE
                    }
                }else{
                    alertLayout.findViewById<TextView>(R.id.layout_address_delivery_menu_return_button).visibility =
                        View.GONE
                    alertLayout.findViewById<TextView>(R.id.layout_address_delivery_menu_add_complaint_button).visibility =
                        View.GONE
                }

                val alerts = AppMain.instance.routeAlertsDb.items
                if (alerts.any()) {
                    alertLayout.findViewById<RecyclerView>(R.id.layout_address_delivery_menu_lv).visibility =
                        View.VISIBLE
                    alertLayout.findViewById<RecyclerView>(R.id.layout_address_delivery_menu_lv).adapter =
                        RouteAlertAdapter(alerts, this@TasksActivity)
                }

                // Overrides the branch above: a COMPLETED_CONFIRMED address never shows the
                // complaint button, even though the else branch made it visible.
                if(status == DeliveryStatus.COMPLETED_CONFIRMED){
                    alertLayout.findViewById<TextView>(R.id.layout_address_delivery_menu_add_complaint_button).visibility = View.GONE
                }

                // Return undoes a cancellation through onCancelReturn, which asks for confirmation
                // first.
                alertLayout.findViewById<TextView>(R.id.layout_address_delivery_menu_return_button).setOnClickListener{
                    dismiss()
                    onCancelReturn()
                }
                setCancelable(true)
                show()
            }
        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("TasksActivity.displayActionDialogForDelivery: ", ex)
        }
    }

    // Finds the first pickup-type address that carries a shipment with the same shipmentId as this
    // address's first shipment and reports whether it is COMPLETED_CONFIRMED. If none matches,
    // including when there is no first shipment id, the check passes.
    private fun isRefPickupDone(selectedPlan: DeliveryPlan, selectedAddress: DeliveryAddress): Boolean {
        val shipmentId = selectedAddress.getFirstShipmentId()
        val refPickup = selectedPlan.addresses.firstOrNull {
            it.isAnyPickupType && it.shipments.any { shp -> shipmentId != null && shp.shipmentId == shipmentId }
        } ?: return true /*no pickup refers to delivery shipment*/
        return DeliveryLogic.instance.getAdrStatus(refPickup, selectedPlan) == DeliveryStatus.COMPLETED_CONFIRMED
    }

    // Shows a wait dialog, sends the status built by buildFastAlert for the alert value and
    // reports the outcome; a null result from sendSingleStatus counts as failure.
    private fun sendFastAlert(alertValue: Int) = CoroutineHelper.byIO {
        showLoadingDialog(getString(R.string.wys_kom_alert))
        val result = AppMain.api.sendSingleStatus(
            StatusLogic.instance.buildFastAlert(alertValue)
        )
        if (result != null) {
            showInfoDialog(
                getString(R.string.wyslano_alarm),
                ""
            ) {
                clearDialogs()
            }
        } else {
            clearDialogs()
            showErrorDialog(
                getString(R.string.attention),
                getString(R.string.err_fas)
            ) { it.dismiss() }
        }
    }

    // Menu for PICKUP_CLIENT and DIRECT_PICKUP tasks; the status checks below run in sequence, and
    // a later check overrides what an earlier one set.
    private fun displayActionDialogForCollection(
        item: DeliveryAddress,
        selectedPlan: DeliveryPlan
    ) {
        try {
            val alertLayout = LayoutInflater.from(this)
                .inflate(R.layout.layout_address_menu, null)
                .apply {
                    setPadding(0, 0, 0, 0)
                }
            ContextHelper.getDefaultDialog(this).create().apply {
                setView(alertLayout)
                // Label printing follows checkIfCanPrintCollectionPacks.
                alertLayout.findViewById<Button>(R.id.layout_address_menu_print_labels).visibility =
                    if (checkIfCanPrintCollectionPacks(item)) View.VISIBLE else View.GONE
                alertLayout.findViewById<Button>(R.id.layout_address_menu_print_labels)
                    .setOnClickListener {
                        showSinglePrintDialog(PrinterDocumentType.PackageLabel, true)
                        dismiss()
                    }

                alertLayout.findViewById<Button>(R.id.layout_address_menu_back_button)
                    .setOnClickListener {
                        dismiss()
                    }
                alertLayout.findViewById<Button>(R.id.layout_address_menu_navigate_button)
                    .setOnClickListener {
                        dismiss()
                        onNavigate(AppLogic.instance.selectedAddress)
                    }
                // The ?: return leaves the function when no plan is selected, so the menu is not
                // shown.
                alertLayout.findViewById<Button>(R.id.layout_address_menu_contact_keeper).visibility = if(hasContactKeeper(item, DeliveryLogic.instance.getPlanStatus(AppLogic.instance.selectedPlan ?: return))) View.VISIBLE else View.GONE
                alertLayout.findViewById<Button>(R.id.layout_address_menu_contact_keeper).setOnClickListener {
                    dismiss()
                    switchScreen(KeeperContactActivity::class.java)
                }
                alertLayout.findViewById<Button>(R.id.layout_address_menu_show_address_button)
                    .setOnClickListener {
                        dismiss()
                        switchScreen(ClientContactActivity::class.java)
                    }
                alertLayout.findViewById<Button>(R.id.layout_address_menu_show_delivery_data_button)
                    .setOnClickListener {
                        dismiss()
                        showDeliveryDetailsDialog(AppLogic.instance.selectedAddress)
                    }

                // planStatus is the plan's status and status is the tapped address's status; the
                // checks below use each one.
                val planStatus = DeliveryLogic.instance.getPlanStatus(selectedPlan)
                val status = DeliveryLogic.instance.getAdrStatus(item, selectedPlan)
                if(status == DeliveryStatus.COMPLETED_CONFIRMED){
                    alertLayout.findViewById<Button>(R.id.layout_address_menu_damaged_button).visibility = View.GONE
                    alertLayout.findViewById<TextView>(R.id.layout_address_collection_menu_return_button).visibility = View.GONE
                }

                if(status == DeliveryStatus.CANCELED){
                    alertLayout.findViewById<Button>(R.id.layout_address_menu_damaged_button).visibility = View.GONE
                    alertLayout.findViewById<TextView>(R.id.layout_address_collection_menu_return_button).visibility = View.VISIBLE
                }

                // The plan check runs last and therefore wins: a CANCELED address in a
                // COMPLETED_CONFIRMED plan ends up with both the damaged and the return button
                // hidden.
                if(planStatus == DeliveryStatus.COMPLETED_CONFIRMED) {
                    alertLayout.findViewById<Button>(R.id.layout_address_menu_damaged_button).visibility = View.GONE
                    alertLayout.findViewById<TextView>(R.id.layout_address_collection_menu_return_button).visibility = View.GONE
                }

                alertLayout.findViewById<TextView>(R.id.layout_address_collection_menu_return_button).setOnClickListener {
                    dismiss()
                    onCancelReturn()
                }

                val alerts = AppMain.instance.routeAlertsDb.items

                if (alerts.any()) {
                    alertLayout.findViewById<RecyclerView>(R.id.layout_address_menu_lv).visibility =
                        View.VISIBLE
                    alertLayout.findViewById<RecyclerView>(R.id.layout_address_menu_lv).adapter =
                        RouteAlertAdapter(alerts, this@TasksActivity)
                }

                // Reporting damage is refused while any pack of the address is confirmed as
                // loaded; otherwise the complaint is reloaded as COLLECTION_SHIPMENT and
                // AddressComplaintActivity opens.
                alertLayout.findViewById<Button>(R.id.layout_address_menu_damaged_button)
                    .setOnClickListener {
                        dismiss()
                        val loadedCount = SearchPackLogic.instance.searchPacksByAdr(item)
                            .count { it.loaded > 0 }

                        if (loadedCount > 0) {
                            showErrorDialog(
                                getString(R.string.attention),
                                getString(R.string.remove_confirmations)
                            ) {
                                it.dismiss()
                            }
                        } else {
                            dismiss()
                            AppLogic.instance.reloadComplaint(NewComplaintTypeEnum.COLLECTION_SHIPMENT)
                            switchScreen(AddressComplaintActivity::class.java)
                        }
                    }
                // This button is hidden; its handler shows the same info message in all three
                // cases, and opens KeeperContactActivity only when the first contact has a phone
                // or phone2.
                alertLayout.findViewById<Button>(R.id.layout_address_menu_no_delivery_button).visibility = View.GONE
                alertLayout.findViewById<Button>(R.id.layout_address_menu_no_delivery_button).setOnClickListener {
                    dismiss()
                    val phone = item.shipments.firstOrNull()?.contactDetails?.firstOrNull()?.phone
                    if (phone.isNullOrEmpty().not()) {
                        showInfoDialog(
                            getString(R.string.attention),
                            getString(R.string.anomalies_unavailable)
                        ) {
                            it.dismiss()
                            switchScreen(KeeperContactActivity::class.java)
                        }
                    } else if (item.shipments.firstOrNull()?.contactDetails?.firstOrNull()?.phone2.isNullOrEmpty().not()) {
                        showInfoDialog(
                            getString(R.string.attention),
                            getString(R.string.anomalies_unavailable)
                        ) {
                            it.dismiss()
                            switchScreen(KeeperContactActivity::class.java)
                        }
                    } else {
                        showInfoDialog(
                            getString(R.string.attention),
                            getString(R.string.anomalies_unavailable)
                        ) {
                            it.dismiss()
                        }
                    }
                }
                setCancelable(true)
                show()
            }
        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("TasksActivity.displayActionDialogForCollection error: ", ex)
        }
    }

    // True only when the plan is ACCEPTED or STARTED, the address type is DIRECT, DELIVERY,
    // PICKUP_CLIENT or DIRECT_PICKUP, and the first contact of the first shipment has a non-empty
    // phone or phone2; a null plan status gives false.
    private fun hasContactKeeper(item: DeliveryAddress, planStatus: DeliveryStatus?): Boolean {
        return (planStatus == DeliveryStatus.ACCEPTED || planStatus == DeliveryStatus.STARTED) && (item.addressType == DeliveryAddressType.DIRECT.type || item.addressType == DeliveryAddressType.DELIVERY.type || item.addressType == DeliveryAddressType.PICKUP_CLIENT.type || item.addressType == DeliveryAddressType.DIRECT_PICKUP.type) && ((!item.shipments.firstOrNull()?.contactDetails?.firstOrNull()?.phone.isNullOrEmpty()) || (!item.shipments.firstOrNull()?.contactDetails?.firstOrNull()?.phone2.isNullOrEmpty()))
    }

    // True when the plan's first DELIVERY_TO_WAREHOUSE task is STARTED, the item is PICKUP_CLIENT
    // and the user has canPrintPackLabel; with no selected plan or no warehouse task it is false.
    private fun checkIfCanPrintCollectionPacks(item: DeliveryAddress): Boolean {
        val selectedPlan = AppLogic.instance.selectedPlan ?: return false
        val tasks = selectedPlan.addresses
        val deliveryToWarehouse =
            tasks.firstOrNull { it.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type }
                ?: return false
        return DeliveryLogic.instance.getAdrStatus(deliveryToWarehouse, selectedPlan) == DeliveryStatus.STARTED && item.addressType == DeliveryAddressType.PICKUP_CLIENT.type && user.canPrintPackLabel
    }

    // Asks the driver to confirm clo for an address before going on. With no shipments from
    // getShipmentsWithCloData nothing happens and onSuccess is not called. A DELIVERY_TO_WAREHOUSE
    // address gets a message listing collection shipments, and if that message is empty the screen
    // switches straight to PalletsActivity; other types show the first shipment's cloName and
    // cloAdr, with R.string.lack when either is null.
    private fun buildAndDisplayCloDialog(
        itm: DeliveryAddress,
        collectionsShipments: List<DeliveryAddress>,
        onSuccess: () -> Unit
    ) {
        val shipments: List<DeliveryShipment> = getShipmentsWithCloData(itm)
        if (!shipments.any()) return

        val message = if (itm.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type) {
            val tmpMessage = buildMessageForDeliveryToWarehouse(shipments, collectionsShipments)
            if (tmpMessage.isEmpty()) {
                switchScreen(PalletsActivity::class.java)
                return
            } else {
                tmpMessage
            }
        } else {
            val cloShipment = shipments.firstOrNull()
            val cloName = cloShipment?.cloName ?: getString(R.string.lack)
            val cloAdr = cloShipment?.cloAdr ?: getString(R.string.lack)
            StringBuilder().append(getString(R.string.clearence_confirmation)).append(cloName)
                .append(' ').append(cloAdr).toString()
        }

        // On yes, clo is marked done and one additional-service status per shipment is registered
        // with the plan id and the clo id before onSuccess runs; on no, an info dialog is
        // scheduled through executeOnTimeout and onSuccess never runs.
        showQuestionDialog(getString(R.string.attention), message, {
            it.dismiss()
            itm.clo.done = true

            AppLogic.instance.selectedPlan?.let { plan ->
                itm.shipments.forEach { ds ->
                    StatusManager.registerStatus(
                        StatusLogic.instance.buildAdditionalServiceRequest(
                            plan.planId, ds.taskId.toInt(), itm.clo.id, 0, "", true, "", "", "clenie"
                        )
                    )
                }
            }
            onSuccess()
        }, {
            it.dismiss()
            AppLogic.instance.executeOnTimeout(this) {
                showInfoDialog(
                    getString(R.string.attention),
                    getString(R.string.back_to_clearence)
                ) { infoDialog -> infoDialog.dismiss() }
            }
        })
    }

    // Returns false, leaving the press unconsumed, while sorting is on or no plan is selected. The
    // address becomes selectedAddress before anything else, because the menus read it.
    // COMPLETED_CONFIRMED, DOWNLOADED, CANCELED_WWW and CREATED addresses consume the press
    // without a menu; any other status opens the menu for its addressType, and a type not listed
    // opens none.
    override fun onLongItemClick(item: DeliveryAddress): Boolean {
        if (taskSwapLogic.isEditOn) return false
        val selectedPlan = AppLogic.instance.selectedPlan ?: return false
        AppLogic.instance.selectedAddress = item
        when (DeliveryLogic.instance.getAdrStatus(item, selectedPlan)) {
            DeliveryStatus.COMPLETED_CONFIRMED, DeliveryStatus.DOWNLOADED, DeliveryStatus.CANCELED_WWW, DeliveryStatus.CREATED -> return true
            else -> {
                when (item.addressType) {
                    DeliveryAddressType.PICKUP_CLIENT.type,
                    DeliveryAddressType.DIRECT_PICKUP.type -> displayActionDialogForCollection(
                        item,
                        selectedPlan
                    )
                    DeliveryAddressType.DELIVERY.type,
                    DeliveryAddressType.DIRECT.type -> displayActionDialogForDelivery()
                    DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type -> displayActionDialogForWarehouse(
                        item
                    )
                    DeliveryAddressType.PICKUP.type -> displayActionDialogForPickup(
                        item,
                        selectedPlan
                    )
                }
            }
        }
        return true
    }

    // Menu for PICKUP tasks with two layouts: a COMPLETED_CONFIRMED pickup for a user with
    // canPrintOnPickup gets the print entries and the route alerts list, and every other case gets
    // warehouse realization and navigation instead.
    private fun displayActionDialogForPickup(item: DeliveryAddress, selectedPlan: DeliveryPlan) {
        val alertLayout = LayoutInflater.from(this)
            .inflate(R.layout.layout_address_menu_pickup, null)
            .apply { setPadding(0, 0, 0, 0) }
        ContextHelper.getDefaultDialog(this)
            .create()
            .apply {
                setView(alertLayout)
                if (DeliveryLogic.instance.getAdrStatus(
                        item,
                        selectedPlan
                    ) == DeliveryStatus.COMPLETED_CONFIRMED && user.canPrintOnPickup
                ) {
                    alertLayout.findViewById<Button>(R.id.layout_address_menu_pickup_warehouse_realization).visibility =
                        View.GONE
                    alertLayout.findViewById<Button>(R.id.layout_address_menu_pickup_navigate).visibility = View.GONE

                    val alerts = AppMain.instance.routeAlertsDb.items
                    if(alerts.any()) {
                        alertLayout.findViewById<RecyclerView>(R.id.layout_address_pickup_menu_lv).visibility =
                            View.VISIBLE
                        alertLayout.findViewById<RecyclerView>(R.id.layout_address_pickup_menu_lv).adapter =
                            RouteAlertAdapter(alerts, this@TasksActivity)
                    }

                    alertLayout.findViewById<Button>(R.id.layout_address_menu_pickup_print_klp)
                        .setOnClickListener {
                            showSinglePrintDialog(PrinterDocumentType.NationalWaybill)
                            dismiss()
                        }
                    alertLayout.findViewById<Button>(R.id.layout_address_menu_pickup_print_waybill)
                        .setOnClickListener {
                            showSinglePrintDialog(PrinterDocumentType.TransportOrderLoading)
                            dismiss()
                        }
                } else {
                    alertLayout.findViewById<RecyclerView>(R.id.layout_address_pickup_menu_lv).visibility =
                        View.GONE
                    alertLayout.findViewById<Button>(R.id.layout_address_menu_pickup_print_klp).visibility =
                        View.GONE
                    alertLayout.findViewById<Button>(R.id.layout_address_menu_pickup_print_waybill).visibility =
                        View.GONE
                    alertLayout.findViewById<Button>(R.id.layout_address_menu_pickup_warehouse_realization).visibility =
                        View.VISIBLE
                    alertLayout.findViewById<Button>(R.id.layout_address_menu_pickup_warehouse_realization)
                        .setOnClickListener {
                            dismiss()
                            // Realization is refused while any pack of the address is confirmed as
                            // loaded or has pickup complaint entries; otherwise it is forwarded in
                            // manual mode.
                            val packs = SearchPackLogic.instance.searchPacksByAdr(item)
                            //first check if confirmations or complaints are set for the task packs
                            val checkedPacksWithComplaints =
                                packs.firstOrNull { pack -> pack.loaded > 0 || pack.pickUpComplaint.complaintsEx.any() }
                            if (checkedPacksWithComplaints != null) {
                                showErrorDialog(
                                    getString(R.string.attention),
                                    getString(R.string.remove_confirmations_anomalies)
                                ) {
                                    it.dismiss()
                                }
                            } else {
                                onForwardRealizationToWarehouse(selectedPlan, item, true)
                            }
                        }

                    alertLayout.findViewById<Button>(R.id.layout_address_menu_pickup_navigate).visibility = View.VISIBLE
                    alertLayout.findViewById<Button>(R.id.layout_address_menu_pickup_navigate).setOnClickListener {
                        dismiss()
                        onNavigate(AppLogic.instance.selectedAddress)
                    }
                }
                alertLayout.findViewById<Button>(R.id.layout_address_menu_pickup_back_button).setOnClickListener{
                    dismiss()
                }
                show()
            }
    }

    // The print dialog becomes the barcode consumer until its dismiss callback clears it, so scans
    // made while it is open go to the dialog.
    private fun showSinglePrintDialog(docType: PrinterDocumentType, groupPrint: Boolean = false) {
        val dialog = SinglePrintDialog()
        barcodeConsumer = dialog
        dialog.show(supportFragmentManager, toString(), docType, {
            barcodeConsumer = null
        }, {}, groupPrint)
    }

    // Address statuses for which onItemClick never offers the clo dialog.
    private fun getCloNotAcceptableAddressStatuses(): List<DeliveryStatus> {
        return arrayListOf(
            DeliveryStatus.DOWNLOADED,
            DeliveryStatus.CREATED,
            DeliveryStatus.COMPLETED_CONFIRMED,
            DeliveryStatus.COMPLETED,
            DeliveryStatus.CANCELED_WWW,
            DeliveryStatus.CANCELED
        )
    }

    // A tap either opens PalletsActivity directly or first asks for clo confirmation; the dialog
    // needs both a pending clo (isAnyCloExistAndNotDone) and clo being allowed (isCloAvailable).
    // Errors are logged and the screen stays.
    override fun onItemClick(item: DeliveryAddress) {
        try {
            if (taskSwapLogic.isEditOn) return
            val selectedPlan = AppLogic.instance.selectedPlan ?: return
            AppLogic.instance.selectedAddress = item
            // Holds the status of the tapped address, which is what the status check below
            // compares.
            val dlvPlanStatus = DeliveryLogic.instance.getAdrStatus(item, selectedPlan)
            val tasks = getPickupClientShipments()
            // Pickups count as done when the plan has no pickup or when its pickup is
            // COMPLETED_CONFIRMED.
            val isPickupsDone = DeliveryLogic.instance.getPickup(selectedPlan)
                .let { it == null || DeliveryLogic.instance.getAdrStatus(it, selectedPlan) == DeliveryStatus.COMPLETED_CONFIRMED }

            // a delivery to warehouse waits for clearance of any collection task
            val isAnyCloExistAndNotDone = if (item.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type && tasks != null) {
                // For a warehouse delivery, clo is pending when some PICKUP_CLIENT task has a clo
                // that exists and is not done and the warehouse address's own clo is not done; for
                // other types only the address's own clo counts.
                tasks.any(predicate = { collectionTask ->
                    collectionTask.clo.exist && !collectionTask.clo.done
                }) && item.clo.done.not()
            } else {
                item.clo.exist && !item.clo.done
            }

            // For example, a STARTED DELIVERY address with pickups done and a pending clo gets the
            // dialog, while the same address when COMPLETED, or any PICKUP_CLIENT address, goes
            // straight to PalletsActivity.
            val isCloAvailable =
                isPickupsDone && !getCloNotAcceptableAddressStatuses().contains(
                    dlvPlanStatus
                ) && (item.addressType == DeliveryAddressType.DELIVERY.type || item.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type || item.addressType == DeliveryAddressType.DIRECT.type)

            // After confirmation the callback opens PalletsActivity; a cancelled dialog keeps the
            // driver on this screen.
            if (isAnyCloExistAndNotDone && isCloAvailable) {
                buildAndDisplayCloDialog(item, tasks ?: arrayListOf()) {
                    switchScreen(PalletsActivity::class.java)
                }
            } else {
                runOnUiThread { switchScreen(PalletsActivity::class.java) }
            }
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("TasksActivity.onItemClick error: ", e)
        }
    }

    // Sends the user to LoginActivity when no plan is selected. Otherwise it shows a wait dialog,
    // cancels any refresh still running and starts the new one from the main thread, so refreshJob
    // is written only on the UI thread.
    override fun refreshLayout() {
        super.refreshLayout()
        if (AppLogic.instance.selectedPlan == null) {
            switchScreen(LoginActivity::class.java)
            return
        }
        runOnUiThread {
            showLoadingDialogWithCancel(getString(R.string.wait_please))
        }
        refreshJob?.cancel()
        if (isMainThread()) {
            refreshJob = runRefreshLayout(this)
        } else {
            runOnUiThread {
                refreshJob = runRefreshLayout(this@TasksActivity)
            }
        }
    }

    // Pushes plan data into the header views, reloads the adapter, rechecks the swap button and
    // the panel, then points the scanner at the current plan. With no plan it only hides the
    // progress; errors are logged and also hide it.
    private fun runRefreshLayout(activity: TasksActivity) = activityScope.launch {
        try {
            val selectedPlan = AppLogic.instance.selectedPlan
            if (selectedPlan == null) {
                hideProgressDialog()
            } else {
                val rootView = window.decorView.rootView
                DeliveryAdapter.setViewData(rootView, selectedPlan)
                window.decorView.rootView.postInvalidate()
                window.decorView.rootView.refreshDrawableState()
                // A load still running is cancelled before loadData starts another.
                checkAndCancelIfNeed(loadAdapterJob)
                adapter.loadData()
                setSwapButtonVisibility()
                logic.updatePanel()

                // ScannerLogic is built only on the first refresh, with the user's
                // isManualScanEnabled; later refreshes give it the new plan and refresh it.
                if (::scannerLogic.isInitialized) {
                    scannerLogic.setPlan(selectedPlan)
                    scannerLogic.refreshLogic(activity)
                } else {
                    scannerLogic = ScannerLogic(
                        activity,
                        window.decorView.rootView,
                        selectedPlan,
                        user.isManualScanEnabled
                    )
                }
                runOnUiThread { hideProgressDialog() }
            }
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("TasksActivity.runRefreshLayout error: ", e)
            hideProgressDialog()
        }
    }


    // The swap button is hidden before refreshing, and runRefreshLayout shows it again only if
    // setSwapButtonVisibility's conditions hold.
    override fun onResume() {
        if (AppLogic.instance.selectedPlan == null) {
            switchScreen(LoginActivity::class.java)
        } else {
            (findViewById<FloatingActionButton>(R.id.activity_tasks_swap_button))?.hide()
            refreshLayout()
        }
        super.onResume()
    }

    // Reloads only the list and the swap button, not the header or the scanner, then runs
    // RefreshAdapterCoroutine on the main dispatcher; used after sorting is accepted or aborted.
    private fun refreshAdapter() = activityScope.launch {
        checkAndCancelIfNeed(loadAdapterJob)
        adapter.loadData()
        setSwapButtonVisibility()
        withContext(Dispatchers.Main) { RefreshAdapterCoroutine(this@TasksActivity).run() }
    }

    // Keeps the shipments whose code also appears in any of the given collection addresses; for
    // example, codes A and B with collections holding only B give [B].
    private fun removeShipsIfNotExistsOnCollection(ships: List<DeliveryShipment>, collectionsShipments: List<DeliveryAddress>): List<DeliveryShipment> {
        return ships.filter { ship -> collectionsShipments.any { collection -> collection.shipments.any { it.code == ship.code }}}
    }

    // A DELIVERY_TO_WAREHOUSE address whose clo is done yields an empty list. Otherwise it keeps
    // shipments where cloName or cloAdr is non-empty and uses all shipments if none qualify, so an
    // address with shipments always yields a non-empty list.
    private fun getShipmentsWithCloData(itm: DeliveryAddress): List<DeliveryShipment> {
        return if (itm.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type && itm.clo.done) {
            listOf()
        } else {
            itm.shipments
                .filter { !(it.cloName == "" && it.cloAdr == "") }
                .let { shipmentsWithClo ->
                    shipmentsWithClo.ifEmpty { itm.shipments }
                }
        }
    }

    // Returns the PICKUP_CLIENT addresses of the selected plan, or null when no plan is selected.
    private fun getPickupClientShipments(): List<DeliveryAddress>? {
        val selectedPlan = AppLogic.instance.selectedPlan ?: return null
        return selectedPlan.addresses
            ?.filter { it.addressType == DeliveryAddressType.PICKUP_CLIENT.type }
    }

    // Lists the filtered shipments for the warehouse clo question. If every remaining shipment
    // shares cloName and cloAdr, codes go one per line and that name and address follow once;
    // otherwise each line carries its own. For example, A1 and B2 both with name N and address X
    // give the header line, then A1, B2, N X.
    private fun buildMessageForDeliveryToWarehouse(ships: List<DeliveryShipment>,  collectionsShipments:List<DeliveryAddress>): String {
        val filteredShips = removeShipsIfNotExistsOnCollection(ships, collectionsShipments);
        var message = getString(R.string.clearence_confirmation_2) + "\n"
        // With no shipment left after filtering, the header is dropped and an empty string is
        // returned, which makes buildAndDisplayCloDialog skip the question.
        val randomElement = filteredShips.firstOrNull() ?: return ""
        val allEquals = filteredShips.all {  randomElement.cloAdr == it.cloAdr && randomElement.cloName == it.cloName }
        filteredShips.forEach { ship ->
            if (!message.contains(ship.code)) {
                if (allEquals) {
                    message += ship.code + "\n"
                } else {
                    message += ship.code + ": " + ship.cloName + " " + ship.cloAdr + "\n"
                }
            }
        }
        if (allEquals) {
            message += randomElement.cloName + " " + randomElement.cloAdr + "\n"
        }
        return message
    }

    // Closes the selected address. It sets sessionLogic.sigPhotoExists from the complaints, then
    // moves the address to COMPLETED_CONFIRMED: a STARTED address needs one status change, any
    // other status is first set to STARTED and, when that job completes, to COMPLETED_CONFIRMED,
    // after which the progress is hidden and the layout refreshed.
    private fun doneTask() {
        val selectedAddress = AppLogic.instance.selectedAddress ?: return
        val selectedPlan = AppLogic.instance.selectedPlan ?: return
        CoroutineHelper.byIO {
            try {
                sessionLogic.sigPhotoExists = true
                var deliveryPhotoExists = false
                // Each shipment with a complaint whose typeDictId is 0 sets the flag, and a
                // shipment with any other typeDictId clears it, so the result follows shipment
                // order; sigPhotoExists ends false only when the flag is left set.
                selectedAddress.shipments.forEach { shipment ->
                    if (shipment.complaint.complaintsEx.firstOrNull { it.typeDictId == 0 } != null) {
                        deliveryPhotoExists = true
                    }
                    if (shipment.complaint.complaintsEx.firstOrNull { it.typeDictId != 0 } != null) {
                        deliveryPhotoExists = false
                        return@forEach
                    }
                }
                if (deliveryPhotoExists) sessionLogic.sigPhotoExists = false
            } catch (ex: Throwable) {
                AppMain.instance.logger.exception("doneTask", ex)
            }
        }
        if (DeliveryLogic.instance.getAdrStatus(
                selectedAddress,
                selectedPlan
            ) == DeliveryStatus.STARTED
        ) DeliveryLogic.instance.setAdrStatus(
            this,
            selectedPlan.planId,
            selectedAddress,
            DeliveryStatus.COMPLETED_CONFIRMED,
            true,
            true
        )
        else DeliveryLogic.instance.setAdrStatus(
            this,
            selectedPlan.planId,
            selectedAddress,
            DeliveryStatus.STARTED,
            true,
            true
        ).invokeOnCompletion {
            // The second change is chained on completion of the first, so COMPLETED_CONFIRMED is
            // requested only after STARTED.
            DeliveryLogic.instance.setAdrStatus(
                this@TasksActivity,
                selectedPlan.planId,
                selectedAddress,
                DeliveryStatus.COMPLETED_CONFIRMED,
                true,
                true
            ).invokeOnCompletion {
                runOnUiThread {
                    hideProgressDialog()
                    refreshLayout()
                }
            }
        }
    }

    // Asks for plan acceptance after opening a wait dialog; yes sets the plan and its tasks to
    // ACCEPTED through StatusManager, and no closes the dialogs.
    private fun acceptPlan() {
        val selectedPlan = AppLogic.instance.selectedPlan ?: return
        showLoadingDialog(getString(R.string.wait_please))
        showQuestionDialog(
            getString(R.string.attention),
            getString(R.string.plan_acceptation),
            {
                manager.setPlanAndTasksStatus(selectedPlan,
                    DeliveryStatus.ACCEPTED,
                    true)
                it.dismiss()
            },
            {
                it.dismiss()
                runOnUiThread {
                    clearDialogs()
                }
            })
    }

    // Asks for confirmation; only yes runs cancelReturn.
    private fun onCancelReturn() {
        showQuestionDialog(
            getString(R.string.attention),
            getString(R.string.withdraw_to_warehouse_confirmation),
            {
                cancelReturn()
                it.dismiss()
            },
            {
                it.dismiss()
            })
    }

    // Undoes a cancellation of the selected address. The plan is flagged shouldUpdate, the address
    // goes back to ACCEPTED with the last known location, the first complaint of the first
    // shipment is removed with the documents bearing its sid, and ToWarehouseService is started if
    // not marked running. A missing address or plan hides the progress and stops.
    private fun cancelReturn() = CoroutineHelper.byIO{
        try {
            showLoadingDialogWithCancel(getString(R.string.wait_please))
            AppLogic.instance.selectedPlan?.shouldUpdate = true
            val dlvAddr = AppLogic.instance.selectedAddress ?: run {
                hideProgressDialog()
                return@byIO
            }
            val dlvPlan = appLogic.selectedPlan ?: run {
                hideProgressDialog()
                return@byIO
            }
            DeliveryLogic.instance.setAdrStatusSync(
                this@TasksActivity,
                dlvPlan.planId,
                dlvAddr,
                DeliveryStatus.ACCEPTED,
                true,
                true,
                false,
                DeliveryLogic.instance.getLastLocation()
            )
            // Only the first complaint of the first shipment is removed, together with the stored
            // documents sharing its sid.
            val deliveryComplaint = dlvAddr.shipments.firstOrNull()?.complaint?.complaintsEx?.firstOrNull()
            if (deliveryComplaint != null) {
                val sid = deliveryComplaint.sid
                val finalSid = ComplaintDocumentLogic().getDocs(AppLogic.instance.selectedAddress?.shipments?.firstOrNull()?.taskId!!).filter { it.complaintSid == sid }
                AppMain.instance.docsDb.removeRange(finalSid.toTypedArray())
                dlvAddr.shipments.firstOrNull()?.complaint?.complaintsEx?.remove(deliveryComplaint)
            }
            val unloadIntent = Intent(
                AppMain.instance,
                ToWarehouseService::class.java
            )
            // The running flag is set before startService, so a second call does not start the
            // service again.
            if (!ToWarehouseService.isServiceRunning) {
                unloadIntent.action = "action.start.basket"
                ToWarehouseService.isServiceRunning = true
                AppMain.instance.startService(unloadIntent)
            }
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("TasksActivity.cancelReturn error: ", e)
        }
        // Runs after both success and a logged error, so the wait dialog closes either way.
        hideProgressDialog()
    }

    // A registered barcodeConsumer (print or leader dialog) takes the scan exclusively, and the
    // task scanner never sees it.
    override fun onBarcodeScanned(barcode: String) {
        super.onBarcodeScanned(barcode)
        barcodeConsumer?.let {
            it.onBarcodeScanned(barcode)
            return
        }

        AppMain.instance.logger.info("Scanned barcode | tasks: $barcode start | threads : ${Thread.activeCount()}")
        // a scan still in progress blocks new scans for up to 5 seconds
        if (scanInProgress && Calendar.getInstance().timeInMillis - lastScanMs <= 5000L) return

        // For the check above: a scan at 14000 ms after one that started at 10000 ms is dropped
        // while scanInProgress is set, and one at 15500 ms goes through. Any previous scan job is
        // cancelled before the new one starts.
        checkAndCancelIfNeed(onScannerJob)
        showLoadingDialogWithCancel(getString(R.string.wait_please))
        onScannerJob = CoroutineHelper.byIO {
            try {
                scanInProgress = true
                // lastScanMs is stamped when the job starts running, not when the scan arrives.
                lastScanMs = Calendar.getInstance().timeInMillis
                val selectedPlan = AppLogic.instance.selectedPlan ?: return@byIO
                AppMain.instance.logger.info("Scanned barcode | tasks: $barcode run")

                // A DOWNLOADED plan must be accepted before scanning, unless the input hint
                // contains either of the two checked substrings, in which case the scan goes to
                // the scanner.
                if (DeliveryLogic.instance.getPlanStatus(selectedPlan) == DeliveryStatus.DOWNLOADED
                    && !findViewById<EditText>(R.id.activity_tasks_bar_code_input).hint.contains("bramy")
                    && !findViewById<EditText>(R.id.activity_tasks_bar_code_input).hint.contains("gate")
                ) displayApproveDialog()
                else {
                    // scanInProgress is cleared only by this callback, by the approve dialog or in
                    // the catch block; the five-second window above releases a scan whose callback
                    // never fires.
                    scannerLogic.scanCode(this@TasksActivity, barcode) {
                        scanInProgress = false
                    }
                    // The layout is refreshed on the main dispatcher after every scan that reaches
                    // the scanner.
                    withContext(Dispatchers.Main){ refreshLayout() }
                }
                AppMain.instance.logger.info("Scanned barcode | tasks: $barcode done | threads : ${Thread.activeCount()}")
            } catch (e: Throwable) {
                AppMain.instance.logger.exception("Scanned barcode | threads : ${Thread.activeCount()} | tasks: $barcode error: ", e)
                runOnUiThread { hideProgressDialog() }
                scanInProgress = false
            }
        }.apply { jobs.add(this) }
    }

    // Does nothing for a null address.
    private fun onNavigate(selectedAddress: DeliveryAddress?) {
        selectedAddress ?: return
        DeliveryLogic.instance.navigateToAdr(this, selectedAddress)
    }

    // The task is closed at once through doneTask only when realizationConfirmType's plannedValue
    // is 1 and realizationLeaderCard's is not 1; every other combination, including missing
    // values, requires the leader scan.
    private fun onForwardRealizationToWarehouse(selectedPlan: DeliveryPlan, deliveryAddress: DeliveryAddress, manualRealizationMode: Boolean = false) {
        val realizationConfirmType = selectedPlan.getRealizationConfirmType(deliveryAddress.addressType)
        val realizationLeaderCard = selectedPlan.getRealizationLeaderCard(deliveryAddress.addressType)

        if (realizationConfirmType?.plannedValue == 1 && realizationLeaderCard?.plannedValue == 1) {
            showWarehouseLeaderAuthDialog(manualRealizationMode)
        } else if (realizationConfirmType?.plannedValue == 1) {
            doneTask()
        } else {
            showWarehouseLeaderAuthDialog(manualRealizationMode)
        }
    }

    // Back always goes to DeliveryActivity through switchScreen, including when setUser rejects
    // the user.
    override fun onBackPressed() {
        switchScreen(DeliveryActivity::class.java)
    }

    // Each route alert row sends its valueInt as a fast alert.
    override fun onItemClick(item: RouteAlert) {
        sendFastAlert(item.valueInt)
    }

    // Uses the first shipment and its first contact; with no address or no shipment nothing is
    // shown.
    private fun showDeliveryDetailsDialog(address: DeliveryAddress?) {
        val dialog = address
            ?.run { shipments.firstOrNull() }
            ?.run { getDeliveryDetails(this, contactDetails.firstOrNull()) }
            ?.let { DeliveryDetailsDialog(this, it) }

        dialog?.show()
    }

    // A null shipment gives null, and missing contact details become empty strings.
    private fun getDeliveryDetails(
        shipment: DeliveryShipment?,
        contactDetails: ShipmentContactDetails?
    ): DeliveryDetails? {
        if (shipment == null) return null
        return DeliveryDetails(
            shipment.deliveryCity,
            shipment.deliveryPersonName,
            shipment.deliveryAddress,
            shipment.deliveryCountryCode,
            contactDetails?.name ?: "",
            contactDetails?.phone ?: "",
            contactDetails?.phone2 ?: ""
        )
    }

    // Handles a matched leader scan. Only warehouse-delivery and pickup addresses are processed;
    // for other addresses the dialog is only dismissed. Outside manual mode, isMissingPz on a
    // warehouse delivery or isMissingWz on a pickup stops the process with a message, unless the
    // user has isWzPzVerificationDisabled.
    override fun onCorrectCodeScanned(dialogFragment: DialogFragment, scannedCode: String, manualRealizationMode: Boolean) {
        barcodeConsumer = null
        val selectedAddress = AppLogic.instance.selectedAddress
        val selectedPlan = AppLogic.instance.selectedPlan
        with(selectedAddress) {
            if (selectedAddress?.isDeliveryWarehouse == true || selectedAddress?.isPickup == true) {
                if (!manualRealizationMode && (selectedAddress.isDeliveryWarehouse && selectedPlan?.isMissingPz == true || selectedAddress.isPickup && selectedPlan?.isMissingWz == true)) {
                    if (!sessionLogic.user.isWzPzVerificationDisabled){
                        dialogFragment.dismiss()
                        showMissingDocumentDialog(this@TasksActivity)
                        return
                    }
                }
                // A positive NFC status for every task of the address is registered, with -1 as
                // plan id when none is selected, before the clo dialog or doneTask runs.
                val planId = AppLogic.instance.selectedPlan?.planId ?: -1
                manager.registerStatus(
                    StatusLogic.instance.buildNfcStatus(
                        planId,
                        -1,
                        scannedCode,
                        getTasksToSetNfcStatus(selectedAddress),
                        true
                    )
                )
                // A pending clo must be confirmed before doneTask; declining that dialog leaves
                // the task open.
                if (selectedAddress.clo.exist && !selectedAddress.clo.done){
                    val collectionsShipments = getPickupClientShipments()
                    buildAndDisplayCloDialog(selectedAddress, collectionsShipments ?: arrayListOf()) {
                        doneTask()
                    }
                } else {
                    doneTask()
                }
            }
        }
        // Reached on every path that did not return early, so the leader dialog closes after
        // processing.
        dialogFragment.dismiss()
    }

    // Registers a negative NFC status for the selected address's tasks; with no selected address,
    // the return inside the argument list leaves after the toast and before anything is
    // registered.
    override fun onWrongCodeScanned(dialogFragment: DialogFragment, scannedCode: String) {
        Toast.makeText(this, getString(R.string.no_leaders_code), Toast.LENGTH_SHORT).show()
        val planId = AppLogic.instance.selectedPlan?.planId ?: -1
        manager.registerStatus(
            StatusLogic.instance.buildNfcStatus(
                planId,
                -1,
                scannedCode,
                getTasksToSetNfcStatus(AppLogic.instance.selectedAddress ?: return),
                false
            )
        )
    }

    // One task id per shipment, in shipment order.
    private fun getTasksToSetNfcStatus(deliveryAddress: DeliveryAddress) = deliveryAddress.shipments.map { it.taskId }

    companion object {
        const val TAG = "TasksActivity"
    }
}
