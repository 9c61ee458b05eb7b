/*
 * Drives a contribution additional-service panel for one delivery address within a plan.
 * reloadData fills in the first shipment's waybill, and hideRestOfServices leaves only the
 * contribution layout visible. confirm and reject record the outcome against address.carryIn. Both
 * mark carryIn done, register one status request per shipment through StatusManager, set
 * sessionLogic.additionalText and persist the whole plan via deliveryDb before returning SWITCH.
 */
package pro.dorlevia.pod.euvic.core.logic.additionalServicesLogics

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.logic.LogicBase
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.ModalViewAction

class ContributionServiceLogic(override val plan: DeliveryPlan,
                               override val address: DeliveryAddress,
                               val view: View) : LogicBase(), IAdditionalServiceLogic {

    override fun init(activity: ActivityBase) {
        //Do nothing
    }
    override fun reloadData(activity: ActivityBase) {
        val collectedNumber = view.findViewById<TextView>(R.id.layout_contribution_service_contribution_number)
        // first() throws if the address has no shipments.
        collectedNumber.text = address.shipments.first().waybill
    }

    override fun reject(activity: ActivityBase, dlg: AlertDialog): ModalViewAction {
        // Rejection marks carryIn done whether or not it exists or was already done, so a later
        // confirm on this address sends nothing.
        address.carryIn.done = true
        for (shipment in address.shipments) {
            StatusManager.registerStatus(StatusLogic.instance.buildAdditionalServiceRequest(plan.planId, shipment.taskId.toInt(), address.carryIn.id, 0,
                    address.carryIn.name, false, "","", "rejected_wn"))
        }
        sessionLogic.additionalText = activity.getString(R.string.not_confirm) ?: ""
        AppMain.instance.deliveryDb.save(plan)
        return ModalViewAction.SWITCH
    }

    override fun hideRestOfServices() {
        // Hides the COD, documents and pallets layouts inside view so only the contribution layout
        // shows.
        view.findViewById<View>(R.id.layout_main_additional_service_cod_layout).visibility = View.GONE
        view.findViewById<View>(R.id.layout_main_additional_service_documents_layout).visibility = View.GONE
        view.findViewById<View>(R.id.layout_main_additional_service_pallets_layout).visibility = View.GONE
        view.findViewById<View>(R.id.layout_main_additional_service_contribution_layout).visibility = View.VISIBLE
    }

    override fun confirm(activity: ActivityBase): ModalViewAction {
        // Confirmation only records anything when carryIn exists and is not yet done; otherwise it
        // returns SWITCH with no status, text or save.
        if (address.carryIn.exist && !address.carryIn.done) {
            sessionLogic.additionalText = activity.getString(R.string.carry_in_confirmation) ?: ""
            address.carryIn.done = true
            for (shipment in address.shipments) {
                StatusManager.registerStatus(StatusLogic.instance.buildAdditionalServiceRequest(plan.planId, shipment.taskId.toInt(), address.carryIn.id, 0,
                        address.carryIn.name, true, "","", "confirmed_wn"))
            }
            AppMain.instance.deliveryDb.save(plan)
            return ModalViewAction.SWITCH
        }
        return ModalViewAction.SWITCH
    }
}
