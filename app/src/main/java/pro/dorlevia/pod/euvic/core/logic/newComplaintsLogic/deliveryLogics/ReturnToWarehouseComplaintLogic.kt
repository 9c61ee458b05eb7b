/*
 * Files a return-to-warehouse complaint for the selected delivery address. For each shipment it
 * adds a dated entry to the shipment's complaint and sends the complaint status. Except in one
 * warehouse-type path, it also marks the address canceled, may confirm the whole plan, saves the
 * plan and reloads plans. Every path reads shared selection state from the AppLogic singleton
 * (address, plan, complaint data, complaint draft) and changes the shipment complaints in place.
 * processComplaint picks a route by complaint code. Photo codes ask for a note and open a
 * documents screen. Other codes save at once off the main thread and then post EventBus events
 * that return to the task list.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.deliveryLogics

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.AddressComplaintDocsActivity
import pro.dorlevia.pod.euvic.activities.ComplaintDocumentsActivity
import pro.dorlevia.pod.euvic.activities.TasksActivity
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.events.RefreshLayoutEvent
import pro.dorlevia.pod.euvic.core.events.SwitchScreenEvent
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics.AddressBasicComplaintLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum
import pro.dorlevia.pod.euvic.core.services.UploadFilesService
import java.util.Calendar
import java.util.UUID

/**
 * Extends the address-level complaint base and implements the new-complaint interface. The save
 * variants repeat the same per-shipment steps and differ only in threading and in what happens
 * after the status is built.
 */
class ReturnToWarehouseComplaintLogic : AddressBasicComplaintLogic(), INewComplaintLogic {
    override fun processComplaint(activity: ActivityBase, note: String) {
        // A null complaint selection gives an empty code, which isPhotoComplaint treats as
        // non-photo, so the complaint is saved immediately.
        val compCode = AppLogic.getInstance().selectedComplaintData?.code ?: ""

        if (isPhotoComplaint(compCode)) {
            // The note argument is not used on this route. The note comes back later through
            // onNoteCb.
            showNoteDialog(activity)
        } else {
            CoroutineHelper.byIO {
                // Passes the stored draft note. An empty value still falls back to that same draft
                // note inside the save.
                saveComplaintSuspendable(activity, AppLogic.getInstance().selectedComplaint.uwagi)

                // Navigation waits until the suspend save has finished its loop. It runs on Main
                // because it posts UI events.
                withContext(Dispatchers.Main) {
                    processNextSteps(activity)
                }
            }
        }
    }

    override fun onNoteCb(activity: ActivityBase, note: String) {
        // The note is stored on the shared draft so that later saves can pick it up through their
        // empty-note fallback.
        AppLogic.getInstance().selectedComplaint.uwagi = note
        activity.switchScreen(AddressComplaintDocsActivity::class.java)
    }

    override fun processNextSteps(activity: ActivityBase) {
        val compCode = AppLogic.getInstance().selectedComplaintData?.code ?: ""

        // Repeats the check from processComplaint. For example, a non-warehouse type with code
        // DAMAGED_COMP_KEY leads to the documents screen, and any other code leads back to tasks.
        if (isPhotoComplaint(compCode)) {
            activity.switchScreen(ComplaintDocumentsActivity::class.java)
        } else {
            // The screen switch is posted before the refresh event, so subscribers receive them in
            // that order.
            EventBus.getDefault().post(SwitchScreenEvent(TasksActivity::class.java))
            EventBus.getDefault().post(RefreshLayoutEvent())
        }
    }

    private fun isPhotoComplaint(complaintCode: String?): Boolean {
        // The warehouse-address type never takes the photo route, whatever the code. A null code
        // is never in the list, so it also returns false.
        return when (AppLogic.getInstance().currentType) {
            NewComplaintTypeEnum.DELIVERY_WAREHOUSE_ADDRESS -> false
            else -> {
                listOf(
                    DAMAGED_PACK_KEY,
                    WRONG_PACKING_KEY,
                    DAMAGED_COMP_KEY
                ).contains(
                    complaintCode
                )
            }
        }
    }

    companion object {
        /**
         * These constants are matched exactly against the selected complaint data's code.
         */
        private const val DAMAGED_PACK_KEY = "AM24"
        private const val WRONG_PACKING_KEY = "AM08"
        private const val DAMAGED_COMP_KEY = "AM20"
    }

    /**
     * Each shipment's send, cancel and plan refresh run one after another in a single background
     * coroutine, so this returns before any status has gone out.
     */
    override fun saveComplaint(activity: ActivityBase, note: String) {
        // If no address, plan or complaint data is selected, the method returns without sending
        // anything. Sub-complaint data is used only when no main complaint data is selected.
        val address = AppLogic.getInstance().selectedAddress ?: return
        val plan = AppLogic.getInstance().selectedPlan ?: return
        val data = AppLogic.getInstance().selectedComplaintData
            ?: AppLogic.getInstance().selectedSubComplaintData ?: return
        val wasteCode = data.code

        CoroutineHelper.byIO {
            // With no shipments the coroutine does nothing. Each iteration finishes its status
            // send, cancel and reload before the next shipment starts.
            for (shp in address.shipments) {
                // These fields are overwritten on every call. Each shipment also gets a fresh
                // random SID, so saving again produces a new SID.
                shp.complaint.taskId = shp.taskId
                shp.complaint.userId = AppLogic.getInstance().sessionLogic.user.userId.toLong()
                shp.complaint.SID = UUID.randomUUID().toString()

                AppMain.getInstance().logger.info(
                    "ReturnToWarehouseComplaintLogic: new complaint ${shp.complaint} for task ${shp.taskId}"
                )

                val ex = shp.complaint.complaintsEx
                // A new entry is appended to complaintsEx on every save, so calling this twice
                // leaves two entries on the same complaint.
                val exDto = DeliveryComplaintExItemDto().apply {
                    this.createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
                    this.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
                    this.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
                    // An empty note falls back to the draft's uwagi, which onNoteCb may have
                    // filled.
                    this.uwagi = note.ifEmpty { AppLogic.getInstance().selectedComplaint.uwagi }
                    // Built as code/userId/date-string. For example, with code C, user 42 and date
                    // string D, the number is "C/42/D".
                    this.number =
                        "${wasteCode}/${AppLogic.getInstance().sessionLogic.user.userId}/${DateHelper.convertCalendarToComplaintString(
                            Calendar.getInstance()
                        )}"
                    // The type and the first subtype both take the same dictionary key.
                    this.typeDictId = data.dictKeyId
                    this.subType1DictId = data.dictKeyId
                    this.isPacAccessible =
                        AppLogic.getInstance().selectedComplaint.isPacAccessible
                    this.isPackDamaged = AppLogic.getInstance().selectedComplaint.isPackDamaged
                    this.files = this.files
                    this.sizePInt = AppLogic.getInstance().selectedComplaint.sizePInt
                    this.taskId = shp.taskId
                    this.sid = UUID.randomUUID().toString()
                }

                ex.add(exDto)

                // The complaint is serialized after the new entry is added, so the sent JSON
                // includes it.
                val model = StatusLogic.getInstance().buildComplaintStatus(
                    Gson().toJson(shp.complaint), shp.taskId, plan.planId
                )

                // wait = false is passed to the send. This path does not register the status.
                StatusManager.sendSingleStatusSyncNoRegister(model, wait = false)

                // Set here and cleared again in the downloadPlans callback below.
                AppLogic.getInstance().selectedPlan?.shouldUpdate = true

                // Called once per shipment, each time for the whole address, with CANCELED and a
                // refresh of the current plan.
                DeliveryLogic.getInstance().setAdrStatusSync(
                    activity,
                    plan.planId,
                    address,
                    DeliveryStatus.CANCELED,
                    refreshCurrentPlan = true,
                    isRedirected = true,
                    onlyOnDevice = false,
                    null
                )

                AppLogic.getInstance().saveSelectedPlan()

                // Identity comparison with the last element, so the plan-closing check runs only
                // on the final iteration.
                if (shp === address.shipments.last()) closePlanIfNeed(plan, address)

                // downloadPlans is started on Main. Its callback refreshes the layout and clears
                // the plan's shouldUpdate flag.
                withContext(Dispatchers.Main) {
                    DeliveryLogic.getInstance().downloadPlans {
                        EventBus.getDefault().post(RefreshLayoutEvent(true))

                        AppLogic.getInstance().selectedPlan?.shouldUpdate = false
                    }
                }
            }
        }
    }

    /**
     * Same steps as saveComplaint, but run inline on the caller's coroutine, so processComplaint
     * continues only after the loop returns. Here the plan is saved after the closing check rather
     * than before it.
     */
    private suspend fun saveComplaintSuspendable(activity: ActivityBase, note: String) {
        val address = AppLogic.getInstance().selectedAddress ?: return
        val plan = AppLogic.getInstance().selectedPlan ?: return
        val data = AppLogic.getInstance().selectedComplaintData
            ?: AppLogic.getInstance().selectedSubComplaintData ?: return
        val wasteCode = data.code

        for (shp in address.shipments) {
            shp.complaint.taskId = shp.taskId
            shp.complaint.userId = AppLogic.getInstance().sessionLogic.user.userId.toLong()
            shp.complaint.SID = UUID.randomUUID().toString()

            AppMain.getInstance().logger.info(
                "ReturnToWarehouseComplaintLogic: new complaint ${shp.complaint} for task ${shp.taskId}"
            )

            val ex = shp.complaint.complaintsEx
            val exDto = DeliveryComplaintExItemDto().apply {
                this.createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
                this.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
                this.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
                this.uwagi = note.ifEmpty { AppLogic.getInstance().selectedComplaint.uwagi }
                this.number =
                    "${wasteCode}/${AppLogic.getInstance().sessionLogic.user.userId}/${DateHelper.convertCalendarToComplaintString(
                        Calendar.getInstance()
                    )}"
                this.typeDictId = data.dictKeyId
                this.subType1DictId = data.dictKeyId
                this.isPacAccessible =
                    AppLogic.getInstance().selectedComplaint.isPacAccessible
                this.isPackDamaged = AppLogic.getInstance().selectedComplaint.isPackDamaged
                this.files = this.files
                this.sizePInt = AppLogic.getInstance().selectedComplaint.sizePInt
                this.taskId = shp.taskId
                this.sid = UUID.randomUUID().toString()
            }

            ex.add(exDto)

            val model = StatusLogic.getInstance().buildComplaintStatus(
                Gson().toJson(shp.complaint), shp.taskId, plan.planId
            )

            StatusManager.sendSingleStatusSyncNoRegister(model, wait = false)

            AppLogic.getInstance().selectedPlan?.shouldUpdate = true

            DeliveryLogic.getInstance().setAdrStatusSync(
                activity,
                plan.planId,
                address,
                DeliveryStatus.CANCELED,
                refreshCurrentPlan = true,
                isRedirected = true,
                onlyOnDevice = false,
                null
            )

            // Checks plan closing before saveSelectedPlan, which is the reverse of the order in
            // saveComplaint.
            if (shp === address.shipments.last()) closePlanIfNeed(plan, address)

            AppLogic.getInstance().saveSelectedPlan()

            withContext(Dispatchers.Main) {
                DeliveryLogic.getInstance().downloadPlans {
                    EventBus.getDefault().post(RefreshLayoutEvent(true))

                    AppLogic.getInstance().selectedPlan?.shouldUpdate = false
                }
            }
        }
    }

    // Confirms the whole plan once every other address is canceled or confirmed
    private fun closePlanIfNeed(plan: DeliveryPlan, task: DeliveryAddress) {
        // Only pickup-type addresses can close the plan. If there is no first shipment id, nothing
        // happens.
        if (task.isAnyPickupType) {
            task.getFirstShipmentId()?.let { shipmentId ->
                for (address in plan.addresses) {
                    // Skips an address only if it has exactly one shipment whose id matches this
                    // task's first shipment. For example, if B is CANCELED and C has any other
                    // status, the method returns at C without registering anything.
                    if (address.shipments.size != 1 ||
                        address.getFirstShipmentId() != shipmentId) {
                        val status = DeliveryLogic.getInstance().getAdrStatus(address, plan)

                        if ((status != DeliveryStatus.CANCELED) &&
                            (status != DeliveryStatus.COMPLETED_CONFIRMED)) {
                            return
                        }
                    }
                }

                // Goes through registerStatus, unlike the complaint sends, which use the
                // no-register call.
                StatusManager.registerStatus(
                    StatusLogic.getInstance().buildPlanStatus(
                        plan.planId,
                        plan.planNumber,
                        DeliveryStatus.COMPLETED_CONFIRMED
                    )
                )
            }
        }
    }

    /**
     * The loop runs on the caller's thread. The uid, if not empty, becomes the sid of every entry
     * created in this call.
     */
    override fun saveComplaint(activity: ActivityBase, note: String, uid: String) {
        val address = AppLogic.getInstance().selectedAddress ?: return
        val plan = AppLogic.getInstance().selectedPlan ?: return
        val data = AppLogic.getInstance().selectedComplaintData
            ?: AppLogic.getInstance().selectedSubComplaintData ?: return
        val wasteCode = data.code

        for (shp in address.shipments) {
            shp.complaint.taskId = shp.taskId
            shp.complaint.userId = AppLogic.getInstance().sessionLogic.user.userId.toLong()
            shp.complaint.SID = UUID.randomUUID().toString()

            AppMain.getInstance().logger.info(
                "ReturnToWarehouseComplaintLogic: new complaint ${shp.complaint} for task ${shp.taskId}"
            )

            val ex = shp.complaint.complaintsEx
            val exDto = DeliveryComplaintExItemDto().apply {
                this.createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
                this.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
                this.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
                this.uwagi = note.ifEmpty { AppLogic.getInstance().selectedComplaint.uwagi }
                this.number =
                    "${wasteCode}/${AppLogic.getInstance().sessionLogic.user.userId}/${DateHelper.convertCalendarToComplaintString(
                        Calendar.getInstance()
                    )}"
                // Only file names are copied into new file DTOs, which are added to the entry's
                // existing files list.
                for (cf in AppLogic.getInstance().selectedComplaint.files) {
                    this.files.add(DeliveryComplaintFileDto().apply { this.fileName = cf.fileName })
                }
                this.typeDictId = data.dictKeyId
                this.subType1DictId = data.dictKeyId
                this.isPacAccessible =
                    AppLogic.getInstance().selectedComplaint.isPacAccessible
                this.isPackDamaged = AppLogic.getInstance().selectedComplaint.isPackDamaged
                this.files = this.files
                this.sizePInt = AppLogic.getInstance().selectedComplaint.sizePInt
                this.taskId = shp.taskId
                // Falls back to a random UUID when uid is empty.
                this.sid = uid.ifEmpty { UUID.randomUUID().toString() }
            }

            ex.add(exDto)

            val model = StatusLogic.getInstance().buildComplaintStatus(
                Gson().toJson(shp.complaint), shp.taskId, plan.planId
            )
            // The warehouse-address type only registers the status. It does not cancel the
            // address, reload plans or upload files.
            if (AppLogic.getInstance().currentType == NewComplaintTypeEnum.DELIVERY_WAREHOUSE_ADDRESS) {
                StatusManager.registerStatus(model)

                sendNavigationEvent()
                // Stops after the first shipment, so the remaining shipments get no entry and no
                // status.
                break
            } else {
                // Each shipment's work goes into its own byIO block started from inside the loop.
                CoroutineHelper.byIO {
                    StatusManager.sendSingleStatusSyncNoRegister(model, false)

                    AppLogic.getInstance().selectedPlan?.shouldUpdate = true

                    DeliveryLogic.getInstance().setAdrStatusSync(
                        activity,
                        plan.planId,
                        address,
                        DeliveryStatus.CANCELED,
                        refreshCurrentPlan = true,
                        isRedirected = true,
                        onlyOnDevice = false,
                        null
                    )

                    // Runs only in the block created for the last shipment.
                    if (shp === address.shipments.last()) closePlanIfNeed(plan, address)

                    AppLogic.getInstance().saveSelectedPlan()

                    // Triggered after the plan is saved, so the complaint's file names are already
                    // recorded when the upload service runs.
                    UploadFilesService.forceRun()

                    withContext(Dispatchers.Main) {
                        DeliveryLogic.getInstance().downloadPlans {
                            // Navigation waits for the plan reload, and shouldUpdate is cleared in
                            // the same callback.
                            sendNavigationEvent()

                            AppLogic.getInstance().selectedPlan?.shouldUpdate = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Used by both branches of the uid overload. It switches screens only and posts no refresh
     * event.
     */
    private fun sendNavigationEvent() {
        EventBus.getDefault().post(SwitchScreenEvent(TasksActivity::class.java))
    }

}
