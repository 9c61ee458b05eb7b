/*
 * Records one complaint for a whole address, then warns the user and returns to the task list.
 * saveComplaint reads the selected address, plan and complaint type from the shared AppLogic
 * singleton. It appends a new entry to every shipment on that address and sets the address to
 * CANCELED. processNextSteps goes through AppLogic's timeout helper, shows an attention dialog and
 * opens TasksActivity when the dialog is dismissed.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics

import java.util.Calendar
import java.util.UUID

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.TasksActivity
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus

class AddressMessageComplaintLogic : AddressBasicComplaintLogic(), INewComplaintLogic {
    override fun processNextSteps(activity: ActivityBase) {
        AppLogic.getInstance().executeOnTimeout(activity) {
            // The dialog is posted with runOnUiThread because Android views may only be touched on
            // the main thread.
            activity.runOnUiThread {
                activity.showInfoDialog(activity.getString(R.string.attention),
                    activity.getString(R.string.dispatch_contact_required)) {
                    it.dismiss()
                    activity.switchScreen(TasksActivity::class.java)
                }
            }
        }
    }

    override fun saveComplaint(activity: ActivityBase, note: String) {
        // If no address, plan or complaint type is selected, the method returns without changing
        // any shipment.
        val adr = AppLogic.getInstance().selectedAddress ?: return
        val plan = AppLogic.getInstance().selectedPlan ?: return
        // The main complaint type wins, and the sub-type is used only when the main one is null.
        val complaintData = AppLogic.getInstance().selectedComplaintData ?: (AppLogic.getInstance().selectedSubComplaintData ?: return)
        val code = complaintData.code
        // Each shipment gets its own SID and entry. An address with no shipments is left
        // unchanged, and its status is not set either.
        adr.shipments.forEach { shipment ->
            shipment.complaint.taskId = shipment.taskId
            shipment.complaint.SID = UUID.randomUUID().toString()
            shipment.complaint.userId = AppLogic.getInstance().sessionLogic.user.userId.toLong()

            AppMain.getInstance().logger.info("AddressMessageComplaintLogic: new complaint "
                + shipment.complaint + " for task " + shipment.taskId)

            val cEx = shipment.complaint.complaintsEx
            val cExD = DeliveryComplaintExItemDto()
            cExD.createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
            cExD.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
            cExD.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
            cExD.uwagi = note
            // Joins the code, the user id and the complaint date string with slashes. For example,
            // code X1 and user 7 give X1/7/ followed by the date string.
            cExD.number = code + "/" +
                    AppLogic.getInstance().sessionLogic.user.userId + "/" +
                    DateHelper.convertCalendarToComplaintString(Calendar.getInstance())
            cExD.typeDictId = complaintData.dictKeyId
            cExD.subType1DictId = complaintData.dictKeyId
            cExD.isPacAccessible = AppLogic.getInstance().selectedComplaint.isPacAccessible
            cExD.isPackDamaged = AppLogic.getInstance().selectedComplaint.isPackDamaged
            // Only the file names are carried over, into new file objects.
            cExD.files = AppLogic.getInstance().selectedComplaint.files.mapTo(ArrayList()) { DeliveryComplaintFileDto().apply { fileName = it.fileName } }
            cExD.sizePInt = AppLogic.getInstance().selectedComplaint.sizePInt
            cExD.taskId = shipment.taskId
            cExD.sid = UUID.randomUUID().toString()

            cEx.add(cExD)

            DeliveryLogic.getInstance().setAdrStatus(activity, plan.planId, adr, DeliveryStatus.CANCELED, true)
        }
    }
}
