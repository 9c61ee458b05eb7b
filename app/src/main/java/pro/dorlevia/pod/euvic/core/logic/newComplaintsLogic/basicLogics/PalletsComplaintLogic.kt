/*
 * Records a pallets complaint for the selected pack by adding the new item straight into the
 * address complaint's complaintsEx list, with no leader approval step. processComplaint runs
 * saveComplaint and then processNextSteps, which goes back from the current screen on the UI
 * thread. saveComplaint reads its inputs from the AppLogic singleton and also adds the complaint's
 * sizePInt to AppLogic's sizePCache. Unlike the other complaint logics, it requires a selected
 * plan and keeps existing items that belong to other tasks.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics

import java.util.ArrayList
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

class PalletsComplaintLogic : NewComplaintLogicBase(), INewComplaintLogic {

    override fun processComplaint(activity: ActivityBase, note: String) {
        saveComplaint(activity, note)

        processNextSteps(activity)
    }

    /**
     * Two catches are needed: the outer one logs failures while posting the runnable, and the
     * inner one logs failures from onBackPressed, which runs later on the UI thread and would
     * never reach the outer catch.
     */
    override fun processNextSteps(activity: ActivityBase) {
        try {
            activity.runOnUiThread {
                try {
                    activity.onBackPressed()
                } catch (e: Throwable) {
                    AppMain.getInstance().logger
                        .exception("PalletsComplaintLogic.processNextSteps error: ", e)
                }
            }

        } catch (e: Throwable) {
            AppMain.getInstance().logger.exception("PalletsComplaintLogic.processNextSteps error: ", e)
        }

    }

    override fun saveComplaint(activity: ActivityBase, note: String) {
        val selectedPack = AppLogic.getInstance().selectedPack

        if(selectedPack != null) {
            val selectedAddress = AppLogic.getInstance().selectedAddress

            // A missing plan skips the save entirely, although processComplaint still navigates
            // back.
            if (selectedAddress != null && AppLogic.getInstance().selectedPlan != null) {
                val complaintByAdr = DeliveryLogic.getInstance().getComplaintByAdr(
                    selectedAddress, selectedPack
                )

                if (complaintByAdr != null) {
                    var selectedComplaintData = AppLogic.getInstance().selectedComplaintData
                    if (selectedComplaintData == null) {
                        // Falls back to the sub-complaint selection; if that is null too, the
                        // method returns before anything is added or cached.
                        selectedComplaintData =
                            AppLogic.getInstance().selectedSubComplaintData ?: return
                    }

                    // An existing SID is kept; only an empty one gets a fresh UUID.
                    if (complaintByAdr.SID == "") {
                        complaintByAdr.SID = UUID.randomUUID().toString()
                    }

                    // Pickup addresses use the pack's pickUpTaskId and others its deliveryTaskId,
                    // which also becomes the new item's taskId.
                    complaintByAdr.taskId =
                        if (DeliveryLogic.getInstance().addressIsPickup(selectedAddress)) {
                            selectedPack.pickUpTaskId
                        } else {
                            selectedPack.deliveryTaskId
                        }
                    complaintByAdr.userId = AppLogic.getInstance().sessionLogic.user.userId.toLong()

                    AppMain.getInstance().logger.info(
                        "PalletsComplaintLogic: new complaint " +
                                complaintByAdr + " for task " +
                                complaintByAdr.taskId + " and pack " +
                                selectedPack.packNumber
                    )

                    // Only each file's name is copied into a new DTO.
                    val listOfFiles = ArrayList<DeliveryComplaintFileDto>()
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

                    // Existing items stay as they are, including any with another taskId, and the
                    // new one is appended after them. If the list is null, the safe call drops the
                    // item, but the number and cache updates below still run.
                    val complaintToAdd = complaintByAdr.complaintsEx

                    // COMPLAINT ADDED TO THE ADDRESS COMPLAINTS
                    complaintToAdd?.add(
                        DeliveryComplaintExItemDto().apply {
                            packId = selectedPack.id
                            createDate =
                                DateHelper.calendarToISOStr(Calendar.getInstance())
                            createDateStr =
                                DateHelper.convertCalendarToEuString(Calendar.getInstance())
                            createDateStr =
                                DateHelper.convertCalendarToEuString(Calendar.getInstance())
                            uwagi = note
                            // The number joins code, userId, current millis and a DateHelper date
                            // string with slashes, e.g. code A1, user 42 and millis 123456 give
                            // A1/42/123456/ followed by that date string.
                            number = complaintNumber
                            // Both dictionary ids take the same dictKeyId from the resolved
                            // complaint data.
                            typeDictId = selectedComplaintData.dictKeyId
                            subType1DictId = selectedComplaintData.dictKeyId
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
                    )

                    AppLogic.getInstance().selectedComplaint.number = complaintNumber
                    // The cache grows on every save, e.g. sizePInt 3 on a cache of 5 gives 8, so
                    // saving the same complaint twice counts it twice.
                    AppLogic.getInstance().sizePCache +=
                        AppLogic.getInstance().selectedComplaint.sizePInt
                }
            }
        }
    }
}
