/*
 * Holds the complaint steps shared by every complaint kind. The note dialog's callback checks the
 * note, stores it and calls saveComplaint, then either hands off to the active logic's
 * processNextSteps or opens the complaint documents screen. saveComplaint builds the selected
 * pack's entry in the address complaint, and removeComplaint undoes it. All state lives in the
 * AppLogic singleton, so the selected pack, address, plan and complaint data must be set first.
 */
package pro.dorlevia.pod.euvic.core.logic.complaintsLogic

import java.util.Calendar
import java.util.Locale
import java.util.UUID

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.ComplaintDocumentsActivity
import pro.dorlevia.pod.euvic.core.consts.LOADING_NOT_REQUIRED_LIST
import pro.dorlevia.pod.euvic.core.helpers.ContextHelper
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.LogicBase
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.database.items

open class ComplaintLogicBase : LogicBase(), IComplaintLogic {
    override fun processComplaint(activity: ActivityBase) {}

    override fun processNextSteps(activity: ActivityBase) {}

    /**
     * Queues a text-input dialog whose result goes to onNoteCb; since onNoteCb can call this
     * again, the prompt may repeat.
     */
    protected fun showNoteDialog(activity: ActivityBase) {
        AppLogic.getInstance().executeOnTimeout(activity) {
            ContextHelper.displayEditTextDialog(
                activity,
                activity.getString(R.string.add_comment),
                { note -> onNoteCb(activity, note) },
                true,
            )
        }
    }

    private fun onNoteCb(
        activity: ActivityBase,
        note: String,
    ) {
        // Both flags need non-null complaint and sub-complaint data; a main code "KB" with sub
        // code "X" gives isClientNotFound true and isIncorrectData false.
        val isClientNotFound: Boolean =
            AppLogic.getInstance().selectedComplaintData!!.code == "KB" ||
                AppLogic.getInstance().selectedSubComplaintData!!.code == "KB"
        val isIncorrectData: Boolean =
            AppLogic.getInstance().selectedComplaintData!!.code == "NB" ||
                AppLogic.getInstance().selectedComplaintData!!.code == "KN" ||
                AppLogic.getInstance().selectedSubComplaintData!!.code == "KN"
        // These complaint types need a note, so ask again when it is empty
        if (note == "" && (AppLogic.getInstance().selectedSubComplaintData!!.code == "UI" || isClientNotFound)) {
            // Re-prompting returns before anything is saved, so these types never store an empty
            // note.
            showNoteDialog(activity)
            return
        }

        AppLogic.getInstance().selectedComplaint.uwagi = note
        saveComplaint(activity, AppLogic.getInstance().selectedComplaint.uwagi)
        if (isIncorrectData) {
            // Dispatches to whichever logic AppLogic holds as complaintLogic, so a subclass
            // override runs although this code sits in the base class.
            AppLogic.getInstance().complaintLogic.processNextSteps(activity)
            return
        }
        activity.switchScreen(ComplaintDocumentsActivity::class.java)
    }

    /**
     * Reverses saveComplaint for the selected pack: clears loadingNotRequired even when no
     * complaint is found, then drops that pack's entries and the document images they referenced.
     */
    fun removeComplaint(activity: ActivityBase) {
        val pack: DeliveryPack = AppLogic.getInstance().selectedPack!!
        pack.loadingNotRequired = false
        val address: DeliveryAddress = AppLogic.getInstance().selectedAddress!!
        // Uses -1 as the plan id in the removal statuses when no plan is selected.
        val planId: Int = AppLogic.getInstance().selectedPlan?.planId ?: -1
        val complaint: DeliveryComplaintDto =
            DeliveryLogic.getInstance().getComplaintByAdr(address, pack) ?: return

        val filesToRemove = mutableListOf<String>()
        val packComplaintsToRemove = mutableListOf<DeliveryComplaintExItemDto>()

        for (packComplaint in complaint.complaintsEx) {
            if (packComplaint.packId != pack.id) continue
            StatusManager.registerStatus(
                StatusLogic.getInstance().buildRemoveComplaintStatus(
                    planId,
                    complaint.taskId,
                    pack.id,
                    packComplaint.number,
                ),
            )
            filesToRemove.addAll(packComplaint.files.map { f -> f.fileName })
            packComplaintsToRemove.add(packComplaint)
        }
        // Entries are collected in the loop and removed afterwards, so the list is not changed
        // while it is iterated.
        complaint.complaintsEx.removeAll(packComplaintsToRemove)

        val items = AppMain.getInstance().docsDb.items
        // Documents whose image belongs to one of the removed complaints (case-insensitive)
        val img: List<DocumentModel> =
            items.filter { item ->
                filesToRemove.any { fileName ->
                    fileName.uppercase(Locale.getDefault()) == item.imageName.uppercase(Locale.getDefault())
                }
            }
        // Only documents whose image name matched a removed entry's file are deleted; with no
        // files an empty array is passed.
        AppMain.getInstance().docsDb.removeRange(img.toTypedArray())

        AppLogic.getInstance().saveSelectedPlan()
        activity.refreshLayout()
    }

    /**
     * Replaces any earlier entry for the selected pack with a fresh one, returning silently if the
     * address has no complaint; subclasses may override it.
     */
    open fun saveComplaint(
        activity: ActivityBase,
        note: String,
    ) {
        val pack: DeliveryPack = AppLogic.getInstance().selectedPack!!
        val address: DeliveryAddress = AppLogic.getInstance().selectedAddress!!
        val plan: DeliveryPlan = AppLogic.getInstance().selectedPlan!!

        val complaint: DeliveryComplaintDto = DeliveryLogic.getInstance().getComplaintByAdr(address, pack) ?: return
        // An empty SID gets a random UUID once; an existing SID is kept on later saves.
        if (complaint.SID == "") {
            complaint.SID = UUID.randomUUID().toString()
        }

        // Pickup addresses use the pack's pickup task id, every other address type its delivery
        // task id.
        complaint.taskId =
            if (address.addressType == DeliveryAddressType.PICKUP.type) {
                pack.pickUpTaskId
            } else {
                pack.deliveryTaskId
            }
        complaint.userId = AppLogic.getInstance().sessionLogic.user.userId.toLong()

        AppMain.getInstance().logger.info(
            "complaintsLogic/ComplaintLogicBase: new complaint " + complaint + " for task " +
                complaint.taskId + " and pack " + pack.packNumber,
        )

        // Replace any earlier complaint entries for this pack
        val complaintsToRemove: MutableList<DeliveryComplaintExItemDto> =
            complaint.complaintsEx.filter {
                v: DeliveryComplaintExItemDto ->
                v.packId == pack.id
            }.toMutableList()
        if (complaintsToRemove.any()) {
            complaint.complaintsEx.removeAll(complaintsToRemove)
        }
        // Copies only each file's name into new file DTOs, so the saved entry shares no file
        // objects with the selected complaint.
        val files: ArrayList<DeliveryComplaintFileDto> = arrayListOf()
        for (file: DeliveryComplaintFileDto in AppLogic.getInstance().selectedComplaint.files) {
            val newFile: DeliveryComplaintFileDto =
                DeliveryComplaintFileDto()
                    .apply {
                        fileName = file.fileName
                    }
            files.add(newFile)
        }

        // A non-empty sub-complaint code wins; a null or empty sub code falls back to the main
        // code.
        val code: String =
            if (AppLogic.getInstance().selectedSubComplaintData != null && AppLogic.getInstance().selectedSubComplaintData!!.code != "") {
                AppLogic.getInstance().selectedSubComplaintData!!.code
            } else {
                AppLogic.getInstance().selectedComplaintData!!.code
            }

        // The pack is marked as needing no loading exactly when this code is in
        // LOADING_NOT_REQUIRED_LIST.
        pack.loadingNotRequired = LOADING_NOT_REQUIRED_LIST.contains(code)
        // For code "KB" and user id 42 the number is "KB/42/" followed by the UTC time formatted
        // by DateHelper.
        val number: String =
            (code + "/" + AppLogic.getInstance().sessionLogic.user.userId + "/" + DateHelper.convertCalendarToComplaintString(DateHelper.utcCalendar()))

        complaint.complaintsEx.add(
            DeliveryComplaintExItemDto()
                .apply {
                    packId = pack.id
                    createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
                    createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
                    createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
                    uwagi = note
                    // first throws if the user's complaint list has no entry with code "U".
                    typeDictId = AppLogic.getInstance().sessionLogic.user.complaint.first { a -> a.code == "U" }.dictKeyId
                    subType1DictId = AppLogic.getInstance().selectedSubComplaintData?.dictKeyId ?: 0
                    isPacAccessible = AppLogic.getInstance().selectedComplaint.isPacAccessible
                    isPackDamaged = AppLogic.getInstance().selectedComplaint.isPackDamaged
                    this.number = number
                    this.files = files
                    this.sizePInt = AppLogic.getInstance().selectedComplaint.sizePInt
                },
        )
        // The generated number is copied back so the selected complaint refers to the entry just
        // added.
        AppLogic.getInstance().selectedComplaint.number = number
    }
}
