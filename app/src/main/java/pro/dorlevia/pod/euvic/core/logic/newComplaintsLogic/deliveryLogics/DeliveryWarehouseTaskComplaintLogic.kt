/*
 * Stages an extended complaint item at address level, without reading any pack or task, and hands
 * it to leader authorisation. onNoteCb stores the typed note on selectedComplaint and opens the
 * address complaint documents screen. processComplaint later saves with an empty note, so
 * saveComplaint falls back to that stored note, and then switches to LeaderAuthActivity. The item
 * is only placed in complaintToAcceptByLeader; nothing here attaches it to a delivery or saves the
 * plan.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.deliveryLogics

import java.util.Calendar
import java.util.UUID

import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.AddressComplaintDocsActivity
import pro.dorlevia.pod.euvic.activities.LeaderAuthActivity
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics.AddressBasicComplaintLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto

class DeliveryWarehouseTaskComplaintLogic : AddressBasicComplaintLogic(), INewComplaintLogic {
    override fun processComplaint(activity: ActivityBase, note: String) {
        // A fresh sid is made on each call and passed through, so the uid fallback in
        // saveComplaint is not reached from here.
        val complaintSid = UUID.randomUUID().toString()
        saveComplaint(activity, "", complaintSid)
        processNextSteps(activity)
    }

    override fun onNoteCb(activity: ActivityBase, note: String) {
        AppLogic.getInstance().selectedComplaint.uwagi = note

        activity.switchScreen(AddressComplaintDocsActivity::class.java)
    }

    override fun processNextSteps(activity: ActivityBase) {
        // The screen switch is posted to the UI thread, so this can be called from other threads.
        activity.runOnUiThread {
            activity.switchScreen(LeaderAuthActivity::class.java)
        }
    }

    override fun saveComplaint(activity: ActivityBase, note: String, uid: String) {
        // Whichever complaint data is found supplies both the code and the dictionary ids; with
        // neither selected, nothing is staged.
        val addressComplaintData = AppLogic.getInstance().selectedComplaintData ?: AppLogic.getInstance().selectedSubComplaintData ?: return

        val key = addressComplaintData.code

        val complaint = DeliveryComplaintExItemDto()
        complaint.createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
        complaint.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
        complaint.uwagi = note.ifEmpty { AppLogic.getInstance().selectedComplaint.uwagi }
        // Unlike the pack-based number, this one has no millisecond part: key K and user 7 give
        // K/7/<date string>.
        complaint.number = key +
                "/" + AppLogic.getInstance().sessionLogic.user.userId +
                "/" + DateHelper.convertCalendarToComplaintString(Calendar.getInstance())

        for(file in AppLogic.getInstance().selectedComplaint.files) {
            val fileToAdd = DeliveryComplaintFileDto()
            fileToAdd.fileName = file.fileName

            complaint.files.add(fileToAdd)
        }

        complaint.typeDictId = addressComplaintData.dictKeyId
        complaint.subType1DictId = addressComplaintData.dictKeyId
        complaint.isPacAccessible = AppLogic.getInstance().selectedComplaint.isPacAccessible
        complaint.isPackDamaged = AppLogic.getInstance().selectedComplaint.isPackDamaged
        complaint.files = complaint.files
        complaint.sizePInt = AppLogic.getInstance().selectedComplaint.sizePInt
        // The task id is not taken from a pack, because none is read in this flow.
        complaint.taskId = -1
        complaint.sid = uid.ifEmpty { UUID.randomUUID().toString() }


        // Overwrites any item an earlier complaint flow left staged.
        AppLogic.getInstance().complaintToAcceptByLeader = complaint
    }
}
