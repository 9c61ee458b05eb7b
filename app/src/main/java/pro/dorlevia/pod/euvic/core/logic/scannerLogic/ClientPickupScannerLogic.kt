/*
 * Handles barcode scans and a per-pack action menu for client pickup addresses in the selected
 * delivery plan. scanCode finds the scanned pack for the current address, or offers to pull it in
 * from the basket. It moves the address to STARTED if needed, then either marks the pack loaded or
 * stores it in selectedPack and opens displayMenu. displayMenu shows a label-print dialog while
 * the plan's warehouse delivery is running; otherwise it shows a menu for confirming, complaining
 * about or unconfirming the pack. The dialogDisplayed flag stops dialogs from stacking. While
 * barcodeConsumer is set by the print dialog, every scan is sent to that dialog instead of the
 * pack logic.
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
import java.util.Locale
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

/**
 * Scanner logic for one pickup address of a plan, bound to the screen view whose barcode input it
 * labels and clears.
 */
class ClientPickupScannerLogic(
    activity: ActivityBase,
    val view: View,
    plan: DeliveryPlan,
    deliveryAddress: DeliveryAddress
) : PackScannerLogicBase(plan, deliveryAddress), IScannerLogic {

    /**
     * Read once from resources at construction; setHint also shows this text as the hint of the
     * barcode input.
     */
    override val scannerText: String =
        activity.getString(R.string.scan_pack_code_2)
    override val context: Context = activity

    init {
        LogicBase()
        // Runs during construction, so the view passed in must already hold the barcode input.
        setHint()
    }

    private fun setHint() {
        // A missing or mistyped input view ends up in the catch and is only logged, so
        // construction still succeeds.
        try {
            view.findViewById<EditText>(R.id.activity_pallets_bar_code_input).hint = scannerText
        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("ClientPickupScannerLogic.setHint error: ", ex)
        }
    }

    /**
     * Must be assigned before displayMenu runs, because the menu's buttons and complaint checks
     * read it; scanCode assigns it just before every call it makes to displayMenu.
     */
    override lateinit var selectedPack: DeliveryPack
    override fun displayMenu(activity: ActivityBase) {
        try {
            activity.runOnUiThread {

                // The print dialog wins over the pack menu; the early return means a pickup
                // address never gets both.
                if (checkIfCanPrintCollectionPacks(deliveryAddress)) {
                    showPrinterContextDialog(activity)
                    return@runOnUiThread
                }

                // The menu only opens for an address in STARTED state; a null deliveryAddress
                // makes the comparison false, so nothing is shown.
                if (deliveryAddress?.let {
                        DeliveryLogic.instance.getAdrStatus(
                            it,
                            currentPlan
                        )
                    } == DeliveryStatus.STARTED) {
                    // Blocks a second menu while one is open or while the activity is ending its
                    // task; dialogDisplayed is cleared again by the dismiss listener below.
                    if (dialogDisplayed || activity.endTaskInProgress) {
                        return@runOnUiThread
                    }

                    val layoutInflaterAndroid =
                        LayoutInflater.from(activity)
                    val mDialogView = layoutInflaterAndroid.inflate(
                        R.layout.layout_context_pickup_pack,
                        null
                    )

                    val alertDialogBuilder = ContextHelper.getDefaultDialog(activity)

                    val alertDialog: AlertDialog = alertDialogBuilder.create()
                    alertDialog.setView(mDialogView, 0, 0, 0, 0)

                    mDialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_add_confirmation_button)
                        .setOnClickListener {
                            // The flag is raised before the scan starts. The pack is confirmed by
                            // running it back through scanCode with its own number, so the same
                            // loaded and complaint rules apply as for a physical scan.
                            activity.packagesConfirmationProcessInProgress = true
                            alertDialog.dismiss()
                            CoroutineHelper.byIO {
                                scanCode(activity, selectedPack.packNumber, null)
                            }
                            activity.runOnUiThread {
                                activity.refreshLayout()
                            }
                        }

                    mDialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_add_complaint_button)
                        .setOnClickListener {
                            // Dismissing first and clearing the flag lets a new menu open after
                            // the user comes back from the complaint screen.
                            alertDialog.dismiss()
                            //Here time to start complaint
                            dialogDisplayed = false
                            activity.runOnUiThread {
                                // The complaint state is reset to a collection-pack complaint
                                // before the complaint screen opens, so that screen starts with
                                // that type.
                                AppLogic.instance.reloadComplaint(NewComplaintTypeEnum.COLLECTION_PACK)
                                activity.switchScreen(ComplaintActivity::class.java)
                            }
                        }

                    mDialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_cancel_complaint_button)
                        .setOnClickListener {
                            alertDialog.dismiss()
                            activity.runOnUiThread {
                                // Deleting the complaint needs a second confirmation; choosing no
                                // only closes the question.
                                activity.showQuestionDialog(
                                    activity.getString(R.string.attention),
                                    activity.getString(R.string.delete_complaint_question),
                                    {
                                        it.dismiss()
                                        ComplaintLogicBase().removeComplaint(activity)
                                    },
                                    {
                                        it.dismiss()
                                    }
                                )
                            }
                        }


                    // Everything from here up to show() sits inside the null check below, so the
                    // menu only appears when getComplaintByAdr returns a complaint for this
                    // address and pack.
                    val adrComplaint = DeliveryLogic.instance.getComplaintByAdr(deliveryAddress, selectedPack)

                    if (adrComplaint != null) {
                        // Complaints are matched against the task that fits the address type. For
                        // example, at a pickup address with pickUpTaskId 42, the cancel and show
                        // buttons are visible only if some complaintsEx entry has taskId 42.
                        val taskId: Long =
                            if (deliveryAddress?.let { DeliveryLogic.instance.addressIsPickup(it) } == true) {
                                selectedPack.pickUpTaskId
                            } else {
                                selectedPack.deliveryTaskId
                            }

                        with(mDialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_cancel_complaint_button)) {
                            visibility =
                                if (adrComplaint.complaintsEx.any { it.taskId == taskId }) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                        }

                        with(mDialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_show_complaint_button)) {
                            visibility =
                                if (adrComplaint.complaintsEx.any { it.taskId == taskId }) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                        }
                        mDialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_show_complaint_button)
                            .setOnClickListener {
                                activity.switchScreen(ComplaintDetailsActivity::class.java)
                            }


                        // Confirmation button rules: with loaded 1 it is hidden because the pack
                        // is already confirmed; with loaded 0 it stays visible unless the pickup
                        // complaint has type code "BR_WY", in which case it is hidden.
                        if (selectedPack.loaded <= 0) {
                            if (selectedPack.pickUpComplaint.complaintsEx.any { DeliveryLogic.instance.getComplaintType(it)?.code == "BR_WY" }) {
                                with(mDialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_add_confirmation_button)) {
                                    this.visibility = View.GONE
                                }
                            }
                        } else {
                            with(mDialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_add_confirmation_button)) {
                                this.visibility = View.GONE
                            }
                        }

                        // The unconfirm button is hidden only when loaded is exactly zero.
                        if (selectedPack.loaded == 0) {
                            mDialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_remove_confirmation_button).visibility =
                                View.GONE
                        }

                        mDialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_remove_confirmation_button)
                            .setOnClickListener {
                                alertDialog.dismiss()
                                // Unconfirming lowers loaded by one, for example from 1 to 0, then
                                // saves the plan. It records a LACK status with the new counts,
                                // always against pickUpTaskId.
                                selectedPack.loaded -= 1
                                AppLogic.instance.saveSelectedPlan()
                                StatusManager.registerStatus(
                                    StatusLogic.instance.buildPackStatus(
                                        selectedPack.id.toInt(),
                                        PackStatus.LACK,
                                        selectedPack.loaded,
                                        selectedPack.delivered,
                                        taskId = selectedPack.pickUpTaskId
                                    )
                                )
                                AppMain.instance.logger.warn(
                                    "Removing pack confirmation for client pickup, pack: " + selectedPack.id + "/" + selectedPack.packNumber + " in task " + selectedPack.pickUpTaskId
                                )
                                activity.runOnUiThread {
                                    activity.refreshLayout()
                                }
                            }

                        // Clears the guard on every way the dialog can close, including the back
                        // button, outside taps and each action button.
                        alertDialog.setOnDismissListener {
                            dialogDisplayed = false
                        }

                        mDialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_back_button)
                            .setOnClickListener {
                                alertDialog.dismiss()
                            }

                        alertDialog.setCancelable(true)
                        alertDialog.show()
                        // The flag is set only after show(), so a failure while building the
                        // dialog leaves it false.
                        dialogDisplayed = true
                    }
                }
            }
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("ClientPickupScannerLogic.displayMenu error: ", e)
        }
    }

    /**
     * Returns true when the scan was handed to a dialog, the menu or the barcode consumer. Returns
     * false when no plan or address is selected, when the pack is unknown, and also when the pack
     * was loaded directly.
     */
    override suspend fun scanCode(
        activity: ActivityBase,
        code: String,
        onScanEnd: (() -> Unit)?
    ): Boolean {
        // While a consumer such as the print dialog is registered, the pack lookup below is
        // skipped entirely.
        if (barcodeConsumer == null) {
            val currentPlan = AppLogic.instance.selectedPlan ?: return false
            val currentAdr = AppLogic.instance.selectedAddress ?: return false
            // The address lookup uses the code as scanned, while the basket lookup below
            // upper-cases it with the default locale.
            val pack = SearchPackLogic.instance.searchPack(currentAdr, code)

            if (pack == null) {
                val basketPack =
                    SearchPackLogic.instance.searchPackInBasket(code.uppercase(Locale.getDefault()))
                if (basketPack == null) {
                    AppMain.instance.logger.info("Cant find pack $code in basket packs")
                    //Pack Not found
                    activity.showErrorDialog(
                        activity.getString(R.string.attention),
                        "${activity.getString(R.string.scanned_package_number)}'$code'${activity.getString(R.string.not_in_system)}\n${activity.getString(R.string.report_problem_to_dispatch)}"
                    ) { dialog ->
                        dialog.dismiss()
                    }
                    return false
                }

                AppMain.instance.logger.info("Pack $code found in basket packs")
                // The question is only shown here; true is returned at once, and onPinPackage runs
                // later, only if the user answers yes.
                activity.showQuestionDialog(
                    activity.getString(R.string.attention),
                    "${activity.getString(R.string.scanned_package_number)}'$code'${activity.getString(R.string.appears_in_basket)}\n${
                        activity.getString(R.string.download_to_plan_question)
                    }",
                    {
                        it.dismiss()
                        onPinPackage(activity, basketPack)
                    },
                    {
                        it.dismiss()
                    }
                )
                return true
            } else {

                // The pack is also stored as the app-wide selected pack, which other screens read.
                AppLogic.instance.selectedPack = pack

                val adrStatus = DeliveryLogic.instance.getAdrStatus(
                    currentAdr,
                    currentPlan
                )
                // The first scan at an ACCEPTED or DOWNLOADED address moves it to STARTED. That
                // also makes the STARTED check in displayMenu pass afterwards.
                if (adrStatus == DeliveryStatus.ACCEPTED
                    || adrStatus == DeliveryStatus.DOWNLOADED
                ) {
                    DeliveryLogic.instance.setAdrStatusSync(
                        activity,
                        currentPlan.planId,
                        currentAdr,
                        DeliveryStatus.STARTED,
                        true,
                        location = null
                    )
                }


                if (pack.loaded <= 0) {

                    // A pack with a "BR_WY" pickup complaint is not loaded; it opens the menu
                    // instead, where the confirmation button is hidden.
                    if (pack.pickUpComplaint.complaintsEx.any { DeliveryLogic.instance.getComplaintType(it)?.code == "BR_WY" }) {
                        selectedPack = pack
                        displayMenu(activity)
                        return true
                    }

                    // Loading sets the count to 1 on every pack entry of the address whose number
                    // matches case-insensitively. For example, entries "ab1" and "AB1" both become
                    // 1, because the lookup does not remove duplicates.
                    pack.loaded = 1
                    setPackPickupValue(
                        DeliveryLogic.instance.getPacksForAdrWithoutDistinct(currentAdr)
                            .filter { it.packNumber.equals(pack.packNumber, true) },
                        pack.loaded
                    )

                    // The input is cleared on the UI thread; then the plan is saved before the
                    // layout refresh and the all-loaded check read it.
                    activity.runOnUiThread {
                        view.findViewById<EditText>(R.id.activity_pallets_bar_code_input)
                            .setText("")
                    }
                    AppLogic.instance.saveSelectedPlan()
                    activity.refreshLayout()
                    activity.allPacksLoaded()
                    return false
                } else {
                    // A pack that is already loaded is not counted again; scanning it opens the
                    // menu, where the unconfirm action is offered.
                    selectedPack = pack
                    displayMenu(activity)
                    return true
                }
            }
        } else {
            // The consumer is a dialog, so it is called on the main dispatcher whatever thread the
            // scan arrived on.
            withContext(Dispatchers.Main) {
                barcodeConsumer?.onBarcodeScanned(code)
            }
            return true
        }
    }

    /**
     * True only when a plan is selected, the item itself is not STARTED, the plan's warehouse
     * delivery address is STARTED, and the item is a PICKUP_CLIENT address. A null item skips its
     * own status check but fails the final type check, so the result is false.
     */
    private fun checkIfCanPrintCollectionPacks(item: DeliveryAddress?): Boolean {
        val plan = AppLogic.instance.selectedPlan ?: return false

        item?.let {
            if (DeliveryLogic.instance.getAdrStatus(item, plan) == DeliveryStatus.STARTED) {
                return false
            }
        }
        // Only the first warehouse delivery address in the plan is checked; a plan without one
        // never shows the print dialog.
        val warehouse = plan.addresses.firstOrNull {
            it.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type
        } ?: return false

        val warehouseStatus: DeliveryStatus = DeliveryLogic.instance.getAdrStatus(warehouse, plan)
        return warehouseStatus == DeliveryStatus.STARTED && item?.addressType == DeliveryAddressType.PICKUP_CLIENT.type
    }

    private fun showPrinterContextDialog(activity: ActivityBase) {
        val layoutInflaterAndroid =
            LayoutInflater.from(activity)
        val mDialogView =
            layoutInflaterAndroid.inflate(R.layout.layout_context_pack_print, null)

        val alertDialogBuilder = ContextHelper.getDefaultDialog(activity)

        val alertDialog: AlertDialog = alertDialogBuilder.create()
        alertDialog.setView(mDialogView)

        mDialogView.findViewById<TextView>(R.id.layout_context_print_pack_close_btn)
            .setOnClickListener {
                alertDialog.dismiss()
                // The close button resets the guard directly; the dismiss listener below resets it
                // again on every other way the dialog can close.
                dialogDisplayed = false
            }

        mDialogView.findViewById<TextView>(R.id.layout_context_print_pack_print)
            .setOnClickListener {
                alertDialog.dismiss()
                // Opens the single print dialog for a package label in non-group mode.
                showSinglePrintDialog(PrinterDocumentType.PackageLabel, false, activity)
            }

        alertDialog.setOnDismissListener {
            dialogDisplayed = false
        }

        alertDialog.setCancelable(true)
        alertDialog.show()
        dialogDisplayed = true
    }

    private fun showSinglePrintDialog(
        docType: PrinterDocumentType,
        groupPrint: Boolean = false,
        activity: ActivityBase
    ) {
        val dialog = SinglePrintDialog()
        // Registering the dialog as consumer sends later scans to it through scanCode. The first
        // callback passed to show() sets it back to null, and pack scanning resumes after that.
        barcodeConsumer = dialog
        dialog.show(
            activity.supportFragmentManager,
            toString(),
            docType,
            { barcodeConsumer = null },
            { },
            groupPrint
        )
    }
}
