/*
 * Gate-scan step for a pickup address, built on GateScannerLogic. Construction puts the scanner
 * prompt into the screen's code input hint. scanCode works on AppLogic's current plan and address,
 * not on the constructor arguments. In order, it rejects the scan for a mandatory forward to the
 * warehouse, for a missing PZ on a warehouse delivery, or for an unknown gate code. Otherwise it
 * opens the BHP dialog, whose callbacks record gate statuses, start the address, save the plan and
 * refresh the screen.
 */
package pro.dorlevia.pod.euvic.core.logic.scannerLogic

import android.view.View
import android.widget.EditText
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.LogicBase
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus

class PickupClientGateScannerLogic(
    activity: ActivityBase,
    val view: View,
    plan: DeliveryPlan,
    address: DeliveryAddress) : GateScannerLogic(activity, plan), IScannerLogic {

    val adr: DeliveryAddress = address

    init {
        LogicBase()
        // Runs during construction, so view must already contain activity_pallets_bar_code_input.
        setHint()
    }

    private fun setHint() {
        KaceViewUtils.findViewById<EditText>(view, R.id.activity_pallets_bar_code_input).hint = scannerText
    }

    override suspend fun scanCode(activity: ActivityBase, code: String, onScanEnd: (() -> Unit)?): Boolean {
        // With no plan selected, the scan fails silently: no dialog appears and onScanEnd is not
        // called.
        val plan: DeliveryPlan = AppLogic.instance.selectedPlan ?: return false
        val address: DeliveryAddress? = AppLogic.instance.selectedAddress
        // With no address selected, the PICKUP type is used to look up the confirm type.
        val realizationConfirmTypeId = address?.addressType ?: DeliveryAddressType.PICKUP.type
        val realizationConfirmType = plan.getRealizationConfirmType(realizationConfirmTypeId)

        // A plannedValue of 1 blocks the scan whatever the code is. Only this branch invokes
        // onScanEnd.
        if(realizationConfirmType?.plannedValue == 1) {
            showMandatoryForwardToWarehouseDialog(activity, address?.addressType)
            onScanEnd?.invoke()
            return false
        } else if(address?.isDeliveryWarehouse == true && plan.isMissingPz && !sessionLogic.user.isWzPzVerificationDisabled) {
            showMissingDocumentDialog(activity)
            return false
        } else if(!gateExists(code)) {
            AppMain.instance.logger.warn("PCGSL, Gate code not found: $code, available:${dumpGateCodes()}")
            activity.showErrorDialog(activity.getString(R.string.attention), activity.getString(R.string.no_gateway_code) + " " + code, { dialog ->
                dialog.dismiss()
            })
            return false
        }

        // Warehouse addresses get a confirmation dialog first. Plan and address are read again
        // when it closes, and the BHP dialog is skipped if either has been cleared by then.
        if(address?.isDeliveryWarehouse == true) {
            activity.showInfoDialog(this.context.getString(R.string.attention), activity.getString(R.string.gate_code_confirmed)) { dialog ->
                dialog.dismiss()
                val activityPlan: DeliveryPlan = AppLogic.instance.selectedPlan ?: return@showInfoDialog
                val activityAddress: DeliveryAddress = AppLogic.instance.selectedAddress ?: return@showInfoDialog
                showBHPDialog(activityPlan, activity, activityAddress, code)
            }
        } else {
            // These shadow the outer plan and address and are read again from AppLogic.
            val plan: DeliveryPlan = AppLogic.instance.selectedPlan ?: return false
            val address: DeliveryAddress = AppLogic.instance.selectedAddress ?: return false
            showBHPDialog(plan, activity, address, code)
        }

        // Returns true once the dialog has been shown, before the user finishes the BHP step.
        return true
    }

    private fun showBHPDialog(
        plan: DeliveryPlan,
        activity: ActivityBase,
        address: DeliveryAddress,
        code: String
    ) {
        showBhpDialog(
            plan,
            activity,
            address,
            {
                // Marks every shipment of the address and registers one gate status per task, each
                // carrying the scanned code.
                address.shipments.forEach {
                    it.gateScanned = true
                    StatusManager.registerStatus(
                        StatusLogic.instance.buildGateStatus(
                            plan.planId,
                            it.taskId,
                            code
                        )
                    )
                }
            }, {
                // Sets STARTED only when the address is not already in that state, so no repeated
                // status change is made.
                if (DeliveryLogic.instance.getAdrStatus(address, plan) != DeliveryStatus.STARTED) {
                    DeliveryLogic.instance.setAdrStatusSync(
                        activity,
                        plan.planId,
                        address,
                        DeliveryStatus.STARTED,
                        refreshCurrentPlan = false,
                        location = null
                    )
                }
                // Saves the plan, including the gateScanned flags set in the first callback.
                AppMain.instance.deliveryDb.save(plan)

                activity.clearDialogs()
                // Set before refreshLayout so the redrawn screen uses this address.
                AppLogic.instance.selectedAddress = address
                activity.refreshLayout()
            })
    }

    private fun showMissingDocumentDialog(activity: ActivityBase) {
        activity.showInfoDialog(activity.getString(R.string.attention), activity.getString(R.string.zm_wz_missing_message)) { dialog ->
            dialog.dismiss()
        }
    }

    private fun showMandatoryForwardToWarehouseDialog(activity: ActivityBase, addressType: Int?) {
        // A null address type is passed to toStringFrom as 0.
        val addressTypeString = DeliveryAddressType.toStringFrom(addressType ?: 0)
        val infoMessage = activity.getString(R.string.mandatory_forward_to_warehouse, addressTypeString)

        activity.showInfoDialog(activity.getString(R.string.attention), infoMessage, 7, { dialog ->
            dialog.dismiss()
        })
    }


}
