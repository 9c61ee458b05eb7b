/*
 * Prepares a complaint that needs a leader's approval. processComplaint builds it with an empty
 * note and then switches to LeaderAuthActivity. Unlike the document path, the new item is not
 * appended to the address complaint and nothing is written to the database; it is kept in
 * AppLogic.complaintToAcceptByLeader for the next screen. saveComplaint still prunes the
 * complaint's items to the current task and sets the pack's loadingNotRequired flag. The generated
 * number is copied back to selectedComplaint so both objects carry the same value.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics

import java.util.ArrayList
import java.util.Calendar
import java.util.UUID

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.LeaderAuthActivity
import pro.dorlevia.pod.euvic.core.consts.LOADING_NOT_REQUIRED_LIST
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.NewComplaintLogicBase
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto

/**
 * loadingNotRequired is the starting value for the pack flag; the complaint code can still force
 * that flag to true.
 */
class LeaderComplaintLogic(val loadingNotRequired: Boolean = false) : NewComplaintLogicBase(), INewComplaintLogic {
    override fun processComplaint(activity: ActivityBase, note: String) {
        // An empty note is passed, so uwagi is always blank from this path, and the screen switch
        // happens even if saveComplaint returned early.
        saveComplaint(activity, "")
        processNextSteps(activity)
    }

    override fun processNextSteps(activity: ActivityBase) {
        activity.switchScreen(LeaderAuthActivity::class.java)
    }

    override fun saveComplaint(activity: ActivityBase, note: String) {
        val pack =
            AppLogic.getInstance().selectedPack ?: return
        val address =
            AppLogic.getInstance().selectedAddress ?: return

        val complaint =
            DeliveryLogic.getInstance().getComplaintByAdr(address, pack) ?: return

        // The main complaint data takes precedence over the sub-complaint; with neither selected,
        // no item is built.
        val personAndComplaint = AppLogic.getInstance().selectedComplaintData
            ?: AppLogic.getInstance().selectedSubComplaintData
            ?: return

        if (complaint.SID == "") {
            complaint.SID = UUID.randomUUID().toString()
        }

        // Pickup addresses use the pack's pickup task and others its delivery task; this id drives
        // the pruning and is copied into the item.
        complaint.taskId =
            if (DeliveryLogic.getInstance().addressIsPickup(address)) pack.pickUpTaskId else pack.deliveryTaskId
        complaint.userId = AppLogic.getInstance().sessionLogic.user.userId.toLong()

        AppMain.getInstance().logger.info("basic/LeaderComplaintLogic: new complaint $complaint for task ${complaint.taskId} and pack ${pack.packNumber}" )

        // Files are copied by name only, with no sid assigned here.
        val files: ArrayList<DeliveryComplaintFileDto> = ArrayList()
        for (i in AppLogic.getInstance().selectedComplaint.files) {
            val z = DeliveryComplaintFileDto()
            z.fileName = i.fileName
            files.add(z)
        }

        //drop complaints that belong to other tasks
        val toRemove =
            complaint.complaintsEx.filter { it.taskId != complaint.taskId }
        complaint.complaintsEx.removeAll(toRemove)

        val code = personAndComplaint.code

        // The constructor flag is written first and then OR-ed with membership of the code in
        // LOADING_NOT_REQUIRED_LIST, so the flag is true if either holds and false otherwise,
        // replacing any earlier value.
        pack.loadingNotRequired = this.loadingNotRequired
        pack.loadingNotRequired = pack.loadingNotRequired || LOADING_NOT_REQUIRED_LIST.contains(code)

        val userId = AppLogic.getInstance().sessionLogic.user.userId
        val eventDateInMillis = Calendar.getInstance().timeInMillis
        // The number is built once so the leader item and selectedComplaint receive the identical
        // string.
        val number = code + "/" + userId + "/" + eventDateInMillis + "/" + DateHelper.convertCalendarToComplaintString(Calendar.getInstance())

        AppLogic.getInstance().complaintToAcceptByLeader = DeliveryComplaintExItemDto().apply {

            packId = pack.id

            createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
            createDateStr =
                DateHelper.convertCalendarToEuString(Calendar.getInstance())
            createDateStr =
                DateHelper.convertCalendarToEuString(Calendar.getInstance())


            uwagi = note

            this.number = number

            // The type and subtype ids both come from the same resolved entry.
            typeDictId = personAndComplaint.dictKeyId

            subType1DictId = personAndComplaint.dictKeyId
            // Accessibility, damage and size values are copied from the in-progress selected
            // complaint.
            isPacAccessible = AppLogic.getInstance().selectedComplaint.isPacAccessible
            isPackDamaged = AppLogic.getInstance().selectedComplaint.isPackDamaged

            this.files = files

            sizePInt = AppLogic.getInstance().selectedComplaint.sizePInt

            taskId = complaint.taskId
            sid = UUID.randomUUID().toString()

        }

        // This mirrors the number onto the in-progress complaint, so the following screen can
        // match it to complaintToAcceptByLeader.
        AppLogic.getInstance().selectedComplaint.number = number
    }
}
