/*
 * Handles a scanned or typed pack code against the driver's delivery plan: it finds the plan
 * addresses holding the pack, decides whether the scan belongs to a pickup or a delivery, enforces
 * document and clearance checks, marks the pack and moves its address from ACCEPTED to STARTED.
 * Control enters at scanCode or manualScanCode, picks a pickup address with findPickup, then goes
 * to processPickUp or to processDelivery, where a clearance dialog may lead through
 * serviceAccepted into processNextAddress. State is shared through the AppLogic singleton
 * (selectedPlan, selectedAddress, selectedPack) and the inherited deliveryAddress, which the
 * pickup and delivery paths set before later steps read them. Caller callbacks run as soon as
 * processing is dispatched, so dialogs it opens may still be on screen.
 */
package pro.dorlevia.pod.euvic.core.logic.scannerLogic

import android.content.Context
import java.util.Locale
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.PalletsActivity
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.SearchPackLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus

/**
 * The constructor plan backs the manual path and the missing-WZ check, while other lookups read
 * the inherited currentPlan or AppLogic's selectedPlan, so these three are read separately.
 */
class PackScannerLogic(override val context: Context, private val plan: DeliveryPlan, deliveryAddress: DeliveryAddress?, private val isManualScanEnabled: Boolean) : PackScannerLogicBase(plan, deliveryAddress), IScannerLogic {
    /**
     * Resolved once from the context when the object is built.
     */
    override val scannerText: String = context.getString(R.string.scan_pack_code_2)

    override lateinit var selectedPack: DeliveryPack



    override fun displayMenu(activity: ActivityBase) {
        TODO("not implemented")
    }

    /**
     * Returns false when the scan is rejected before any processing and true once a path takes it
     * over, including while the basket question is still waiting for an answer.
     */
    override suspend fun scanCode(activity: ActivityBase, code: String, onScanEnd: (() -> Unit)?): Boolean {

        // For empty input onScanEnd runs only when the error dialog is dismissed, not right away.
        if(code.isEmpty()) {
            activity.showErrorDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.enter_code)
            ) {
                it.dismiss()
                onScanEnd?.invoke()
            }
            return false
        }

        // The code is uppercased for the lookup, so a lowercase entry finds the same pack.
        val addresses = SearchPackLogic.getInstance().searchAdrByPackNumber(code.uppercase(Locale.getDefault()))
        // No plan address holds the pack, so the basket is searched as a fallback.
        if (!addresses.any()) {
            val pack: DeliveryPack?

            pack = SearchPackLogic.getInstance().searchPackInBasket(code.uppercase(Locale.getDefault()))

            if (pack == null) {
                AppMain.getInstance().logger.info("Cant find pack $code in basket packs")
                activity.showErrorDialog(
                    activity.getString(R.string.attention),
                    activity.getString(R.string.scanned_package_number) +
                            "\'${code}\'" +
                            activity.getString(R.string.not_in_system) +
                            "\n" + activity.getString(R.string.report_problem_to_dispatch)
                ) {
                    it.dismiss()
                    onScanEnd?.invoke()
                }
                return false
            }
            AppMain.getInstance().logger.info("Pack $code found in basket packs")

            activity.showQuestionDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.scanned_package_number) +
                        "\'${code}\'" +
                        activity.getString(R.string.appears_in_basket) +
                        "\n" + activity.getString(R.string.download_to_plan_question),
                {
                    it.dismiss()
                    // onScanEnd waits for the pinning job to finish, so the caller does not go on
                    // before the pack is added to the plan.
                    onPinPackage(activity, pack).invokeOnCompletion { onScanEnd?.invoke() }
                },
                {
                    it.dismiss()
                    onScanEnd?.invoke()
                })

            return true
        }

        // findPickup takes the first pickup-type address whatever its status; a pack found only on
        // delivery addresses stops here with false and no dialog.
        val pickup = findPickup(addresses)
        if(pickup == null) {
            AppMain.getInstance().logger.info("Pack $code found in basket packs but no pickup")
            onScanEnd?.invoke()
            return false
        }
        val status = DeliveryLogic.getInstance().getAdrStatus(pickup, currentPlan)
        // The conditional yields STARTED only when status is ACCEPTED, so documents are needed
        // exactly when the pickup is still ACCEPTED, verification is on and the type is PICKUP.
        // Example: status STARTED gives COMPLETED_CONFIRMED, which differs from STARTED, so no
        // check.
        val evDocumentsNeeded =
            (if (status == DeliveryStatus.ACCEPTED) DeliveryStatus.STARTED else DeliveryStatus.COMPLETED_CONFIRMED) == DeliveryStatus.STARTED && !sessionLogic.user.isWzPzVerificationDisabled && pickup.addressType == DeliveryAddressType.PICKUP.type
        if(evDocumentsNeeded && plan.isMissingWz) {
            showMissingDocumentDialog(activity)
            onScanEnd?.invoke()
            return false
        }
        // Once the pickup is completed the pack is on its way to the client, so the scan is
        // treated as a delivery.
        if(pickupIsNotCompleted(pickup))
            processPickUp(activity, pickup, status, code) else processDelivery(activity, addresses, code)
        // Runs right after dispatch, before any dialog opened by the processing step is answered.
        onScanEnd?.invoke()
        return true
    }

    /**
     * The whole body runs only when AppLogic has a selected plan; with none, nothing happens and
     * no dialog is shown.
     */
    private fun processDelivery(
        activity: ActivityBase,
        adrs: ArrayList<DeliveryAddress>,
        code: String,
        manualScan: Boolean = false
    ) = AppLogic.getInstance().selectedPlan?.let { selectedPlan ->
        AppMain.getInstance().logger.info("Plan check, instance plan: ${currentPlan.planId}, ${currentPlan.planNumber}; selected plan: ${selectedPlan.planId}, ${selectedPlan.planNumber}")
        // The first non-pickup address not completed in currentPlan; its status is read again
        // below against selectedPlan.
        val deliveryAddress = findDelivery(adrs)

        if(deliveryAddress == null) {
            activity.showErrorDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.scanned_package_number) +
                        "\'${code}\'" +
                        activity.getString(R.string.appears_in_finished_task)
            ) {
                it.dismiss()
            }
            return@let
        }

        // A DELIVERY scan is dropped without a dialog while another DELIVERY address in the plan
        // is STARTED for a different task. Example: task 7 started and the pack belongs to task 9,
        // so the scan returns here.
        if(deliveryAddress.addressType == DeliveryAddressType.DELIVERY.type) {
            for(adr in selectedPlan.addresses)
                if(adr.addressType == DeliveryAddressType.DELIVERY.type && DeliveryLogic.getInstance().getAdrStatus(adr, selectedPlan) == DeliveryStatus.STARTED && areTasksNotSame(deliveryAddress, adr))
                    return@let
        }

        // Warehouse deliveries need the user's RM scanning right.
        if(deliveryAddress.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type && !AppLogic.getInstance().sessionLogic.user.userCanScanRm) {
            activity.showErrorDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.scanner_handle_error)
            ) {
                it.dismiss()
            }
            return@let
        }

        // Warehouse deliveries with verification on need the PZ document in the selected plan.
        if(deliveryAddress.isDeliveryWarehouse && !sessionLogic.user.isWzPzVerificationDisabled && selectedPlan.isMissingPz) {
            showMissingDocumentDialog(activity)
            return@let
        }

        var deliveryStatus = DeliveryLogic.getInstance().getAdrStatus(deliveryAddress, selectedPlan)

        // The address can be completed in selectedPlan even though findDelivery judged it open in
        // currentPlan.
        if(deliveryStatus == DeliveryStatus.COMPLETED_CONFIRMED) {
            activity.showErrorDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.scanned_package_number) +
                        "\'${code}\'" +
                        activity.getString(R.string.not_in_system) +
                        "\n" + activity.getString(R.string.report_problem_to_dispatch)
            ) {
                it.dismiss()
            }
            return@let
        }

        // Set before branching because processNextAddress reads AppLogic's selectedAddress and
        // skips everything when it is null.
        AppLogic.getInstance().selectedAddress = deliveryAddress

        // Without pending clearance the pack is processed at once; otherwise the user must confirm
        // clearance first.
        if(!cloIsAvailable(deliveryAddress)) {
            processNextAddress(activity, deliveryStatus, code, deliveryAddress, manualScan)
        } else if(deliveryAddress.addressType != DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type) {
            var cloName = ""
            var cloAdr = ""

            // Prefers a shipment carrying clearance name or address, else the first shipment; an
            // address with no shipments skips the dialog and opens the pallets screen.
            val firstCloShipment = deliveryAddress.shipments.firstOrNull { it.cloAdr != "" || it.cloName != "" } ?: deliveryAddress.shipments.firstOrNull() ?: run {
                activity.switchScreen(PalletsActivity::class.java)
                return@let
            }

            cloName = firstCloShipment.cloName
            cloAdr = firstCloShipment.cloAdr

            // Dialogs are shown on the UI thread since this may run from a coroutine.
            activity.runOnUiThread {
                displayServiceAcceptDialog(activity, cloName, cloAdr, deliveryAddress, deliveryStatus, code)
            }
        } else {
            // Builds one message for all shipments with clearance data, or for all shipments when
            // none carry it. Example: shipments A and B, both with name X and address Y, give the
            // header, "A", "B" and then "X Y", one per line. If their data differs, each line
            // reads "code: name address".
            val cloShipments = deliveryAddress.shipments.filter { it.cloName != "" || it.cloAdr != "" }.ifEmpty { deliveryAddress.shipments }
            // False only when the address has no shipments at all; then no dialog appears and the
            // address keeps its status.
            if(cloShipments.any()) {
                var cloDescription = activity.getString(R.string.clearence_confirmation_2) + "\n"
                val anchorShipment = cloShipments.firstOrNull()
                //If every shipment has the same clo info
                if(anchorShipment == null || cloShipments.none { it.cloAdr != anchorShipment.cloAdr || it.cloName != anchorShipment.cloName }) {
                    // A repeated shipment code is listed once.
                    cloShipments.distinctBy { it.code }.forEach {
                        cloDescription += it.code + "\n"
                    }
                    cloDescription += anchorShipment!!.cloName + " " + anchorShipment.cloAdr + "\n"
                } else {
                    cloShipments.distinctBy { it.code }.forEach {
                        cloDescription += it.code + ": " + it.cloName + " " + it.cloAdr + "\n"
                    }
                }

                activity.runOnUiThread {
                    displayServiceAcceptDialog(activity, cloDescription, deliveryAddress, deliveryStatus, code)
                }
            }
        }

    }

    /**
     * True only when both addresses have a first shipment and their task ids differ; a missing
     * first shipment on either side gives false, so it never blocks a scan.
     */
    private fun areTasksNotSame(first: DeliveryAddress, second: DeliveryAddress): Boolean {
        return first.shipments.firstOrNull()?.taskId != second.shipments.firstOrNull()?.taskId && first.shipments.firstOrNull() != null && second.shipments.firstOrNull() != null
    }

    /**
     * Builds a single-line message from one clearance name and address and delegates to the
     * message overload.
     */
    private fun displayServiceAcceptDialog(activity: ActivityBase, cloName: String?, cloAdr: String?, adr: DeliveryAddress, status: DeliveryStatus, code: String) {
        displayServiceAcceptDialog(activity,
            activity.getString(R.string.clearence_confirmation) + cloName + " " + cloAdr,
            adr, status, code)
    }

    /**
     * Accept runs serviceAccepted with the same address, status and code; cancel only shows a
     * notice, leaving the pack unprocessed.
     */
    private fun displayServiceAcceptDialog(activity: ActivityBase, message: String, adr: DeliveryAddress, status: DeliveryStatus, code: String) = activity.showQuestionDialog(
            activity.getString(R.string.attention),
            message, {
                it.dismiss()
                serviceAccepted(activity, adr, status, code)
            }, {
                it.dismiss()
                serviceCanceled(activity)
            })

    private fun serviceCanceled(activity: ActivityBase) {
        // The notice is delayed through executeOnTimeout, not shown at once.
        AppLogic.getInstance().executeOnTimeout(activity) {
            activity.showInfoDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.back_to_clearence)
            ) {
                it.dismiss()
            }
        }
    }

    private fun serviceAccepted(activity: ActivityBase, adr: DeliveryAddress, status: DeliveryStatus, code: String) {
        // Marked done before the requests are built, so cloIsAvailable returns false for this
        // address afterwards and a rescan goes straight through.
        adr.clo.done = true
        AppLogic.getInstance().selectedPlan?.let { plan ->
            for (shipment in adr.shipments) {
                // One additional-service status per shipment, each with the plan id, the shipment
                // task id and the clearance id.
                StatusManager.registerStatus(
                    StatusLogic.getInstance().buildAdditionalServiceRequest(
                        plan.planId,
                        shipment.taskId.toInt(),
                        adr.clo.id,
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
        // The manual flag is not carried through the dialog, so this call always uses the
        // automatic-scan default.
        processNextAddress(activity, status, code, adr)
    }

    private fun cloIsAvailable(adr: DeliveryAddress) : Boolean {
        // Without a selected plan clearance is never offered.
        val plan = AppLogic.getInstance().selectedPlan ?: return false

        // A warehouse delivery asks for clearance while any client pickup in the plan has
        // unfinished clearance and its own clearance is not yet done.
        if(adr.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type) {
            for(clo in plan.addresses.filter { address -> address.addressType == DeliveryAddressType.PICKUP_CLIENT.type }) {
                if(clo.clo.exist && !clo.clo.done && !adr.clo.done)
                    return true
            }
            return false
        }

        // Other addresses ask only for their own unfinished clearance, and only for DELIVERY,
        // DIRECT and PICKUP_CLIENT types.
        return adr.clo.exist && !adr.clo.done && (adr.addressType == DeliveryAddressType.DELIVERY.type || adr.addressType == DeliveryAddressType.DIRECT.type || adr.addressType == DeliveryAddressType.PICKUP_CLIENT.type)
    }

    /**
     * Reads currentPlan; isPickupNotCompleted below does the same check against the constructor
     * plan.
     */
    private fun pickupIsNotCompleted(pickup: DeliveryAddress) = DeliveryLogic.getInstance().getAdrStatus(pickup, currentPlan) != DeliveryStatus.COMPLETED_CONFIRMED

    /**
     * Skips all three pickup types and completed addresses; the first match in list order wins.
     */
    private fun findDelivery(adrs: ArrayList<DeliveryAddress>) : DeliveryAddress? {
        for(adr in adrs) {
            if(adr.addressType != DeliveryAddressType.PICKUP.type &&
                adr.addressType != DeliveryAddressType.PICKUP_CLIENT.type &&
                adr.addressType != DeliveryAddressType.DIRECT_PICKUP.type &&
                DeliveryLogic.getInstance().getAdrStatus(adr, currentPlan) != DeliveryStatus.COMPLETED_CONFIRMED) {
                return adr
            }
        }
        return null
    }
    /**
     * Status is not checked here; the caller decides by status afterwards.
     */
    private fun findPickup(adrs: ArrayList<DeliveryAddress>) : DeliveryAddress? {
        for(adr in adrs) {
            if(adr.addressType == DeliveryAddressType.PICKUP.type ||
                adr.addressType == DeliveryAddressType.PICKUP_CLIENT.type ||
                adr.addressType == DeliveryAddressType.DIRECT_PICKUP.type) {
                return adr
            }
        }
        return null
    }

    /**
     * Marks the scanned pack as delivered on the chosen address, moving the address to STARTED
     * first when it is still ACCEPTED.
     */
    private fun processNextAddress(activity: ActivityBase, status: DeliveryStatus, code: String, deliveryAddress: DeliveryAddress, manualScan: Boolean = false) {
        // Looks up the code exactly as passed in.
        val pack = SearchPackLogic.getInstance().searchPack(code)

        pack?.let {
            AppLogic.getInstance().selectedPlan?.let { selectedPlan ->
                AppMain.getInstance().logger.info("Plan check, instance plan: ${currentPlan.planId}, ${currentPlan.planNumber}; selected plan: ${selectedPlan.planId}, ${selectedPlan.planNumber}")
                // The pack, the selected plan and the selected address must all be present; any
                // null ends the call without a dialog.
                AppLogic.getInstance().selectedAddress?.let {

                    // Non-warehouse addresses start at once; warehouse addresses start only when
                    // at least one shipment has its gate barcode scanned.
                    if(status == DeliveryStatus.ACCEPTED && !deliveryAddress.isDeliveryWarehouse) {
                        DeliveryLogic.getInstance().setAdrStatusSync(activity, selectedPlan.planId, it, DeliveryStatus.STARTED, true, false, false, null)
                    } else if(status == DeliveryStatus.ACCEPTED && deliveryAddress.isDeliveryWarehouse && deliveryAddress.shipments.any { shipment -> shipment.gateScanned })
                        DeliveryLogic.getInstance().setAdrStatusSync(activity, selectedPlan.planId, it, DeliveryStatus.STARTED, true, false, false, null)
                    else if(status == DeliveryStatus.ACCEPTED && deliveryAddress.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type) {
                        for(shipment in deliveryAddress.shipments) {
                            if(!shipment.gateScanned) {
                                AppLogic.getInstance().executeOnTimeout(activity) {
                                    activity.runOnUiThread {
                                        activity.showInfoDialog(
                                            activity.getString(R.string.attention),
                                            activity.getString(R.string.gate_barcode_not_scanned)
                                        ) {
                                            it.dismiss()
                                        }
                                    }
                                }
                                // Leaves the innermost let, so no pack is marked and
                                // allPacksLoaded is not called.
                                return@let
                            }
                        }
                    }

                    val packs = DeliveryLogic.getInstance().getPacksForAdrWithoutDistinct(deliveryAddress)
                    // Every pack entry with the same number, compared case-insensitively, gets the
                    // delivery value 1.
                    if(checkIfCanSetDeliveryPackValue(deliveryAddress.addressType, manualScan))  {
                        val deliveryPack = packs.filter { currentPack -> currentPack.packNumber.equals(pack.packNumber, true) }
                        setPackDeliveryValue(deliveryPack, 1)
                    }
                    AppLogic.getInstance().selectedPack = pack
                    // Stored on the instance as well as in AppLogic before allPacksLoaded reads
                    // the result.
                    this.deliveryAddress = deliveryAddress

                    activity.allPacksLoaded()
                }
            }
        }
    }

    /**
     * False only for a manual scan of a warehouse delivery while manual scanning is disabled; a
     * scan that is not manual, or any other address type, gives true.
     */
    private fun checkIfCanSetDeliveryPackValue(addressType: Int, isManualScan: Boolean) : Boolean {
        return (isManualScan && isManualScanEnabled && addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type) || (!isManualScan || addressType != DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type)
    }

    /**
     * Selects the pickup, marks the pack as picked up, saves the plan, starts the address if still
     * ACCEPTED, then checks documents or opens the pallets screen.
     */
    private fun processPickUp(activity: ActivityBase, pickup: DeliveryAddress, status: DeliveryStatus, code: String, manualScan: Boolean = false) {
        AppLogic.getInstance().selectedAddress = pickup
        deliveryAddress = pickup
        val pack = SearchPackLogic.getInstance().searchPack(code)
        pack?.let { selectedPack ->
            deliveryAddress?.let {
                val packs = SearchPackLogic.getInstance().searchPacksByAdr(it)

                // Through manualScanCode the manual flag is true only when isManualScanEnabled is
                // false, so manual pickups skip this marking.
                if(!manualScan || (manualScan && isManualScanEnabled)) {
                    val packFromCurrentAddress = packs.filter { currentPack -> currentPack.packNumber.equals(selectedPack.packNumber, true) }

                    setPackPickupValue(packFromCurrentAddress, 1)
                }

                // The address whose shipments carry the pack's delivery task; if none matches, the
                // plan is not saved and no status change or navigation follows.
                currentPlan.addresses.find { address ->
                    address.shipments.any { shipment -> shipment.taskId == selectedPack.deliveryTaskId }
                }?.let { mainAddress ->
                    AppMain.getInstance().deliveryDb.save(currentPlan)

                    val packsWithoutServiceAdr = SearchPackLogic.getInstance().searchPackSearchPacksWithoutComplaint(mainAddress)

                    // The status passed in was read before the pack was marked, so an ACCEPTED
                    // pickup is moved to STARTED here.
                    if(status == DeliveryStatus.ACCEPTED) {
                        AppLogic.getInstance().selectedPlan?.let { selectedPlan ->
                            AppLogic.getInstance().selectedAddress?.let {
                                DeliveryLogic.getInstance().setAdrStatusSync(activity, selectedPlan.planId, it, DeliveryStatus.STARTED, true, false, false, null)
                            }
                        }
                    }

                    // PICKUP addresses go through the document check, which calls allPacksLoaded
                    // when done; other types show the pallets screen, refreshing it if it is
                    // already open.
                    if(AppLogic.getInstance().selectedAddress?.addressType == DeliveryAddressType.PICKUP.type) {
                        checkDocs(activity, mainAddress, packsWithoutServiceAdr) { activity.allPacksLoaded() }
                    } else if(activity.javaClass != PalletsActivity::class.java) {
                        activity.switchScreen(PalletsActivity::class.java)
                    } else {
                        activity.refreshLayout()
                    }
                }
            }
        }
    }

    /**
     * With manual scanning enabled this delegates to scanCode with the automatic path; otherwise
     * it runs a reduced flow with no empty-code check and no basket fallback, passing the manual
     * flag down.
     */
    suspend fun manualScanCode(activity: ActivityBase, code: String, onScanEnd: () -> Unit) : Boolean {
        if(isManualScanEnabled)
            return scanCode(activity, code, onScanEnd)

        // A code with no plan address also ends here, logged and returning false.
        val addresses = SearchPackLogic.getInstance().searchAdrByPackNumber(code.uppercase(Locale.getDefault()))
        val pickup = findPickup(addresses)
        if(pickup == null) {
            AppMain.getInstance().logger.info("Pack $code found in basket packs but no pickup")
            onScanEnd()
            return false
        }
        val status = DeliveryLogic.getInstance().getAdrStatus(pickup, plan)
        val evDocumentsNeeded =
            (if (status == DeliveryStatus.ACCEPTED) DeliveryStatus.STARTED else DeliveryStatus.COMPLETED_CONFIRMED) == DeliveryStatus.STARTED && !sessionLogic.user.isWzPzVerificationDisabled && pickup.addressType == DeliveryAddressType.PICKUP.type
        // Unlike scanCode, onScanEnd here waits until the missing-WZ notice is dismissed.
        if(evDocumentsNeeded && plan.isMissingWz) {
            activity.showInfoDialog(activity.getString(R.string.attention), activity.getString(R.string.zm_wz_missing_message)) {
                it.dismiss()
                onScanEnd()
            }
            return false
        }
        // Same routing as scanCode, but the status is read from the constructor plan.
        if(isPickupNotCompleted(pickup))
            processPickUp(activity, pickup, status, code, true) else processDelivery(activity, addresses, code, true)
        onScanEnd()
        return true
    }

    private fun isPickupNotCompleted(pickup: DeliveryAddress) = DeliveryLogic.getInstance().getAdrStatus(pickup, plan) != DeliveryStatus.COMPLETED_CONFIRMED
}
