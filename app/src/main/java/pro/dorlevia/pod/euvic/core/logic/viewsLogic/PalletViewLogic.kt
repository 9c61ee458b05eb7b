/*
 * Drives the single accept button on the pallet screen for the address and plan selected in
 * AppLogic, and runs the step that follows a press. updateButton reads the status of the address,
 * of the plan's first PICKUP address and of the other addresses, then shows the button with start
 * or finish text for loading or unloading, or hides it. onBtnClick moves an ACCEPTED address to
 * STARTED and any other status to COMPLETED_CONFIRMED, and processTask checks documents and pack
 * states for each address type before setting the status or handing off to another flow.
 * updateButton also fills the adr, plan and activity fields that controlFastClose,
 * registerCloStatuses and the printer dialog callbacks read, so it must have run fully first;
 * otherwise those lateinit reads throw.
 */
package pro.dorlevia.pod.euvic.core.logic.viewsLogic

import android.text.TextUtils
import android.view.View
import android.widget.Button

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.LeaderSummaryActivity
import pro.dorlevia.pod.euvic.activities.TasksActivity
import pro.dorlevia.pod.euvic.core.base.IBarcodeScanListener
import pro.dorlevia.pod.euvic.core.logic.AdditionalServicesLogic
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.LogicBase
import pro.dorlevia.pod.euvic.core.logic.SearchPackLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.logic.scannerLogic.IScannerLogic
import pro.dorlevia.pod.euvic.core.logic.scannerLogic.PackScannerLogicBase
import pro.dorlevia.pod.euvic.core.logic.scannerLogic.PickUpScannerLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.services.SyncService
import pro.dorlevia.pod.euvic.dialogs.multiPrinterDialog.DocumentPrinterDialog

/**
 * The given view must contain activity_pallets_accept_button, since every visibility and text
 * change looks it up there.
 */
class PalletViewLogic(val view: View) : LogicBase() {

    /**
     * Set only by updateButton; plan and activity below are set the same way, and all three are
     * later read by code that does not take them as parameters.
     */
    private lateinit var adr: DeliveryAddress
    private lateinit var plan: DeliveryPlan
    private lateinit var activity: ActivityBase

    /**
     * Holds the printer dialog while it is open and is set back to null when that dialog is
     * dismissed or succeeds.
     */
    var barcodeConsumer: IBarcodeScanListener? = null
    /**
     * If no address is selected it returns before plan is set, and if no plan is selected it
     * returns after setting adr; in both cases the button is left as it was.
     */
    fun updateButton(activity: ActivityBase,) {
        this.activity = activity
        adr = AppLogic.instance.selectedAddress ?: return
        plan = AppLogic.instance.selectedPlan ?: return

        val adrStatus = DeliveryLogic.instance.getAdrStatus(adr, plan)
        val adrIsPickUp = DeliveryLogic.instance.addressIsPickup(adr)

        val addresses = plan.addresses
        // Only the first PICKUP address counts; any later PICKUP addresses do not affect the
        // button.
        val pickupTask = plan.addresses.firstOrNull { it.addressType == DeliveryAddressType.PICKUP.type }
        // Without a pickup task the plan counts as already loaded
        val pickAdrStatus = if (pickupTask != null)
                 DeliveryLogic.instance.getAdrStatus(pickupTask, plan)
             else
                 DeliveryStatus.COMPLETED_CONFIRMED

        // Pickups and warehouse deliveries are left out, so a started shipment in one of them
        // never counts as other work in progress.
        val otherAddresses = addresses.filter {
            !it.isPickup && !it.isDeliveryWarehouse
        }

        val isAnyOtherStarted = otherAddresses.any { a ->
            a.shipments.any { it.status == DeliveryStatus.STARTED.status }
        }

        // ACCEPTED can show start text, STARTED always shows finish text, and every other status
        // hides the button.
        when (adrStatus) {
            DeliveryStatus.ACCEPTED -> {
                when {
                    // Pickup-type addresses other than the main PICKUP, once the main pickup is
                    // confirmed or absent: PICKUP_CLIENT and DIRECT_PICKUP get start text and any
                    // other type is hidden.
                    adrIsPickUp && (adr.addressType != DeliveryAddressType.PICKUP.type && pickAdrStatus == DeliveryStatus.COMPLETED_CONFIRMED) -> {
                        when(adr.addressType){
                            DeliveryAddressType.PICKUP_CLIENT.type -> {
                                view.findViewById<Button>(R.id.activity_pallets_accept_button).visibility = View.VISIBLE
                                view.findViewById<Button>(R.id.activity_pallets_accept_button).text = getBtnStartTextByTaskType(adr,activity)
                            }
                            DeliveryAddressType.DIRECT_PICKUP.type -> {
                                view.findViewById<Button>(R.id.activity_pallets_accept_button).visibility = View.VISIBLE
                                view.findViewById<Button>(R.id.activity_pallets_accept_button).text = getBtnStartTextByTaskType(adr,activity)
                            }
                            else -> {
                                view.findViewById<Button>(R.id.activity_pallets_accept_button).visibility = View.GONE
                            }
                        }
                    }

                    // Reached only if the case above failed, so a PICKUP_CLIENT here means the
                    // main pickup is not yet confirmed, and it is still shown. A DIRECT_PICKUP is
                    // shown only while the main pickup is neither confirmed nor canceled.
                    adrIsPickUp && (adr.addressType == DeliveryAddressType.PICKUP.type || adr.addressType == DeliveryAddressType.PICKUP_CLIENT.type ||
                            (adr.addressType == DeliveryAddressType.DIRECT_PICKUP.type && pickAdrStatus != DeliveryStatus.COMPLETED_CONFIRMED && pickAdrStatus != DeliveryStatus.CANCELED)) -> {
                        view.findViewById<Button>(R.id.activity_pallets_accept_button).visibility = View.VISIBLE
                        view.findViewById<Button>(R.id.activity_pallets_accept_button).text = getBtnStartTextByTaskType(adr,activity)
                    }

                    // Catches the remaining pickup addresses. For example, a DIRECT_PICKUP whose
                    // main pickup was canceled is hidden here.
                    adrIsPickUp -> {
                        view.findViewById<Button>(R.id.activity_pallets_accept_button).visibility = View.GONE
                    }

                    // A DELIVERY address that fails this check matches neither later type test and
                    // ends in the else branch, where hideAcceptButton may keep the button visible.
                    !adrIsPickUp && adr.addressType == DeliveryAddressType.DELIVERY.type && pickAdrStatus == DeliveryStatus.COMPLETED_CONFIRMED && !isAnyOtherStarted -> {
                        view.findViewById<Button>(R.id.activity_pallets_accept_button).visibility = View.VISIBLE
                        view.findViewById<Button>(R.id.activity_pallets_accept_button).text = getBtnStartTextByTaskType(adr,activity)
                    }

                    // For example, with two PICKUP_CLIENT tasks, one confirmed and one STARTED,
                    // shouldHide is true and the start text is not set.
                    adr.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type -> {
                        val pickupClientTasks = addresses.filter {
                            it.addressType == DeliveryAddressType.PICKUP_CLIENT.type
                        }
                        // Warehouse delivery may start only once every client pickup is finished or canceled
                        val shouldHide = pickupClientTasks.any { a ->
                            val s = DeliveryLogic.instance.getAdrStatus(a, plan)
                            s != DeliveryStatus.CANCELED && s != DeliveryStatus.COMPLETED_CONFIRMED
                        }

                        if(!shouldHide) {
                            view.findViewById<Button>(R.id.activity_pallets_accept_button).visibility = View.VISIBLE
                            view.findViewById<Button>(R.id.activity_pallets_accept_button).text = getBtnStartTextByTaskType(adr,activity)
                        }
                        else{
                            // Hides only when another address has a started shipment; otherwise
                            // the button keeps its earlier visibility.
                            hideAcceptButton(isAnyOtherStarted)
                        }
                    }

                    // Visibility depends on the DIRECT_PICKUP tasks that this delivery references.
                    adr.addressType == DeliveryAddressType.DIRECT.type -> {
                        setBottomButtonVisibilityForDirectDelivery(adr, activity, plan, addresses, isAnyOtherStarted)
                    }

                    else -> {
                        hideAcceptButton(isAnyOtherStarted)
                    }
                }
            }

            // No other addresses are checked here, so a started address can always be finished
            // from this screen.
            DeliveryStatus.STARTED -> {
                view.findViewById<Button>(R.id.activity_pallets_accept_button).visibility = View.VISIBLE
                view.findViewById<Button>(R.id.activity_pallets_accept_button).text = getBtnEndTextByTaskType(adr, activity)
            }

            else -> {
                view.findViewById<Button>(R.id.activity_pallets_accept_button).visibility = View.GONE
            }
        }
    }

    /**
     * With no other started work this returns without touching the button, so it stays VISIBLE or
     * GONE as set by the layout or an earlier call.
     */
    private fun hideAcceptButton(isAnyOtherStarted: Boolean) {
        if(!isAnyOtherStarted){
            return
        }
        view.findViewById<Button>(R.id.activity_pallets_accept_button).visibility = View.GONE
    }

    /**
     * Pickup types get the loading word and every other type gets unloading. For example,
     * DIRECT_PICKUP gives start_action, a space, then loading.
     */
    private fun getBtnStartTextByTaskType(adr: DeliveryAddress,activity: ActivityBase): String {
        val startAction: String = activity.getString(R.string.start_action)
        val stringReturn = if (adr.addressType == DeliveryAddressType.PICKUP.type || adr.addressType == DeliveryAddressType.PICKUP_CLIENT.type || adr.addressType == DeliveryAddressType.DIRECT_PICKUP.type)
            "$startAction ${activity.getString(R.string.loading)}"
        else
            "$startAction ${activity.getString(R.string.unloading)}"
        return stringReturn
    }

    /**
     * Uses the same type split as the start text, with finish_action in place of start_action.
     */
    private fun getBtnEndTextByTaskType(adr: DeliveryAddress,activity: ActivityBase): String {
        val finishAction: String = activity.getString(R.string.finish_action)
        val stringReturn = if (adr.addressType == DeliveryAddressType.PICKUP.type || adr.addressType == DeliveryAddressType.PICKUP_CLIENT.type || adr.addressType == DeliveryAddressType.DIRECT_PICKUP.type)
            "$finishAction ${activity.getString(R.string.loading)}"
        else
            "$finishAction ${activity.getString(R.string.unloading)}"
        return stringReturn
    }

    /**
     * Ignored while the activity is ending a task. Any status other than ACCEPTED, even one
     * already confirmed, is treated as a request to complete.
     */
    fun onBtnClick(activity: ActivityBase, scannerLogic: IScannerLogic) {
        if (activity.endTaskInProgress) return

        val adr = AppLogic.instance.selectedAddress ?: return
        val plan = AppLogic.instance.selectedPlan ?: return

        // The packs found here feed every pack-state check in processTask and the fast close.
        val adrPacks = SearchPackLogic.instance.searchPacksByAdr(adr)

        val adrStatus = DeliveryLogic.instance.getAdrStatus(adr, plan)
        val newStatus = if (adrStatus == DeliveryStatus.ACCEPTED) DeliveryStatus.STARTED
        else DeliveryStatus.COMPLETED_CONFIRMED

        // The sync is forced before any check, so it runs even when processTask later stops with a
        // dialog.
        SyncService.forceRunSyncService()

        processTask(newStatus, adr, plan, activity, adrPacks, scannerLogic,adrStatus)
    }

    /**
     * Checks run in a fixed order: the WZ document check for starting a PICKUP, then the loading
     * dialog, then the completion checks and handoffs by address type, then the PZ check for
     * warehouse starts, and only then the plain status change.
     */
    private fun processTask(newStatus: DeliveryStatus, adr: DeliveryAddress, plan: DeliveryPlan, activity: ActivityBase, adrPacks: ArrayList<DeliveryPack>, scannerLogic: IScannerLogic, adrStatus: DeliveryStatus) {
        if (newStatus == DeliveryStatus.STARTED) {
            // Stops before the loading dialog appears, so only the info dialog is shown.
            if (!sessionLogic.user.isWzPzVerificationDisabled && adr.addressType == DeliveryAddressType.PICKUP.type) {
                if (plan.isMissingWz) {
                    val attention = activity.getString(R.string.attention)
                    val messageMissingWz = activity.getString(R.string.zm_wz_missing_message)
                    activity.showInfoDialog(attention, messageMissingWz) { it.dismiss() }
                    return
                }
            }
        }

        val loading = activity.getString(R.string.wait_please)
        activity.showLoadingDialog(loading)

        if (newStatus == DeliveryStatus.COMPLETED_CONFIRMED) {
            // A PICKUP completion by a user allowed to fast close skips every pack check below.
            if (isFastCloseCase(adr)) {
                controlFastClose(adr, adrPacks, scannerLogic)
                return
            }

            if (adr.addressType == DeliveryAddressType.PICKUP.type || adr.addressType == DeliveryAddressType.PICKUP_CLIENT.type || adr.addressType == DeliveryAddressType.DIRECT_PICKUP.type) {
                // A pack counts as handled when loaded, not required, or covered by a matching complaint
                val allPacksPickUp = adrPacks.any { pack ->
                    pack.loaded <= 0 && !pack.loadingNotRequired && pack.pickUpComplaint.complaintsEx.none { complaint ->
                        adrPacks.any { p -> p.pickUpTaskId == complaint.taskId } && (complaint.number.startsWith("BR_ZA") || complaint.number.startsWith("BNK") || complaint.number.startsWith("BR_WY"))
                    }
                }
                // allPacksPickUp is true when at least one pack is unhandled, and that blocks
                // completion. For example, with three packs and one that has loaded 0, requires
                // loading and has no matching complaint, the error dialog is shown.
                if (allPacksPickUp) {
                    // This value only goes into the log; it counts packs that are loaded or carry
                    // a complaint whose type code is BR_WY.
                    val loadedCount =
                        adrPacks.count { it.loaded > 0 || it.pickUpComplaint.complaintsEx.any { complaint -> DeliveryLogic.instance.getComplaintType(complaint)?.code == "BR_WY" } }
                    val notLoadedGoods = adrPacks.filter { pack ->
                        pack.loaded < 1 && pack.pickUpComplaint.complaintsEx.none { complaint ->
                            DeliveryLogic.instance.getComplaintType(complaint)?.code == "BR_WY"
                        }
                    }.map { it.packNumber }

                    // Lists at most two pack numbers. For example, A, B and C give "A,B…", while A
                    // and B give "A,B".
                    val concatenatedString = if (notLoadedGoods.size > 2) {
                        "${notLoadedGoods.subList(0, 2).joinToString(",")}…"
                    } else {
                        TextUtils.join(",", notLoadedGoods)
                    }

                    AppMain.instance.logger.warn("Unable to complete loading task, not all packs loaded: $concatenatedString, loaded count: $loadedCount")
                    // Existing dialogs, the loading dialog among them, are cleared before the
                    // error is shown through executeOnTimeout.
                    activity.clearDialogs()
                    AppLogic.instance.executeOnTimeout(activity) {
                        val attention2 = activity.getString(R.string.attention)
                        // PICKUP addresses get a message that also mentions confirmation, and
                        // other pickup types get the plain one.
                        val messageDialogNotAllLoaded = if (adr.addressType == DeliveryAddressType.PICKUP.type) activity.getString(R.string.not_all_packages_loaded_or_confirmed) else activity.getString(R.string.not_all_packages_loaded)
                        activity.showErrorDialog(attention2, "${messageDialogNotAllLoaded} $concatenatedString") { it.dismiss() }
                    }
                    return
                }
            }
            if (adr.addressType == DeliveryAddressType.DELIVERY.type || adr.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type || adr.addressType == DeliveryAddressType.DIRECT.type) {
                // Same rule as for pickups, but it uses delivered counts, the delivery complaint,
                // deliveryTaskId and the prefixes BR_WY or AM12.
                val allPacksDelivered = adrPacks.any { pack ->
                    pack.delivered <= 0 && !pack.loadingNotRequired && pack.deliveryComplaint.complaintsEx.none { complaint ->
                        adrPacks.any { p -> p.deliveryTaskId == complaint.taskId } && (complaint.number.startsWith("BR_WY") || complaint.number.startsWith("AM12"))
                    }
                }

                if (allPacksDelivered) {
                    // Lists every pack with delivered below 1, whatever its complaints, and it is
                    // used only in the log, because the dialog shows no pack numbers.
                    val notLoadedGoods = adrPacks.filter { it.delivered < 1 }.map { it.packNumber }
                    val concatenatedString = TextUtils.join(",", notLoadedGoods)
                    // Despite its name this is the comma-joined numbers of the delivered packs,
                    // not a count.
                    val loadedCount = adrPacks.filter { it.delivered > 0 }.joinToString(",") { it.packNumber }
                    AppMain.instance.logger.warn("Unable to complete unloading task, not all packs unloaded: Not unloaded$concatenatedString, unloaded count: $loadedCount")
                    activity.clearDialogs()
                    AppLogic.instance.executeOnTimeout(activity) {
                        val attention2 = activity.getString(R.string.attention)
                        val messageDialogNotAllLoaded = activity.getString(R.string.not_all_packages_unloaded)
                        activity.showErrorDialog(attention2, "${messageDialogNotAllLoaded}") { it.dismiss() }
                    }
                    return
                }
            }

            // The status is not set here; DELIVERY and DIRECT completion is handed to the
            // additional-services confirmation on the UI thread.
            if (adr.addressType == DeliveryAddressType.DELIVERY.type || adr.addressType == DeliveryAddressType.DIRECT.type) {
                AppLogic.instance.executeOnTimeout(activity) {
                    activity.runOnUiThread {
                        AdditionalServicesLogic(plan, adr, activity).runConfirmationProcess(activity)
                    }
                }
                return
            }

            // The status is not set here either; the printer dialog or the silent check that
            // follows completes the flow.
            if (adr.addressType == DeliveryAddressType.PICKUP.type) {
                activity.clearDialogs()
                val packLogic = PackScannerLogicBase(plan, adr)
                packLogic.deliveryAddress = adr
                val user = sessionLogic.user

                if(user.canPrintOnPickup)
                    showPrinterDialog(activity, adr, packLogic)
                else {
                    packLogic.checkAllPickupsLoadedSilent(activity)
                }
                return
            }

            // The status changes only in the success callback, and the failure callback does
            // nothing.
            if (adr.addressType == DeliveryAddressType.PICKUP_CLIENT.type) {
                activity.clearDialogs()
                val packLogic = PackScannerLogicBase(plan, adr)
                packLogic.deliveryAddress = adr
                packLogic.checkAllPickupsLoadedNoMessage(
                    { DeliveryLogic.instance.setAdrStatus(activity, plan.planId, adr, newStatus, true) },
                    { })
                return
            }

            // On success the status is set and the screen goes back to the task list.
            if (adr.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type) {
                val packLogic = PackScannerLogicBase(plan, adr)
                packLogic.deliveryAddress = adr
                packLogic.checkAllDeliveredLoadedSilent(activity) {
                    DeliveryLogic.instance.setAdrStatus(activity, plan.planId, adr, newStatus, true)
                    activity.switchScreen(TasksActivity::class.java)
                }
                return
            }
        }

        // Runs after the loading dialog is shown, which is why the missing-document dialog hides
        // the progress dialog when dismissed.
        if(adr.isDeliveryWarehouse){
            if (newStatus == DeliveryStatus.STARTED) {
                if(!sessionLogic.user.isWzPzVerificationDisabled){
                    if(plan.isMissingPz) {
                        showMissingDocumentDialog(activity)
                        return
                    }
                }
            }
        }

        // Reached for every STARTED change that passes the document checks, and for completion
        // only of address types with no branch above.
        DeliveryLogic.instance.setAdrStatus(activity, plan.planId, adr, newStatus, true)
        activity.refreshLayout()

        if (adrStatus == DeliveryStatus.COMPLETED_CONFIRMED && adr.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type
            && !adrPacks.any { it.loaded <= 0 && it.deliveryComplaint.complaintsEx.isEmpty() }) {
            activity.switchScreen(LeaderSummaryActivity::class.java)
        }
    }

    /**
     * Reuses the WZ missing message for the missing PZ case and hides the progress dialog when
     * dismissed.
     */
    private fun showMissingDocumentDialog(activity: ActivityBase){
        activity.showInfoDialog(
            activity.getString(R.string.attention),
            activity.getString(R.string.zm_wz_missing_message)
        ) {
            it.dismiss()
            activity.hideProgressDialog()
        }
    }

    /**
     * Acts only for a PickUpScannerLogic: it marks the CLO service, sets every pack's pickup value
     * to 1 and confirms the address. It uses the plan and activity fields from updateButton, not
     * the arguments of onBtnClick.
     */
    private fun controlFastClose(
        adr: DeliveryAddress,
        adrPacks: ArrayList<DeliveryPack>,
        scannerLogic: IScannerLogic?
    ) {
        if (scannerLogic is PickUpScannerLogic) {
            processClo(adr)
            scannerLogic.setPackPickupValue(adrPacks, 1)
            DeliveryLogic.instance.setAdrStatus(activity, plan.planId, adr, DeliveryStatus.COMPLETED_CONFIRMED, true)

        } else {
            return
        }
    }

    /**
     * Runs at most once per address, because done is set before the statuses are registered and
     * any later call returns early.
     */
    private fun processClo(adr: DeliveryAddress) {
        if (!adr.clo.exist || adr.clo.done) return
        adr.clo.done = true
        registerCloStatuses(adr)
    }

    /**
     * Registers one additional-service status per shipment, with the same CLO id on each.
     */
    private fun registerCloStatuses(adr: DeliveryAddress) {
        for (shipment in adr.shipments) {
            StatusManager.registerStatus(StatusLogic.instance.buildAdditionalServiceRequest(plan.planId, shipment.taskId.toInt(), adr.clo.id, 0, "", true, "", "", ""))
        }
    }

    /**
     * True only for the main PICKUP type and a user allowed to fast close.
     */
    private fun isFastCloseCase(adr: DeliveryAddress): Boolean {
        return adr.addressType == DeliveryAddressType.PICKUP.type &&
                sessionLogic.user.userCanFastCloseZm
    }

    /**
     * Shown only when all related direct pickups are canceled or confirmed and no other address
     * has started. With no related pickups all() is true, so only the started check applies.
     */
    private fun setBottomButtonVisibilityForDirectDelivery(
        adr: DeliveryAddress,
        activity: ActivityBase,
        plan: DeliveryPlan,
        addresses: List<DeliveryAddress>,
        isAnyOtherStarted: Boolean
    ) {
        val relatedTasks = getDirectDeliveryRelatedTask(adr, addresses)
        when (allTasksDone(relatedTasks, plan)) {
            true -> {
                // In the else branch isAnyOtherStarted is true, so hideAcceptButton always hides
                // the button.
                if(!isAnyOtherStarted)
                {
                    view.findViewById<Button>(R.id.activity_pallets_accept_button).visibility = View.VISIBLE
                    view.findViewById<Button>(R.id.activity_pallets_accept_button).text = getBtnStartTextByTaskType(adr, activity)
                }
                else
                {
                    hideAcceptButton(isAnyOtherStarted)
                }
            }
            false -> {
                view.findViewById<Button>(R.id.activity_pallets_accept_button).visibility = View.GONE
            }
        }
    }

    /**
     * Any result from areAllPickupsDone other than true, including null, returns without opening
     * the dialog.
     */
    fun showPrinterDialog(activity: ActivityBase, adr: DeliveryAddress, logic: PackScannerLogicBase) {
        if(logic.areAllPickupsDone() != true)
            return

        val printDialog = DocumentPrinterDialog()
        barcodeConsumer = printDialog

        // The printer dialog is shown through the activity's fragment manager, and the two member
        // references clear barcodeConsumer when it closes.
        printDialog.show(activity.supportFragmentManager, adr, null,  ::onDismissDialogFragment, ::onSuccessDialogFragment)
    }

    private fun onDismissDialogFragment(){
        barcodeConsumer = null
    }

    /**
     * Reads the plan, adr and activity fields, so updateButton must have set them before the
     * dialog succeeds.
     */
    private fun onSuccessDialogFragment(){
        barcodeConsumer = null
        val pickUpScanner = PackScannerLogicBase(plan, adr)
        pickUpScanner.checkAllPickupsLoadedSilent(activity)
    }

    // Direct pickups whose shipments are referenced by the given direct delivery
    private fun getDirectDeliveryRelatedTask(adr: DeliveryAddress, addresses: List<DeliveryAddress>): List<DeliveryAddress> {
        return addresses.filter { it.addressType == DeliveryAddressType.DIRECT_PICKUP.type && isAnyShipmentRelated(it, adr) }
    }

    /**
     * Each shipment's taskId is compared with the refTaskId of only the first shipment of
     * comparedTask. For example, if thisAdr has tasks 5 and 7 and that refTaskId is 7, the result
     * is true. No shipments or a null refTaskId gives false.
     */
    private fun isAnyShipmentRelated(thisAdr: DeliveryAddress, comparedTask: DeliveryAddress): Boolean {
        if (thisAdr.shipments.isEmpty()) return false

        for (shipment in thisAdr.shipments) {
            val runId = shipment.taskId
            val comparedRunId = (comparedTask.shipments.firstOrNull()?.refTaskId) ?: continue
            if (runId == comparedRunId) return true
        }
        return false
    }

    /**
     * An empty list counts as all done.
     */
    private fun allTasksDone(tasks: List<DeliveryAddress>, plan: DeliveryPlan): Boolean {
        return tasks.all { DeliveryLogic.instance.getAdrStatus(it, plan) in listOf(DeliveryStatus.CANCELED, DeliveryStatus.COMPLETED_CONFIRMED) }
    }
}
