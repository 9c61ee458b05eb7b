/*
 * Handles barcode scans and the per-pack context menu for one address of a delivery plan. scanCode
 * turns a scanned code into a pack, checks the address and pickup statuses, then does one of three
 * things: it confirms the pack directly, it switches the selected address, or it opens
 * displayMenu. displayMenu shows either a label-printing dialog or a menu to confirm, complain
 * about or unconfirm the pack. The inherited dialogDisplayed flag blocks scans while any of these
 * dialogs is open, and every dismiss listener clears it. barcodeConsumer sends scans to an open
 * print dialog instead of the pack logic.
 */
package pro.dorlevia.pod.euvic.core.logic.scannerLogic

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.ComplaintActivity
import pro.dorlevia.pod.euvic.activities.ComplaintDetailsActivity
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.helpers.ContextHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.LogicBase
import pro.dorlevia.pod.euvic.core.logic.SearchPackLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.ComplaintLogicBase
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum
import pro.dorlevia.pod.euvic.core.models.enums.PackStatus
import pro.dorlevia.pod.euvic.core.models.enums.PrinterDocumentType
import pro.dorlevia.pod.euvic.dialogs.singlePrinterDialog.SinglePrintDialog
import java.util.Locale

/**
 * Scanner logic for packs at a delivery address. The view must contain the bar code input field,
 * because the hint is set on it at construction.
 */
class DeliveryPackScannerLogic constructor(activity: ActivityBase,val view: View, plan: DeliveryPlan, deliveryAddress: DeliveryAddress) : PackScannerLogicBase(plan,deliveryAddress), IScannerLogic {
    /**
     * Set by scanCode before it calls displayMenu. processPackScan reads it directly, so the menu
     * must not be used before a scan has assigned it.
     */
    override lateinit var selectedPack: DeliveryPack
    override val context: Context = activity

    init {
        LogicBase()
        // Writes scannerText into the bar code input as its hint, so the view passed to the
        // constructor must already be inflated.
        setHint()
    }

    override val scannerText: String
        get() = context.getString(R.string.scan_pack_code_2)

    /**
     * Picks one dialog from the statuses. If the plan's pickup is STARTED and this address is
     * ACCEPTED, it shows the print dialog. If this address is STARTED, it shows the pack menu. In
     * every other case it only logs, and the same happens whenever a dialog is already displayed.
     */
    override fun displayMenu(activity: ActivityBase) {
        val address = deliveryAddress
            ?: return AppMain.instance.logger.info("DeliveryPackScannerLogic:  displayMenu -> discard because address is null")

        val adrStatus = DeliveryLogic.instance.getAdrStatus(address,currentPlan)
        val pickup = DeliveryLogic.instance.getPickup(currentPlan)
        if (pickup != null && DeliveryLogic.instance.getAdrStatus(pickup,currentPlan) == DeliveryStatus.STARTED && adrStatus == DeliveryStatus.ACCEPTED && !dialogDisplayed) {
            showPrinterContextDialog(activity)
        }else if (adrStatus == DeliveryStatus.STARTED && !dialogDisplayed) {
            if(activity.endTaskInProgress){
                AppMain.instance.logger.info("DeliveryPackScannerLogic:  displayMenu, not showing, end task in progress")
                return
            }
            try {
                // The menu is built on the UI thread because scanCode, and therefore this method,
                // can run inside an IO coroutine started by processPackScan.
                activity.runOnUiThread {
                    val inflater = LayoutInflater.from(activity)
                    val layout: View = inflater.inflate(R.layout.layout_context_pickup_pack, null)

                    val builder = ContextHelper.getDefaultDialog(activity)

                    // Without a selected address no dialog is built, and dialogDisplayed stays
                    // false.
                    val selectedAddress = AppLogic.instance.selectedAddress ?: return@runOnUiThread

                    val alertDialog = builder.create()

                    alertDialog.setView(layout)

                    layout.findViewById<TextView>(R.id.layout_context_pickup_pack_add_confirmation_button).setOnClickListener {
                        activity.isPackagesConfirmationProcessInProgress = true
                        alertDialog.dismiss()
                        // The flag must be cleared before processPackScan, because scanCode
                        // returns false at once while dialogDisplayed is true.
                        dialogDisplayed = false
                        // At a delivery warehouse or pickup address the scan runs only if
                        // checkIfPZWZFlagsAreSet returns true. Otherwise the confirm button just
                        // closes the menu.
                        if (selectedAddress.isDeliveryWarehouse || selectedAddress.isPickup) {
                            if (activity.checkIfPZWZFlagsAreSet()) {
                                processPackScan(activity)
                            }
                        } else {
                            processPackScan(activity)
                        }
                    }

                    layout.findViewById<TextView>(R.id.layout_context_pickup_pack_add_complaint_button).setOnClickListener {
                        alertDialog.dismiss()
                        dialogDisplayed = false

                        activity.runOnUiThread {
                            AppLogic.instance.reloadComplaint(NewComplaintTypeEnum.DELIVERY)
                            activity.switchScreen(ComplaintActivity::class.java)
                        }
                    }

                    layout.findViewById<TextView>(R.id.layout_context_pickup_pack_cancel_complaint_button).setOnClickListener {
                        alertDialog.dismiss()
                        dialogDisplayed = false

                        activity.runOnUiThread {
                            val attensionLabel = activity.getString(R.string.attention)

                            activity.showQuestionDialog(
                                attensionLabel,
                                activity.getString(R.string.delete_complaint_question),
                                {
                                    it.dismiss()
                                    // After confirmation the complaint is removed through
                                    // ComplaintLogicBase.
                                    ComplaintLogicBase().removeComplaint(activity)
                                },
                                {
                                    it.dismiss()
                                }
                            )
                        }
                    }

                    // True when some complaint in complaintsEx has a taskId that matches a
                    // shipment of this address. For example, a complaint on task 7 at an address
                    // with shipments for tasks 5 and 7 gives true. This flag controls both the
                    // cancel-complaint and show-complaint buttons.
                    var hasAdrComplaint = selectedPack?.deliveryComplaint?.complaintsEx?.any {
                        it.taskId == (deliveryAddress?.shipments?.firstOrNull { br ->
                            br.taskId == it.taskId
                        })?.taskId
                    } == true

                    layout.findViewById<TextView>(R.id.layout_context_pickup_pack_cancel_complaint_button).visibility = if (hasAdrComplaint) View.VISIBLE else View.GONE

                    layout.findViewById<TextView>(R.id.layout_context_pickup_pack_show_complaint_button).visibility = if (hasAdrComplaint) View.VISIBLE else View.GONE

                    layout.findViewById<TextView>(R.id.layout_context_pickup_pack_show_complaint_button).setOnClickListener {
                        activity.switchScreen(ComplaintDetailsActivity::class.java)
                    }
                    selectedPack?.apply {
                        // Confirmation is hidden when the pack already has delivered > 0, or when
                        // any of its complaints resolves to one of the two listed type codes.
                        val hideConfirmationBtn = if (this.delivered > 0) true else
                            this.deliveryComplaint.complaintsEx.any {
                                val code = DeliveryLogic.instance.getComplaintType(it)?.code

                                code == "BR_WY" || code == "AM12"
                            }

                        if (hideConfirmationBtn) {
                            layout.findViewById<TextView>(R.id.layout_context_pickup_pack_add_confirmation_button)?.visibility = View.GONE
                        }
                    }

                    selectedPack?.apply {
                        if (this.delivered == 0)
                            // With nothing delivered there is nothing to unconfirm, so the remove
                            // button is hidden.
                            layout.findViewById<TextView>(R.id.layout_context_pickup_pack_remove_confirmation_button).visibility = View.GONE
                    }

                    layout.findViewById<TextView>(R.id.layout_context_pickup_pack_remove_confirmation_button).setOnClickListener {
                        alertDialog.dismiss()
                        dialogDisplayed = false

                        if (selectedPack?.delivered == 0) {
                            return@setOnClickListener
                        }

                        activity.showLoadingDialog(activity.getString(R.string.wait_please))

                        // Unconfirming runs on IO. It decrements delivered, for example from 1 to
                        // 0. It then registers a SCANNED status that carries the new loaded and
                        // delivered counts, and saves the plan before refreshing the UI.
                        CoroutineHelper.byIO {
                            try {
                                selectedPack?.apply {
                                    this.delivered--

                                    StatusManager.registerStatus(
                                        StatusLogic.instance.buildPackStatus(
                                            this.id.toInt(),
                                            PackStatus.SCANNED,
                                            loaded,
                                            delivered,
                                            taskId = deliveryTaskId
                                        )
                                    )

                                    AppMain.instance.logger.warn("Removing pack confirmation for delivery, pack: $id/$packNumber in task $pickUpTaskId")

                                    AppLogic.instance.saveSelectedPlan()

                                    activity.runOnUiThread {
                                        activity.refreshLayout()

                                        activity.hideProgressDialog()
                                    }
                                }
                            } catch (t: Throwable) {
                                // On failure only the progress dialog is hidden. The decrement may
                                // already have been applied in memory.
                                activity.runOnUiThread {
                                    activity.hideProgressDialog()
                                }

                                AppMain.instance.logger.exception("DeliveryPackScannerLogic.displayMenu error: ", t)
                            }
                        }
                    }

                    layout.findViewById<TextView>(R.id.layout_context_pickup_pack_back_button).setOnClickListener {
                        alertDialog.dismiss()
                    }

                    // Covers every way of closing the dialog, including back, outside touch and
                    // cancel, so scanning is never left blocked.
                    alertDialog.setOnDismissListener {
                        dialogDisplayed = false
                    }

                    alertDialog.setCancelable(true)

                    alertDialog.show()

                    // Runs inside the UI block, so the flag becomes true only once the dialog is
                    // actually shown, not when displayMenu returns.
                    dialogDisplayed = true
                }
            } catch (t: Throwable) {
                AppMain.instance.logger.exception("DeliveryPackScannerLogic.displayMenu error: ", t)
            }
        } else
            AppMain.instance.logger.info("DeliveryPackScannerLogic:  displayMenu, discard because address status != started: ${adrStatus != DeliveryStatus.STARTED} and dialogDisplayed: $dialogDisplayed")
    }

    /**
     * Confirms the selected pack by feeding its own pack number back through scanCode on an IO
     * coroutine, behind a loading dialog.
     */
    private fun processPackScan(activity: ActivityBase) {
        activity.showLoadingDialog(activity.getString(R.string.wait_please))

        CoroutineHelper.byIO {
            var result: Boolean? = null
            try {
                AppMain.instance.logger.info("DeliveryPackScannerLogic: confirmation with manual scan, pack: ${selectedPack.packNumber}")
                // No onScanEnd callback is passed, since the loading dialog is hidden here
                // instead.
                result = scanCode(activity, selectedPack.packNumber, null)

                activity.runOnUiThread {
                    activity.refreshLayout()
                    activity.hideProgressDialog()
                }
            } catch (t: Throwable) {
                AppMain.instance.logger.exception("DeliveryPackScannerLogic:  displayMenu, err in ok callback on pack scan", t)

                activity.runOnUiThread {
                    activity.hideProgressDialog()
                }

                // The confirmation flag is cleared only on failure. On success it is left as set
                // by the confirm button.
                activity.isPackagesConfirmationProcessInProgress = false
            } finally {
                AppMain.instance.logger.debug("DeliveryPackScannerLogic, finished manual scan, packages confirmation still in progress: ${activity.isPackagesConfirmationProcessInProgress}, scan result: $result, delivered: ${selectedPack.delivered}")
            }
        }
    }

    /**
     * Shown when pickup is in progress and this address is only ACCEPTED. It only offers package
     * label printing or closing. Unlike the pack menu it is built on the calling thread.
     */
    private fun showPrinterContextDialog(activity: ActivityBase) {
        val inflater = LayoutInflater.from(activity)

        val layout: View = inflater.inflate(R.layout.layout_context_pack_print, null)

        val alertDialog: AlertDialog = ContextHelper.getDefaultDialog(activity).create()

        alertDialog.setView(layout)

        layout.findViewById<TextView>(R.id.layout_context_print_pack_close_btn).setOnClickListener {
            alertDialog.dismiss()
            dialogDisplayed = false
        }

        layout.findViewById<TextView>(R.id.layout_context_print_pack_print).setOnClickListener {
            // Dismissing here clears dialogDisplayed through the listener. While the print dialog
            // is open, scans are caught by barcodeConsumer instead.
            alertDialog.dismiss()
            showSinglePrintDialog(PrinterDocumentType.PackageLabel, groupPrint = false, activity)
        }

        alertDialog.setOnDismissListener {
            dialogDisplayed = false
        }

        alertDialog.setCancelable(true)

        alertDialog.show()

        dialogDisplayed = true
    }

    /**
     * Checks run in a fixed order: print dialog consumer, open dialog, selected plan and address,
     * pack lookup, cancelled address, missing pack, pickup state, then the delivered-state
     * branches. A true result means the scan was taken by a dialog or an address switch. A false
     * result means it was rejected or the pack was auto-confirmed.
     */
    override suspend fun scanCode(activity: ActivityBase, code: String, onScanEnd: (() -> Unit)?): Boolean {
        // While a print dialog is open, every scan is forwarded to it on the main thread and
        // reported as handled.
        if (barcodeConsumer != null) {
            withContext(Dispatchers.Main) {
                barcodeConsumer?.onBarcodeScanned(code)
            }
            return true
        }

        if(dialogDisplayed) {
            // onScanEnd is invoked only on this path.
            onScanEnd?.invoke()

            AppMain.instance.logger.debug("DeliveryPackScannerLogic, scanCode returned for $code, dialog is displayed")
            return false
        }

        var plan = AppLogic.instance.selectedPlan ?: return false

        var selectedAdr = AppLogic.instance.selectedAddress ?: return false

        val newPack = SearchPackLogic.instance.searchPack(selectedAdr, code.toUpperCase(Locale.getDefault()))

        val status = DeliveryLogic.instance.getAdrStatus(selectedAdr,plan)

        // The status is checked before the pack, so scans at a cancelled address return false
        // without showing the not-found dialog.
        if (status == DeliveryStatus.CANCELED) {
            return false
        }

        if (newPack == null) {
            val attentionLbl = activity.getString(R.string.attention)

            activity.showErrorDialog(
                attentionLbl,
                activity.getString(R.string.scanned_package_number) + "'" + code + "'" + activity.getString(R.string.not_in_system) + "\n" + activity.getString(R.string.report_problem_to_dispatch)
            ) {
                it.dismiss()
            }

            return false
        }

        AppLogic.instance.selectedPack = newPack

        val deliveryStatus = DeliveryLogic.instance.getAdrStatus(selectedAdr,plan)


        // If the pack has a pickup for this address type, the scan is refused silently until that
        // pickup is COMPLETED_CONFIRMED.
        val pickupForDeliveryType = DeliveryLogic.instance.getPickupForDeliveryType(plan,newPack,selectedAdr.addressType)

        if(pickupForDeliveryType != null){
            val pickUpStatus = DeliveryLogic.instance.getAdrStatus(pickupForDeliveryType,plan)
            if(pickUpStatus != DeliveryStatus.COMPLETED_CONFIRMED){
                return false
            }
        }

        // The first accepted scan starts the address. deliveryStatus keeps the old value, so such
        // a scan continues into the not-completed branch below.
        if (deliveryStatus == DeliveryStatus.ACCEPTED || deliveryStatus == DeliveryStatus.DOWNLOADED) {
            DeliveryLogic.instance.setAdrStatusSync(activity,plan.planId, selectedAdr, DeliveryStatus.STARTED,true, location = null)
        }

        // At an already completed address the scan marks the pack delivered once, then moves the
        // selection to the pack's non-pickup address.
        if (deliveryStatus == DeliveryStatus.COMPLETED_CONFIRMED) {

            if (newPack.delivered == 0) {
                newPack.delivered++

                AppLogic.instance.saveSelectedPlan()
            }

            // Returns false if the code is found only at pickup addresses.
            var packAdr = SearchPackLogic.instance.searchAdrByPackNumber(code).firstOrNull { it.addressType != DeliveryAddressType.PICKUP.type } ?: return false

            val adr = packAdr

            // When a CLO check is pending, the address switch happens only inside the checkClo
            // callback. clo.done is set first, so the check is not repeated.
            if (adr.clo.exist && !adr.clo.done) {
                checkClo(activity,"$code adres: ${adr.deliveryName}") {

                    adr.clo.done = true

                    if (DeliveryLogic.instance.getAdrStatus(adr,plan) == DeliveryStatus.ACCEPTED) {
                        DeliveryLogic.instance.setAdrStatusSync(activity,plan.planId, adr, DeliveryStatus.STARTED,true, location = null)
                    }

                    plan.addresses.let {
                        if (it.isNotEmpty()) {
                            val startedAdr = it.firstOrNull {
                                it.addressId != adr.addressId && DeliveryLogic.instance.getAdrStatus(it,plan) == DeliveryStatus.STARTED
                            }

                            // Another address is already STARTED, so the selection is left
                            // unchanged and a warning is shown. The return leaves only the
                            // callback.
                            if (startedAdr != null) {
                                activity.clearDialogs()
                                activity.showInfoDialog(activity.getString(R.string.attention), activity.getString(R.string.different_address_started), okClick = {
                                    it.dismiss()
                                })
                                return@checkClo
                            } else {
                                AppLogic.instance.selectedAddress = adr

                                activity.refreshLayout()
                            }
                        } else {
                            AppLogic.instance.selectedAddress = adr

                            activity.refreshLayout()
                        }
                    }
                }
            } else {
                if (DeliveryLogic.instance.getAdrStatus(adr,plan) == DeliveryStatus.ACCEPTED) {
                    DeliveryLogic.instance.setAdrStatusSync(activity,plan.planId, adr, DeliveryStatus.STARTED,true, location = null)
                }

                AppLogic.instance.selectedAddress = adr

                activity.refreshLayout()
            }

            return true
        } else {
            // A pack with nothing delivered is confirmed automatically, unless a complaint of a
            // listed type exists. In that case the menu opens instead.
            if (newPack.delivered <= 0) {

                val hideConfirmationBtn = newPack.deliveryComplaint.complaintsEx.any {
                    val code = DeliveryLogic.instance.getComplaintType(it)?.code

                    code == "BR_WY" || code == "AM12"
                }

                if(hideConfirmationBtn) {
                    selectedPack = newPack

                    displayMenu(activity)

                    return true
                }

                AppMain.instance.logger.warn("DeliveryPackScannerLogic scanCode, not showing menu, ${newPack.packNumber} pack.delivered < 1")

                // Every pack at this address with the same number, compared ignoring case and
                // including duplicates, gets delivered set to 1 through setPackDeliveryValue.
                newPack.delivered = 1

                val packs = DeliveryLogic.instance.getPacksForAdrWithoutDistinct(selectedAdr)
                    .filter { it.packNumber.equals(newPack.packNumber,true) }

                setPackDeliveryValue(packs, newPack.delivered)

                activity.runOnUiThread {
                    // Clears the scanned text so that the next scan starts from an empty field.
                    this.view.findViewById<EditText>(R.id.activity_pallets_bar_code_input).setText("")
                }

                AppLogic.instance.saveSelectedPlan()

                activity.runOnUiThread {
                    activity.refreshLayout()
                }

                // Called after the plan is saved, so allPacksLoaded sees the updated delivered
                // values.
                activity.allPacksLoaded()

                // Returns false even though the pack was confirmed.
                return false
            } else {
                // An already delivered pack opens the menu, where the remove-confirmation button
                // is visible.
                selectedPack = newPack

                displayMenu(activity)

                return true
            }
        }
    }

    /**
     * Called from init, so view must already hold the bar code input.
     */
    private fun setHint() {
        this.view.findViewById<EditText>(R.id.activity_pallets_bar_code_input).setHint(scannerText)
    }

    private fun showSinglePrintDialog(docType: PrinterDocumentType,groupPrint:Boolean = false, activity: ActivityBase) {
        val fragment = SinglePrintDialog()

        // Set before the dialog is shown so that scans go to it immediately. The onDismiss
        // callback clears it, which hands scans back to scanCode.
        barcodeConsumer = fragment
        fragment.show(activity.supportFragmentManager, this.toString(), docType, onDismiss = {
            barcodeConsumer = null
        }, onSuccess = {

        },groupPrint)
    }
}
