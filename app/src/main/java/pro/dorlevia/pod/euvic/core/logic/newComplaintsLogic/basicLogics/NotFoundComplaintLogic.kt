/*
 * Handles a not-found complaint for the selected pack by either asking for a note first or
 * building the complaint and passing it to leader authorisation. processComplaint checks
 * hasToAddComment: when a note is needed, it only opens the note dialog and saves nothing.
 * Otherwise it runs saveComplaint and then processNextSteps. saveComplaint fills the address
 * complaint record, trims its item list to the current task and stores the new item in AppLogic's
 * complaintToAcceptByLeader without adding it to complaintsEx itself. processNextSteps then opens
 * the leader authorisation screen on the UI thread.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics

import java.util.ArrayList
import java.util.Calendar
import java.util.UUID

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.LeaderAuthActivity
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.NewComplaintLogicBase
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto

class NotFoundComplaintLogic : NewComplaintLogicBase(), INewComplaintLogic {
    /**
     * On the dialog path the note argument is not used; it only reaches the item when saving
     * directly.
     */
    override fun processComplaint(activity: ActivityBase, note: String) {

        if(hasToAddComment()){
            showNoteDialog(activity)
        } else {
            saveComplaint(activity, note)

            processNextSteps(activity)
        }
    }

    /**
     * Returns true for a missing or delivery-warehouse address only when the selected complaint
     * data has withPhotoAndComment. It returns false there when that data is missing or lacks the
     * flag, and true for every other selected address. The sub-complaint fallback used in
     * saveComplaint is not consulted here.
     */
    private fun hasToAddComment(): Boolean {
        val selectedAddress = AppLogic.getInstance().selectedAddress

        return if (selectedAddress == null || selectedAddress.isDeliveryWarehouse) {
            val selectedComplaintData =
                    AppLogic.getInstance().selectedComplaintData ?: return false

            if (!selectedComplaintData.withPhotoAndComment) {
                return false
            }

            return true
        } else {
            return true
        }
    }

    /**
     * Posting through runOnUiThread keeps the screen switch on the main thread whichever thread
     * calls this.
     */
    override fun processNextSteps(activity: ActivityBase) {
        activity.runOnUiThread {
            activity.switchScreen(LeaderAuthActivity::class.java)
        }
    }

    /**
     * A missing pack, address, address complaint or complaint data makes this return without
     * changes, yet processComplaint still calls processNextSteps afterwards.
     */
    override fun saveComplaint(activity: ActivityBase, note: String) {
        val selectedPack = AppLogic.getInstance().selectedPack

        if(selectedPack != null) {
            val selectedAddress = AppLogic.getInstance().selectedAddress

            if (selectedAddress != null) {
                val complaintByAdr =
                        DeliveryLogic.getInstance().getComplaintByAdr(
                                selectedAddress,
                                selectedPack
                        )

                if (complaintByAdr != null) {
                    var selectedComplaintData = AppLogic.getInstance().selectedComplaintData
                    if (selectedComplaintData == null) {
                        // Falls back to the sub-complaint selection; if that is null too, the
                        // method returns and no item is built.
                        selectedComplaintData =
                                AppLogic.getInstance().selectedSubComplaintData ?: return
                    }

                    // An existing SID is kept across repeated complaints; only an empty one is
                    // replaced with a fresh UUID.
                    if (complaintByAdr.SID == "") {
                        complaintByAdr.SID = UUID.randomUUID().toString()
                    }

                    // Pickup addresses use the pack's pickUpTaskId and others its deliveryTaskId;
                    // the filter and the new item's taskId both depend on this value.
                    complaintByAdr.taskId =
                            if (DeliveryLogic.getInstance().addressIsPickup(selectedAddress)) {
                                selectedPack.pickUpTaskId
                            } else {
                                selectedPack.deliveryTaskId
                            }

                    complaintByAdr.userId = AppLogic.getInstance().sessionLogic.user.userId.toLong()

                    AppMain.getInstance().logger.info(
                            "basic/NotFoundComplaintLogic: new complaint " +
                                    complaintByAdr + " for task " +
                                    complaintByAdr.taskId + " and pack " +
                                    selectedPack.packNumber
                    )

                    val listOfFiles = ArrayList<DeliveryComplaintFileDto>()

                    // Only each file's name is copied into a new DTO.
                    AppLogic.getInstance().selectedComplaint.files.forEach {
                        val complaintToAdd = DeliveryComplaintFileDto()
                        complaintToAdd.fileName = it.fileName
                        listOfFiles.add(complaintToAdd)
                    }

                    // COMPLAINT NUMBER
                    val complaintNumber =
                            selectedComplaintData!!.code + "/" + AppLogic.getInstance().sessionLogic.user.userId + "/" +
                                    Calendar.getInstance().timeInMillis + "/" +
                                    DateHelper.convertCalendarToComplaintString(Calendar.getInstance())

                    // Drop complaints that belong to other tasks
                    val baseComplaintToAdd = complaintByAdr.complaintsEx
                            .filter { deliveryComplaintExItemDto -> deliveryComplaintExItemDto.taskId != complaintByAdr.taskId }

                    // Example: with taskId 7 and items for tasks 7, 9 and 7, the task-9 item is
                    // dropped and both task-7 items remain.
                    complaintByAdr.complaintsEx.removeAll(baseComplaintToAdd)

                    // COMPLAINT TO ACCEPT BY LEADER
                    AppLogic.getInstance().complaintToAcceptByLeader =
                            DeliveryComplaintExItemDto().apply {
                                packId = selectedPack.id
                                createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
                                createDateStr =
                                        DateHelper.convertCalendarToEuString(Calendar.getInstance())
                                createDateStr =
                                        DateHelper.convertCalendarToEuString(Calendar.getInstance())
                                uwagi = note
                                // The number joins code, userId, current millis and a DateHelper
                                // date string with slashes, e.g. code A1, user 42 and millis
                                // 123456 give A1/42/123456/ followed by that date string.
                                number = complaintNumber
                                // These read the complaint data resolved above, including the
                                // sub-complaint fallback.
                                typeDictId = selectedComplaintData?.dictKeyId
                                        ?: 0
                                // Both dictionary ids share the same dictKeyId.
                                subType1DictId = selectedComplaintData?.dictKeyId
                                        ?: 0
                                isPacAccessible =
                                        AppLogic.getInstance().selectedComplaint.isPacAccessible
                                isPackDamaged =
                                        AppLogic.getInstance().selectedComplaint.isPackDamaged
                                files = listOfFiles
                                sizePInt = AppLogic.getInstance().selectedComplaint.sizePInt
                                taskId = complaintByAdr.taskId
                                // Each item gets its own fresh UUID, independent of the address
                                // complaint's SID.
                                sid = UUID.randomUUID().toString()
                            }

                    // Keeps the selected complaint's number equal to that of the item waiting for
                    // leader acceptance.
                    AppLogic.getInstance().selectedComplaint.number = complaintNumber
                }
            }
        }
    }
}
