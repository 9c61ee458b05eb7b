/*
 * Builds an extended complaint item for the selected pack and address from the shared selection
 * state in AppLogic. For the MISSING_PACK_KEY complaint code it also attaches that item to the
 * address complaint and saves the plan. processComplaint sends every other code to the note dialog
 * first, while MISSING_PACK_KEY goes straight to saveComplaint with the given note. saveComplaint
 * reads selectedPack, selectedAddress, selectedComplaintData or selectedSubComplaintData, and
 * selectedComplaint. It writes the new item to complaintToAcceptByLeader and its number back to
 * selectedComplaint, and processNextSteps moves on to the complaint documents screen.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.deliveryLogics

import java.util.ArrayList
import java.util.Calendar
import java.util.UUID

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.ComplaintDocumentsActivity
import pro.dorlevia.pod.euvic.activities.PalletsActivity
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.NewComplaintLogicBase
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

class DamagedComplaintLogic : NewComplaintLogicBase(), INewComplaintLogic {
    companion object {
        private const val MISSING_PACK_KEY = "AM12"
    }

    override fun processComplaint(activity: ActivityBase, note: String) {
        val complaintData = AppLogic.getInstance().selectedComplaintData
        // A null selectedComplaintData compares as not equal, so it also takes the note-dialog
        // branch; the comparison ignores case.
        if (!complaintData?.code.equals(MISSING_PACK_KEY, ignoreCase = true)) {
            showNoteDialog(activity)
        } else {
            saveComplaint(activity, note)
        }
    }

    override fun processNextSteps(activity: ActivityBase) {
        activity.switchScreen(ComplaintDocumentsActivity::class.java)
    }

    override fun saveComplaint(activity: ActivityBase, note: String) {
        val deliveryPack = AppLogic.getInstance().selectedPack
        val deliveryAddress = AppLogic.getInstance().selectedAddress
        // Without an address there is nothing to attach the complaint to, so the method returns
        // silently.
        if (deliveryAddress == null)
            return

        // Sub-complaint data is used only when no main complaint data is selected; with neither,
        // nothing is staged.
        val selectedComplaintData = AppLogic.getInstance().selectedComplaintData
            ?: AppLogic.getInstance().selectedSubComplaintData
            ?: return

        val complaint = DeliveryLogic.getInstance().getComplaintByAdr(deliveryAddress, deliveryPack)
        // A missing complaint record or pack is reported to the user in an error dialog and aborts
        // the save.
        if(complaint == null || deliveryPack == null) {
            activity.showErrorDialog(activity.getString(R.string.attention), activity.getString(R.string.adding_anomaly_error)){
                it.dismiss()
            }

            return
        }

        // The address complaint gets an identifier only once; an existing SID is kept across
        // repeated saves.
        if(complaint.SID == "") {
            complaint.SID = UUID.randomUUID().toString()
        }

        // Pickup addresses take the pack's pickup task id and all others its delivery task id; the
        // extended item copies this value further down.
        complaint.taskId = if(DeliveryLogic.getInstance().addressIsPickup(deliveryAddress)) deliveryPack.pickUpTaskId else deliveryPack.deliveryTaskId
        complaint.userId = AppLogic.getInstance().sessionLogic.user.userId.toLong()

        AppMain.getInstance().logger.info("logic/DamagedComplaintLogicBase: new complaint $complaint for task ${complaint.taskId} and pack ${deliveryPack.packNumber}")

        // Only file names are copied into new DTOs, so the item does not share the selected
        // complaint's file objects.
        val files = ArrayList<DeliveryComplaintFileDto>()
        for(file in AppLogic.getInstance().selectedComplaint.files) {
            val fileDto = DeliveryComplaintFileDto()
            fileDto.fileName = file.fileName

            files.add(fileDto)
        }

        // An empty code falls back to the main complaint's code
        val code = if (selectedComplaintData.code != "") selectedComplaintData.code else AppLogic.getInstance().selectedComplaintData?.code ?: ""

        // Suffix for the complaint number: user id, current epoch milliseconds and the
        // complaint-formatted date, so code K and user 7 give K/7/<millis>/<date string>.
        val ts = AppLogic.getInstance().sessionLogic.user.userId.toString() +
                "/" + Calendar.getInstance().timeInMillis.toString() +
                "/" + DateHelper.convertCalendarToComplaintString(Calendar.getInstance())

        val complaintEx = DeliveryComplaintExItemDto()
        complaintEx.packId = deliveryPack.id
        complaintEx.createDateStr = DateHelper.convertCalendarToEuString(DateHelper.utcCalendar())
        complaintEx.createdDateStr = DateHelper.convertCalendarToEuString(DateHelper.utcCalendar())
        complaintEx.uwagi = note
        complaintEx.number = "$code/$ts"
        // Both dictionary ids come from the main complaint data even when sub-complaint data
        // supplied the code, and they fall back to 0 when none is selected.
        complaintEx.typeDictId = AppLogic.getInstance().selectedComplaintData?.dictKeyId ?: 0
        complaintEx.subType1DictId = AppLogic.getInstance().selectedComplaintData?.dictKeyId ?: 0
        complaintEx.isPacAccessible = AppLogic.getInstance().selectedComplaint.isPacAccessible
        complaintEx.isPackDamaged = AppLogic.getInstance().selectedComplaint.isPackDamaged
        complaintEx.files = files
        complaintEx.sizePInt = AppLogic.getInstance().selectedComplaint.sizePInt
        complaintEx.taskId = complaint.taskId
        complaintEx.sid = UUID.randomUUID().toString()

        // The item is staged in shared state, and the same number is written to the selected
        // complaint so both carry an identical value.
        AppLogic.getInstance().complaintToAcceptByLeader = complaintEx
        AppLogic.getInstance().selectedComplaint.number = "$code/$ts"

        // Only the main complaint data's code is checked here; for any other code the method ends
        // after staging, without saving the plan or changing screens.
        if (AppLogic.getInstance().selectedComplaintData?.code.equals(MISSING_PACK_KEY, ignoreCase = true)) {
            // Non-pickup addresses, and pickup addresses of the DIRECT_PICKUP or PICKUP_CLIENT
            // types, get the item appended to complaintsEx; other pickup addresses skip the append
            // but still save and navigate.
            if(!DeliveryLogic.getInstance().addressIsPickup(deliveryAddress) ||
                deliveryAddress.addressType == DeliveryAddressType.DIRECT_PICKUP.type ||
                deliveryAddress.addressType == DeliveryAddressType.PICKUP_CLIENT.type
            ) {
                if(AppLogic.getInstance().complaintToAcceptByLeader != null) {
                    // Looks the complaint up again for the same address and pack; a null
                    // complaintsEx list leaves the item unattached.
                    val deliveryComplaint = DeliveryLogic.getInstance().getComplaintByAdr(deliveryAddress, deliveryPack)
                    val complaintRefA = AppLogic.getInstance().complaintToAcceptByLeader

                    if(deliveryComplaint != null && complaintRefA != null) {
                        deliveryComplaint.complaintsEx?.add(complaintRefA)
                    }
                }
            }

            // The plan is saved after the append, and only then does the pallets screen open.
            AppLogic.getInstance().saveSelectedPlan()

            activity.switchScreen(PalletsActivity::class.java)
        }
    }
}
