/*
 * Records a missing-package complaint for the selected pack and attaches it to the address's
 * complaint record without a leader approval screen. processComplaint runs saveComplaint and then
 * processNextSteps, in that order. saveComplaint builds a new complaint item and parks it in
 * AppLogic's complaintToAcceptByLeader. processNextSteps reads that shared slot back and appends
 * the item to the address complaint's complaintsEx list. All inputs come from the AppLogic
 * singleton (selected address, pack, complaint data and complaint), so these calls depend on those
 * selections already being set, and control ends on the pallets screen.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics

import java.util.ArrayList
import java.util.Calendar
import java.util.UUID

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.PalletsActivity
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.NewComplaintLogicBase
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

class MissingPackageComplaintLogic : NewComplaintLogicBase(), INewComplaintLogic {
    /**
     * Order matters: processNextSteps only finds an item to attach after saveComplaint has stored
     * one in complaintToAcceptByLeader.
     */
    override fun processComplaint(activity: ActivityBase, note: String) {

        saveComplaint(activity, note)

        processNextSteps(activity)
    }

    /**
     * When no address is selected this does nothing, not even the plan save or the screen switch.
     */
    override fun processNextSteps(activity: ActivityBase) {
        val selectedAddress = AppLogic.getInstance().selectedAddress
        if (selectedAddress != null) {
            val selectedPack = AppLogic.getInstance().selectedPack
            // The item is attached for any non-pickup address and for pickup addresses of the
            // DIRECT_PICKUP or PICKUP_CLIENT type; other pickup types still get the plan save and
            // screen switch but no attached item.
            if (!DeliveryLogic.getInstance().addressIsPickup(selectedAddress) ||
                    selectedAddress.addressType
                        .equals(DeliveryAddressType.DIRECT_PICKUP.type) ||
                    selectedAddress.addressType
                        .equals(DeliveryAddressType.PICKUP_CLIENT.type)
            ) {
                if (AppLogic.getInstance().complaintToAcceptByLeader != null) {
                    // Looked up again with the current address and pack selection; a null result
                    // skips the attach step.
                    val complaintByAdr = DeliveryLogic.getInstance().getComplaintByAdr(
                        selectedAddress,
                        selectedPack
                    )

                    // Re-read into a local val so the null check below can smart-cast it, which
                    // the earlier check on the mutable singleton property cannot do.
                    val complaintToAcceptByLeader =
                        AppLogic.getInstance().complaintToAcceptByLeader

                    if(complaintToAcceptByLeader != null && complaintByAdr != null) {
                        complaintByAdr.complaintsEx?.add(complaintToAcceptByLeader)
                    }
                }
            }
            // Runs after the attach step, so whatever saveSelectedPlan stores already contains the
            // new item.
            AppLogic.getInstance().saveSelectedPlan()

            activity.switchScreen(PalletsActivity::class.java)
        }
    }

    /**
     * Fills the address complaint's header fields and prepares the new item. It stops silently
     * when the pack, address or address complaint is missing, or when neither complaint data nor
     * sub-complaint data is selected.
     */
    override fun saveComplaint(activity: ActivityBase, note: String) {
        val selectedPack = AppLogic.getInstance().selectedPack

        // This is set before any of the checks below, so the pack is flagged even when the save
        // stops early.
        selectedPack?.loadingNotRequired = true

        val selectedAddress = AppLogic.getInstance().selectedAddress

        if(selectedPack != null && selectedAddress != null){
            val complaintByAdr = DeliveryLogic.getInstance().getComplaintByAdr(
                selectedAddress,
                selectedPack
            )

            if (complaintByAdr != null) {
                var selectedComplaintData = AppLogic.getInstance().selectedComplaintData
                if (selectedComplaintData == null) {
                    // Falls back to the sub-complaint selection; if that is null too, the method
                    // returns and no item is built.
                    selectedComplaintData = AppLogic.getInstance().selectedSubComplaintData ?: return
                }

                // An existing SID is kept, so repeated complaints on the same address record share
                // it; only an empty SID gets a fresh UUID.
                if (complaintByAdr.SID == "") {
                    complaintByAdr.SID = UUID.randomUUID().toString()
                }

                // Pickup addresses take the pack's pickUpTaskId and all others its deliveryTaskId;
                // this id also drives the filtering below and the new item's taskId.
                complaintByAdr.taskId = if (DeliveryLogic.getInstance().addressIsPickup(selectedAddress)) {
                    selectedPack.pickUpTaskId
                } else {
                    selectedPack.deliveryTaskId
                }

                complaintByAdr.userId = AppLogic.getInstance().sessionLogic.user.userId.toLong()

                AppMain.getInstance().logger.info(
                    "basic/DamagedComplaintLogic: new complaint " +
                            complaintByAdr + " for task " + complaintByAdr.taskId +
                            " and pack " + selectedPack.packNumber
                )

                // Only file names are copied into fresh DTOs; no other field of the selected
                // complaint's files is carried over.
                val listOfFiles = ArrayList<DeliveryComplaintFileDto>()
                for (file in AppLogic.getInstance().selectedComplaint.files) {
                    val complaintToAdd = DeliveryComplaintFileDto()
                    complaintToAdd.fileName = file.fileName

                    listOfFiles.add(complaintToAdd)
                }


                // Drop complaints that belong to other tasks
                val baseComplaintToAdd: List<DeliveryComplaintExItemDto> =
                    complaintByAdr.complaintsEx
                    .filter { deliveryComplaintExItemDto -> deliveryComplaintExItemDto.taskId != complaintByAdr.taskId }

                // Example: with taskId 7 and existing items whose taskIds are 7, 9 and 7, the
                // task-9 item is removed and both task-7 items stay.
                complaintByAdr.complaintsEx.removeAll(baseComplaintToAdd)

                // COMPLAINT NUMBER
                val complaintNumber =
                    selectedComplaintData!!.code + "/" +
                            AppLogic.getInstance().sessionLogic.user.userId + "/" +
                            Calendar.getInstance().timeInMillis + "/" +
                            DateHelper.convertCalendarToComplaintString(Calendar.getInstance())

                // COMPLAINT TO ACCEPT BY LEADER
                AppLogic.getInstance().complaintToAcceptByLeader =
                    DeliveryComplaintExItemDto().apply {
                        packId = selectedPack.id
                        createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
                        createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
                        createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
                        uwagi = note
                        // The number joins code, userId, current millis and a DateHelper date
                        // string with slashes, e.g. code A1, user 42 and millis 123456 give
                        // A1/42/123456/ followed by that date string.
                        number = complaintNumber

                        // Both dictionary ids take the same dictKeyId from the resolved complaint
                        // data.
                        typeDictId = selectedComplaintData.dictKeyId
                        subType1DictId = selectedComplaintData.dictKeyId

                        isPacAccessible = AppLogic.getInstance().selectedComplaint.isPacAccessible
                        isPackDamaged = AppLogic.getInstance().selectedComplaint.isPackDamaged
                        files = listOfFiles
                        sizePInt = AppLogic.getInstance().selectedComplaint.sizePInt
                        taskId = complaintByAdr.taskId
                        // Each item gets its own fresh UUID, independent of the address
                        // complaint's SID.
                        sid = UUID.randomUUID().toString()
                    }

                // Keeps the selected complaint's number equal to that of the item waiting in
                // complaintToAcceptByLeader.
                AppLogic.getInstance().selectedComplaint.number = complaintNumber
            }
        }
    }

}
