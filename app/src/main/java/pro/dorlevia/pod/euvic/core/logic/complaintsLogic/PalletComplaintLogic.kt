/*
 * Records a complaint against the one selected pallet. processComplaint only opens
 * PalletComplaintActivity, and saveComplaint then appends one entry to the complaint that
 * DeliveryLogic finds for the selected address and pack. The entry is built from AppLogic's
 * current selections and the session user, and the pallet's loadingNotRequired flag is updated
 * from the chosen complaint type.
 */
package pro.dorlevia.pod.euvic.core.logic.complaintsLogic

import java.util.Calendar
import java.util.UUID

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.PalletComplaintActivity
import pro.dorlevia.pod.euvic.core.consts.LOADING_NOT_REQUIRED_LIST
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

class PalletComplaintLogic  : ComplaintLogicBase(), IComplaintLogic{

    override fun processComplaint(activity: ActivityBase) {
        activity.switchScreen(PalletComplaintActivity::class.java)
    }

    override fun saveComplaint(activity: ActivityBase, note: String) {

        val pallet = AppLogic.getInstance().selectedPack!!
        val address = AppLogic.getInstance().selectedAddress!!
        AppLogic.getInstance().selectedPlan!!

        // When no complaint is found, the method returns silently: nothing is logged, flagged or
        // added.
        val complaint = DeliveryLogic.getInstance().getComplaintByAdr(address, pallet) ?: return

        // A SID is assigned only when empty, so saving again keeps the existing identifier and
        // appends to the same complaint.
        if(complaint.SID=="")
            complaint.SID = UUID.randomUUID().toString()

        // Pickup addresses take the pallet's pickup task and every other address type takes its
        // delivery task.
        complaint.taskId = if (address.addressType==DeliveryAddressType.PICKUP.type) pallet.pickUpTaskId else pallet.deliveryTaskId
        complaint.userId = AppLogic.getInstance().sessionLogic.user.userId.toLong()

        AppMain.instance.logger.info("PalletComplaintLogic: new complaint ${complaint} for task ${complaint.taskId} and pack ${pallet.packNumber}")

        // Each selected file is copied into a new DTO carrying only its file name; other fields
        // keep their defaults.
        val files = arrayListOf<DeliveryComplaintFileDto>()
        for (f in AppLogic.getInstance().selectedComplaint.files){
            val newFile = DeliveryComplaintFileDto()
            newFile.fileName = f.fileName
            files.add(newFile)
        }

        // The sub-complaint code is used when one is selected and its code is non-empty; otherwise
        // the main complaint code is used.
        val type = if(AppLogic.getInstance().selectedSubComplaintData!=null) {
            if(AppLogic.getInstance().selectedSubComplaintData!!.code!="")
                AppLogic.getInstance().selectedSubComplaintData!!.code
            else
                AppLogic.getInstance()!!.selectedComplaintData!!.code
        }
        else
            AppLogic.getInstance()!!.selectedComplaintData!!.code


        // The flag is set and also cleared: a type not in the list resets it to false.
        pallet.loadingNotRequired=(type in LOADING_NOT_REQUIRED_LIST)

        val ex = complaint.complaintsEx

        val newEx = DeliveryComplaintExItemDto()
        newEx.packId = pallet.id
        newEx.createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
        newEx.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
        newEx.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
        newEx.uwagi = note
        // Unlike other numbers, this one embeds the note. For example, type "U", note "torn" and
        // user 42 give "U/torn/42/" followed by the UTC stamp.
        newEx.number = type+"/"+note+"/"+AppLogic.getInstance().sessionLogic.user.userId+"/"+DateHelper.convertCalendarToComplaintString(DateHelper.utcCalendar())

        // The type id is always taken from the user's "U" dictionary entry; first throws
        // NoSuchElementException if it is missing.
        with(AppLogic.getInstance().sessionLogic.user.complaint.first{it.code=="U"}){
            newEx.typeDictId = dictKeyId
            newEx.subType1DictId = if (AppLogic.getInstance().selectedSubComplaintData!=null) AppLogic.getInstance().selectedSubComplaintData!!.dictKeyId else 0

            newEx.isPacAccessible = AppLogic.getInstance().selectedComplaint.isPacAccessible
            newEx.isPackDamaged = AppLogic.getInstance().selectedComplaint.isPackDamaged

            newEx.files = files

            newEx.sizePInt = AppLogic.getInstance().selectedComplaint.sizePInt

            ex.add(newEx)

        }
    }
}
