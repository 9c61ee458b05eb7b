/*
 * Handles pack scanning while goods are delivered to a warehouse, and offers a context menu for a
 * pack that was already scanned. scanCode looks up the scanned code and starts the address if
 * needed. It then confirms the first matching undelivered pack, asking for clearance first when
 * pickup clearance and address clearance are both still pending. If every matching pack is already
 * delivered, it stores the pack in selectedPack and opens the menu through displayMenu. The menu
 * buttons can confirm the pack again through scanCode, undo a confirmation, or open, create or
 * cancel a complaint. State is shared through the inherited dialogDisplayed flag, selectedPack and
 * the AppLogic singleton, and the selected plan is saved after each change.
 */
package pro.dorlevia.pod.euvic.core.logic.scannerLogic

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import java.util.Locale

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
import pro.dorlevia.pod.euvic.core.models.DeliveryShipment
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum
import pro.dorlevia.pod.euvic.core.models.enums.PackStatus

/**
 * Manual entry is enabled or disabled as a whole by isManualScanEnabled, which also decides
 * whether the menu offers manual confirmation.
 */
class DeliveryToWarehousePackScannerLogic(
    activity: ActivityBase,
    val view: View,
    plan: DeliveryPlan,
    deliveryAddress: DeliveryAddress,
    private val isManualScanEnabled: Boolean
) : PackScannerLogicBase(plan, deliveryAddress), IScannerLogic {

    override val context: Context = activity
    override val scannerText: String = context.getString(R.string.scan_pack_code_2)
    /**
     * Assigned by scanCode before displayMenu runs. The menu and its button actions read it, so
     * they must not run before a scan has set it.
     */
    override lateinit var selectedPack: DeliveryPack

    init {
        // Both the text field and the add button follow the same flag, so a disabled manual scan
        // leaves only the hardware scanner.
        view.findViewById<EditText>(R.id.activity_pallets_bar_code_input).isEnabled = isManualScanEnabled
        view.findViewById<TextView>(R.id.activity_pallets_add_button).isEnabled = isManualScanEnabled
        LogicBase()

        setHint()
    }


    /**
     * Shows the menu only for an address in STARTED status, when no dialog is open and no task is
     * ending. Everything runs inside runOnUiThread, so the guard is checked on the UI thread too.
     */
    override fun displayMenu(activity: ActivityBase) {
        try {
            activity.runOnUiThread {
                if (deliveryAddress == null
                    || DeliveryLogic.getInstance().getAdrStatus(deliveryAddress!!, currentPlan) != DeliveryStatus.STARTED
                    || dialogDisplayed
                    || activity.endTaskInProgress
                ) return@runOnUiThread

                val quickAlertView = LayoutInflater.from(activity).inflate(
                    R.layout.layout_context_pickup_pack,
                    null
                )

                val dialog = ContextHelper
                    .getDefaultDialog(activity)
                    .create()
                dialog.setView(quickAlertView, 0, 0, 0, 0)

                initMenuButtons(activity, quickAlertView, dialog)

                // A null result means no complaint record exists for this pack, and then no menu
                // is shown at all. true or false only changes which complaint buttons are visible.
                val complaintExist = checkComplaintExist()
                if (complaintExist != null) {
                    setMenuButtonsVisibility(quickAlertView, complaintExist)

                    // dialogDisplayed is cleared on dismiss, so it blocks a second menu only while
                    // this one is open.
                    dialog.setOnDismissListener { dialogDisplayed = false }
                    dialog.setCancelable(true)
                    dialog.show()
                    dialogDisplayed = true
                }
            }
        } catch (ex: Throwable) {
            AppMain.getInstance().logger.exception("$TAG.displayMenu error: ", ex)
        }
    }

    private fun initMenuButtons(
        activity: ActivityBase,
        quickAlertView: View,
        dialog: AlertDialog
    ) {
        quickAlertView.findViewById<TextView>(R.id.layout_context_pickup_pack_add_confirmation_button)
            .setOnClickListener { onPackAddConfirmationButtonClickAction(activity, dialog) }

        quickAlertView.findViewById<TextView>(R.id.layout_context_pickup_pack_add_complaint_button)
            .setOnClickListener { onPackAddComplaintButtonClickAction(activity, dialog) }

        quickAlertView.findViewById<TextView>(R.id.layout_context_pickup_pack_cancel_complaint_button)
            .setOnClickListener { onPackCancelComplaintButtonAction(activity, dialog) }

        quickAlertView.findViewById<TextView>(R.id.layout_context_pickup_pack_show_complaint_button)
            .setOnClickListener { onPackShowComplaintButtonAction(activity) }

        quickAlertView.findViewById<TextView>(R.id.layout_context_pickup_pack_remove_confirmation_button)
            .setOnClickListener { onPackRemoveConfirmationButtonClickAction(activity, dialog) }

        quickAlertView.findViewById<TextView>(R.id.layout_context_pickup_pack_back_button)
            .setOnClickListener { dialog.dismiss() }
    }


    /**
     * Closes the menu first and then asks for confirmation. Only the OK answer removes the
     * complaint through ComplaintLogicBase.
     */
    private fun onPackCancelComplaintButtonAction(activity: ActivityBase, dialog: AlertDialog) {
        dialog.dismiss()
        activity.runOnUiThread {
            activity.showQuestionDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.delete_complaint_question),
                okClick = { innerDialog ->
                    innerDialog.dismiss()
                    ComplaintLogicBase().removeComplaint(activity)
                },
                cancelClick = { it.dismiss() }
            )
        }
    }

    private fun onPackShowComplaintButtonAction(activity: ActivityBase) {
        activity.switchScreen(ComplaintDetailsActivity::class.java)
    }

    /**
     * Undoes one confirmation by decreasing delivered and registering the pack again as SCANNED
     * with its new counts. For example, delivered 1 becomes 0, and then the remove button is
     * hidden the next time the menu opens.
     */
    private fun onPackRemoveConfirmationButtonClickAction(
        activity: ActivityBase,
        dialog: AlertDialog
    ) {
        dialog.dismiss()
        val pack: DeliveryPack = selectedPack
        selectedPack.delivered--
        StatusManager.registerStatus(
            StatusLogic.getInstance().buildPackStatus(
                pack.id.toInt(),
                PackStatus.SCANNED,
                pack.loaded,
                pack.delivered,
                taskId = pack.deliveryTaskId
            )
        )
        // Saving after the status is registered keeps the stored plan in step with the decreased
        // delivered count.
        AppLogic.getInstance().saveSelectedPlan()

        AppMain.getInstance().logger.warn(
            "Removing pack confirmation for warehouse delivery, pack: ${selectedPack.id}/${selectedPack.packNumber} in task ${selectedPack.pickUpTaskId}"
        )

        activity.runOnUiThread { activity.refreshLayout() }
    }

    private fun onPackAddConfirmationButtonClickAction(
        activity: ActivityBase,
        dialog: AlertDialog
    ) {
        // Set before the scan starts and cleared in onScanCompleteAction once the IO scan has
        // finished.
        activity.packagesConfirmationProcessInProgress = true
        dialog.dismiss()

        scanCodeOnAddConfirmationButtonClick(activity, dialog)
    }


    /**
     * Runs the normal scan path for the selected pack's own number on the IO dispatcher. It then
     * goes back to the main dispatcher to refresh the screen and hide the loading dialog shown
     * here.
     */
    private fun scanCodeOnAddConfirmationButtonClick(activity: ActivityBase, dialog: AlertDialog) {
        activity.showLoadingDialog(activity.getString(R.string.loading))
        CoroutineHelper.byIO {
            scanCode(activity, selectedPack.packNumber, null)
            withContext(Dispatchers.Main) { onScanCompleteAction(activity) }
        }
    }

    private fun onScanCompleteAction(
        activity: ActivityBase
    ) {
        activity.runOnUiThread {
            activity.refreshLayout()
            activity.hideProgressDialog()
        }
        activity.packagesConfirmationProcessInProgress = false
    }


    /**
     * Checks are made in order: first the scan permission, then the missing-document check, which
     * only applies when the user's verification is not disabled. Only after both pass is the
     * warehouse complaint reloaded and the complaint screen opened.
     */
    private fun onPackAddComplaintButtonClickAction(activity: ActivityBase, dialog: AlertDialog) {
        dialog.dismiss()

        activity.runOnUiThread {
            if (!AppLogic.getInstance().sessionLogic.user.userCanScanRm) {
                displayNoPermissionErrorDialog(activity)
                return@runOnUiThread
            }

            if (currentPlan.isMissingPz && !sessionLogic.user.isWzPzVerificationDisabled) {
                showMissingDocumentDialog(activity)
                return@runOnUiThread
            }

            AppLogic.getInstance().reloadComplaint(NewComplaintTypeEnum.DELIVERY_WAREHOUSE)
            activity.switchScreen(ComplaintActivity::class.java)
        }
    }

    private fun displayNoPermissionErrorDialog(activity: ActivityBase) {
        activity.showErrorDialog(
            activity.getString(
                R.string.attention
            ),
            activity.getString(
                R.string.scanner_handle_error
            )
        ) { it.dismiss() }
    }

    /**
     * Complaint buttons show when a complaint matches this address. Add confirmation is hidden
     * once the pack is delivered or manual scanning is off. Remove confirmation is hidden while
     * delivered is 0.
     */
    private fun setMenuButtonsVisibility(quickAlertView: View, complaintExist: Boolean) {
        setCancelComplaintButtonVisibility(quickAlertView, complaintExist)
        setShowComplaintButtonVisibility(quickAlertView, complaintExist)
        setAddConfirmationButtonVisibility(quickAlertView)
        setRemoveConfirmationButtonVisibility(quickAlertView)
    }

    private fun setRemoveConfirmationButtonVisibility(quickAlertView: View) {
        if (selectedPack.delivered == 0) {
            quickAlertView.findViewById<TextView>(R.id.layout_context_pickup_pack_remove_confirmation_button)
                .visibility = View.GONE
        }
    }

    private fun setAddConfirmationButtonVisibility(quickAlertView: View) {
        if (selectedPack.delivered > 0 || !isManualScanEnabled) {
            quickAlertView.findViewById<TextView>(R.id.layout_context_pickup_pack_add_confirmation_button)
                .visibility = View.GONE
        }
    }

    private fun setCancelComplaintButtonVisibility(quickAlertView: View, complaintExist: Boolean) {
        quickAlertView.findViewById<TextView>(R.id.layout_context_pickup_pack_cancel_complaint_button).visibility =
            if (complaintExist) View.VISIBLE else View.GONE
    }

    private fun setShowComplaintButtonVisibility(quickAlertView: View, complaintExist: Boolean) {
        quickAlertView.findViewById<TextView>(R.id.layout_context_pickup_pack_show_complaint_button).visibility =
            if (complaintExist) View.VISIBLE else View.GONE
    }

    /**
     * A complaint counts only if one of its entries has the taskId of a shipment on this address.
     * A null address gives false, not null.
     */
    private fun checkComplaintExist(): Boolean? {
        val clo = DeliveryLogic.getInstance().getComplaintByAdr(deliveryAddress, selectedPack)
            ?: return null
        return clo.complaintsEx.any { dto ->
            deliveryAddress?.shipments?.any { it.taskId == dto.taskId } ?: false
        }
    }

    /**
     * Returns true only when every pack with this number is already delivered and the menu is
     * shown instead. All error paths and a new confirmation return false.
     */
    override suspend fun scanCode(activity: ActivityBase, code: String, onScanEnd: (() -> Unit)?): Boolean {
        if (!AppLogic.getInstance().sessionLogic.user.userCanScanRm) {
            activity.clearDialogs()
            activity.showErrorDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.scanner_handle_error)
            ) { dialog -> dialog.dismiss() }
            return false
        }

        // Without a selected plan or address nothing is searched and false is returned.
        val pickUpId = AppLogic.getInstance().selectedPlan?.planId
            ?: return false
        val dAddress = AppLogic.getInstance()
            .selectedAddress
            ?: return false

        // The code is uppercased with the device locale before the search, so lowercase input
        // matches too.
        val pack = SearchPackLogic.getInstance().searchPackWithContext(dAddress, code.uppercase(Locale.getDefault()))
        if (pack == null) {
            activity.showErrorDialog(
                activity.getString(R.string.attention), activity.getString(
                    R.string.scanned_package_number
                ) + "'" + code + "'" + activity.getString(
                    R.string.not_in_system
                ) + "\n" + activity.getString(R.string.report_problem_to_dispatch)
            ) { dialog -> dialog.dismiss() }
            return false
        } else {
            AppLogic.getInstance().selectedPack = pack
        }

        // An address still in ACCEPTED or DOWNLOADED is moved to STARTED on the first scan. The
        // check at the next step uses the status read before that change.
        val currentAdrStatus = DeliveryLogic.getInstance().getAdrStatus(dAddress, currentPlan)
        if (currentAdrStatus == DeliveryStatus.ACCEPTED ||
            currentAdrStatus == DeliveryStatus.DOWNLOADED
        ) {
            DeliveryLogic.getInstance().setAdrStatusSync(
                activity,
                pickUpId,
                dAddress,
                DeliveryStatus.STARTED,
                onlyOnDevice = false,
                location = null
            )
        }
        // A COMPLETED_CONFIRMED address accepts no more scans.
        if (currentAdrStatus == DeliveryStatus.COMPLETED_CONFIRMED) return false

        // Packs are compared without case. For example, with two packs numbered A1 where the first
        // has delivered 1 and the second 0, the loop skips the first, sets the found pack to
        // delivered 1 and returns false. If both are above 0, the loop ends and the menu opens.
        var packs: List<DeliveryPack> = DeliveryLogic.getInstance().getPacksForAdrWithoutDistinct(dAddress)
        packs = packs.filter { it.packNumber.equals(pack.packNumber, ignoreCase = true) }

        for (ps in packs) {
            if (ps.delivered > 0) continue
            pack.delivered = 1

            // Clearance is asked for only when a pickup-client address has a clearance that exists
            // and is not done, and this address's clearance is also open.
            val picksClo = getPickupClientShipments()
            val picksCloExist = picksClo.any { it.clo.exist && !it.clo.done }
            val adrCloNotDone = dAddress.clo.exist && !dAddress.clo.done
            val airTickCheckCloExist = picksCloExist && adrCloNotDone
            // The plan is saved with delivered already set before any clearance dialog. Cancelling
            // that dialog skips the callback but keeps this saved value.
            AppLogic.getInstance().saveSelectedPlan()

            AppMain.getInstance().logger.debug("$TAG cloExist start: picksCloExist: $picksCloExist, adrCloNotDone: $adrCloNotDone")
            if (airTickCheckCloExist) {
                buildAndDisplayCloDialog(dAddress, picksClo) {
                    onPackLoadedCallBack(activity, pack)
                }
            } else
                onPackLoadedCallBack(activity, pack)
            AppMain.getInstance().logger.debug("$TAG cloExist end: picksCloExist: $picksCloExist, adrCloNotDone: $adrCloNotDone")
            return false
        }

        selectedPack = pack
        displayMenu(activity)

        return true
    }

    /**
     * Returns an empty list when no plan is selected.
     */
    private fun getPickupClientShipments(): List<DeliveryAddress> {
        return AppLogic.getInstance().selectedPlan?.addresses?.filter {
            it.addressType == DeliveryAddressType.PICKUP_CLIENT.type
        } ?: ArrayList()
    }

    /**
     * Works on the constructor's deliveryAddress, not the address from AppLogic. It passes the new
     * delivered value to every pack with the same number, ignoring case, clears the input, saves
     * and refreshes.
     */
    private fun onPackLoadedCallBack(
        activity: ActivityBase,
        pack: DeliveryPack
    ) {
        deliveryAddress?.let {
            val packs: List<DeliveryPack> = DeliveryLogic.getInstance().getPacksForAdrWithoutDistinct(it)
                .filter { ps -> ps.packNumber.equals(pack.packNumber, ignoreCase = true) }

            setPackDeliveryValue(packs, pack.delivered)

            activity.runOnUiThread { view.findViewById<EditText>(R.id.activity_pallets_bar_code_input).setText("") }
            AppLogic.getInstance().saveSelectedPlan()

            activity.allPacksLoaded()
            activity.refreshLayout()
        }

    }

    /**
     * With documents on the address, the callback runs only after the user dismisses the info
     * dialog. After that, an additional service request is registered for each shipment. Without
     * documents, the callback runs at once and nothing is registered.
     */
    override fun checkDocs(
        activity: ActivityBase,
        delivery: DeliveryAddress,
        packs: ArrayList<DeliveryPack>,
        callback: () -> Unit
    ) {
        if (delivery.docs.any()) {
            activity.runOnUiThread {
                activity.showInfoDialog(activity.getString(R.string.attention), activity.getString(R.string.everything_loaded)) {
                    it.dismiss()
                    callback()
                    delivery.shipments.forEach { shipment ->
                        StatusManager.registerStatus(
                            StatusLogic.getInstance().buildAdditionalServiceRequest(
                                currentPlan.planId,
                                shipment.taskId.toInt(),
                                delivery.clo.id,
                                0,
                                "",
                                true,
                                "",
                                "",
                                ""
                            )
                        )
                    }
                }
            }
        } else {
            callback()
        }
    }


    private fun setHint() {
        view.findViewById<EditText>(R.id.activity_pallets_bar_code_input)
            .hint = scannerText
    }

    /**
     * Prefers shipments that have a clearance name or address. If none has either, all shipments
     * are used, so the list is empty only when the address has no shipments.
     */
    private fun getShipmentsWithCloData(itm: DeliveryAddress): List<DeliveryShipment> {
        return itm.shipments.filter {
            (it.cloName != "" || it.cloAdr != "")
        }.ifEmpty {
            itm.shipments
        }
    }


    /**
     * Returns without a dialog, and without running the callback, when no plan is selected or the
     * address has no shipments.
     */
    private fun buildAndDisplayCloDialog(
        itm: DeliveryAddress,
        collectionsShipments: List<DeliveryAddress>,
        callback: () -> Unit
    ) {
        val shipments = getShipmentsWithCloData(itm)
        val currentPlan = AppLogic.getInstance().selectedPlan
        if (currentPlan == null || !shipments.any()) return

        // Warehouse deliveries list the shipment codes. Other types show only the first shipment's
        // clearance name and address.
        val message = if (itm.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type) {
            buildMessageForDeliveryToWarehouse(shipments, collectionsShipments)
        } else {
            val shipment = getShipmentsWithCloData(itm).firstOrNull()
            "${context.getString(R.string.clearence_confirmation)}${shipment?.cloName ?: context.getString(
                R.string.lack
            )} ${shipment?.cloAdr ?: context.getString(R.string.lack)}"
        }

        (context as ActivityBase).showQuestionDialog(
            context.getString(R.string.attention),
            message,
            {
                // Confirming marks the address clearance done and registers a clearance request
                // for each shipment, all before the callback.
                it.dismiss()

                itm.clo.done = true

                itm.shipments.forEach { shipment ->
                    StatusManager.registerStatus(
                        StatusLogic.getInstance().buildAdditionalServiceRequest(
                            currentPlan.planId,
                            shipment.taskId.toInt(),
                            itm.clo.id,
                            0,
                            "",
                            true,
                            "",
                            "",
                            "clenie"
                        )
                    )
                }
                callback()
            },
            cancelClick = {
                it.dismiss()
                AppLogic.getInstance().executeOnTimeout(this.context) {
                    // After cancelling, a reminder to return to clearance is shown through
                    // executeOnTimeout, and the callback is not run.
                    this.context.showInfoDialog(
                        context.getString(R.string.attention),
                        context.getString(R.string.back_to_clearence)
                    ) { dialog -> dialog.dismiss() }
                }
            }
        )
    }

    /**
     * Returns an empty string when no shipment also appears on a pickup-client address. For
     * example, codes X and Y with the same clearance data give the prefix, then "X\nY\n", then the
     * shared name and address once. If the data differs, each line reads "code: name address".
     */
    private fun buildMessageForDeliveryToWarehouse(
        ships: List<DeliveryShipment>,
        collectionsShipments: List<DeliveryAddress>
    ): String {
        val filteredShips = removeShipsIfNotExistsOnCollection(ships, collectionsShipments)
        var message = context.getString(R.string.clearence_confirmation_2)
        val first = filteredShips.firstOrNull() ?: return ""

        // Starts as true and becomes false only when every kept shipment matches the first one in
        // both clearance fields.
        var anyCloDataIsDiffrent = true
        if (filteredShips.all { shipments -> shipments.cloAdr == first.cloAdr && shipments.cloName == first.cloName }) anyCloDataIsDiffrent =
            false

        // A code already listed for an earlier shipment is skipped.
        filteredShips.distinctBy { it.code }.forEach {
            message += "${if (!anyCloDataIsDiffrent) "${it.code}\n" else "${it.code}: ${it.cloName} ${it.cloAdr}\n"}"
        }
        if (!anyCloDataIsDiffrent) {
            message += "${first.cloName} ${first.cloAdr}\n"
        }
        return message
    }

    /**
     * Keeps a shipment only if some pickup-client address has a shipment with the same code.
     */
    private fun removeShipsIfNotExistsOnCollection(
        ships: List<DeliveryShipment>,
        collectionsShipments: List<DeliveryAddress>
    ): List<DeliveryShipment> {
        return ships.filter { s -> collectionsShipments.any { it.shipments.any { is1 -> is1.code == s.code } } }
    }

    companion object {
        const val TAG: String = "DeliveryToWarehousePackScannerLogic"
    }
}
