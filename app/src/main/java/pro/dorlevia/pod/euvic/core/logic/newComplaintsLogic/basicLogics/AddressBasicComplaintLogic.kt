/*
 * Records a complaint against every shipment at the currently selected address. processComplaint
 * saves first and then calls processNextSteps. Both saveComplaint overloads read shared state from
 * AppLogic.instance: the selected address and plan, the complaint data (with sub-complaint data as
 * fallback) and selectedComplaint. They then fill each shipment's complaint header, append one new
 * DeliveryComplaintExItemDto, mark the address canceled through DeliveryLogic and switch to
 * PalletsActivity on the UI thread. The overloads differ only in where the new item's sid comes
 * from.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics

import java.util.Calendar
import java.util.UUID

import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.PalletsActivity
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.NewComplaintLogicBase
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.DeliveryShipment
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus

/**
 * The class is open and its overriding methods stay open by default, so a subclass can replace the
 * save step or the next-steps step.
 */
open class AddressBasicComplaintLogic : NewComplaintLogicBase(), INewComplaintLogic {


    /**
     * processNextSteps still runs when saveComplaint returned early because a selection was
     * missing, since the early return only leaves saveComplaint.
     */
    override fun processComplaint(activity: ActivityBase, note: String) {
        saveComplaint(activity, note)
        this.processNextSteps(activity)
    }

    /**
     * Does nothing when no address or plan is selected, or when both the complaint data and the
     * sub-complaint data are null.
     */
    override fun saveComplaint(activity: ActivityBase, note: String) {
        val selectedAddress: DeliveryAddress? = AppLogic.instance.selectedAddress

        if (selectedAddress != null) {
            val selectedPlan: DeliveryPlan? = AppLogic.instance.selectedPlan

            if (selectedPlan != null) {
                var selectedComplaintData: ComplaintData? = AppLogic.instance.selectedComplaintData

                // The main complaint data wins; the sub-complaint data is read only when the main
                // one is null.
                if (selectedComplaintData == null) {
                    selectedComplaintData = AppLogic.instance.selectedSubComplaintData
                    if (selectedComplaintData == null)
                        return
                }

                val code = selectedComplaintData.code

                // Each shipment gets its own new item. If the address has no shipments, nothing is
                // stored and no status is set, but the screen switch below still happens.
                for (shipment: DeliveryShipment in selectedAddress.shipments) {
                    // The header fields are overwritten on every save, so SID gets a new random
                    // UUID each time this runs.
                    shipment.complaint.taskId = shipment.taskId
                    shipment.complaint.SID = UUID.randomUUID().toString()

                    shipment.complaint.userId = AppLogic.instance.sessionLogic.user.userId.toLong()
                    val complaintsEx: ArrayList<DeliveryComplaintExItemDto> = shipment.complaint.complaintsEx
                    val complaint = DeliveryComplaintExItemDto()

                    complaint.createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
                    complaint.createDateStr = (DateHelper.convertCalendarToEuString(Calendar.getInstance()))
                    complaint.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
                    complaint.uwagi = note
                    // The full number is built as code/userId/time string; for example, code
                    // "AM26" and userId 15 give "AM26/15/" followed by the formatted current time.
                    val number = AppLogic.instance.sessionLogic.user.userId.toString() + "/" + DateHelper.convertCalendarToComplaintString(Calendar.getInstance())
                    complaint.number = code + "/" + number
                    // Both the type id and the subtype id take the same dictKeyId.
                    complaint.typeDictId = selectedComplaintData.dictKeyId
                    complaint.subType1DictId = selectedComplaintData.dictKeyId

                    complaint.isPacAccessible = AppLogic.instance.selectedComplaint.isPacAccessible
                    complaint.isPackDamaged = AppLogic.instance.selectedComplaint.isPackDamaged
                    // Each file is rebuilt as a new DeliveryComplaintFileDto that holds only its
                    // fileName.
                    complaint.files = AppLogic.instance.selectedComplaint.files.mapTo(ArrayList()) { DeliveryComplaintFileDto().apply { fileName = it.fileName } }
                    complaint.sizePInt = AppLogic.instance.selectedComplaint.sizePInt
                    complaint.taskId = shipment.taskId
                    // The item's sid is a separate UUID from the header SID set above.
                    complaint.sid = UUID.randomUUID().toString()

                    complaintsEx.add(complaint)

                    // This call sits inside the loop, so it runs once per shipment for the same
                    // address and plan.
                    DeliveryLogic.instance.setAdrStatus(activity, selectedPlan.planId, selectedAddress, DeliveryStatus.CANCELED, true)
                }

                // Dialog clearing and navigation are posted to the UI thread and run only after
                // every shipment has been handled.
                activity.runOnUiThread(Runnable {
                    activity.clearDialogs()
                    activity.switchScreen(PalletsActivity::class.java)
                })
            }
        }
    }

    /**
     * Works the same as the two-argument overload except for the item sid, which is taken from uid
     * when it is non-empty; the header SID is still random.
     */
    override fun saveComplaint(activity: ActivityBase, note: String, uid: String) {
        val selectedAddress: DeliveryAddress? = AppLogic.instance.selectedAddress

        if (selectedAddress != null) {
            val selectedPlan: DeliveryPlan? = AppLogic.instance.selectedPlan

            if (selectedPlan != null) {
                var selectedComplaintData: ComplaintData? = AppLogic.instance.selectedComplaintData

                if (selectedComplaintData == null) {
                    selectedComplaintData = AppLogic.instance.selectedSubComplaintData
                    if (selectedComplaintData == null)
                        return
                }

                val code = selectedComplaintData.code

                for (shipment: DeliveryShipment in selectedAddress.shipments) {
                    shipment.complaint.taskId = shipment.taskId
                    shipment.complaint.SID = UUID.randomUUID().toString()

                    shipment.complaint.userId = AppLogic.instance.sessionLogic.user.userId.toLong()
                    val complaintsEx: ArrayList<DeliveryComplaintExItemDto> = shipment.complaint.complaintsEx
                    val complaint = DeliveryComplaintExItemDto()

                    complaint.createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
                    complaint.createDateStr = (DateHelper.convertCalendarToEuString(Calendar.getInstance()))
                    complaint.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
                    complaint.uwagi = note
                    val number = AppLogic.instance.sessionLogic.user.userId.toString() + "/" + DateHelper.convertCalendarToComplaintString(Calendar.getInstance())
                    complaint.number = code + "/" + number
                    complaint.typeDictId = selectedComplaintData.dictKeyId
                    complaint.subType1DictId = selectedComplaintData.dictKeyId

                    complaint.isPacAccessible = AppLogic.instance.selectedComplaint.isPacAccessible
                    complaint.isPackDamaged = AppLogic.instance.selectedComplaint.isPackDamaged
                    complaint.files = AppLogic.instance.selectedComplaint.files.mapTo(ArrayList()) { DeliveryComplaintFileDto().apply { fileName = it.fileName } }
                    complaint.sizePInt = AppLogic.instance.selectedComplaint.sizePInt
                    complaint.taskId = shipment.taskId
                    // an empty uid falls back to a freshly generated one
                    complaint.sid = if (uid.length == 0) UUID.randomUUID().toString() else uid

                    complaintsEx.add(complaint)

                    // As above, the canceled status is applied once for every shipment at the
                    // address.
                    DeliveryLogic.instance.setAdrStatus(activity, selectedPlan.planId, selectedAddress, DeliveryStatus.CANCELED, true)
                }

                // The switch to PalletsActivity happens here too, even when the address had no
                // shipments.
                activity.runOnUiThread(Runnable {
                    activity.clearDialogs()
                    activity.switchScreen(PalletsActivity::class.java)
                })
            }
        }
    }
}
