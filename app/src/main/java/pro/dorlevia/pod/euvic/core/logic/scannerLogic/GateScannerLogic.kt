package pro.dorlevia.pod.euvic.core.logic.scannerLogic

import android.content.Context

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.database.items
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.LogicBase
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.DeliveryShipment
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.IntToStatus

/**
 * Scanner logic for the gate (ramp) code that opens the loading at a pickup and the unloading at
 * the warehouse. A code is accepted when it is one of the gate codes stored at login (GateCodeDb).
 * Accepting it marks the shipments gate-scanned, queues a GATE_SCANNED status per task, shows the
 * BHP (work safety) policy and accepts the plan if that has not happened yet.
 *
 * ScannerLogic and PalletsActivity use it while a gate is still to be scanned;
 * PickupClientGateScannerLogic builds on it for the warehouse gate.
 */
open class GateScannerLogic(override val context: Context, private val plan: DeliveryPlan) : LogicBase(), IScannerLogic {

    override val scannerText: String = context.getString(R.string.scan_gate_code)

    /**
     * Set by the pack list's long tap. Gate logic offers no pack menu, so it is never read here.
     */
    override lateinit var selectedPack: DeliveryPack

    /**
     * Pack actions wait until the gate is scanned, so the menu only says so.
     */
    override fun displayMenu(activity: ActivityBase) {
        activity.showInfoDialog(
            activity.getString(R.string.attention),
            activity.getString(R.string.gateway_scan_warning_message)
        ) { dialog ->
            dialog.dismiss()
        }
    }

    /**
     * The task list's gate scan (through ScannerLogic). ScannerLogic selects the warehouse address
     * when the warehouse gate is due, so a selected warehouse address means the code is for the
     * warehouse addresses, and otherwise for the pickup addresses.
     *
     * Returns false for an unknown code. True means the code was accepted; the shipments are marked
     * once the confirmation and the BHP dialog are closed. onScanEnd runs before this returns.
     */
    override suspend fun scanCode(activity: ActivityBase, code: String, onScanEnd: (() -> Unit)?): Boolean {
        if (!gateExists(code)) {
            AppMain.instance.logger.warn("GSL, Gate code not found: $code, available:${dumpGateCodes()}")
            activity.showErrorDialog(activity.getString(R.string.attention), activity.getString(R.string.no_gateway_code) + code) { dialog ->
                dialog.dismiss()
            }
            onScanEnd?.invoke()
            return false
        }

        val warehouseGate = AppLogic.instance.selectedAddress?.isDeliveryWarehouse == true
        val gateAddresses = plan.addresses.filter { if (warehouseGate) it.isDeliveryWarehouse else it.isPickup }
        AppMain.instance.logger.info("GSL, gate code $code accepted for ${if (warehouseGate) "warehouse" else "pickup"} of plan ${plan.planNumber}, addresses: ${gateAddresses.map { it.addressId }}")

        activity.showInfoDialog(activity.getString(R.string.attention), activity.getString(R.string.gate_code_confirmed)) { dialog ->
            dialog.dismiss()
            showBhpDialogFor(plan, activity, gateAddresses.flatMap { it.shipments }, {
                gateAddresses.forEach { markShipmentsScannedAndSendGateStatus(it, code) }
            }, {
                setPlanGateCode(plan, code)
                acceptPlanIfNotStarted(plan, activity)
                setPlanAcceptedIfNeed(plan)
                AppLogic.instance.saveSelectedPlan()
                AppMain.instance.deliveryDb.save(plan)
                AppMain.instance.deliveryDb.refreshNewPlanCache()
                activity.refreshLayout()
            })
        }

        onScanEnd?.invoke()
        return true
    }

    /**
     * Shows the BHP policy for the shipments of address (the selected address when null) and, once
     * the driver confirms it, runs onAccepted, records the acceptance on those shipments (flag and
     * one BHP status per task and policy code), then runs onDone. onDone comes last, so a caller
     * that saves the plan there saves the acceptance too.
     *
     * Shipments that have all accepted the policy already get no dialog: both callbacks run at once.
     */
    fun showBhpDialog(
        plan: DeliveryPlan,
        activity: ActivityBase,
        address: DeliveryAddress?,
        onAccepted: () -> Unit,
        onDone: () -> Unit
    ) {
        val shipments = (address ?: AppLogic.instance.selectedAddress)?.shipments ?: emptyList<DeliveryShipment>()
        showBhpDialogFor(plan, activity, shipments, onAccepted, onDone)
    }

    private fun showBhpDialogFor(
        plan: DeliveryPlan,
        activity: ActivityBase,
        shipments: List<DeliveryShipment>,
        onAccepted: () -> Unit,
        onDone: () -> Unit
    ) {
        if (shipments.all { it.isBhpPolicyAccepted }) {
            onAccepted()
            onDone()
            return
        }

        // The policy covers the goods on the whole plan, so the ADR, TEMP and HACCP parts are
        // taken from all its addresses.
        val adr = plan.addresses.any { it.adr.exist }
        val temp = plan.addresses.any { it.temp.exist }
        val haccp = plan.addresses.any { it.haccp.exist }

        val message = activity.getString(bhpMessageId(adr, temp, haccp))
        activity.showInfoDialog(activity.getString(R.string.attention), message, BHP_MESSAGE_MAX_LINES) { dialog ->
            dialog.dismiss()
            onAccepted()

            // One status per task and policy part: the general code, then one for each of ADR,
            // TEMP and HACCP the plan carries.
            val codes = arrayListOf(activity.getString(R.string.bhp_code))
            if (adr) codes.add(activity.getString(R.string.bhp_code_adr))
            if (temp) codes.add(activity.getString(R.string.bhp_code_temp))
            if (haccp) codes.add(activity.getString(R.string.bhp_code_haccp))

            shipments.forEach { shipment ->
                shipment.isBhpPolicyAccepted = true
                codes.forEach { code ->
                    StatusManager.registerStatus(StatusLogic.instance.buildBhpStatus(plan.planId, shipment.taskId, code))
                }
            }
            AppMain.instance.logger.info("GSL, BHP policy accepted for plan ${plan.planNumber}, tasks: ${shipments.map { it.taskId }}, codes: $codes")

            onDone()
        }
    }

    private fun bhpMessageId(adr: Boolean, temp: Boolean, haccp: Boolean): Int = when {
        adr && temp && haccp -> R.string.bhp_message_with_adr_and_temp_and_haccp
        adr && temp -> R.string.bhp_message_with_adr_and_temp
        adr && haccp -> R.string.bhp_message_with_adr_and_haccp
        temp && haccp -> R.string.bhp_message_with_temp_and_haccp
        adr -> R.string.bhp_message_with_adr
        temp -> R.string.bhp_message_with_temp
        haccp -> R.string.bhp_message_with_haccp
        else -> R.string.bhp_message
    }

    /**
     * Marks every shipment of addr as gate-scanned and queues one GATE_SCANNED status per task,
     * all with the scanned code. The caller saves the plan.
     */
    fun markShipmentsScannedAndSendGateStatus(addr: DeliveryAddress, barcode: String) {
        addr.shipments.forEach {
            it.gateScanned = true
            StatusManager.registerStatus(
                StatusLogic.instance.buildGateStatus(
                    plan.planId,
                    it.taskId,
                    barcode
                )
            )
        }
    }

    /**
     * Keeps the code on the plan. Packs pinned later from the basket send their gate status with
     * it (PackScannerLogicBase).
     */
    fun setPlanGateCode(plan: DeliveryPlan, barcode: String) {
        plan.currentGateCode = barcode
    }

    /**
     * Accepts the plan and all its tasks (as the plan's accept button does) while the stored plan
     * is still only downloaded or created and no task has started. A plan already under way is
     * left alone, since accepting would set its started tasks back to ACCEPTED.
     */
    fun acceptPlanIfNotStarted(plan: DeliveryPlan, activity: ActivityBase) {
        if (!isStoredStatusBeforeAccepted(plan)) return

        val planStatus = DeliveryLogic.instance.getPlanStatus(plan)
        if (planStatus == DeliveryStatus.STARTED || planStatus == DeliveryStatus.COMPLETED_CONFIRMED) return

        AppMain.instance.logger.info("GSL, accepting plan ${plan.planNumber} on gate scan in ${activity.localClassName}")
        // The caller refreshes its screen, so no refresh event is posted here.
        StatusManager.setPlanAndTasksStatusSync(plan, DeliveryStatus.ACCEPTED, refreshCurrentPlan = false, clearView = false)
    }

    /**
     * For a plan acceptPlanIfNotStarted left alone because tasks had started: if its stored status
     * is still downloaded or created, only the plan is set to ACCEPTED and its status queued; the
     * tasks keep theirs.
     */
    fun setPlanAcceptedIfNeed(plan: DeliveryPlan) {
        if (!isStoredStatusBeforeAccepted(plan)) return

        plan.status = DeliveryStatus.ACCEPTED.status
        StatusManager.registerStatus(StatusLogic.instance.buildPlanStatus(plan.planId, plan.planNumber, DeliveryStatus.ACCEPTED))
    }

    /**
     * Reads the stored status, not DeliveryLogic.getPlanStatus, which already reports a downloaded
     * plan with a gate-scanned shipment as ACCEPTED.
     */
    private fun isStoredStatusBeforeAccepted(plan: DeliveryPlan): Boolean {
        val stored = IntToStatus.convert(plan.status)
        return stored == DeliveryStatus.DOWNLOADED || stored == DeliveryStatus.CREATED
    }

    companion object {
        /**
         * The policy texts run longer than the four lines a dialog shows by default.
         */
        private const val BHP_MESSAGE_MAX_LINES = 15

        /**
         * True when code matches a gate code stored at login, ignoring case and surrounding spaces.
         */
        fun gateExists(code: String): Boolean {
            val gates = AppMain.instance.getContainer().gateDb.items
            if (gates.isEmpty()) {
                AppMain.instance.logger.warn("Gate code list was empty")
            }
            val scanned = code.trim()
            return gates.any { it.code.trim().equals(scanned, true) }
        }

        /**
         * The stored gate codes, comma separated, for the log.
         */
        fun dumpGateCodes(): String {
            return AppMain.instance.getContainer().gateDb.items.joinToString(",") { it.code }
        }
    }
}
