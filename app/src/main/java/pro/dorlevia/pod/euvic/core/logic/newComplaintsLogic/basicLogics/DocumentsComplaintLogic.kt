/*
 * Records a document-type complaint against the currently selected pack and address.
 * processComplaint only calls saveComplaint, and processNextSteps separately goes back a screen.
 * saveComplaint reads the shared selection held by AppLogic (pack, address, plan, and the
 * in-progress complaint with its files). It makes the user's DOC-type complaint entry the selected
 * complaint data, edits the address's complaint record in memory, appends one new item and then
 * saves the whole delivery plan. If any required selection is missing it returns before saving
 * anything.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics

import java.util.Calendar
import java.util.UUID

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.NewComplaintLogicBase
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum

class DocumentsComplaintLogic : NewComplaintLogicBase(), INewComplaintLogic {
    override fun processComplaint(activity: ActivityBase, note: String) {
        saveComplaint(activity, note)
    }

    override fun processNextSteps(activity: ActivityBase) {
        activity.onBackPressed()
    }

    override fun saveComplaint(activity: ActivityBase, note: String) {
        // Returns early when the logged-in user has no complaint entry of the DOC type; otherwise
        // that entry becomes the selected complaint data that supplies the code and type id below.
        val docComplaintData = AppLogic.getInstance().sessionLogic.user.complaint.find { it.type == NewComplaintTypeEnum.DOC.type }
            ?: return
        AppLogic.getInstance().selectedComplaintData = docComplaintData

        val pack =
            AppLogic.getInstance().selectedPack ?: return
        val address =
            AppLogic.getInstance().selectedAddress ?: return
        val deliveryPlan =
            AppLogic.getInstance().selectedPlan ?: return

        val complaint =
            DeliveryLogic.getInstance().getComplaintByAdr(address, pack) ?: return

        // selectedComplaintData was set just above, so this yields the DOC entry here and the
        // sub-complaint fallback is not reached.
        val personAndComplaint = AppLogic.getInstance().selectedComplaintData
            ?: AppLogic.getInstance().selectedSubComplaintData
            ?: return

        // A blank SID gets a fresh UUID so the complaint record has an identifier before it is
        // saved; an existing SID is kept.
        if (complaint.SID == "") {
            complaint.SID = UUID.randomUUID().toString()
        }

        // Pickup addresses tie the complaint to the pack's pickup task and others to its delivery
        // task; the pruning below compares against this id.
        complaint.taskId =
            if (DeliveryLogic.getInstance().addressIsPickup(address)) pack.pickUpTaskId else pack.deliveryTaskId
        complaint.userId = AppLogic.getInstance().sessionLogic.user.userId.toLong()

        AppMain.getInstance().logger.info("DocumentsComplaintLogicBase: new complaint $complaint for task ${complaint.taskId} and pack ${pack.packNumber}" )

        // Each attached file becomes a new DTO carrying only its name and a new sid, so the saved
        // item does not reuse the selectedComplaint file objects.
        val files: ArrayList<DeliveryComplaintFileDto> = ArrayList()
        for (i in AppLogic.getInstance().selectedComplaint.files) {
            val z = DeliveryComplaintFileDto()
            z.fileName = i.fileName
            z.sid = UUID.randomUUID().toString()
            files.add(z)
        }

        //drop complaints that belong to other tasks
        val toRemove =
            complaint.complaintsEx.filter { it.taskId != complaint.taskId }
        complaint.complaintsEx.removeAll(toRemove)

        val code = (personAndComplaint.code)


        // The new entry is appended after pruning, so complaintsEx ends up holding only items for
        // the current task plus this one.
        complaint.complaintsEx.add(
            DeliveryComplaintExItemDto().apply {

                createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
                createDateStr =
                    DateHelper.convertCalendarToEuString(Calendar.getInstance())

                val c1 = DateHelper.convertCalendarToEuString(Calendar.getInstance())

                createDateStr = c1
                uwagi = note

                val userId = AppLogic.getInstance().sessionLogic.user.userId
                val eventDateInMillis = Calendar.getInstance().timeInMillis

                // Parts are joined with slashes, e.g. code X, user 7 and millis 1234 give
                // X/7/1234/ followed by the formatted complaint date string.
                number =
                    code + "/" + userId + "/" + eventDateInMillis + "/" + DateHelper.convertCalendarToComplaintString(
                        Calendar.getInstance()
                    )

                // A missing main or sub selection falls back to 0 as the dictionary id.
                typeDictId = AppLogic.getInstance().selectedComplaintData?.dictKeyId ?: 0

                subType1DictId = AppLogic.getInstance().selectedSubComplaintData?.dictKeyId ?: 0

                taskId = complaint.taskId

                this.files = files


                taskId = complaint.taskId
                sid = UUID.randomUUID().toString()

            })
        // The plan is written only after every edit above, so an early return leaves nothing
        // saved.
        AppMain.getInstance().deliveryDb.save(deliveryPlan)
    }

}
