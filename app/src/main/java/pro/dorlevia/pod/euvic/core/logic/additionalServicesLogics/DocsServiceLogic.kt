/*
 * Drives the documents service section of a delivery address's view. reloadData shows the first
 * undone doc with its planned total and waybill, and confirm reads the taken amount back, marks
 * every doc of that name done and registers one status per shipment. A short count with no
 * matching document complaint opens a question dialog. Accepting it files a complaint, sets
 * forceGoToNext and calls confirm again, which then skips both the amount check and a second
 * status registration.
 */
package pro.dorlevia.pod.euvic.core.logic.additionalServicesLogics

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.filters.MinMaxValueFilter
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.LogicBase
import pro.dorlevia.pod.euvic.core.logic.SearchPackLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.DocumentsComplaintManager
import pro.dorlevia.pod.euvic.core.models.DeliveryAdditionalService
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.ModalViewAction
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum
import java.util.Locale

class DocsServiceLogic(override val plan: DeliveryPlan, override val address: DeliveryAddress, val view: View) : LogicBase(),
    IAdditionalServiceLogic{
    /**
     * Shows only the documents layout of the shared view and hides the cod layout.
     */
    override fun hideRestOfServices() {
        view.findViewById<View>(R.id.layout_main_additional_service_cod_layout).visibility = View.GONE
        view.findViewById<View>(R.id.layout_main_additional_service_documents_layout).visibility = View.VISIBLE
    }

    /**
     * Leaves every doc untouched and always returns SWITCH; dlg is not used.
     */
    override fun reject(activity: ActivityBase, dlg: AlertDialog): ModalViewAction {
        return ModalViewAction.SWITCH
    }

    /**
     * Set by the accepted short-count dialog so the next confirm skips the amount check and the
     * status registration; confirm clears it each time it reads it.
     */
    private var forceGoToNext = false

    override fun confirm(activity: ActivityBase): ModalViewAction {


        // Gathers the complaint items filed for this address across all its packs, so an existing
        // document complaint can stand in for the amount check below.
        val plans = SearchPackLogic.getInstance().searchPacksByAdr(address)

        val complaints = mutableListOf<DeliveryComplaintDto>().apply {
            plans.forEach { plan ->
                DeliveryLogic.getInstance().getComplaintByAdr(address, plan)?.let {
                    add(it)
                }
            }
        }

        val complaintExItems = mutableListOf<DeliveryComplaintExItemDto>().apply {
            complaints.forEach {
                addAll(it.complaintsEx)
            }
        }

        // Only the first undone doc is handled per call, because every path inside the loop
        // returns; with no undone doc the view switches.
        if (address.docs.any { !it.done }) {
            address.docs.forEach {
                if (!it.done) {
                    val docs = DocumentsComplaintManager(activity).loadComplaintItems()

                    // The result is a fresh copy, not an element of address.docs, and carries the
                    // planned total over all docs of its name.
                    val detectedService = getCurrentAdditionalService() ?: return ModalViewAction.SWITCH
                    detectedService?.let {


                        // An empty or non-numeric entry counts as 0 taken.
                        val value =  view.findViewById<EditText>(R.id.layout_docs_service_customer_take_value)?.text?.toString()?.toIntOrNull() ?: 0

                        // The flag is read once and cleared at once, so a forced pass covers
                        // exactly one confirm call.
                        val wasForced = forceGoToNext
                        forceGoToNext = false
                        // Example: undone docs named INVOICE planned 2 and 3 give a plannedValue
                        // of 5, so a taken value of 5 passes and 4 falls through to the complaint
                        // check.
                        if (wasForced || it.done || value >= it.plannedValue) {
                            //Ok
                        } else {
                            // Ask only when no document complaint already covers this service
                            if (!complaintExItems.any {
                                    // Here it is a complaint item. It covers the service when its
                                    // typeDictId equals a loaded document complaint item's
                                    // dictKeyId and its number contains the service name, both
                                    // compared in upper case.
                                    docs.any { that -> that.dictKeyId == it.typeDictId } && it.number.uppercase(Locale.getDefault()).contains(detectedService.name.uppercase(Locale.getDefault()))
                                }) {
                                activity.showQuestionDialog(
                                    activity.getString(R.string.attention) ?: "",
                                    activity.getString(R.string.different_documents_amount)
                                        ?: "",
                                    {
                                        it.dismiss()
                                        forceGoToNext = true

                                        // Prepares a DOC complaint whose description is the doc
                                        // name shown in the label, before it is processed.
                                        AppLogic.getInstance().reloadComplaint(NewComplaintTypeEnum.DOC)
                                        AppLogic.getInstance().selectedComplaintData?.let { complaint ->
                                            complaint.description = view.findViewById<TextView>(R.id.layout_docs_service_get_label).text.toString()
                                        }

                                        DocumentsComplaintManager(activity).processComplaint(
                                            "",
                                            view.findViewById<TextView>(R.id.layout_docs_service_get_label).text.toString()
                                        )

                                        // This sets only the copy's flag; the docs in address.docs
                                        // are marked by the recursive confirm.
                                        detectedService.done = true

                                        address.shipments.forEach {

                                            StatusManager.registerStatus(
                                                    StatusLogic.getInstance().buildAdditionalServiceRequest(
                                                            plan.planId,
                                                            it.taskId.toInt(),
                                                            detectedService.id,
                                                            0,
                                                            detectedService.name,
                                                            true,
                                                            "",
                                                             "",
                                                            value.toString()
                                                    )
                                            )

                                        }

                                        // Re-runs confirm with forceGoToNext set, so it marks the
                                        // docs done, saves the plan and returns KEEP without
                                        // registering the statuses again; its result is ignored
                                        // here.
                                        confirm(activity)

                                    },
                                    {
                                        it.dismiss()
                                    })
                                // The modal stays open until the user answers; declining only
                                // closes the dialog.
                                return ModalViewAction.CANCEL
                            }
                        }

                        view.findViewById<TextView>(R.id.layout_docs_service_get_label).setText(detectedService?.name?.uppercase(Locale.getDefault()))
                        detectedService?.done = true

                        // Setting the copy's done flag does not reach address.docs, so this filter
                        // marks every real doc of the same name done and reloadData moves on to
                        // the next name.
                        val services = address.docs.filter { it.name.uppercase(Locale.getDefault()) == detectedService?.name?.uppercase(Locale.getDefault()) }
                        services.forEach {
                            it.done = true
                        }

                        // first() throws when the address has no shipments.
                        view.findViewById<TextView>(R.id.layout_docs_service_documents_number).setText(address.shipments.first().waybill)
                        // value holds the summed planned total as text, not the amount the
                        // customer took.
                        view.findViewById<EditText>(R.id.layout_docs_service_get_value).setText(detectedService?.value)

                        // One status per shipment, each carrying the same taken amount, unless the
                        // accepted short count already registered them.
                        if (!wasForced) address.shipments.forEach {
                            StatusManager.registerStatus(
                                    StatusLogic.getInstance().buildAdditionalServiceRequest(
                                            plan.planId,
                                            it.taskId.toInt(),
                                            detectedService.id,
                                            0,
                                            detectedService.name,
                                            true,
                                            "",
                                             "",
                                            value.toString()
                                    )
                            )
                        }

                        // Persists the plan with the updated done flags before returning KEEP.
                        AppMain.getInstance().deliveryDb.save(plan)
                        AppLogic.getInstance().saveSelectedPlan()

                        return ModalViewAction.KEEP
                    }
                }
            }
        }

        return ModalViewAction.SWITCH
    }

    /**
     * Picks the first undone doc, restricted to the name shown in the label when the label has
     * text. Returns a new service copied from it, whose planned amount is the total over every doc
     * of that name. With no match, the copy has an empty name, id 0 and plannedValue 0.
     */
    private fun getCurrentAdditionalService(): DeliveryAdditionalService? {
        var detectedService: DeliveryAdditionalService? = null

        if (view.findViewById<TextView>(R.id.layout_docs_service_get_label).text == "") {
            detectedService = address.docs.firstOrNull { !it.done }
        } else {
            detectedService = address.docs.firstOrNull { !it.done && it.name.uppercase(Locale.getDefault()) == view.findViewById<TextView>(R.id.layout_docs_service_get_label).text.toString().uppercase(Locale.getDefault()) }

        }

        // Planned amount covers every document of the same name
        val plannedValue = detectedService?.let { service -> address.docs.filter { it.name.uppercase(Locale.getDefault()) == service.name.uppercase(Locale.getDefault()) }.sumOf { it.plannedValue } } ?: 0

        return DeliveryAdditionalService().apply {
            type = detectedService?.type
            accepted = detectedService?.accepted ?: false
            done = detectedService?.done ?: false
            exist = detectedService?.exist ?: false
            name = detectedService?.name ?: ""
            planned = plannedValue.toString()
            this.plannedValue = plannedValue
            value = this.plannedValue.toString()
            id = detectedService?.id ?: 0
        }


    }

    /**
     * Shows the first undone doc. Its name goes into the label first, so
     * getCurrentAdditionalService resolves to that name and totals its planned amount. Both amount
     * fields start at that total, and the taken field gets a MinMaxValueFilter with 0 and the
     * total as bounds. Does nothing when every doc is done.
     */
    override fun reloadData(activity: ActivityBase) {
        val detectedService = address.docs.firstOrNull { !it.done }
        detectedService?.let {
            view.findViewById<TextView>(R.id.layout_docs_service_get_label).setText(detectedService.name.uppercase(Locale.getDefault()))


            val service = getCurrentAdditionalService()
            service?.let {
                view.findViewById<EditText>(R.id.layout_docs_service_get_value).setText(service.plannedValue.toString())
                view.findViewById<EditText>(R.id.layout_docs_service_customer_take_value).setText(service.plannedValue.toString())


                view.findViewById<EditText>(R.id.layout_docs_service_customer_take_value).setFilters(
                        arrayOf(MinMaxValueFilter(0, service.plannedValue))
                )
                view.findViewById<TextView>(R.id.layout_docs_service_documents_number).text = address.shipments.first().waybill
            }
        }
    }

    /**
     * Needs no setup; all view filling happens in reloadData.
     */
    override fun init(activity: ActivityBase) {

    }

}
