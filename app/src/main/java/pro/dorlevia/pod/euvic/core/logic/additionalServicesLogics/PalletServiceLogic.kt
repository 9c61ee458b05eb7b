/*
 * Drives the pallet-return step of an address's additional services, using the first pallet entry
 * not yet done as the current service. Its planned count is summed over every pallet entry with
 * the same name. reloadData fills the view with those values, and confirm compares the entered
 * count with the planned one. If too few pallets are entered, confirm asks to open a pallet
 * complaint and keeps the modal open. Otherwise it marks the same-named pallets done and registers
 * a status for each shipment, and AppLogic's sizePCache is reset on those non-dialog paths.
 */
package pro.dorlevia.pod.euvic.core.logic.additionalServicesLogics

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import java.util.Locale
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.filters.MinMaxValueFilter
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.LogicBase
import pro.dorlevia.pod.euvic.core.logic.SearchPackLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.PalletComplaintLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryAdditionalService
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.ModalViewAction

/**
 * The view passed in must hold both the pallet-service fields and the sibling service layouts,
 * because every method looks its widgets up in it.
 */
class PalletServiceLogic(override val plan: DeliveryPlan, override val address: DeliveryAddress, val view: View) : LogicBase(), IAdditionalServiceLogic {

    override fun init(activity: ActivityBase) {

    }

    /**
     * Requires at least one shipment, since first() throws on an empty list; the waybill is set
     * before the service lookup, so it shows even without a pending pallet.
     */
    override fun reloadData(activity: ActivityBase) {

        view.findViewById<TextView>(R.id.layout_pallets_service_pallet_number).text = address.shipments.first().waybill


        val currentService = getCurrentService() ?: return
        val name = currentService.name

        view.findViewById<TextView>(R.id.layout_pallets_service_to_take_label).text = name.uppercase(Locale.getDefault())

        val valueView = view.findViewById<EditText>(R.id.layout_pallets_service_to_take_value)

        valueView.setText("${currentService.plannedValue}")

        view.findViewById<EditText>(R.id.layout_pallets_service_taken_value).setText("${currentService.plannedValue}")

        // The filter is built with bounds 0 and the summed planned count, so its upper bound
        // follows the current service on each reload.
        view.findViewById<EditText>(R.id.layout_pallets_service_taken_value).filters = arrayOf(MinMaxValueFilter(0, currentService.plannedValue))


    }

    /**
     * Rejecting changes no state and only moves on.
     */
    override fun reject(activity: ActivityBase, dlg: AlertDialog): ModalViewAction {
        return ModalViewAction.SWITCH
    }

    /**
     * Of the four service layouts handled here, only the pallets layout stays visible.
     */
    override fun hideRestOfServices() {
        view.findViewById<View>(R.id.layout_main_additional_service_cod_layout).visibility = View.GONE
        view.findViewById<View>(R.id.layout_main_additional_service_documents_layout).visibility = View.GONE
        view.findViewById<View>(R.id.layout_main_additional_service_contribution_layout).visibility = View.GONE
        view.findViewById<View>(R.id.layout_main_additional_service_pallets_layout).visibility = View.VISIBLE
    }

    override fun confirm(activity: ActivityBase): ModalViewAction {


        val currentService = getCurrentService() ?: return ModalViewAction.SWITCH

        val packs = SearchPackLogic.getInstance().searchPacksByAdr(address)

        val sizePCache = AppLogic.getInstance().sizePCache

        val existingComplaints = packs.mapNotNull { DeliveryLogic.getInstance().getComplaintByAdr(address, it) }
        val existingExComplaints = existingComplaints.flatMap { it.complaintsEx }
        // Matches ex-complaints whose number contains the service name, ignoring case, so a name
        // like EUR also matches numbers that only include it.
        val pallets = existingExComplaints.filter { it.number.uppercase(Locale.getDefault()).contains(currentService.name.uppercase(Locale.getDefault())) }

        val takenEuro = pallets.sumBy { it.sizePInt }

        // A blank or non-numeric entry counts as 0 pallets.
        val palletsToTake = view.findViewById<EditText>(R.id.layout_pallets_service_taken_value).text.toString().trim().toIntOrNull() ?: 0

        // Example: planned 5, sizePCache 1, entry 2 gives 5 > 3, so the dialog opens; with 1
        // pallet already in complaints, maxPalletsToComplaint becomes 5 - (2 + 1) = 2.
        if (currentService.plannedValue > sizePCache + palletsToTake
                        && currentService.plannedValue > 0
                        && !currentService.done) {

            activity.showQuestionDialog(
                    title = activity.getString(R.string.attention) ?: "",
                    message = activity.getString(R.string.less_pallets) ?: "",
                    okClick = { dialog ->
                        dialog.dismiss()
                        AppLogic.getInstance().selectedType = currentService.name
                        val selectedPack = AppLogic.getInstance().selectedPack
                        if (selectedPack == null) {
                            // An existing pack selection is kept; only a missing one falls back to
                            // the first pack found for the address.
                            AppLogic.getInstance().selectedPack = packs.firstOrNull()
                        }
                        AppLogic.getInstance().maxPalletsToComplaint = currentService.plannedValue - (palletsToTake + takenEuro)
                        PalletComplaintLogic().processComplaint(activity)
                    },
                    cancelClick = { it.dismiss() })

            // CANCEL keeps the modal open while the complaint flow runs, and sizePCache is left
            // untouched on this path.
            return ModalViewAction.CANCEL
        } else {
            val pendingPallet = address.pallets.firstOrNull { !it.done }
            pendingPallet?.let { pending ->

                currentService.done = true

                // Name matching here uses the same trim and uppercase rules as getCurrentService,
                // so exactly the entries that were summed are closed.
                val calculatedService = address.pallets.filter { it.name.uppercase(Locale.getDefault()).trim() == currentService.name.uppercase(Locale.getDefault()).trim() }

                for (c in calculatedService) {
                    c.done = true

                    for (shipment in address.shipments) {
                        // One request per matching pallet entry per shipment, each carrying the
                        // entered count; 2 entries and 3 shipments give 6 requests.
                        StatusManager.registerStatus(
                                StatusLogic.getInstance().buildAdditionalServiceRequest(
                                        planId = plan.planId,
                                        taskId = shipment.taskId.toInt(),
                                        encId = c.id,
                                        dictKey = 0,
                                        title = c.name,
                                        realized = true,
                                        sid = "",
                                        adr = "",
                                        value = palletsToTake.toString()))
                    }

                }

                AppLogic.getInstance().sizePCache = 0

                return ModalViewAction.SWITCH
            }

            AppLogic.getInstance().sizePCache = 0
        }

        return ModalViewAction.SWITCH
    }


    /**
     * Finds the first pallet entry not yet done and sums the planned values of all entries sharing
     * its trimmed, uppercased name; for example, EUR 2 and eur 3 give 5. Done is true if any of
     * them is done, and the other fields come from that first entry. With no pending entry it
     * returns a service with an empty name and planned value 0.
     */
    private fun getCurrentService(): DeliveryAdditionalService? {

        val currentService = address.pallets.firstOrNull {
            !it.done
        }

        return DeliveryAdditionalService().apply {

            val calculatedService = address.pallets.filter { it.name.uppercase(Locale.getDefault()).trim() == currentService?.name?.uppercase(Locale.getDefault())?.trim() }

            plannedValue = calculatedService.sumBy { it.plannedValue }

            done = calculatedService.any { it.done }

            accepted = currentService?.accepted ?: false

            exist = currentService?.exist ?: false

            name = currentService?.name?.trim() ?: ""

            planned = plannedValue.toString()

            value = plannedValue.toString()

            id = currentService?.id ?: 0
        }
    }
}
