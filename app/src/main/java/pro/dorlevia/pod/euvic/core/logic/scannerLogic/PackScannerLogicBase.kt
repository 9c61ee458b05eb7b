/*
 * Handles a scanned package for the selected delivery plan. It moves the package's shipment from a
 * basket plan into the driver's plan after ADR, COD and TEMP+ checks, and it also checks pickups,
 * deliveries and documents at an address and registers pack statuses. In onPinPackage the basket
 * plan is loaded by the pack's planId and the checks run in order. A SCANNED status is sent
 * straight to the API, and only a non-null response leads to onSuccessfulPinPackage. That method
 * reloads the plan from deliveryDb, merges copied packs and trimmed addresses into it, and makes
 * it AppLogic.instance.selectedPlan, which most checks here read. The instance's deliveryAddress
 * drives the completion checks, and dialogDisplayed follows the document dialog.
 */
package pro.dorlevia.pod.euvic.core.logic.scannerLogic

import android.text.TextUtils
import android.util.Log

import java.math.BigDecimal
import java.util.Calendar

import kotlinx.coroutines.Job

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.LeaderSummaryActivity
import pro.dorlevia.pod.euvic.activities.PalletsActivity
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.api.builders.RequestBuilder
import pro.dorlevia.pod.euvic.core.base.IBarcodeScanListener
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.LogicBase
import pro.dorlevia.pod.euvic.core.logic.SearchPackLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.logic.SyncLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.DocumentsComplaintLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.DeliveryShipment
import pro.dorlevia.pod.euvic.core.models.TimeModel
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.PackStatus

/**
 * currentPlan is read only for its planId when an address is confirmed complete. deliveryAddress
 * is the address that the pickup, delivery and advice checks work on; if it is null, those methods
 * do nothing or return null.
 */
open class PackScannerLogicBase(
        internal val currentPlan: DeliveryPlan,
        var deliveryAddress: DeliveryAddress?
) : LogicBase() {

    var barcodeConsumer: IBarcodeScanListener? = null
    /**
     * Set to true when checkDocs opens its question dialog, and set back to false when either
     * button is pressed.
     */
    internal var dialogDisplayed = false

    /**
     * Shows a loading dialog and then runs the whole pin flow in the returned Job. Each failed
     * check shows its own dialog and ends the Job early. If the loading dialog cannot be shown,
     * the exception is logged and the flow still starts.
     */
    internal fun onPinPackage(activity: ActivityBase, pack: DeliveryPack): Job {
        try {
            activity.showLoadingDialog(activity.getString(R.string.adding_package_to_plan))
        } catch (e: Exception) {
            AppMain.instance.logger.exception("dialog err", e)
        }
        // Any exception outside the inner status-send block is logged by the outer catch. The
        // finally block always logs the elapsed milliseconds, even on early returns.
        return CoroutineHelper.byIO {
            val startTime = Calendar.getInstance().timeInMillis
            try {
                AppMain.instance.logger.info("[START] Search plan by pack")
                // The basket plan is looked up in basketPacksDb by the pack's planId. When none is
                // found, the flow only logs and stops.
                val basketPlan = getPlanFromBasketByPack(pack)
                AppMain.instance.logger.info("[END] Search plan by pack")

                if (basketPlan == null) {
                    AppMain.instance.logger.info("Cant find plan for pack: ${pack.packNumber}")
                    return@byIO
                }

                AppMain.instance.logger.info("[START] Search adr in plan ${basketPlan.planId}")
                // Takes the first basket address with a shipment whose taskId equals the pack's
                // deliveryTaskId.
                val pinnedPackDeliveryAddress = getDeliveryAdr(basketPlan, pack)

                // For warehouse deliveries, the ADR data of the pickup address overwrites the
                // delivery address's adr. This changes the object held in the basket plan, so the
                // ADR check and the later clone see the pickup's ADR.
                if (pinnedPackDeliveryAddress?.isDeliveryWarehouse == true) {
                    val pinnedPackPickUpAddress = getPickupAdr(basketPlan, pack)
                    if (pinnedPackPickUpAddress != null)
                        pinnedPackDeliveryAddress.adr = pinnedPackPickUpAddress.adr
                }
                AppMain.instance.logger.info("[END] Search adr in plan, found: ${pinnedPackDeliveryAddress?.addressId}")

                // This null check comes after the warehouse branch because that branch already
                // uses a safe call on the same value.
                if (pinnedPackDeliveryAddress == null) {
                    onPackNotFound(activity, pack)
                    return@byIO
                }


                AppMain.instance.logger.info("[START] Search addresses in plan")
                // Collects the basket addresses that serve either of the pack's tasks and are of
                // type PICKUP_CLIENT, DELIVERY or DIRECT. This list feeds only the COD and TEMP
                // checks; the ADR check uses the pinned address and the selected plan.
                val addressesToCheck = basketPlan.addresses.filter {
                    it.shipments.any { shipment ->
                        shipment.taskId == pack.pickUpTaskId || shipment.taskId == pack.deliveryTaskId
                    }
                }.filter {
                    it.addressType == DeliveryAddressType.PICKUP_CLIENT.type || it.addressType == DeliveryAddressType.DELIVERY.type || it.addressType == DeliveryAddressType.DIRECT.type
                }
                AppMain.instance.logger.info("[END] Search addresses in plan")

                AppMain.instance.logger.info("[START] ADR CHECK")
                // The checks run in the order ADR, then COD, then TEMP+. The first one that fails
                // shows its dialog and stops the pin, so later checks are not logged.
                if (checkIfAdrConditionNotFulfilled(pinnedPackDeliveryAddress)) {
                    onAdrConditionNotFulfilled(activity, pack, pinnedPackDeliveryAddress);
                    return@byIO;
                }

                AppMain.instance.logger.info("[END] ADR CHECK")

                AppMain.instance.logger.info("[START] COD CHECK")
                if (checkIfCodConditionNotFulfilled(pinnedPackDeliveryAddress, addressesToCheck)) {
                    onCodConditionNotFulfilled(activity)
                    AppMain.instance.logger.info("Pack ${pack.packNumber} blocked by cod perm")
                    return@byIO
                }
                AppMain.instance.logger.info("[END] COD CHECK")

                AppMain.instance.logger.info("[START] TEMP CHECK")
                if (checkIfTempConditionNotFulfilled(addressesToCheck)) {
                    onTempConditionNotFulfilled(activity, pack)
                    return@byIO
                }
                AppMain.instance.logger.info("[END] TEMP CHECK")

                AppMain.instance.logger.info("[START] GET PACKS")
                // Chooses which basket packs travel with the scanned one. For a DELIVERY address
                // it takes every pack sharing its deliveryTaskId; otherwise it takes every pack
                // sharing its pickUpTaskId. For example, a scanned pack with deliveryTaskId 7 at a
                // DELIVERY address brings along all basket packs whose deliveryTaskId is 7.
                val pinnedPackRelatedPacks =
                        if (pinnedPackDeliveryAddress.addressType == DeliveryAddressType.DELIVERY.type)
                            basketPlan.packs.filter { it.deliveryTaskId == pack.deliveryTaskId }
                        else basketPlan.packs.filter { it.pickUpTaskId == pack.pickUpTaskId }

                // With no related packs, nothing is sent or moved; the flow only logs.
                if (!pinnedPackRelatedPacks.any()) {
                    AppMain.instance.logger.info("${LOGS_TAG} pinnedPackRelatedPacks is empty")
                    return@byIO
                }

                AppMain.instance.logger.info("${LOGS_TAG} [END] GET PACKS")

                try {

                    AppMain.instance.logger.info("[START] STATUS SYNC SEND")
                    // The SCANNED status for the scanned pack is sent synchronously, with the
                    // pack's own planId as the source and the selected plan's id as the target. If
                    // there is no selected plan, the !! throws, and the catch below shows the
                    // error dialog.
                    val response = AppMain.api.sendSingleStatus(RequestBuilder.buildStatusRequest(
                            StatusLogic.instance.buildPackStatus(
                                    pack.id.toInt(),
                                    PackStatus.SCANNED,
                                    0,
                                    0,
                                    pack.planId.toLong(),
                                    AppLogic.instance.selectedPlan!!.planId.toLong(),
                                    pack.pickUpTaskId
                            )), false)
                    AppMain.instance.logger.info("[END] STATUS SYNC SEND")

                    // A null response counts as a failed pin, and the user sees the not-added
                    // dialog.
                    if (response != null) {
                        AppMain.instance.logger.info("[START] SUCCESS PIN")
                        // This runs before the packs are removed from the basket. It catches its
                        // own exceptions, so the removal below still happens even if merging into
                        // the driver's plan fails.
                        onSuccessfulPinPackage(activity, pinnedPackRelatedPacks, pack, basketPlan)
                        val pinnedPackRelatedPackIds = pinnedPackRelatedPacks.map { it.id }
                        // Removes, by id, every related pack from the in-memory basketPlan.packs,
                        // so later scans of the same basket plan object no longer see them.
                        basketPlan.packs.removeAll(basketPlan.packs.filter { p ->
                            pinnedPackRelatedPackIds.any { it == p.id }
                        }.toSet())
                        AppMain.instance.logger.info("[END] SUCCESS PIN")
                    } else {
                        onErrorInPinPackage(activity, pack)
                    }

                } catch (e: Throwable) {
                    AppMain.instance.logger.exception("PackScannerLogicBase.onPinPackage error: ", e)
                    onErrorInPinPackage(activity, pack)
                }
            } catch (e: Throwable) {
                AppMain.instance.logger.exception("PackScannerLogicBase.onPinPackage error: ", e)
            } finally {
                Log.d("SA-LOG-TILE", "Time ${Calendar.getInstance().timeInMillis - startTime}")
            }
        }
    }

    /**
     * Hides the progress dialog both before showing the TEMP+ message and again when it is
     * dismissed.
     */
    private fun onTempConditionNotFulfilled(activity: ActivityBase, pinnedPack: DeliveryPack) {
        activity.hideProgressDialog()
        activity.showErrorDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.scanned_package_number) +
                        " '${pinnedPack.packNumber}' " +
                        activity.getString(R.string.requires_permission) +
                        " TEMP+\n" +
                        activity.getString(R.string.report_problem_to_dispatch)) { dialog ->
            dialog.dismiss()
            activity.hideProgressDialog()
        }
        AppMain.instance.logger.info("Pack ${pinnedPack.packNumber} blocked by TEMP+ perm")
    }

    /**
     * Blocks the pin only when the selected plan is not TEMP+ ready and at least one checked
     * address has temp data. For example, a plan without TEMP+ readiness and one checked DELIVERY
     * address with temp.exist returns true. An empty list returns false.
     */
    private fun checkIfTempConditionNotFulfilled(addressesToCheck: List<DeliveryAddress>): Boolean {
        if (!AppLogic.instance.selectedPlan!!.isTempReady) {
            return addressesToCheck.any { it.temp.exist }
        }

        return false
    }

    /**
     * The dialog is shown through AppLogic.executeOnTimeout, and dismissing it hides the progress
     * dialog.
     */
    private fun onPackNotFound(activity: ActivityBase, pinnedPack: DeliveryPack) {
        AppMain.instance.logger.info("Cant find adr for pack ${pinnedPack.packNumber}")
        AppLogic.instance.executeOnTimeout(activity) {
            activity.showErrorDialog(
                    activity.getString(R.string.attention),
                    activity.getString(R.string.shipment_containing_package) + " " +
                            pinnedPack.packNumber + "\n" +
                            activity.getString(R.string.not_added)) { dialog ->
                dialog.dismiss()
                activity.hideProgressDialog()
            }
        }
    }

    /**
     * Logs the pinned address's ADR value before showing the ADR permission message.
     */
    private fun onAdrConditionNotFulfilled(activity: ActivityBase, pinnedPack: DeliveryPack, pinnedPackDeliveryAddress: DeliveryAddress) {
        AppMain.instance.logger.info("Pack ${pinnedPack.packNumber} blocked by adr count, ADR count in address: ${pinnedPackDeliveryAddress.adr.value}")

        activity.showErrorDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.scanned_package_number) +
                        " '${pinnedPack.packNumber}' " +
                        activity.getString(R.string.requires_permission) +
                        " ADR\n" +
                        activity.getString(R.string.report_problem_to_dispatch)
        ) { dialog ->
            dialog.dismiss()
            activity.hideProgressDialog()
        }
    }

    /**
     * All three conditions must hold: neither the user nor the plan has ADR readiness, the pinned
     * address has ADR, and the summed ADR is strictly above MAX_ADR_VALUE. The sum is computed
     * only when the first two hold. For example, a pinned ADR of 400 plus 700 already held gives
     * 1100, which is blocked; 299 plus 700 gives 999, which passes.
     */
    private fun checkIfAdrConditionNotFulfilled(pinnedPackDeliveryAddress: DeliveryAddress): Boolean {
        return !checkIfHasAdrPermission() && pinnedPackDeliveryAddress.adr.exist && calculateAdrSum(pinnedPackDeliveryAddress) > MAX_ADR_VALUE
    }

    /**
     * ADR readiness of either the logged-in user or the selected plan is enough.
     */
    private fun checkIfHasAdrPermission(): Boolean {
        return sessionLogic.user.isAdrReady || AppLogic.instance.selectedPlan!!.isAdrReady
    }

    /**
     * The COD limit holds even for COD-ready users: a summed COD above MAX_COD_VALUE always
     * blocks. A user who is not COD-ready is also blocked when any checked address other than
     * PICKUP_CLIENT carries COD, whatever the amount. For example, 5000 pinned plus 31000 held
     * gives 36000, which is blocked for everyone.
     */
    private fun checkIfCodConditionNotFulfilled(pinnedPackDeliveryAddress: DeliveryAddress, addressesToCheck: List<DeliveryAddress>): Boolean {
        val isCodCommon = addressesToCheck.any { it.cod.exist && it.addressType != DeliveryAddressType.PICKUP_CLIENT.type }
        // Kotlin's > on BigDecimal uses compareTo, so amounts with a different scale, such as
        // 35000.00 and 35000, compare as equal and do not block.
        return calculateCodSum(pinnedPackDeliveryAddress) > BigDecimal.valueOf(MAX_COD_VALUE.toLong()) || (!sessionLogic.user.isCodReady && isCodCommon)
    }

    private fun onCodConditionNotFulfilled(activity: ActivityBase) {
        activity.hideProgressDialog()
        activity.showErrorDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.package_pickup_blocked),
        ) { dialog ->
            dialog.dismiss()
            activity.hideProgressDialog()
        }
    }

    /**
     * Adds the pinned address's real COD value to the COD already held in the selected plan. The
     * pinned value is added whether or not its cod.exist flag is set.
     */
    private fun calculateCodSum(pinnedPackDeliveryAddress: DeliveryAddress): BigDecimal {
        val newAddressId = pinnedPackDeliveryAddress.addressId
        val plan = AppLogic.instance.selectedPlan?.planNumber ?: "";
        val codOfFirstDeliveryAddress = pinnedPackDeliveryAddress.getCodRealValue();

        val logBuilder = StringBuilder("COD CHECK FOR PLAN " + plan + ", " + System.lineSeparator()
                + " want to add " + newAddressId + " with COD amount of " + codOfFirstDeliveryAddress + " " + System.lineSeparator()
                + "COD state in plan: [" + System.lineSeparator())

        // Only non-pickup addresses of the selected plan that have COD count here. The fold starts
        // at zero, so an empty plan adds nothing.
        val currentHeldCod = AppLogic.instance.selectedPlan!!.addresses
                .filter { !it.isPickup }
                .filter { it.cod.exist }
                .fold(BigDecimal.valueOf(0), { sum: BigDecimal, address -> sum.add(address.getCodRealValue()) })

        logBuilder.append(currentHeldCod.toString() + " " + System.lineSeparator()).append("]")

        val codSum = codOfFirstDeliveryAddress.add(currentHeldCod)

        AppMain.instance.logger.info("$logBuilder, total: $codSum")

        return codSum
    }

    /**
     * Starts from the pinned address's ADR value and adds the ADR of the selected plan's
     * addresses, skipping pickups and warehouse deliveries. Each shipment's ADR is counted at most
     * once. For example, address A (ADR 300, shipments 1 and 2) and address B (ADR 300, shipment
     * 2) give pinned + 300, because B is skipped once shipment 2 has been processed.
     */
    private fun calculateAdrSum(deliveryAdr: DeliveryAddress): Int {
        val newAddressId = deliveryAdr.addressId;
        val plan = AppLogic.instance.selectedPlan?.planNumber ?: "";

        // Holds the shipment ids already counted toward the sum, so shared shipments are not added
        // twice.
        val processedShipmentADRs = ArrayList<Long>()

        var adrSum = deliveryAdr.getAdrValueOrDefault();

        val logBuilder = StringBuilder("ADR CHECK FOR PLAN " + plan + ", " + System.lineSeparator()
                + " want to add " + newAddressId + " with ADR amount of " + adrSum + " " + System.lineSeparator()
                + "ADR state in plan: [" + System.lineSeparator())

        AppLogic.instance.selectedPlan!!.addresses
                .filter { !it.isPickup && !it.isDeliveryWarehouse }
                .filter { it.adr.exist }
                .forEach { adr ->
                    val currentAddressADR = adr.getAdrValueOrDefault();

                    // Processing follows the plan's address order, so of two addresses that share
                    // a shipment, the earlier one is the one counted.
                    if (checkAddADRCondition(currentAddressADR, adr, processedShipmentADRs)) {
                        adrSum += currentAddressADR
                        // Records the counted address's shipmentsIds, which later addresses are
                        // checked against by shipmentId.
                        processedShipmentADRs.addAll(adr.shipmentsIds);

                        logBuilder.append("addressId: " + adr.addressId + ", shipmentId: " + adr.getFirstShipmentId() + "  value: " + currentAddressADR + " " + System.lineSeparator())
                    }
                }

        logBuilder.append("]")

        AppMain.instance.logger.info("$logBuilder, total: $adrSum")

        return adrSum
    }

    /**
     * Addresses with zero or negative ADR are never added, and neither is any address that has a
     * shipment already recorded.
     */
    private fun checkAddADRCondition(currentAddressADR: Int, planAddress: DeliveryAddress, processedShipmentADRs: ArrayList<Long>): Boolean {
        return currentAddressADR > 0 && !planAddress.shipments.any { processedShipmentADRs.contains(it.shipmentId); };
    }

    /**
     * Shows the not-added message on the UI thread and refreshes the layout when it is dismissed.
     */
    private fun onErrorInPinPackage(activity: ActivityBase, pinnedPack: DeliveryPack) {
        activity.runOnUiThread {
            activity.showInfoDialog(
                    activity.getString(R.string.attention),
                    activity.getString(R.string.shipment_containing_package) + pinnedPack.packNumber + "\n" +
                            activity.getString(R.string.not_added)
            ) { dialog ->
                dialog.dismiss()
                activity.refreshLayout()
            }
        }
    }

    /**
     * Merges the moved packs and their addresses into the selected plan as stored in deliveryDb.
     * It then installs that plan as AppLogic.instance.selectedPlan and registers the follow-up
     * statuses. Any exception is logged and ends the merge, and onPinPackage does not see it.
     */
    private fun onSuccessfulPinPackage(activity: ActivityBase, allPacksForTask: List<DeliveryPack>, pinnedPack: DeliveryPack, basketPlan: DeliveryPlan) {
        logInfoOnPinPackSuccess(activity, allPacksForTask, pinnedPack, basketPlan)

        try {
            // A missing plan throws on purpose, so the catch below logs it and skips the whole
            // merge.
            val currentUserPlan = getDbPlan() ?: throw NullPointerException("currentUserPlan")
            val pickupTasks = ArrayList<Long>()

            AppMain.instance.logger.info("[START] processRestOfPacks")
            processRestOfPacks(currentUserPlan, allPacksForTask, pickupTasks, pinnedPack)
            AppMain.instance.logger.info("[END] processRestOfPacks")

            // deliveryToDb is the address object from basketPlan.addresses itself, so clearing its
            // shipments later also changes the basket plan. pickUpToDb is whatever clone returns
            // when given the delivery address's adr.
            val deliveryToDb = getDeliveryAdr(basketPlan, pinnedPack)
                    ?: throw NullPointerException("deliveryToDb")
            val pickUpToDb = getPickupAdr(basketPlan, pinnedPack)
                    ?.clone(deliveryToDb.adr)
                    ?: throw NullPointerException("pickUpToDb")

            // Task ids present before the merge; after the merge they are compared with the new
            // list to find tasks that need a gate status.
            val originalTasks = currentUserPlan.addresses.flatMap { it.shipments }.map { it.taskId }

            // On a plan with no addresses, the pickup address is added first with taskTypeGroup 0,
            // then the delivery address with taskTypeGroup 1. The pickup keeps only the shipments
            // that match the moved packs.
            if (!currentUserPlan.addresses.any()) {
                AppMain.instance.logger.info("[START] add addresses on empty plan")
                val adrShipments = java.util.ArrayList<DeliveryShipment>()
                // When the cloned address is not one of the pickup types, its shipments are taken
                // from the delivery address and matched by deliveryTaskId. Otherwise they are
                // taken from the pickup address and matched by pickUpTaskId.
                if (pickUpToDb.addressType != DeliveryAddressType.PICKUP.type
                        && pickUpToDb.addressType != DeliveryAddressType.PICKUP_CLIENT.type
                        && pickUpToDb.addressType != DeliveryAddressType.DIRECT_PICKUP.type) {
                    for (s in deliveryToDb.shipments) {
                        if (allPacksForTask.any { it.deliveryTaskId == s.taskId }) adrShipments.add(s)
                    }
                } else {
                    for (s in pickUpToDb.shipments) {
                        if (allPacksForTask.any { it.pickUpTaskId == s.taskId }) adrShipments.add(s)
                    }
                }

                pickUpToDb.shipments.clear()
                pickUpToDb.shipments.addAll(adrShipments)
                pickUpToDb.taskTypeGroup = 0
                currentUserPlan.addresses.add(pickUpToDb)

                deliveryToDb.taskTypeGroup = 1
                currentUserPlan.addresses.add(deliveryToDb)

                AppMain.instance.logger.info("[END] add addresses on empty plan")
            }

            AppMain.instance.logger.info("[START] find delivery adr")
            // A warehouse delivery is looked up by address id and type. Any other delivery address
            // is looked up by address id together with its shipments' task ids.
            val existingDeliveryToDb = if (deliveryToDb.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type) {
                DeliveryLogic.instance.findAdr(currentUserPlan, deliveryToDb.addressId, deliveryToDb.addressType)
            } else {
                DeliveryLogic.instance.findAdr(
                        currentUserPlan,
                        deliveryToDb.addressId,
                        deliveryToDb.shipments.map { it.taskId })
            }
            AppMain.instance.logger.info("[END] find delivery adr")

            AppMain.instance.logger.info("[START] find shipsToDelivery")
            // Keeps only the delivery shipments used by at least one moved pack.
            val shipsToDelivery = java.util.ArrayList<DeliveryShipment>()
            for (s in deliveryToDb.shipments) {
                if (allPacksForTask.any { it.deliveryTaskId == s.taskId }) shipsToDelivery.add(s)
            }
            AppMain.instance.logger.info("[END] find shipsToDelivery")

            // An existing address receives only shipments whose taskId it does not already have,
            // so repeated scans do not duplicate shipments. Otherwise the basket address, trimmed
            // to these shipments, is appended.
            if (existingDeliveryToDb != null) {
                AppMain.instance.logger.info("[START] find availableShipments")
                val availableShipments = shipsToDelivery.filter { esd ->
                    !existingDeliveryToDb.shipments.any { it.taskId == esd.taskId }
                }
                existingDeliveryToDb.shipments.addAll(availableShipments)
                AppMain.instance.logger.info("[END] find availableShipments")
            } else { //if not exist add new
                AppMain.instance.logger.info("[START] deliveryToDb.shipments")
                deliveryToDb.shipments.clear()
                deliveryToDb.shipments.addAll(shipsToDelivery)

                currentUserPlan.addresses.add(deliveryToDb)
                AppMain.instance.logger.info("[END] deliveryToDb.shipments")
            }

            AppMain.instance.logger.info("[START] ships")
            // Picks the pickup-side shipments with the same type rule as the empty-plan branch:
            // deliveryTaskId for non-pickup types, pickUpTaskId for pickup types.
            val ships = ArrayList<DeliveryShipment>()
            for (s in pickUpToDb.shipments) {
                if (pickUpToDb.addressType != DeliveryAddressType.PICKUP.type
                        && pickUpToDb.addressType != DeliveryAddressType.PICKUP_CLIENT.type
                        && pickUpToDb.addressType != DeliveryAddressType.DIRECT_PICKUP.type) {
                    if (allPacksForTask.any { it.deliveryTaskId == s.taskId }) ships.add(s)
                } else {
                    if (allPacksForTask.any { it.pickUpTaskId == s.taskId }) ships.add(s)
                }
            }
            AppMain.instance.logger.info("[END] ships")

            // A PICKUP address is matched directly by type and address id. Other types go through
            // findAdr with the address id and task ids. Both branches either add the missing
            // shipments by taskId or append the trimmed clone with taskTypeGroup 0.
            if (pickUpToDb.addressType == DeliveryAddressType.PICKUP.type) {
                AppMain.instance.logger.info("[START] pickUpToDb.addressType == DeliveryAddressType.PICKUP.type")
                val existingPickUp = currentUserPlan.addresses
                        .find { it.addressType == pickUpToDb.addressType && it.addressId == pickUpToDb.addressId }
                if (existingPickUp != null) {
                    for (s in ships) {
                        if (existingPickUp.shipments.find { it.taskId == s.taskId } == null) {
                            existingPickUp.shipments.add(s)
                        }
                    }
                } else {
                    pickUpToDb.shipments.clear()
                    pickUpToDb.shipments.addAll(ships)
                    pickUpToDb.taskTypeGroup = 0
                    currentUserPlan.addresses.add(pickUpToDb)
                }
                AppMain.instance.logger.info("[END] pickUpToDb.addressType == DeliveryAddressType.PICKUP.type")
            } else {
                AppMain.instance.logger.info("[START] pickUpToDb.addressType != DeliveryAddressType.PICKUP.type")
                val existingPickUpToDb = DeliveryLogic.instance.findAdr(currentUserPlan, pickUpToDb.addressId.toLong(),
                        pickUpToDb.shipments.map { it.taskId })
                if (existingPickUpToDb != null) {
                    for (s in ships) {
                        if (existingPickUpToDb.shipments.find { it.taskId == s.taskId } == null) {
                            existingPickUpToDb.shipments.add(s)
                        }
                    }
                } else {
                    pickUpToDb.shipments.clear()
                    pickUpToDb.shipments.addAll(ships)
                    pickUpToDb.taskTypeGroup = 0
                    currentUserPlan.addresses.add(pickUpToDb)
                }
                AppMain.instance.logger.info("[END] pickUpToDb.addressType != DeliveryAddressType.PICKUP.type")
            }
            // selectedPlan is replaced only after the merge, so the vehicle confirmation that
            // follows reads the merged plan.
            SyncLogic.syncPacks()
            AppLogic.instance.selectedPlan = currentUserPlan;

            trySendVehicleConfirmation()
            // Marks the pickup address as STARTED unless it already is, which also hides the
            // progress dialog.
            trySetStartStatusForAddress(activity, pickUpToDb, currentUserPlan)

            val resultTasks = currentUserPlan.addresses.flatMap { it.shipments }.map { it.taskId }
            // Kotlin's list minus drops every id found in originalTasks, so only tasks added by
            // this merge get a gate status. For example, [10, 11] before and [10, 11, 12] after
            // leaves [12].
            sendGateStatusForNewTasks(currentUserPlan, originalTasks, resultTasks)

            AppMain.instance.logger.info("[START] displayInfoForPackAdded(activity)")
            displayInfoForPackAdded(activity)
            AppMain.instance.logger.info("[END] displayInfoForPackAdded(activity)")
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("PackScannerLogicBase.onSuccessfulPinPackage error: ", e)
        } finally {
            // Reloads and logs the stored plan; the returned value is not used.
            getDbPlan()
        }
    }

    private fun logInfoOnPinPackSuccess(activity: ActivityBase, packForPackage: List<DeliveryPack>, pinnedPack: DeliveryPack, basketPlan: DeliveryPlan) {
        val packForPackageLog = packForPackage.joinToString(", ") { it.toString() }
        AppMain.instance.logger.info("${LOGS_TAG} OnPinPackSuccess - activity: ${activity.localClassName}, basketPlan: ${basketPlan.planId}, pinnedPack: $pinnedPack, packForPackage: $packForPackageLog");
    }

    /**
     * Registers one gate status for all new task ids at the plan's current gate code, and nothing
     * when no task is new.
     */
    private fun sendGateStatusForNewTasks(currentUserPlan: DeliveryPlan, originalTasks: List<Long>, resultTasks: List<Long>) {
        val newTasks = resultTasks - originalTasks
        AppMain.instance.logger.info("Basket pack scan, tasks for gate status: ${TextUtils.join(",", newTasks)}")
        if (newTasks.any()) {
            StatusManager.registerStatus(StatusLogic.instance.buildGateStatus(
                    currentUserPlan.planId,
                    -1,
                    currentUserPlan.currentGateCode,
                    newTasks
            ))
        }
    }

    private fun trySetStartStatusForAddress(activity: ActivityBase, pickUpToDb: DeliveryAddress, currentUserPlan: DeliveryPlan) {
        AppMain.instance.logger.info("[START] DeliveryLogic.instance.getAdrStatus(pickUpToDb, plan) != DeliveryStatus.STARTED")
        // The status is set with setAdrStatusSync only when the current status differs from
        // STARTED; the progress dialog is hidden only in that case.
        if (DeliveryLogic.instance.getAdrStatus(pickUpToDb, currentUserPlan) != DeliveryStatus.STARTED) {
            DeliveryLogic.instance.setAdrStatusSync(activity, currentUserPlan.planId, pickUpToDb, DeliveryStatus.STARTED, false, false, true, null);
            AppMain.instance.logger.info("[END] DeliveryLogic.instance.getAdrStatus(pickUpToDb, plan) != DeliveryStatus.STARTED")
            activity.hideProgressDialog()
        }
    }

    /**
     * Sends the vehicle acceptance once, for each shipment of the first address in the selected
     * plan. The text is the vehicle number, followed by ", " and the trailer number when the
     * trailer is not empty; for example vehicle "AB1" and trailer "T2" give "AB1, T2". The flag is
     * cleared only when an address exists, so a plan with no addresses keeps it for a later call.
     */
    private fun trySendVehicleConfirmation() {
        AppMain.instance.logger.info("[START] AppLogic.instance.selectedPlan?.vehicleConfirmationToSend == true")
        if (AppLogic.instance.selectedPlan?.vehicleConfirmationToSend == true) {
            val plan = AppLogic.instance.selectedPlan!!
            val address = plan.addresses.firstOrNull()
            if (address != null) {
                val vehicle = if (plan.vehicleTrailerNumber != "") ", ${plan.vehicleTrailerNumber}" else ""
                val numbers = plan.vehicleNumber + vehicle

                address.shipments.forEach { shipment ->
                    StatusManager.registerStatus(StatusLogic.instance.buildVehicleAcceptedStatus(
                            plan.planId,
                            shipment.taskId,
                            numbers
                    ))
                }

                plan.vehicleConfirmationToSend = false;
            }
            AppMain.instance.logger.info("[END] AppLogic.instance.selectedPlan?.vehicleConfirmationToSend == true")
        }
    }

    /**
     * When every delivery at the address is done, opens LeaderSummaryActivity; otherwise the
     * overload below moves to PalletsActivity.
     */
    fun checkAllDeliveredLoadedSilent(activity: ActivityBase) {
        checkAllDeliveredLoadedSilent(activity) {
            activity.switchScreen(LeaderSummaryActivity::class.java)
        }
    }

    /**
     * Returns the stored copy of the selected plan, or null when no plan is selected or the
     * database has none with that id.
     */
    private fun getDbPlan(): DeliveryPlan? {
        val planId: Int? = AppLogic.instance.selectedPlan?.planId;
        var plan: DeliveryPlan? = null
        if (planId == null) {
            AppMain.instance.logger.info("${LOGS_TAG} getDbPlan: planId is null");
        } else {
            plan = AppMain.instance.deliveryDb.getPlanById(planId);
        }

        AppMain.instance.logger.info("${LOGS_TAG} getDbPlan: plan: ${plan}");

        return plan;
    }

    /**
     * Returns the first address whose shipments include the pack's pickUpTaskId, or null when none
     * does.
     */
    private fun getPickupAdr(plan: DeliveryPlan, pinnedPack: DeliveryPack) = plan.addresses.find {
        it.shipments.any { shipment -> shipment.taskId == pinnedPack.pickUpTaskId }
    }

    /**
     * Returns the first address whose shipments include the pack's deliveryTaskId, or null when
     * none does.
     */
    private fun getDeliveryAdr(plan: DeliveryPlan, pinnedPack: DeliveryPack) = plan.addresses.find {
        it.shipments.any { shipment -> shipment.taskId == pinnedPack.deliveryTaskId }
    }

    private fun displayInfoForPackAdded(activity: ActivityBase) {
        activity.refreshLayout()
        activity.hideProgressDialog()
    }

    /**
     * Adds to the plan a field-by-field copy of each moved pack, with loaded set to 1 only for the
     * scanned pack and 0 for the rest. For each pack it registers a SCANNED status when a plan is
     * selected. It also records each distinct pickUpTaskId in pickupTasks.
     */
    private fun processRestOfPacks(plan: DeliveryPlan, packForPackage: List<DeliveryPack>, pickupTasks: ArrayList<Long>, pinnedPack: DeliveryPack) {
        val statusManager = StatusManager

        for (p in packForPackage) {
            val newPack = DeliveryPack()
            newPack.deliveryTaskId = p.deliveryTaskId
            newPack.id = p.id
            newPack.packNumber = p.packNumber
            newPack.packNumber2 = p.packNumber2
            newPack.pickUpTaskId = p.pickUpTaskId
            newPack.sizeX = p.sizeX
            newPack.sizeY = p.sizeY
            newPack.sizeZ = p.sizeZ
            newPack.status = p.status
            newPack.weight = p.weight
            newPack.senderName = p.senderName
            newPack.recipientName = p.recipientName
            newPack.deliveryDate = p.deliveryDate
            newPack.recipientAddress = p.recipientAddress
            newPack.senderAdr = p.senderAdr
            newPack.delivered = p.delivered
            newPack.loaded = if (pinnedPack.id == p.id) 1 else 0
            if (pickupTasks.none { it == p.pickUpTaskId }) {
                pickupTasks.add(p.pickUpTaskId)
            }
            plan.packs.add(newPack)
            val currentPlan = AppLogic.instance.selectedPlan
            if (currentPlan != null) {
                statusManager.registerStatus(
                        StatusLogic.instance.buildPackStatus(
                                p.id.toInt(),
                                PackStatus.SCANNED,
                                0,
                                0,
                                pinnedPack.planId.toLong(),
                                currentPlan.planId.toLong(),
                                pinnedPack.pickUpTaskId
                        )
                )
            }
        }
    }

    private fun getPlanFromBasketByPack(pinnedPack: DeliveryPack): DeliveryPlan? = AppMain.instance.basketPacksDb.getPlanById(pinnedPack.planId.toLong())


    /**
     * Calls the callback at once when documents are skipped or the address has none, or when every
     * document is already accepted. Otherwise it asks whether the return documents are present.
     * Both answers call the callback after registering one document status per shipment, using
     * plan id -1 when no plan is selected.
     */
    internal open fun checkDocs(activity: ActivityBase, delivery: DeliveryAddress, packs: ArrayList<DeliveryPack>, callback: () -> Unit) {
        var showDialog = false
        if (delivery.skipDocs || !delivery.docs.any()) {
            callback.invoke()
            return
        }

        for (doc in delivery.docs) {
            if (!doc.accepted) {
                showDialog = true
                break
            }
        }

        if (showDialog) {
            dialogDisplayed = true;
            val id = AppLogic.instance.selectedPlan?.planId ?: -1

            activity.showQuestionDialog(
                    activity.getString(R.string.attention),
                    activity.getString(R.string.check_returning_documents),
                    okClick = {
                        it.dismiss()
                        dialogDisplayed = false

                        for (doc in delivery.docs) {
                            // Confirming marks all documents accepted, so the next call for this
                            // address goes straight to the callback.
                            doc.accepted = true
                        }
                        for (shipment in delivery.shipments) {
                            StatusManager.registerStatus(StatusLogic.instance.buildDocsAvailable(id, shipment.taskId))
                        }
                        callback.invoke()
                    },
                    cancelClick = {
                        dialogDisplayed = false
                        it.dismiss()

                        deliveryAddress?.skipDocs = true
                        val complaint = sessionLogic.user.complaint.firstOrNull { it.code == "MISSING_DOCUMENT"}
                        if (complaint != null) {
                            // Cancelling sets skipDocs on the instance's deliveryAddress and saves
                            // the user's MISSING_DOCUMENT complaint with MISSING_DOC_COMMENT; if
                            // the user has no such complaint, it only logs a warning.
                            DocumentsComplaintLogic().saveSelectedComplaint(MISSING_DOC_COMMENT, complaint);
                        } else {
                            AppMain.instance.logger.warn("MISSING COMPLAINT DOCUMENT_MISSING")
                        }

                        for (shipment in delivery.shipments) {
                            StatusManager.registerStatus(StatusLogic.instance.buildDocsNotAvailable(id, shipment.taskId))
                        }
                        callback.invoke()
                    }
            )
        } else {
            callback.invoke()
        }
    }

    /**
     * Calls onCancel at the first pack of the address that is not loaded, needs loading, and has
     * no pickup complaint on one of the address's shipments with a number starting BR_ZA, NDBRP or
     * BR_WY. Otherwise it calls onOk. When deliveryAddress is null, neither callback runs.
     */
    internal fun checkAllPickupsLoadedNoMessage(onOk: () -> Unit, onCancel: () -> Unit) {
        this.deliveryAddress?.let { address ->
            for (pack in SearchPackLogic.instance.searchPacksByAdr(address)) {
                if (pack.loaded <= 0) {
                    if (!pack.loadingNotRequired) {
                        if (!(pack.pickUpComplaint.complaintsEx.any { complaint ->
                                    address.shipments.any {shipment ->
                                        shipment.taskId == complaint.taskId
                                    } && (complaint.number.startsWith("BR_ZA") || complaint.number.startsWith(
                                            "NDBRP") || complaint.number.startsWith("BR_WY")) }
                                        )) {
                            onCancel()
                            return
                        }
                    }
                }
            }
            onOk()
        }

    }

    /**
     * Returns null with no address, otherwise true only if every unloaded pack is excused by a
     * BR_ZA, NDBRP or BR_WY pickup complaint on one of the address's shipments. Unlike the method
     * above, loadingNotRequired does not excuse a pack here.
     */
    internal fun areAllPickupsDone(): Boolean? {
        var areDone = true

        this.deliveryAddress?.let { address ->
            for (pack in SearchPackLogic.instance.searchPacksByAdr(address)) {
                if (pack.loaded <= 0) {
                    if (!(pack.pickUpComplaint.complaintsEx.any { complaint ->
                                address.shipments.any {shipment ->
                                    shipment.taskId == complaint.taskId
                                } && (complaint.number.startsWith("BR_ZA") || complaint.number.startsWith(
                                        "NDBRP") || complaint.number.startsWith("BR_WY")) }
                            )) {
                        areDone = false
                        break
                    }
                }
            }
        } ?: return null;

        return areDone
    }

    /**
     * Confirms the address as COMPLETED_CONFIRMED only when all pickups are loaded; otherwise it
     * does nothing and shows no message.
     */
    internal fun checkAllPickupsLoadedSilent(activity: ActivityBase) {
        deliveryAddress?.let { address ->
            checkAllPickupsLoadedNoMessage({
                DeliveryLogic.instance.setAdrStatus(activity, currentPlan.planId, address, DeliveryStatus.COMPLETED_CONFIRMED, true)
            }, {})
        }
    }

    /**
     * Calls onOk when all warehouse deliveries are done. Otherwise it opens PalletsActivity,
     * unless the activity's class is exactly PalletsActivity. With no deliveryAddress, nothing
     * happens.
     */
    fun checkAllDeliveredLoadedSilent(activity: ActivityBase, onOk: () -> Unit) {
        deliveryAddress?.let { address ->
            if (checkAllDoneWarehouse(address)) {
                onOk.invoke()
                return
            } else if (activity.javaClass != PalletsActivity::class.java) {
                activity.switchScreen(PalletsActivity::class.java)
            }
        }
    }

    /**
     * A pack that is not yet delivered blocks completion unless loading is not required for it or
     * it has a delivery complaint starting with BR_WY on one of the given address's shipments. An
     * address with no packs counts as done.
     */
    fun checkAllDoneWarehouse(deliveryAddress: DeliveryAddress): Boolean {
        for (pack in SearchPackLogic.instance.searchPacksByAdr(deliveryAddress)) {
            if (pack.delivered <= 0) {
                if (pack.loadingNotRequired) continue

                if (!pack.deliveryComplaint.complaintsEx.any { complaint ->
                            deliveryAddress.shipments.any {shipment ->
                                shipment.taskId == complaint.taskId
                            } && (complaint.number.startsWith("BR_WY"))
                        }) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Asks on the UI thread about the clearance service at cloAddress. Confirming runs the
     * callback and then refreshes the layout; cancelling only closes the dialog.
     */
    internal fun checkClo(activity: ActivityBase, cloAddress: String, callback: () -> Unit) {
        activity.runOnUiThread {
            activity.showQuestionDialog(
                    activity.getString(R.string.attention),
                    activity.getString(R.string.clearance_service_assigned) + " " + cloAddress,
                    okClick = {
                        it.dismiss()
                        callback.invoke()
                        activity.refreshLayout()
                    },
                    cancelClick = {
                        it.dismiss()
                    }
            )
        }
    }

    internal fun setPackPickupValue(packs: List<DeliveryPack>, loaded: Int) {
        // Values above 1 are ignored completely, so neither packs nor statuses change.
        if (loaded > 1) return;

        packs.forEach {
            if (!it.loadingNotRequired) {
                // Packs that do not require loading keep their loaded value, but a SCANNED status
                // is still registered for them with that unchanged value.
                it.loaded = loaded;
            }

            StatusManager.registerStatus(StatusLogic.instance.buildPackStatus(
                    it.id.toInt(),
                    PackStatus.SCANNED,
                    it.loaded,
                    it.delivered,
                    0,
                    0,
                    it.pickUpTaskId
            ))
        }
    }

    /**
     * Values above 1 are ignored, and nothing happens when no plan is selected. Each pack gets a
     * DELIVERED status and its new delivered value, and the plan is saved once after the loop.
     */
    internal fun setPackDeliveryValue(packs: List<DeliveryPack>, delivered: Int) {
        if (delivered > 1) return;

        val currentPlan = AppLogic.instance.selectedPlan ?: return

        packs.forEach {
            // When the address has advice, one SMS additional-service request is registered for
            // each pack whose delivery falls inside the first shipment's start and end times.
            if (deliveryAddress?.advice?.exist == true) {
                val calendar = Calendar.getInstance();
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val minutes = calendar.get(Calendar.MINUTE)

                val lowerTime = TimeModel.parse(deliveryAddress?.shipments?.firstOrNull()?.startDate ?: "");
                val upperTime = TimeModel.parse(deliveryAddress?.shipments?.firstOrNull()?.endDate ?: "");

                // Compares minutes of the day, with both ends included. For example, a window from
                // 08:30 to 16:00 is 510 to 960, so 14:05 (845) matches and 16:01 (961) does not. A
                // window whose end is earlier than its start matches no time.
                val nowMinutes = hour * 60 + minutes
                if (nowMinutes >= lowerTime.hour * 60 + lowerTime.minutes && nowMinutes <= upperTime.hour * 60 + upperTime.minutes) {
                    StatusManager.registerStatus(StatusLogic.instance.buildAdditionalServiceRequest(
                            currentPlan.planId,
                            (deliveryAddress?.shipments?.firstOrNull()?.taskId ?: 0).toInt(),
                            deliveryAddress?.advice?.id ?: 0,
                            0,
                            "",
                            true,
                            "",
                            deliveryAddress?.deliveryName ?: "",
                            "sms"
                    ))
                }
            }

            // The status is built from the new delivered value assigned below.
            StatusManager.registerStatus(StatusLogic.instance.buildPackStatus(
                    it.id.toInt(),
                    PackStatus.DELIVERED,
                    it.loaded,
                    delivered,
                    0,
                    0,
                    it.deliveryTaskId
            ))

            it.delivered = delivered;
        }

        // Saves the selected plan after all packs are updated, so the new delivered values are
        // stored together.
        AppLogic.instance.saveSelectedPlan();
    }

    /**
     * Shows the missing-document message; dismissing it only closes the dialog.
     */
    protected fun showMissingDocumentDialog(activity: ActivityBase) {
        activity.showInfoDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.zm_wz_missing_message)
        ) { d ->
            d.dismiss()
        }
    }

    companion object {
        private const val MISSING_DOC_COMPLAINT_KEY = "MISSING_DOCUMENT";
        /**
         * Comment text saved with the missing-document complaint when the driver cancels the
         * document dialog.
         */
        private const val MISSING_DOC_COMMENT = "Brak dokumentu";
        /**
         * Prefix that several log lines in this class use.
         */
        const val LOGS_TAG = "PackScannerLogicBase: ";
        /**
         * ADR and COD limits, compared with a strict greater-than, so a total exactly at the limit
         * is still allowed.
         */
        private const val MAX_ADR_VALUE = 999
        private const val MAX_COD_VALUE = 35000
    }
}
