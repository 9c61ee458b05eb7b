/*
 * Records a documents complaint for the pack and address selected in AppLogic.instance, which
 * holds the shared selection that both methods read and write. processComplaint selects category
 * "D" and sub-category "DB", resets the selected complaint, saves, then opens
 * ComplaintDocumentsActivity. Both save methods fetch the address's complaint from DeliveryLogic,
 * set its SID, task and user, and replace the pack's entries in complaintsEx with one new entry.
 * They differ only in where that entry's flags and dictionary ids come from.
 */
package pro.dorlevia.pod.euvic.core.logic.complaintsLogic

import java.util.Calendar
import java.util.UUID

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.ComplaintDocumentsActivity
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

class DocumentsComplaintLogic : ComplaintLogicBase(), IComplaintLogic {
    override fun processComplaint(activity: ActivityBase) {
        // first throws NoSuchElementException if the user has no complaint "D", or "D" has no
        // sub-complaint "DB".
        AppLogic.instance.selectedComplaintData = AppLogic.instance.sessionLogic.user.complaint.first { it.code == "D" }
        AppLogic.instance.selectedSubComplaintData = AppLogic.instance.selectedComplaintData!!.complaints.first { it.code == "DB" }
        AppLogic.instance.selectedComplaint = DeliveryComplaintExItemDto()
        // The selected complaint is replaced just before saving, so saveComplaint gets this fresh
        // DTO's uwagi as the note and takes its flags and files as the previous complaint's.
        saveComplaint(activity, AppLogic.instance.selectedComplaint.uwagi)
        activity.switchScreen(ComplaintDocumentsActivity::class.java)
    }

    override fun saveComplaint(activity: ActivityBase, note: String) {
        AppLogic.instance.selectedComplaintData = AppLogic.instance.sessionLogic.user.complaint.first { it.code == "D" }
        AppLogic.instance.selectedSubComplaintData = AppLogic.instance.selectedComplaintData!!.complaints.first { it.code == "DB" }
        // This is kept before the reset below because its flags and file names are copied into the
        // new entry; after the reset, selectedComplaint holds only a fresh DTO.
        val previousComplaint = AppLogic.instance.selectedComplaint
        AppLogic.instance.selectedComplaint = DeliveryComplaintExItemDto()

        // These !! calls throw NullPointerException when no pack, address or plan is selected.
        val pack = AppLogic.instance.selectedPack!!
        val address = AppLogic.instance.selectedAddress!!
        AppLogic.instance.selectedPlan!!
        // With no complaint for this address and pack, the method returns quietly, and the reset
        // above stays in effect.
        val complaint = DeliveryLogic.instance.getComplaintByAdr(address, pack) ?: return

        if (complaint.SID == "") complaint.SID = UUID.randomUUID().toString()
        // Pickup addresses link to the pack's pickUpTaskId; every other address type links to
        // deliveryTaskId.
        complaint.taskId = if (address.addressType == DeliveryAddressType.PICKUP.type) pack.pickUpTaskId else pack.deliveryTaskId
        complaint.userId = AppLogic.instance.sessionLogic.user.userId.toLong()

        AppMain.instance.logger.info("complaintsLogic/DocumentsComplaintLogic: new complaint $complaint for task ${complaint.taskId} and pack ${pack.packNumber}")

        // Entries already stored for this pack are dropped so the add below leaves exactly one per
        // pack; entries for other packs stay.
        val toRemove = complaint.complaintsEx.filter { it.packId == pack.id }
        if (toRemove.any()) {
            complaint.complaintsEx.removeAll(toRemove)
        }

        val files = ArrayList<DeliveryComplaintFileDto>()
        for (file in previousComplaint.files) {
            val newFile = DeliveryComplaintFileDto()
            newFile.fileName = file.fileName
            files.add(newFile)
        }

        // This is the prefix for number: the sub-category code if one is selected and non-empty,
        // else the category code. In this method it is always "DB".
        val type = if (AppLogic.instance.selectedSubComplaintData != null) {
            if (AppLogic.instance.selectedSubComplaintData!!.code != "") {
                AppLogic.instance.selectedSubComplaintData!!.code
            } else {
                AppLogic.instance.selectedComplaintData!!.code
            }
        } else {
            AppLogic.instance.selectedComplaintData!!.code
        }

        with(complaint.complaintsEx) {
            add(DeliveryComplaintExItemDto().apply {
                packId = pack.id
                createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
                createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
                createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
                uwagi = note
                // Example: type "DB", userId 42 and note "torn" give "DB/42/torn/" followed by the
                // UTC time from convertCalendarToComplaintString; the note goes in unescaped, so a
                // slash in it adds a segment.
                number =
                    "$type/${AppLogic.instance.sessionLogic.user.userId}/$note/${DateHelper.convertCalendarToComplaintString(DateHelper.utcCalendar())}"
                // typeDictId comes from the user's complaint with code "U", and first throws if
                // there is none; subType1DictId falls back to 0 without a sub-category.
                typeDictId = AppLogic.instance.sessionLogic.user.complaint.first { it.code == "U" }.dictKeyId
                subType1DictId = AppLogic.instance.selectedSubComplaintData?.dictKeyId ?: 0
                isPacAccessible = previousComplaint.isPacAccessible
                isPackDamaged = previousComplaint.isPackDamaged
                this.files = files
            })
        }
    }

    /**
     * This leaves the selected category untouched, so the number prefix uses the current
     * selection, and selectedComplaintData must be non-null when the sub-category is null or has
     * an empty code.
     */
    fun saveSelectedComplaint(note: String, complaintData: ComplaintData) {
        AppLogic.instance.selectedComplaint = DeliveryComplaintExItemDto()

        val pack = AppLogic.instance.selectedPack!!
        val address = AppLogic.instance.selectedAddress!!
        val complaint = DeliveryLogic.instance.getComplaintByAdr(address, pack) ?: return

        if (complaint.SID == "") complaint.SID = UUID.randomUUID().toString()
        complaint.taskId = if (address.addressType == DeliveryAddressType.PICKUP.type) pack.pickUpTaskId else pack.deliveryTaskId
        complaint.userId = AppLogic.instance.sessionLogic.user.userId.toLong()

        AppMain.instance.logger.info("complaintsLogic/DocumentsComplaintLogic: new complaint $complaint for task ${complaint.taskId} and pack ${pack.packNumber}")

        val toRemove = complaint.complaintsEx.filter { it.packId == pack.id }
        if (toRemove.any()) {
            complaint.complaintsEx.removeAll(toRemove)
        }

        val files = ArrayList<DeliveryComplaintFileDto>()
        for (file in AppLogic.instance.selectedComplaint.files) {
            val newFile = DeliveryComplaintFileDto()
            newFile.fileName = file.fileName
            files.add(newFile)
        }

        val type = if (AppLogic.instance.selectedSubComplaintData != null) {
            if (AppLogic.instance.selectedSubComplaintData!!.code != "") {
                AppLogic.instance.selectedSubComplaintData!!.code
            } else {
                AppLogic.instance.selectedComplaintData!!.code
            }
        } else {
            AppLogic.instance.selectedComplaintData!!.code
        }

        with(complaint.complaintsEx) {
            add(DeliveryComplaintExItemDto().apply {
                packId = pack.id
                createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
                createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
                createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
                uwagi = note
                number =
                    "$type/${AppLogic.instance.sessionLogic.user.userId}/$note/${DateHelper.convertCalendarToComplaintString(DateHelper.utcCalendar())}"
                // Both dictionary ids take complaintData.dictKeyId, and the two flags are fixed
                // values rather than earlier answers.
                typeDictId = complaintData.dictKeyId
                subType1DictId = complaintData.dictKeyId
                isPacAccessible = true
                isPackDamaged = false
                this.files = files
            })
        }
    }

    override fun processNextSteps(activity: ActivityBase) {
        // no further steps for this complaint type
    }
}
