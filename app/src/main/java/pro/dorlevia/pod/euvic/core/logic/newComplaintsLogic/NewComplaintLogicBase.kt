/*
 * Builds complaint entries for the pack and address currently selected on AppLogic.instance and
 * records them in that address's complaint. The note dialogs collect a comment and send it to a
 * callback. The callback writes the note to selectedComplaint, calls saveComplaint, and then calls
 * processNextSteps. saveComplaint appends a DeliveryComplaintExItemDto to complaintsEx and writes
 * the generated number back to selectedComplaint. removeComplaint registers a remove status with
 * StatusManager for each stored item. All state is shared through AppLogic.instance, so the pack,
 * address, plan and complaint selections must be set before the dialogs are opened.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic

import java.util.ArrayList
import java.util.Calendar
import java.util.UUID

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.helpers.ContextHelper
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.LogicBase
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.IComplaintLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto

open class NewComplaintLogicBase : LogicBase(), IComplaintLogic {

    /**
     * Does nothing here; a subclass supplies the flow that leads to the note dialogs.
     */
    override fun processComplaint(activity: ActivityBase) {
    }

    /**
     * Both note callbacks call this after saveComplaint, so an override can read
     * selectedComplaint.number whenever the save went through.
     */
    override fun processNextSteps(activity: ActivityBase) {
    }

    /**
     * Returns an empty list by default; PalletComplaintManager returns a filtered list.
     */
    protected open fun loadComplaintItems(): List<ComplaintData> {
        return ArrayList()
    }

    protected open fun showNoteDialog(activity: ActivityBase) {
        // Hides the progress dialog and then schedules the prompt; onNoteCb calls this method
        // again on blank input, so the hide runs on every re-prompt.
        activity.hideProgressDialog()

        AppLogic.instance.executeOnTimeout(activity) {
            // The entered text goes to onNoteCb, and false is passed as the last argument where
            // the optional variant passes true.
            ContextHelper.displayEditTextDialog(
                activity,
                activity.getString(R.string.add_comment),
                { note ->
                    onNoteCb(activity, note)
                }, false

            )
        }
    }

    protected open fun showOptionalNoteDialog(activity: ActivityBase) {
        // Unlike showNoteDialog, this does not hide the progress dialog, and the text goes to
        // onOptionalNoteCb, which accepts any value.
        AppLogic.instance.executeOnTimeout(activity) {
            ContextHelper.displayEditTextDialog(
                activity,
                activity.getString(R.string.add_comment),
                { note -> onOptionalNoteCb(activity, note) }, true

            )
        }
    }

    protected open fun onNoteCb(activity: ActivityBase, note: String) {
        // Blank text such as "   " reopens the required dialog without saving, so the user is
        // asked again until non-blank text arrives.
        if (note.isEmpty() || note.isBlank()) {
            showNoteDialog(activity)
            return
        }

        // The note is stored on the shared selectedComplaint before saving, and saveComplaint runs
        // before processNextSteps so the next steps see the generated number.
        AppLogic.instance.selectedComplaint.uwagi = note
        saveComplaint(activity, note)

        processNextSteps(activity)
    }

    protected open fun onOptionalNoteCb(activity: ActivityBase, note: String) {
        // Empty or blank text is stored and saved as it is, with no re-prompt.
        AppLogic.instance.selectedComplaint.uwagi = note
        saveComplaint(activity, note)

        processNextSteps(activity)
    }

    /**
     * Follows the same steps as the two-argument overload, except that a non-empty uid becomes the
     * new item's sid.
     */
    open fun saveComplaint(activity: ActivityBase, note: String,uid: String) {
        val deliveryPack = AppLogic.instance.selectedPack
        // If the pack, the address or the plan is missing, the method returns silently, and
        // neither an item nor a number is produced.
        if (deliveryPack != null) {
            val deliveryAddress = AppLogic.instance.selectedAddress
            if (deliveryAddress != null && AppLogic.instance.selectedPlan != null) {

                val delComplaintDto =
                    DeliveryLogic.instance.getComplaintByAdr(deliveryAddress, deliveryPack)
                // The complaint looked up for this address and pack is the one the new item is
                // appended to; if it is null, nothing is saved.
                if (delComplaintDto != null) {
                    // add compalint to packid
                    val delComplaintSubDataDto = AppLogic.instance.selectedSubComplaintData

                    // The sub-complaint data provides the code at the start of the complaint
                    // number; if it is null, nothing is saved.
                    if (delComplaintSubDataDto != null) {


                        // init unique guid, only in new complaint mode
                        if (delComplaintDto.SID == "") {
                            // An SID that is already set is kept, so later saves on the same
                            // complaint add items under one SID.
                            delComplaintDto.SID = UUID.randomUUID().toString()
                        }

                        // update task of complaint
                        delComplaintDto.taskId =
                            if (DeliveryLogic.instance.addressIsPickup(deliveryAddress))
                                deliveryPack.pickUpTaskId
                            else
                                deliveryPack.deliveryTaskId
                        // The parent taskId above is pickUpTaskId for a pickup address and
                        // deliveryTaskId otherwise; userId is overwritten on each save with the
                        // current session user.
                        delComplaintDto.userId = AppLogic.instance.sessionLogic.user.userId.toLong()
                        AppMain.instance.logger.info("NewComplaintLogicBase: new complaint $delComplaintDto for task ${delComplaintDto.taskId} and pack ${deliveryPack.packNumber}")

                        // add complaints to pack complaints list
                        val complaintsEx = delComplaintDto.complaintsEx

                        // Only fileName is copied from each selected file into a new DTO, and no
                        // selected files gives an empty list.
                        val deliveryComplaintFileList = ArrayList<DeliveryComplaintFileDto>()

                        AppLogic.instance.selectedComplaint.files.forEach { file ->
                            val delComplaintFileDto = DeliveryComplaintFileDto()
                            delComplaintFileDto.fileName = file.fileName

                            deliveryComplaintFileList.add(delComplaintFileDto)
                        }

                        // complaint number
                        val complaintNumber =
                            delComplaintSubDataDto.code + // sub type code
                                    "/" + AppLogic.instance.sessionLogic.user.userId + // user id
                                    "/" + Calendar.getInstance().timeInMillis + // current timestamp
                                    "/" + DateHelper.convertCalendarToComplaintString(
                            Calendar.getInstance()
                        ) // current date


                        // The number joins the sub-type code, user id, epoch milliseconds and
                        // formatted date with slashes; for example, code "A1", user 42 and 123456
                        // ms give "A1/42/123456/" followed by the date string, and each
                        // Calendar.getInstance() is a separate clock read.
                        val delComplaintItemDto = DeliveryComplaintExItemDto()
                        // packId ties the item to the selected pack; typeDictId and subType1DictId
                        // below both read dictKeyId and fall back to 0 when selectedComplaintData
                        // is null.
                        delComplaintItemDto.packId = deliveryPack.id

                        // create date
                        delComplaintItemDto.createDate =
                            DateHelper.calendarToISOStr(Calendar.getInstance())

                        // create date as string
                        delComplaintItemDto.createDateStr =
                            DateHelper.convertCalendarToEuString(Calendar.getInstance())

                        // create date as string
                        delComplaintItemDto.createDateStr =
                            DateHelper.convertCalendarToEuString(Calendar.getInstance())

                        // uwagi
                        delComplaintItemDto.uwagi = note

                        // complaint number
                        delComplaintItemDto.number = complaintNumber

                        // complaint type as main type number
                        delComplaintItemDto.typeDictId = AppLogic.instance.selectedComplaintData?.dictKeyId ?: 0

                        // subtype number, taken from the selected complaint data
                        delComplaintItemDto.subType1DictId = AppLogic.instance.selectedComplaintData?.dictKeyId ?: 0

                        // is Pac accessible
                        delComplaintItemDto.isPacAccessible =
                            AppLogic.instance.selectedComplaint.isPacAccessible

                        // is pack damaged
                        delComplaintItemDto.isPackDamaged =
                            AppLogic.instance.selectedComplaint.isPackDamaged

                        // add to complaint delComplaintFileDto
                        delComplaintItemDto.files = deliveryComplaintFileList

                        // pallet size
                        delComplaintItemDto.sizePInt = AppLogic.instance.selectedComplaint.sizePInt
                        // The item copies the taskId chosen on the parent complaint above, so
                        // parent and item agree.
                        delComplaintItemDto.taskId = delComplaintDto.taskId

                        // A non-empty uid is kept as the sid, and otherwise a fresh random UUID is
                        // used.
                        delComplaintItemDto.sid = if (uid.isNotEmpty()){
                            uid
                        }else {
                            UUID.randomUUID().toString()
                        }

                        // Each successful call appends one item, and earlier items stay in
                        // complaintsEx.
                        complaintsEx.add(delComplaintItemDto)
                        // The number is written back to selectedComplaint so that code running
                        // after the save, such as processNextSteps, can read it.
                        AppLogic.instance.selectedComplaint.number = complaintNumber
                    }
                }
            }
        }
    }

    /**
     * Has the same preconditions and steps as the uid overload, and is the one both note callbacks
     * call.
     */
    open fun saveComplaint(activity: ActivityBase, note: String) {
        val deliveryPack = AppLogic.instance.selectedPack
        if (deliveryPack != null) {
            val deliveryAddress = AppLogic.instance.selectedAddress
            if (deliveryAddress != null && AppLogic.instance.selectedPlan != null) {

                val delComplaintDto =
                    DeliveryLogic.instance.getComplaintByAdr(deliveryAddress, deliveryPack)
                if (delComplaintDto != null) {
                    // add compalint to packid
                    val delComplaintSubDataDto = AppLogic.instance.selectedSubComplaintData

                    if (delComplaintSubDataDto != null) {


                        // init unique guid, only in new complaint mode
                        if (delComplaintDto.SID == "") {
                            delComplaintDto.SID = UUID.randomUUID().toString()
                        }

                        // update task of complaint
                        delComplaintDto.taskId =
                            if (DeliveryLogic.instance.addressIsPickup(deliveryAddress))
                                deliveryPack.pickUpTaskId
                            else
                                deliveryPack.deliveryTaskId
                        delComplaintDto.userId = AppLogic.instance.sessionLogic.user.userId.toLong()
                        AppMain.instance.logger.info("NewComplaintLogicBase: new complaint $delComplaintDto for task ${delComplaintDto.taskId} and pack ${deliveryPack.packNumber}")

                        // add complaints to pack complaints list
                        val complaintsEx = delComplaintDto.complaintsEx

                        val deliveryComplaintFileList = ArrayList<DeliveryComplaintFileDto>()

                        AppLogic.instance.selectedComplaint.files.forEach { file ->
                            val delComplaintFileDto = DeliveryComplaintFileDto()
                            delComplaintFileDto.fileName = file.fileName

                            deliveryComplaintFileList.add(delComplaintFileDto)
                        }

                        // complaint number
                        val complaintNumber =
                            delComplaintSubDataDto.code + // sub type code
                                    "/" + AppLogic.instance.sessionLogic.user.userId + // user id
                                    "/" + Calendar.getInstance().timeInMillis + // current timestamp
                                    "/" + DateHelper.convertCalendarToComplaintString(
                            Calendar.getInstance()
                        ) // current date


                        val delComplaintItemDto = DeliveryComplaintExItemDto()
                        delComplaintItemDto.packId = deliveryPack.id

                        // create date
                        delComplaintItemDto.createDate =
                            DateHelper.calendarToISOStr(Calendar.getInstance())

                        // create date as string
                        delComplaintItemDto.createDateStr =
                            DateHelper.convertCalendarToEuString(Calendar.getInstance())

                        // create date as string
                        delComplaintItemDto.createDateStr =
                            DateHelper.convertCalendarToEuString(Calendar.getInstance())

                        // uwagi
                        delComplaintItemDto.uwagi = note

                        // complaint number
                        delComplaintItemDto.number = complaintNumber

                        // complaint type as main type number
                        delComplaintItemDto.typeDictId = AppLogic.instance.selectedComplaintData?.dictKeyId ?: 0

                        // subtype number, taken from the selected complaint data
                        delComplaintItemDto.subType1DictId = AppLogic.instance.selectedComplaintData?.dictKeyId ?: 0

                        // is Pac accessible
                        delComplaintItemDto.isPacAccessible =
                            AppLogic.instance.selectedComplaint.isPacAccessible

                        // is pack damaged
                        delComplaintItemDto.isPackDamaged =
                            AppLogic.instance.selectedComplaint.isPackDamaged

                        // add to complaint delComplaintFileDto
                        delComplaintItemDto.files = deliveryComplaintFileList

                        // pallet size
                        delComplaintItemDto.sizePInt = AppLogic.instance.selectedComplaint.sizePInt
                        delComplaintItemDto.taskId = delComplaintDto.taskId
                        // This overload always gives the item a fresh random sid.
                        delComplaintItemDto.sid = UUID.randomUUID().toString()
                        complaintsEx.add(delComplaintItemDto)

                        // The number is set only when every check above passed, so on an early
                        // return selectedComplaint keeps its previous number.
                        AppLogic.instance.selectedComplaint.number = complaintNumber
                    }
                }
            }
        }
    }

    fun removeComplaint(activity: ActivityBase) {
        val deliveryPack = AppLogic.instance.selectedPack
        if (deliveryPack != null) {
            // This is cleared before the address and complaint checks, so it happens even when no
            // complaint is found.
            deliveryPack.loadingNotRequired = false

            val deliveryAddress = AppLogic.instance.selectedAddress
            if (deliveryAddress != null) {
                // -1 is used when no plan is selected; unlike saveComplaint, this method does not
                // require a plan.
                val deliveryPlanId = AppLogic.instance.selectedPlan?.planId ?: -1
                val delComplaintDto =
                    DeliveryLogic.instance.getComplaintByAdr(deliveryAddress, deliveryPack)
                if (delComplaintDto != null) {
                    val complaintExItemsList = delComplaintDto.complaintsEx

                    // One remove status is built and registered per stored item, keyed by plan id,
                    // task id, pack id and item number, and an empty list registers none.
                    for (complaintExItem in complaintExItemsList) {
                        // add delete complaint entry to status manager
                        val statusItem = StatusLogic.instance.buildRemoveComplaintStatus(
                            deliveryPlanId,
                            delComplaintDto.taskId,
                            deliveryPack.id,
                            complaintExItem.number
                        )
                        StatusManager.registerStatus(statusItem)
                    }

                    // The layout is refreshed only when a complaint was found for the address and
                    // pack, even if it had no items.
                    activity.refreshLayout()
                }
            }
        }
    }

    private fun leaderAuth(){

    }
}
