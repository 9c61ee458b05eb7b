/*
 * Handles the complaint for a package not found at collection: processComplaint and
 * processNextSteps both open the note dialog, and saveComplaint, given that note, tells the user
 * to contact dispatch and adds a new complaint entry to every shipment at the selected address.
 * The entries are built from the current selections held by AppLogic (address, complaint,
 * sub-complaint) and from the session user, so these must be set before saving or the !! calls
 * throw.
 */
package pro.dorlevia.pod.euvic.core.logic.complaintsLogic

import java.util.Calendar

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.TasksActivity
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto

class NotFoundOnCollectionComplaintLogic : ComplaintLogicBase(), IComplaintLogic {

    override fun processComplaint(activity: ActivityBase) {
        showNoteDialog(activity)
    }

    override fun saveComplaint(activity: ActivityBase, note: String) {
        // The dialog is only posted to the UI thread, while the entries below are built on the
        // calling thread; the move to the tasks screen happens only when the user dismisses the
        // dialog.
        activity.runOnUiThread {
            activity.showInfoDialog(activity.getString(R.string.attention), activity.getString(R.string.dispatch_contact_required)) {
               it.dismiss()
                activity.switchScreen(TasksActivity::class.java)
            }
        }

        val address = AppLogic.getInstance().selectedAddress!!
        AppLogic.getInstance().selectedPlan!!
        // A sub-complaint code wins when one is selected and its code is non-empty. For example,
        // sub code "X1" gives type "X1", while sub code "" or no sub-complaint gives the main
        // complaint's code.
        val type = if(AppLogic.getInstance().selectedSubComplaintData!=null) {
            if(AppLogic.getInstance().selectedSubComplaintData!!.code!="")
                AppLogic.getInstance().selectedSubComplaintData!!.code
            else
                AppLogic.getInstance()!!.selectedComplaintData!!.code
        }
        else
            AppLogic.getInstance()!!.selectedComplaintData!!.code

        // Each shipment gets its own entry. With no shipments nothing is recorded, but the dialog
        // still shows. A null shipment or complaint makes !! throw partway through the loop.
        for (pack in address.shipments) {
            pack!!.complaint!!.taskId = pack!!.taskId
            pack!!.complaint!!.userId = sessionLogic.user.userId.toLong()

            val ex = pack!!.complaint!!.complaintsEx

            val newEx = DeliveryComplaintExItemDto()
            newEx.createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
            newEx.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
            newEx.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
            newEx.uwagi = note
            // Built from the type, the user id and a UTC stamp. For example, type "U" and user 42
            // give "U/42/" followed by the stamp.
            newEx.number = type+"/"+AppLogic.getInstance().sessionLogic.user.userId+"/"+DateHelper.convertCalendarToComplaintString(DateHelper.utcCalendar())
            // The type dictionary id always comes from the user's dictionary entry with code "U",
            // whatever type was chosen above. first throws NoSuchElementException if there is no
            // such entry.
            with(AppLogic.getInstance().sessionLogic.user.complaint.first{it.code=="U"}){
                newEx.typeDictId = dictKeyId
                // The value is 0 when no sub-complaint is selected.
                newEx.subType1DictId = if (AppLogic.getInstance().selectedSubComplaintData!=null) AppLogic.getInstance().selectedSubComplaintData!!.dictKeyId else 0

                newEx.isPacAccessible = AppLogic.getInstance().selectedComplaint.isPacAccessible
                newEx.isPackDamaged = AppLogic.getInstance().selectedComplaint.isPackDamaged

                newEx.files = newEx.files

                newEx.sizePInt = AppLogic.getInstance().selectedComplaint.sizePInt

                ex.add(newEx)

            }


        }

    }

    override fun processNextSteps(activity: ActivityBase) {
        processComplaint(activity)
    }
}
