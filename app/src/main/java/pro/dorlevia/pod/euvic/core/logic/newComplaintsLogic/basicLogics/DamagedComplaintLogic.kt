/*
 * Handles a complaint about a single pack on the selected address. processComplaint calls
 * showNoteDialog and ignores its note argument. saveComplaint fills the address's complaint object
 * and builds a pending entry in AppLogic.complaintToAcceptByLeader. processNextSteps opens
 * ComplaintDocumentsActivity. The pack, the address and the complaint type must already be
 * selected in AppLogic before saving.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics

import java.util.Calendar
import java.util.UUID

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.ComplaintDocumentsActivity
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.NewComplaintLogicBase
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto

/**
 * loadingNotRequired is copied onto the pack on every save. A default instance therefore clears an
 * earlier true value, unless the code is AM24.
 */
class DamagedComplaintLogic(val loadingNotRequired : Boolean = false): NewComplaintLogicBase(), INewComplaintLogic {
    override fun processComplaint(activity: ActivityBase, note: String) {
        showNoteDialog(activity)
    }

    override fun processNextSteps(activity: ActivityBase) {
        activity.switchScreen(ComplaintDocumentsActivity::class.java)
    }

    override fun saveComplaint(activity: ActivityBase, note: String) {
        val adr = AppLogic.getInstance().selectedPack ?: return
        val add = AppLogic.getInstance().selectedAddress ?: return
        // If the pack, address, complaint object or complaint type is missing, the save ends with
        // nothing changed.
        val complaintObj = DeliveryLogic.getInstance().getComplaintByAdr(add, adr) ?: return
        val complaintData = AppLogic.getInstance().selectedComplaintData
            ?: AppLogic.getInstance().selectedSubComplaintData ?: return
        adr.loadingNotRequired = loadingNotRequired

        if (complaintData.code == "AM24")
            adr.loadingNotRequired = true

        // An existing SID is kept, so repeated saves keep the same SID. Only an empty SID gets a
        // fresh UUID.
        if (complaintObj.SID == "")
            complaintObj.SID = UUID.randomUUID().toString()
        // Pickup addresses use the pack's pickup task id, and all others use its delivery task id.
        complaintObj.taskId = if (DeliveryLogic.getInstance().addressIsPickup(add))
            adr.pickUpTaskId else adr.deliveryTaskId
        complaintObj.userId = AppLogic.getInstance().sessionLogic.user.userId.toLong()

        AppMain.getInstance().logger.info("basic/DamagedComplaintLogic: new complaint "
                + complaintObj + " for task " + complaintObj.taskId + " and pack "
                + adr.packNumber)

        val files = arrayListOf<DeliveryComplaintFileDto>()
        for (file in AppLogic.getInstance().selectedComplaint.files) {
            val fileF = DeliveryComplaintFileDto()
            fileF.fileName = file.fileName

            files.add(fileF)
        }

        // Drops entries from other tasks, so complaintsEx keeps only those with the current
        // taskId.
        complaintObj.complaintsEx.removeAll(complaintObj.complaintsEx.filter { it.taskId != complaintObj.taskId })

        // Joins the code, the user id, the current millis and the complaint date string with
        // slashes. For example, user 7 with code AM24 gives AM24/7/<millis>/<date string>.
        val complaintNumber = complaintData.code + "/" +
                AppLogic.getInstance().sessionLogic.user.userId + "/" +
                Calendar.getInstance().getTimeInMillis() + "/" +
                DateHelper.convertCalendarToComplaintString(Calendar.getInstance())
        // The entry is stored in complaintToAcceptByLeader, not added to complaintsEx.
        AppLogic.getInstance().complaintToAcceptByLeader = DeliveryComplaintExItemDto().apply {
            packId = adr.id
            createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
            createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
            createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
            uwagi = note
            number = complaintNumber
            typeDictId = complaintData.dictKeyId
            subType1DictId = complaintData.dictKeyId
            isPacAccessible = AppLogic.getInstance().selectedComplaint.isPacAccessible
            isPackDamaged = AppLogic.getInstance().selectedComplaint.isPackDamaged
            this.files = files
            sizePInt = AppLogic.getInstance().selectedComplaint.sizePInt
            taskId = complaintObj.taskId
            sid = UUID.randomUUID().toString()
        }

        // The same number is copied to selectedComplaint, so both objects carry one complaint
        // number.
        AppLogic.getInstance().selectedComplaint.number = complaintNumber
    }
}
