/*
 * Downloads delivery plans in a background coroutine, merges them into the local delivery
 * database, and reports what changed through warnings and EventBus events. It also derives address
 * and plan statuses from shipment statuses, and records status changes through StatusManager,
 * either queued or sent at once. A download goes through downloadPlans, then processDeliveries,
 * then verifyPlanTaskStatuses. When a shipment carries a return complaint, that last step can call
 * cancelPlan, which cancels the address and starts a fresh download. That path uses the shared
 * isPlanDownloadingInProgress flag, downloadPlansJob and the address isLocked flag. They must be
 * set and cleared in the order the methods below keep.
 */
package pro.dorlevia.pod.euvic.core.logic

import android.location.Location
import android.util.Log

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.tasks.await

import org.greenrobot.eventbus.EventBus

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.PalletsActivity
import pro.dorlevia.pod.euvic.activities.TasksActivity
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.api.builders.RequestBuilder
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryAddressResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryPlanResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryResponse
import pro.dorlevia.pod.euvic.core.events.NewDeliveryComplaint
import pro.dorlevia.pod.euvic.core.events.PlansChangeEvent
import pro.dorlevia.pod.euvic.core.events.RefreshLayoutEvent
import pro.dorlevia.pod.euvic.core.events.SwitchScreenEvent
import pro.dorlevia.pod.euvic.core.helpers.ContextHelper
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logger.FileLogger
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.DeliveryShipment
import pro.dorlevia.pod.euvic.core.models.StatusModel
import pro.dorlevia.pod.euvic.core.models.WarningModel
import pro.dorlevia.pod.euvic.core.models.converters.DeliveryPlanConverter
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.DocumentType
import pro.dorlevia.pod.euvic.core.models.enums.IntToStatus
import pro.dorlevia.pod.euvic.core.models.enums.PackStatus
import pro.dorlevia.pod.euvic.core.models.enums.StatusCompleteCode
import pro.dorlevia.pod.euvic.core.models.enums.WarningStatus
import pro.dorlevia.pod.euvic.core.models.enums.WarningType
import pro.dorlevia.pod.euvic.core.models.pushModels.DeliveryComplaintPushModel
import pro.dorlevia.pod.euvic.core.models.updaters.DeliveryPlanUpdater
import pro.dorlevia.pod.euvic.core.services.LocationService
import pro.dorlevia.pod.euvic.core.services.SyncService
import pro.dorlevia.pod.euvic.core.database.items

/**
 * One object is shared through the companion's instance, built lazily with the application's
 * logger, so the download flag and job below are common to all callers.
 */
class DeliveryLogic(private val logger: FileLogger) : LogicBase() {

    var address: DeliveryAddress? = null
    var planId: Int? = null
    /**
     * Set by the download that actually runs and read by later downloadPlans calls to drop
     * overlapping requests. It is cleared on success, on failure, by the completion handler of the
     * owning call, and by startReturnDownload before it starts a new download.
     */
    var isPlanDownloadingInProgress: Boolean = false
    /**
     * Job of the most recent downloadPlans call; each call overwrites it. processPlansReload
     * attaches a completion handler to it, and executeReturnToWarehouse cancels it or waits for
     * it.
     */
    var downloadPlansJob: Job? = null

    /**
     * True when the shipment's complaint holds at least one extended entry; an empty complaintsEx
     * list gives false.
     */
    fun planHaveComplaint(ship: DeliveryShipment): Boolean {
        val exist = ship.complaint.complaintsEx.any()
        return exist
    }

    /**
     * The lock covers only launching the coroutine and assigning downloadPlansJob, not the
     * download itself, which runs later on the IO dispatcher; the check-and-set of
     * isPlanDownloadingInProgress happens inside the coroutine.
     */
    @Synchronized
    fun downloadPlans(
        plansToRefresh: List<Int>? = null,
        address: DeliveryAddress? = null,
        onSuccess: ((List<DeliveryPlanResponse>?) -> Unit)? = null
    ) {
        // Local to this call and captured by both the coroutine and the completion handler, so the
        // handler clears the shared flag only when this call set it; a dropped call leaves the
        // flag of the running download untouched.
        var ownsFlag = false
        downloadPlansJob = CoroutineHelper.byIO {
            try {
                // Only logs a warning when the flag is already set; the actual drop is the check
                // that follows.
                checkAndLogIsProcessingInProgress()

                // A call that finds a download already flagged is dropped: it leaves the flag to
                // the running download and returns, so onSuccess is not invoked for it.
                if (isPlanDownloadingInProgress) {
                    return@byIO
                }
                isPlanDownloadingInProgress = true
                ownsFlag = true
                // The request carries the session user's driver and user ids and the optional list
                // of plan ids, passed to the builder unchanged, including null.
                val requestModel = RequestBuilder.buildDeliveryRequest(
                    instance.sessionLogic.user.driverId,
                    instance.sessionLogic.user.userId,
                    plansToRefresh
                )
                // When the API returns null, nothing is merged, but onSuccess still runs and
                // receives null.
                val result = AppMain.api.getDeliveries(requestModel)
                if (result != null) {
                    processDeliveries(result)
                }
                // onSuccess runs on this IO coroutine, so callers that touch views must switch to
                // the UI thread themselves, as processPlansReload does; an exception thrown inside
                // it lands in the catch below.
                onSuccess?.invoke(result?.plans)
                isPlanDownloadingInProgress = false
            } catch (ex: Exception) {
                logger.exception("DeliveryLogic downloadPlans error", ex)
                isPlanDownloadingInProgress = false
                // This is the address parameter, not the field: startReturnDownload passes the
                // locked address, so a failed download unlocks it here.
                address?.isLocked = false
            }
        }.apply {
            // Runs on normal completion, failure and cancellation alike, so the flag, when this
            // call set it, and the address lock set by cancelPlan are released on every path,
            // including cancelAndJoin from executeReturnToWarehouse.
            invokeOnCompletion {
                if (ownsFlag) isPlanDownloadingInProgress = false
                address?.isLocked = false
            }
        }
    }

    /**
     * Shows a cancelable loading dialog, starts a download, and on success either shows a "no
     * plans" dialog when the new-plan count is zero or refreshes the layout.
     */
    fun processPlansReload(v: ActivityBase) {
        v.runOnUiThread {
            try {
                v.showLoadingDialogWithCancel(v.getString(R.string.plans_updating))
            } catch (ex: Throwable) {
                logger.exception("DeliveryLogic.processPlansReload error: ", ex)
            }
        }
        // Set inside onSuccess before the switch to the UI thread. The completion handler fires
        // only after the coroutine body, including onSuccess, has finished, so it sees true on
        // success and hides the dialog only for failed or dropped downloads.
        var handled = false
        downloadPlans(onSuccess = {
            handled = true
            v.runOnUiThread {
                try {
                    // Reads the count that processDeliveries refreshed through refreshNewPlanCache
                    // before onSuccess was invoked.
                    val countOfNew = getCountOfNewPlans()
                    v.hideProgressDialog()

                    if (countOfNew == 0) {
                        v.showInfoDialog(
                            v.getString(R.string.attention),
                            v.getString(R.string.no_plans)
                        ) {
                            it.dismiss()
                        }
                    } else {
                        v.hideProgressDialog()
                        v.refreshLayout()
                    }
                } catch (ex: Throwable) {
                    v.hideProgressDialog()
                    logger.exception("DeliveryLogic.processPlansReload error: ", ex)
                }
            }
        })
        // Hides the dialog when the download ends without reaching onSuccess.
        downloadPlansJob?.invokeOnCompletion {
            if (!handled) v.hideProgressDialog()
        }
    }

    private fun getCountOfNewPlans() = AppMain.instance.deliveryDb.countOfNewPlans

    /**
     * Merges a server response into the delivery database. Stored plans missing from plansToKeep
     * are removed, with a warning when still recent. The remaining response plans of the current
     * driver are updated in place or added as new. Caches and the selected plan, address and pack
     * are refreshed, and then layout and plan-change events are posted. An exception, such as an
     * unparsable date, stops the merge part way and is caught and logged by downloadPlans.
     */
    private suspend fun processDeliveries(response: DeliveryResponse) {
        val start = System.currentTimeMillis()
        val db = AppMain.instance.deliveryDb
        // Snapshot of the stored plans, taken through the imported items extension, before
        // anything is removed or added.
        val dbPlans = db.items
        val responsePlans = response.plans
        val plansToKeep = response.plansToKeep

        val plansToRemove = ArrayList<DeliveryPlan>()
        val newPlans = ArrayList<String>()
        val updatedPlans = ArrayList<String>()

        // The check runs before any change, so for an unauthenticated session nothing is removed,
        // saved or posted.
        if (!instance.sessionLogic.user.isAuth) {
            return
        }
        // Remove canceled plans if exists
        dbPlans.forEach {
            // Stored ids are Int and plansToKeep ids are Long, hence the conversion. For example,
            // stored plans 10 and 11 with plansToKeep [10] remove plan 11. An empty plansToKeep
            // therefore removes every stored plan.
            if (plansToKeep.firstOrNull { p -> p.planId == it.planId.toLong() } == null) {
                plansToRemove.add(it)
            }
        }
        if (plansToRemove.isNotEmpty()) {
            db.removeRange(plansToRemove.toTypedArray())
            // SHOW WARNINGS FOR REMOVED PLANS
            val planDaysAfter = sessionLogic.user.planDaysAfter
            val currentDate = Calendar.getInstance().time
            val currentActivity = AppMain.instance.getCurrentActivity()
            // Patterns without an explicit locale use the device default; a displayPlanDate that
            // does not match throws, and the removal above has already been done by then.
            val originalFormat = SimpleDateFormat("MM dd yyyy HH:mm:ss")
            val desiredFormat = SimpleDateFormat("dd-MM-yyyy HH:mm")
            plansToRemove.forEach {
                val planDate = originalFormat.parse(it.displayPlanDate)
                val formattedPlanDate =
                    desiredFormat.format(originalFormat.parse(it.displayPlanDate))
                val calendar = Calendar.getInstance()
                calendar.time = planDate
                // The warning shows only while the plan date plus planDaysAfter days is still
                // after now. For example, a plan dated two days ago with planDaysAfter 3 is warned
                // about; with planDaysAfter 1 it is removed silently.
                calendar.add(Calendar.DATE, planDaysAfter)
                if (calendar.time.compareTo(currentDate) > 0) {
                    // Pickup is the first PICKUP or PICKUP_CLIENT address. When there is none,
                    // string templates print the text null for country, city and postal code.
                    val pickupAddress =
                        it.addresses.firstOrNull { a ->
                            a.addressType == DeliveryAddressType.PICKUP.type
                                    || a.addressType == DeliveryAddressType.PICKUP_CLIENT.type
                        }
                    val message = "${
                        currentActivity?.getString(
                            R.string.plan_cancelled,
                            it.planNumber
                        )
                    }${System.lineSeparator()}$formattedPlanDate${System.lineSeparator()}${pickupAddress?.country} ${pickupAddress?.city} ${pickupAddress?.postalCode}"

                    val model = WarningModel().apply {
                        id = Calendar.getInstance().timeInMillis
                        date = DateHelper.convertCalendarToWarningString(Calendar.getInstance().time)
                        saveDate = DateHelper.convertCalendarToWarningString(Calendar.getInstance().time)
                        this.message = message
                        status = WarningStatus.CREATED.value
                        // Without a current activity, the title comes from the application's
                        // string resources instead.
                        title =
                            currentActivity?.getString(R.string.plan_cancelled_notification)
                                ?: appMain.getString(
                                    R.string.plan_cancelled_notification
                                )
                        type = WarningType.NOTIFICATION.type
                        driverId = AppMain.instance.sessionLogic.user.driverId
                        isRead = false
                        this.status = WarningStatus.READ.value
                    }

                    AppMain.instance.warningDb.add(model)
                    // The sound plays once for each removed plan that gets a warning, and only
                    // when an activity is present.
                    currentActivity?.playSound()
                }
            }
        }

        val updateAndNewPlansStartTime = System.currentTimeMillis()
        // Checking for new and updated plans
        responsePlans.filter { p ->
            p.driverId == instance.sessionLogic.user.driverId && plansToRemove.none { r -> r.planId == p.planId }
        }.forEach { responsePlan ->
            val dbPlan = db.getPlanById(responsePlan.planId)
            val currentActivity = AppMain.instance.getCurrentActivity()
            // UPDATED PLAN
            if (dbPlan != null) {
                // Getting current and new addresses
                val pickupAddressApp =
                    dbPlan.addresses.firstOrNull { a ->
                        a.addressType == DeliveryAddressType.PICKUP.type
                                || a.addressType == DeliveryAddressType.PICKUP_CLIENT.type
                    }
                val pickupAddressRes =
                    responsePlan.addresses.firstOrNull { a ->
                        a.addressType == DeliveryAddressType.PICKUP.type
                                || a.addressType == DeliveryAddressType.PICKUP_CLIENT.type
                    }

                val originalFormat = SimpleDateFormat("MM dd yyyy HH:mm:ss")
                val desiredFormat = SimpleDateFormat("dd-MM-yyyy HH:mm")
                // A parse failure yields an empty string, so a plan whose date cannot be read on
                // both sides shows no change arrow.
                val formattedAppPlanDate =
                    try {
                        desiredFormat.format(originalFormat.parse(dbPlan.displayPlanDate))
                    } catch (e: Exception) {
                        ""
                    }
                val formattedResPlanDate =
                    try {
                        desiredFormat.format(originalFormat.parse(responsePlan.displayPlanDate))
                    } catch (e: Exception) {
                        ""
                    }

                // Address texts are compared as whole strings below; any difference in country,
                // city or postal code counts as a change.
                val appAdrText =
                    "${pickupAddressApp?.country} ${pickupAddressApp?.city} ${pickupAddressApp?.postalCode}"
                val resAdrText =
                    "${pickupAddressRes?.country} ${pickupAddressRes?.city} ${pickupAddressRes?.postalCode}"

                // A stored plan still in CREATED is moved to DOWNLOADED both locally and through
                // StatusManager.setPlanAndTasksStatusSync, whether or not the response marks it
                // updated.
                if (dbPlan.status == DeliveryStatus.CREATED.status) {
                    dbPlan.status = DeliveryStatus.DOWNLOADED.status
                    StatusManager.setPlanAndTasksStatusSync(dbPlan, DeliveryStatus.DOWNLOADED)
                }

                // SHOW CHANGES WARNINGS IF PLAN CHANGED
                if (responsePlan.planUpdated) {
                    // PLAN CHANGE WARNING
                    val simpleFormat = SimpleDateFormat("dd MM yyyy HH:mm:ss", Locale.getDefault())
                    // lastModificationDate is parsed day-first, unlike displayPlanDate. The
                    // warning and the updated mark are given only when the response's time is
                    // strictly later; an equal or older time adds neither.
                    val currentPlanCalendar = Calendar.getInstance()
                    val updatedPlanCalendar = Calendar.getInstance()
                    currentPlanCalendar.time = simpleFormat.parse(dbPlan.lastModificationDate)
                    updatedPlanCalendar.time = simpleFormat.parse(responsePlan.lastModificationDate)

                    if (updatedPlanCalendar.compareTo(currentPlanCalendar) > 0) {
                        if (!updatedPlans.contains(responsePlan.planNumber)) {
                            updatedPlans.add(responsePlan.planNumber)
                        }
                        // When the dates differ the text reads "old > new", otherwise it shows the
                        // response date alone. The pickup address text below follows the same
                        // rule.
                        val currentDate =
                            if (formattedAppPlanDate != formattedResPlanDate)
                                "$formattedAppPlanDate > $formattedResPlanDate"
                            else formattedResPlanDate
                        val newPickupAddress =
                            if (appAdrText != resAdrText) "$appAdrText > $resAdrText"
                            else resAdrText
                        val message = "${
                            currentActivity?.getString(
                                R.string.plan_updated_message,
                                responsePlan.planNumber
                            )
                        }${System.lineSeparator()}$currentDate${System.lineSeparator()}$newPickupAddress"

                        val model = WarningModel().apply {
                            id = Calendar.getInstance().timeInMillis
                            date =
                                DateHelper.convertCalendarToWarningString(Calendar.getInstance().time)
                            saveDate =
                                DateHelper.convertCalendarToWarningString(Calendar.getInstance().time)
                            this.message = message
                            status = WarningStatus.READ.value
                            title =
                                currentActivity?.getString(R.string.plan_updated_title)
                                    ?: "Aktualizacja zlecenia"
                            type = WarningType.NOTIFICATION.type
                            driverId = sessionLogic.user.driverId
                            isRead = false
                        }

                        AppMain.instance.warningDb.add(model)
                    }
                    // Logged for every plan the server flags as updated, even when the timestamp
                    // check above did not count it, comparing the derived status of the stored
                    // plan with that of the response.
                    logger.info("DeliveryLogic: plan ${responsePlan.planNumber} updated, app status: ${getPlanStatus(dbPlan)}, responseStatus: ${getPlanStatus(responsePlan)}")
                }
                // Updating plan
                if (DeliveryPlanUpdater.update(responsePlan, dbPlan)) {
                    if (!updatedPlans.contains(responsePlan.planNumber)) {
                        updatedPlans.add(responsePlan.planNumber)
                    }
                }
                db.save(dbPlan)
                // May register CREATED shipment statuses and, for shipments with a return
                // complaint, call cancelPlan, which can cancel and restart the download that is
                // running this code.
                verifyPlanTaskStatuses(dbPlan)
            } else {
                // NEW PLAN IN LIST
                val plan = DeliveryPlanConverter.convert(responsePlan)
                db.add(plan)
                logger.info("DeliveryLogic: downloaded $responsePlan")
                if (plan.status == DeliveryStatus.CREATED.status) {
                    newPlans.add(plan.planNumber)
                    plan.status = DeliveryStatus.DOWNLOADED.status
                    StatusManager.setPlanAndTasksStatusSync(plan, DeliveryStatus.DOWNLOADED)

                    val pickupAddress =
                        plan.addresses.firstOrNull { a ->
                            a.addressType == DeliveryAddressType.PICKUP.type
                                    || a.addressType == DeliveryAddressType.PICKUP_CLIENT.type
                        }
                    val originalFormat = SimpleDateFormat("MM dd yyyy HH:mm:ss")
                    val desiredFormat = SimpleDateFormat("dd-MM-yyyy HH:mm")
                    // Unlike the update branch, this parse is not guarded; a bad date throws after
                    // the plan has already been added.
                    val formattedPlanDate = desiredFormat.format(originalFormat.parse(plan.displayPlanDate))
                    // With a current activity the text uses new_plan; otherwise it uses the
                    // application's plan_added string.
                    val message =
                        if (currentActivity != null) {
                            "${
                                currentActivity.getString(
                                    R.string.new_plan,
                                    plan.planNumber
                                )
                            }${System.lineSeparator()}$formattedPlanDate${System.lineSeparator()}${pickupAddress?.country} ${pickupAddress?.city} ${pickupAddress?.postalCode} "
                        } else {
                            "${
                                AppMain.instance.getString(
                                    R.string.plan_added,
                                    plan.planNumber
                                )
                            }${System.lineSeparator()}$formattedPlanDate${System.lineSeparator()}${pickupAddress?.country} ${pickupAddress?.city} ${pickupAddress?.postalCode} "

                        }

                    val model = WarningModel().apply {
                        id = Calendar.getInstance().timeInMillis
                        date = DateHelper.convertCalendarToWarningString(Calendar.getInstance().time)
                        saveDate = DateHelper.convertCalendarToWarningString(Calendar.getInstance().time)
                        this.message = message
                        status = WarningStatus.CREATED.value
                        title =
                            currentActivity?.getString(R.string.new_plan_title)
                                ?: "Dodanie zlecenia"
                        type = WarningType.NOTIFICATION.type
                        driverId = AppMain.instance.sessionLogic.user.driverId
                        isRead = false
                        this.status = WarningStatus.READ.value
                    }

                    AppMain.instance.warningDb.add(model)
                }

                // Runs for every added plan, including those that did not arrive as CREATED.
                verifyPlanTaskStatuses(plan)
            }
        }

        // Refreshes the value behind getCountOfNewPlans, which processPlansReload reads in
        // onSuccess.
        AppMain.instance.deliveryDb.refreshNewPlanCache()

        val selectedPlanProcessingStart = System.currentTimeMillis()
        // Refreshing selected objects and checking if updates needed to screens
        if (updatedPlans.contains(AppLogic.instance.selectedPlan?.planNumber)) {
            AppLogic.instance.selectedPlan?.planId?.run {
                AppLogic.instance.selectedPlan = db.getPlanById(this)
            }
        }

        if (updatedPlans.any()) {
            // Refresh in memory collection cache
            db.refreshCache()

            // After the cache refresh, the selected plan is fetched again. The selected address is
            // looked up by its id plus any of its task ids, and the selected pack by id. A pack no
            // longer in the plan becomes null.
            if (AppLogic.instance.selectedPlan != null &&
                updatedPlans.contains(AppLogic.instance.selectedPlan?.planNumber)
            ) {
                AppLogic.instance.selectedPlan =
                    db.getPlanById(AppLogic.instance.selectedPlan?.planId ?: 0)
                val selectedPlan = AppLogic.instance.selectedPlan
                if (selectedPlan != null && AppLogic.instance.selectedAddress != null) {
                    try {
                        AppLogic.instance.selectedAddress =
                            findAdr(
                                selectedPlan,
                                AppLogic.instance.selectedAddress?.addressId
                                    ?: 0,
                                AppLogic.instance.selectedAddress?.shipments?.map { s -> s.taskId }
                                    ?: listOf()
                            )

                        // close trip screens if needed
                        if (AppLogic.instance.selectedAddress == null) {
                            // When the selected address disappeared, a SwitchScreenEvent naming
                            // TasksActivity and PalletsActivity is posted.
                            EventBus.getDefault().post(
                                SwitchScreenEvent(
                                    TasksActivity::class.java,
                                    PalletsActivity::class.java
                                )
                            )
                        }
                        // close pick screen
                        AppLogic.instance.selectedPack =
                            selectedPlan.packs.firstOrNull { p -> p.id == AppLogic.instance.selectedPack?.id }
                    } catch (ex: Throwable) {
                        logger.exception("DeliveryLogic.processDeliveries error: ", ex)
                    }
                }
            }
        }
        val selectedPlanProcessingEnd = System.currentTimeMillis()
        // Debug timings, each measured from the start marker of its stage to now.
        Log.d(
            "RHEN_LOG",
            "processDeliveries duration całość: ${System.currentTimeMillis() - start}"
        )
        Log.d(
            "RHEN_LOG",
            "processDeliveries duration 2: ${System.currentTimeMillis() - updateAndNewPlansStartTime}"
        )
        Log.d(
            "RHEN_LOG",
            "processDeliveries duration 3: ${System.currentTimeMillis() - selectedPlanProcessingStart}"
        )
        Log.d("RHEN_LOG", "processDeliveries duration 4: ${System.currentTimeMillis() - selectedPlanProcessingEnd}")

        // The layout refresh is posted whenever processing reaches this point; plan-change details
        // follow only when something was added or updated.
        EventBus.getDefault().post(RefreshLayoutEvent())
        informPlansProcessingInfo(newPlans, updatedPlans)
    }

    /**
     * Posts PlansChangeEvent with both lists, and only when at least one of them is non-empty.
     */
    private fun informPlansProcessingInfo(
        newPlans: ArrayList<String>,
        updatedPlans: ArrayList<String>
    ) {
        if (newPlans.isEmpty() && updatedPlans.isEmpty()) {
            return
        }
        EventBus.getDefault().post(PlansChangeEvent(newPlans, updatedPlans))
    }

    /**
     * Zero plans give an empty string, one gives plan_added with that plan number, and more give
     * plans_added with the count. For example, ["A1"] formats "A1", while ["A1", "B2"] formats 2;
     * the joined text is used only in the single case.
     */
    fun getNewPlansInfo(newPlans: ArrayList<String>, activityBase: ActivityBase): String {
        val plans = newPlans.joinToString("\n")
        return when (val size = newPlans.size) {
            0 -> ""
            1 -> activityBase.getString(R.string.plan_added, plans)
            else -> activityBase.getString(R.string.plans_added, size)
        }
    }

    /**
     * Same rule as getNewPlansInfo, using plan_updated for one plan number and plans_updated with
     * the count for more.
     */
    fun getChangedPlansInfo(updatedPlans: ArrayList<String>, activityBase: ActivityBase): String {
        val plans = updatedPlans.joinToString("\n")
        return when (val size = updatedPlans.size) {
            0 -> ""
            1 -> activityBase.getString(R.string.plan_updated, plans)
            else -> activityBase.getString(R.string.plans_updated, size)
        }
    }

    /**
     * Only logs; downloadPlans makes the decision to drop a call itself.
     */
    private fun checkAndLogIsProcessingInProgress() {
        if (isPlanDownloadingInProgress) {
            logger.warn("DeliveryLogic last plans processing still in progress")
        }
    }

    /**
     * Reads the last location once for the whole plan. It updates every CREATED shipment and calls
     * cancelPlan for each shipment that has a return complaint, using the first complaint number
     * or an empty string. It then saves and syncs if anything changed. Exceptions are logged and
     * not rethrown, so one plan's failure does not stop processDeliveries.
     */
    private suspend fun verifyPlanTaskStatuses(plan: DeliveryPlan) {
        try {
            var shipmentUpdated = false
            val location = getLastLocation()
            plan.addresses.forEach {
                it.shipments.forEach { ship ->
                    if (checkAndUpdateShipmentStatusIfNeed(ship, plan, location)) {
                        if (!shipmentUpdated) {
                            shipmentUpdated = true
                        }
                    }
                    if (ship.hasReturnComplaint) {
                        val complaintCode = ship.complaint.complaintsEx.firstOrNull()?.number ?: ""
                        val model =
                            DeliveryComplaintPushModel(plan.planId.toLong(), ship.taskId, complaintCode)
                        cancelPlan(model)
                    }
                }
            }
            syncIfPlanWasUpdated(shipmentUpdated, plan)
        } catch (ex: Exception) {
            logger.exception("DeliveryLogic verifyPlanTaskStatuses: set task status error", ex)
        }
    }

    /**
     * Saves the plan and forces a sync only when at least one shipment status was changed.
     */
    private fun syncIfPlanWasUpdated(
        shipmentUpdated: Boolean,
        plan: DeliveryPlan
    ) {
        if (shipmentUpdated) {
            AppMain.instance.deliveryDb.save(plan)
            SyncService.forceRunSyncService()
        }
    }

    /**
     * Links in either direction. For a pack with taskId 7 and refTaskId 9, an address holding task
     * 9, or holding a shipment whose refTaskId is 7, matches.
     */
    fun getRefAdr(plan: DeliveryPlan, pack: DeliveryShipment): DeliveryAddress? {
        return plan.addresses.firstOrNull { a -> a.shipments.any { p -> p.taskId == pack.refTaskId || p.refTaskId == pack.taskId } }
    }

    /**
     * Matches on shipment code, skipping addresses of the current type and addresses whose type is
     * 0.
     */
    fun getRefAdrByCode(
        plan: DeliveryPlan,
        pack: DeliveryShipment,
        currentAddressType: Int
    ): DeliveryAddress? {
        return plan.addresses.firstOrNull {
            it.addressType != currentAddressType && it.addressType != 0
                    && it.shipments.any { p -> p.code == pack.code }
        }
    }

    /**
     * Same two-way task link as getRefAdr, but skips addresses of the current type.
     */
    fun getRefAdrWithoutType(
        plan: DeliveryPlan,
        pack: DeliveryShipment,
        currentAddressType: Int
    ): DeliveryAddress? {
        return plan.addresses.firstOrNull {
            it.addressType != currentAddressType
                    && it.shipments.any { p -> p.taskId == pack.refTaskId || p.refTaskId == pack.taskId }
        }
    }

    /**
     * Follows only pack.refTaskId to a shipment's taskId: first the address holding it, then the
     * shipment itself; null when no address holds it.
     */
    fun getRefPack(plan: DeliveryPlan, pack: DeliveryShipment): DeliveryShipment? {
        return plan.addresses.firstOrNull { a ->
            a.shipments.any { p -> p.taskId == pack.refTaskId }
        }?.shipments?.firstOrNull { p -> p.taskId == pack.refTaskId }
    }

    /**
     * Finds the address the same way as getRefAdrByCode, then returns its first shipment with the
     * same code.
     */
    fun getRefPackByCode(
        plan: DeliveryPlan,
        pack: DeliveryShipment,
        currTaskType: Int
    ): DeliveryShipment? {
        return plan.addresses.firstOrNull {
            it.addressType != currTaskType
                    && it.addressType != 0
                    && it.shipments.any { p -> p.code == pack.code }
        }?.shipments?.firstOrNull { it.code == pack.code }
    }

    /**
     * Deduplicates by packNumber, keeping the first found. Pickup-like types, including
     * DIRECT_PICKUP, are sorted by pickup task id; all others by delivery task id. Returns a new
     * list.
     */
    fun getPacksForAdr(adr: DeliveryAddress): ArrayList<DeliveryPack> {
        val packs = SearchPackLogic.instance.searchPacksByAdr(adr).distinctBy { it.packNumber }
        return if (adr.addressType == DeliveryAddressType.PICKUP.type
            || adr.addressType == DeliveryAddressType.PICKUP_CLIENT.type
            || adr.addressType == DeliveryAddressType.DIRECT_PICKUP.type
        ) ArrayList(packs.sortedBy { it.pickUpTaskId })
        else ArrayList(packs.sortedBy { it.deliveryTaskId })
    }

    /**
     * Keeps duplicates and excludes rejected packs by way of searchNotRejectedPacks. Here only
     * PICKUP and PICKUP_CLIENT sort by pickup task id; DIRECT_PICKUP sorts by delivery task id.
     */
    fun getPacksForAdrWithoutDistinct(adr: DeliveryAddress): ArrayList<DeliveryPack> {
        val result = ArrayList<DeliveryPack>()
        result.addAll(SearchPackLogic.instance.searchNotRejectedPacks(adr))
        return when (adr.addressType) {
            DeliveryAddressType.PICKUP.type,
            DeliveryAddressType.PICKUP_CLIENT.type -> ArrayList(result.sortedBy { it.pickUpTaskId })
            else -> ArrayList(result.sortedBy { it.deliveryTaskId })
        }
    }

    /**
     * Uses the selected plan's packs tied to the shipment as delivery or pickup task, deduplicated
     * by packNumber; empty when no plan is selected.
     */
    fun getPacksForShipment(shipment: DeliveryShipment): ArrayList<DeliveryPack> {
        val result = ArrayList<DeliveryPack>()
        result.addAll(
            AppLogic
                .instance
                .selectedPlan
                ?.packs
                ?.filter { it.deliveryTaskId == shipment.taskId || it.pickUpTaskId == shipment.taskId }
                ?.distinctBy { it.packNumber } ?: listOf()
        )
        return result
    }

    /**
     * The pickup, or else the first address, stays current until its derived status is
     * COMPLETED_CONFIRMED. After that, the first address neither confirmed nor canceled is
     * current, falling back to the pickup when all are done. Null only for a plan without
     * addresses.
     */
    fun getCurrentAdr(plan: DeliveryPlan): DeliveryAddress? {
        val firstAdr = getPickup(plan)
        return if (firstAdr != null) {
            if (getAdrStatus(firstAdr, plan) == DeliveryStatus.COMPLETED_CONFIRMED) {
                plan.addresses.firstOrNull {
                    getAdrStatus(
                        it,
                        plan
                    ) != DeliveryStatus.COMPLETED_CONFIRMED && getAdrStatus(
                        it,
                        plan
                    ) != DeliveryStatus.CANCELED
                } ?: firstAdr
            } else {
                firstAdr
            }
        } else {
            null
        }
    }

    /**
     * The first PICKUP address, otherwise the first address of any type; null only when the plan
     * has no addresses.
     */
    fun getPickup(plan: DeliveryPlan): DeliveryAddress? {
        val pickupAddr = plan.addresses.firstOrNull {
            it.addressType == DeliveryAddressType.PICKUP.type
        } ?: plan.addresses.firstOrNull()
        return pickupAddr
    }

    /**
     * An address still DOWNLOADED or CREATED is shown as ACCEPTED once the plan is ACCEPTED or
     * STARTED. For example, a DOWNLOADED address in a STARTED plan reports ACCEPTED; a COMPLETED
     * address keeps its own status.
     */
    fun getAdrStatus(adr: DeliveryAddress, plan: DeliveryPlan): DeliveryStatus {
        val dbStatus = getPureDeliveryStatus(adr)
        val planStatus = getPlanStatus(plan)
        return if (
            (dbStatus == DeliveryStatus.DOWNLOADED || dbStatus == DeliveryStatus.CREATED) &&
            (planStatus == DeliveryStatus.STARTED || planStatus == DeliveryStatus.ACCEPTED)
        ) {
            DeliveryStatus.ACCEPTED
        } else {
            dbStatus
        }
    }

    /**
     * The warehouse rule takes precedence. Otherwise the status comes from the first shipment, and
     * a missing shipment or unknown status code gives DOWNLOADED.
     */
    private fun getPureDeliveryStatus(adr: DeliveryAddress): DeliveryStatus {
        if (verifyWarehouseStatus(adr)) {
            return DeliveryStatus.STARTED
        }
        val ship = adr.shipments.firstOrNull()
        val status =
            DeliveryStatus.values().firstOrNull { it.status == ship?.status } ?: DeliveryStatus.DOWNLOADED
        return status
    }

    /**
     * Same derivation for server response addresses, used by the response overload of
     * getPlanStatus.
     */
    private fun getPureDeliveryStatus(adr: DeliveryAddressResponse): DeliveryStatus {
        if (verifyWarehouseStatus(adr)) {
            return DeliveryStatus.STARTED
        }
        val ship = adr.shipments.firstOrNull()
        val status =
            DeliveryStatus.values().firstOrNull { it.status == ship?.status } ?: DeliveryStatus.DOWNLOADED
        return status
    }

    /**
     * A pickup-like or delivery-warehouse address counts as STARTED when its first shipment is
     * confirmed but another shipment is still open. For example, [confirmed, downloaded] gives
     * true, while [confirmed, canceled] gives false.
     */
    private fun verifyWarehouseStatus(adr: DeliveryAddress): Boolean =
        if ((adr.isAnyPickupType || adr.isDeliveryWarehouse)
            && adr.shipments.firstOrNull()?.status == DeliveryStatus.COMPLETED_CONFIRMED.status
        ) {
            adr.shipments.any {
                it.status != DeliveryStatus.COMPLETED_CONFIRMED.status
                        && it.status != DeliveryStatus.CANCELED.status
                        && it.status != DeliveryStatus.CANCELED_WWW.status
            }
        } else {
            false
        }

    /**
     * Same rule for server response addresses.
     */
    private fun verifyWarehouseStatus(adr: DeliveryAddressResponse): Boolean =
        if ((adr.isAnyPickupType() || adr.isDeliveryWarehouse())
            && adr.shipments.firstOrNull()?.status == DeliveryStatus.COMPLETED_CONFIRMED.status
        ) {
            adr.shipments.any {
                it.status != DeliveryStatus.COMPLETED_CONFIRMED.status
                        && it.status != DeliveryStatus.CANCELED.status
                        && it.status != DeliveryStatus.CANCELED_WWW.status
            }
        } else {
            false
        }

    /**
     * All addresses confirmed or canceled, with at least one address, gives COMPLETED_CONFIRMED.
     * Otherwise, any address confirmed, completed or started gives STARTED. A stored DOWNLOADED
     * plan with any gate-scanned shipment gives ACCEPTED. Anything else gives the plan's own
     * status. For example, addresses [confirmed, downloaded] give STARTED.
     */
    fun getPlanStatus(plan: DeliveryPlan): DeliveryStatus {
        val addresses = ArrayList(plan.addresses)
        if (addresses.any {
                val pureStatus = getPureDeliveryStatus(it)
                pureStatus != DeliveryStatus.COMPLETED_CONFIRMED && pureStatus != DeliveryStatus.CANCELED
            } || addresses.isEmpty()) {
            if (addresses.any {
                    val pureStatus = getPureDeliveryStatus(it)
                    pureStatus == DeliveryStatus.COMPLETED_CONFIRMED || pureStatus == DeliveryStatus.COMPLETED || pureStatus == DeliveryStatus.STARTED
                }) {
                return DeliveryStatus.STARTED
            }
            if (plan.status == DeliveryStatus.DOWNLOADED.status &&
                addresses.flatMap { it.shipments }.any { it.gateScanned }
            ) {
                return DeliveryStatus.ACCEPTED
            }
            return IntToStatus.convert(plan.status)
        }
        return DeliveryStatus.COMPLETED_CONFIRMED
    }

    /**
     * Mirror of getPlanStatus for response plans; used here only in the update log line.
     */
    private fun getPlanStatus(plan: DeliveryPlanResponse): DeliveryStatus {
        val addresses = ArrayList(plan.addresses)
        if (addresses.any {
                val pureStatus = getPureDeliveryStatus(it)
                pureStatus != DeliveryStatus.COMPLETED_CONFIRMED && pureStatus != DeliveryStatus.CANCELED
            } || addresses.isEmpty()) {
            if (addresses.any {
                    val pureStatus = getPureDeliveryStatus(it)
                    pureStatus == DeliveryStatus.COMPLETED_CONFIRMED || pureStatus == DeliveryStatus.COMPLETED || pureStatus == DeliveryStatus.STARTED
                }) {
                return DeliveryStatus.STARTED
            }
            if (plan.status == DeliveryStatus.DOWNLOADED.status &&
                addresses.flatMap { it.shipments }.any { it.gateScanned }
            ) {
                return DeliveryStatus.ACCEPTED
            }
            return IntToStatus.convert(plan.status)
        }
        return DeliveryStatus.COMPLETED_CONFIRMED
    }

    /**
     * Statuses not listed, such as CREATED, fall back to gray.
     */
    private fun convertStatusToBgColor(status: DeliveryStatus) = when (status) {
        DeliveryStatus.COMPLETED_CONFIRMED -> R.color.st_green
        DeliveryStatus.COMPLETED -> R.color.st_green
        DeliveryStatus.ACCEPTED -> R.color.st_orange
        DeliveryStatus.DOWNLOADED -> R.color.st_gray
        DeliveryStatus.CANCELED -> R.color.st_red
        DeliveryStatus.STARTED -> R.color.st_dblue
        else -> R.color.st_gray
    }

    /**
     * Converts the stored status code with IntToStatus and then picks the color.
     */
    fun convertStatusToBgColor(status: Int) = convertStatusToBgColor(IntToStatus.convert(status))

    /**
     * Counts DIRECT_PICKUP as a pickup, unlike addressIsDeliveryPickup below, which accepts only
     * PICKUP.
     */
    fun addressIsPickup(adr: DeliveryAddress): Boolean {
        return adr.addressType == DeliveryAddressType.PICKUP_CLIENT.type
                || adr.addressType == DeliveryAddressType.PICKUP.type
                || adr.addressType == DeliveryAddressType.DIRECT_PICKUP.type
    }

    fun addressIsDeliveryPickup(adr: DeliveryAddress): Boolean {
        return adr.addressType == DeliveryAddressType.PICKUP.type
    }

    fun addressIsPickup(adr: DeliveryAddressResponse): Boolean {
        return adr.addressType == DeliveryAddressType.PICKUP_CLIENT.type
                || adr.addressType == DeliveryAddressType.PICKUP.type
                || adr.addressType == DeliveryAddressType.DIRECT_PICKUP.type
    }

    /**
     * Navigation starts only after the user confirms the question dialog. ContextHelper receives
     * longitude before latitude and a comma-joined label of name, city, street and postal code.
     */
    fun navigateToAdr(activity: ActivityBase, itm: DeliveryAddress) {
        activity.showQuestionDialog(
            activity.getString(R.string.attention),
            "${activity.getString(R.string.navigation_started)}${itm.deliveryName}",
            {
                it.dismiss()
                ContextHelper.showGoogleMaps(
                    activity,
                    itm.lon,
                    itm.lat,
                    "${itm.deliveryName},${itm.city},${itm.address},${itm.postalCode}"
                )
            }, { c ->
            c.dismiss()
        })
    }

    /**
     * Requires the address id plus at least one shared task id, so an empty taskIds list never
     * matches.
     */
    fun findAdr(
        plan: DeliveryPlan,
        addressId: Long,
        taskIds: List<Long>
    ): DeliveryAddress? {
        return plan.addresses.firstOrNull {
            it.addressId == addressId && taskIds.any { t -> it.shipments.any { p -> p.taskId == t } }
        }
    }

    /**
     * Matches on address id and address type together.
     */
    fun findAdr(plan: DeliveryPlan, addressId: Long, addressType: Int): DeliveryAddress? {
        return plan.addresses.firstOrNull { it.addressId == addressId && it.addressType == addressType }
    }

    /**
     * Clearance comes first: if any clearance applies, the rest of the flow runs from the dialog's
     * dismiss handler. checkContactNeeded returns false here, so the flow continues in
     * endTaskOnClearanceFinishWithoutContact. The logging branch is reached only when a contact is
     * required, and it just clears endTaskInProgress.
     */
    fun handlePickupCompletion(
        activity: ActivityBase,
        deliveryAddress: DeliveryAddress,
        onCompletedAction: () -> Unit = {}
    ) {
        // Show confirmation clearance dialog
        val (exist, clearanceInfo) = isClearanceNeeded(deliveryAddress)
        if (exist) {
            handleClearance(activity, deliveryAddress, clearanceInfo, onCompletedAction)
            return
        }

        if (!checkContactNeeded(activity, deliveryAddress)) {
            endTaskOnClearanceFinishWithoutContact(activity, onCompletedAction)
            return
        }
        val taskIds = deliveryAddress.getTaskIds().joinToString { "$it" }
        logger.info("Contact required to complete these tasks: [$taskIds]")
        activity.endTaskInProgress = false
    }

    /**
     * When a callback is given, it shows a loading dialog on the UI thread and then runs the
     * callback on the calling thread. From PalletsActivity it also switches to TasksActivity.
     * endTaskInProgress is cleared at the end of every call.
     */
    private fun endTaskOnClearanceFinishWithoutContact(
        activity: ActivityBase,
        onCompletedAction: (() -> Unit)? = null
    ) {
        onCompletedAction?.let {
            activity.runOnUiThread {
                activity.showLoadingDialogWithCancel(activity.getString(R.string.wait_please))
            }
            onCompletedAction()
        }

        if (activity::class.java == PalletsActivity::class.java) {
            activity.runOnUiThread {
                activity.endTaskInProgress = false
                activity.switchScreen(TasksActivity::class.java)
            }
        }
        activity.endTaskInProgress = false
    }

    private fun existContactToCall(deliveryAddress: DeliveryAddress): Boolean {
        //   PALETY DO DALSZEGO ODBIORU
        if (deliveryAddress.addressType == DeliveryAddressType.PICKUP_CLIENT.type) {
            return false
        }
        val addressesToContact = getAddressesToContact(deliveryAddress)
        sessionLogic.addressesToContact = addressesToContact
        return addressesToContact.any()
    }

    private fun getAddressesToContact(deliveryAddress: DeliveryAddress): ArrayList<DeliveryAddress> {
        val allPacks = SearchPackLogic.instance.searchPacksByAdr(deliveryAddress)
        val distinctDeliveryAddresses = ArrayList<DeliveryAddress>()
        allPacks.forEach {
            val adr = SearchPackLogic.instance
                .searchAdrByPack(it)
                .firstOrNull { a -> a.addressType != DeliveryAddressType.PICKUP.type }
            adr?.let {
                if (distinctDeliveryAddresses
                        .none { p -> p.shipments.firstOrNull()?.taskId == adr.shipments.firstOrNull()?.taskId }
                ) {
                    distinctDeliveryAddresses.add(adr)
                }
            }
        }
        return distinctDeliveryAddresses.filter { it.contact.exist && !it.contact.done }
            .toCollection(ArrayList())
    }

    /**
     * Picks the addresses to inspect. PICKUP_CLIENT and DIRECT_PICKUP inspect the address itself,
     * PICKUP inspects the selected plan's DELIVERY addresses, and other types inspect its
     * DELIVERY_TO_WAREHOUSE addresses. There are none when no plan is selected. Every address with
     * clo.exist sets the flag and contributes one line of text.
     */
    private fun isClearanceNeeded(deliveryAddress: DeliveryAddress): Pair<Boolean, String> {
        val deliveryType =
            if (deliveryAddress.addressType == DeliveryAddressType.PICKUP.type)
                DeliveryAddressType.DELIVERY
            else
                DeliveryAddressType.DELIVERY_TO_WAREHOUSE

        val adresses =
            if (deliveryAddress.addressType == DeliveryAddressType.PICKUP_CLIENT.type
                || deliveryAddress.addressType == DeliveryAddressType.DIRECT_PICKUP.type
            )
                arrayListOf(deliveryAddress)
            else
                AppLogic.instance.selectedPlan?.addresses?.filter { it.addressType == deliveryType.type }
                    ?: listOf()

        var exist = false
        var info = ""
        adresses.forEach { a ->
            if (a.clo.exist) {
                exist = true
                val message =
                    if (a.addressType == DeliveryAddressType.PICKUP_CLIENT.type
                        || a.addressType == DeliveryAddressType.DIRECT_PICKUP.type
                    )
                        getCollectionOrDirectText(a) else getPickupText(a)
                // Deduplication is by substring, so a line already contained in the collected text
                // is not added again.
                if (!info.contains(message)) {
                    info += message
                }
            }
        }
        return Pair(exist, info)
    }

    /**
     * Shows the clearance dialog through AppLogic.executeOnTimeout; on dismiss it continues
     * exactly like handlePickupCompletion, ending the task or only clearing endTaskInProgress.
     */
    private fun handleClearance(
        activity: ActivityBase,
        deliveryAddress: DeliveryAddress,
        clearanceInfo: String,
        onCompletedAction: () -> Unit = {}
    ) {
        AppLogic.instance.executeOnTimeout(activity) {
            activity.runOnUiThread {
                activity.showInfoDialog(
                    activity.getString(R.string.attention),
                    "${activity.getString(R.string.clearance_services)}\n$clearanceInfo"
                ) {
                    it.dismiss()
                    if (!checkContactNeeded(activity, deliveryAddress)) {
                        endTaskOnClearanceFinishWithoutContact(activity, onCompletedAction)
                    } else {
                        activity.endTaskInProgress = false
                    }
                }
            }
        }
    }

    /**
     * Each text starts with a newline so that several addresses stack on separate lines; an
     * address without shipments shows an empty code.
     */
    private fun getPickupText(a: DeliveryAddress) =
        "\n${a.shipments.firstOrNull()?.code ?: ""}: ${a.deliveryName}, ${a.city} ${a.address}"

    private fun getCollectionOrDirectText(a: DeliveryAddress) =
        "\n${a.shipments.firstOrNull()?.code ?: ""}: ${a.clo.name}, ${a.clo.value}"

    /**
     * Suspends on the fused client's last-location task. It returns null when the service or
     * client is absent, when no location is known, or when the task throws.
     */
    suspend fun getLastLocation(): Location? = try {
        LocationService.instance?.fusedClient?.lastLocation?.await()
    } catch (ex: Throwable) {
        null
    }

    /**
     * Pickup-type addresses, including DIRECT_PICKUP, use the pack's pickup complaint and all
     * others its delivery complaint; null if either argument is null.
     */
    fun getComplaintByAdr(
        selectedAddress: DeliveryAddress?,
        selectedPack: DeliveryPack?
    ): DeliveryComplaintDto? =
        if (selectedAddress == null || selectedPack == null) null else
            if (addressIsPickup(selectedAddress))
                selectedPack.pickUpComplaint
            else
                selectedPack.deliveryComplaint

    /**
     * Only on COMPLETED_CONFIRMED. Complaints of the address's packs are grouped by task id, with
     * later packs' entries merged into the first DTO found. Each unsent group is registered as a
     * complaint status in Gson JSON and marked sent, so a repeat call registers nothing new.
     */
    private fun processComplaintIfNeed(
        status: DeliveryStatus,
        adr: DeliveryAddress,
        planId: Int
    ) {
        if (status == DeliveryStatus.COMPLETED_CONFIRMED) {
            // Pobieranie danych reklamacyjnych dla aktualnego adresu w celu wysyłki
            val delivCompls = ArrayList<DeliveryComplaintDto>()
            val pickupCompls = ArrayList<DeliveryComplaintDto>()
            val packs = getPacksForAdr(adr)
            packs.forEach {
                if (it.deliveryComplaint.complaintsEx.any()) {
                    val current = delivCompls
                        .firstOrNull { d -> d.taskId == it.deliveryTaskId }
                    if (current == null) {
                        delivCompls.add(it.deliveryComplaint)
                    } else {
                        // Merging mutates the first pack's DTO. For example, two packs on delivery
                        // task 40 with one entry each leave one DTO holding two entries.
                        current.complaintsEx.addAll(it.deliveryComplaint.complaintsEx)
                    }
                }
                if (it.pickUpComplaint.complaintsEx.any()) {
                    val current = pickupCompls
                        .firstOrNull { d -> d.taskId == it.pickUpTaskId }
                    if (current == null) {
                        pickupCompls.add(it.pickUpComplaint)
                    } else {
                        current.complaintsEx.addAll(it.pickUpComplaint.complaintsEx)
                    }
                }
            }
            delivCompls.forEach { dc ->
                dc.complaintsEx.forEach { it.files = ArrayList(it.files.filterNot { f -> f.type == DocumentType.REPORT.value }) }
                if (!dc.isSent) {
                    StatusManager.registerStatus(
                        StatusLogic.instance.buildComplaintStatus(
                            Gson().toJson(dc),
                            dc.taskId,
                            planId
                        )
                    )
                    dc.isSent = true
                }
            }
            pickupCompls.forEach { dc ->
                if (!dc.isSent) {
                    StatusManager.registerStatus(
                        StatusLogic.instance.buildComplaintStatus(
                            Gson().toJson(dc),
                            dc.taskId,
                            planId
                        )
                    )
                    dc.isSent = true
                }
            }
        }
    }

    /**
     * Builds, but does not register, complaint statuses for unsent pickup complaints grouped by
     * pickup task id. Addresses that are not a pickup type return an empty list.
     */
    fun buildComplaintStatuses(
        adr: DeliveryAddress,
        planId: Int
    ): List<StatusModel> {
        // Buduje statusy reklamacji na podstawie przekazane paczki (task)
        val complToSet = ArrayList<DeliveryComplaintDto>()
        val packs = getPacksForAdr(adr)
        if (adr.isAnyPickupType) {
            packs.forEach {
                if (adr.isAnyPickupType) {
                    if (it.pickUpComplaint.complaintsEx.any()) {
                        val current = complToSet.firstOrNull { c -> c.taskId == it.pickUpTaskId }
                        if (current == null) {
                            complToSet.add(it.pickUpComplaint)
                        } else {
                            current.complaintsEx.addAll(it.pickUpComplaint.complaintsEx)
                        }
                    }
                } else {
                    if (it.deliveryComplaint.complaintsEx.any()) {
                        val current = complToSet.firstOrNull { c -> c.taskId == it.deliveryTaskId }
                        if (current == null) {
                            complToSet.add(it.deliveryComplaint)
                        } else {
                            current.complaintsEx.addAll(it.deliveryComplaint.complaintsEx)
                        }
                    }
                }
            }
        }

        // The map step marks each DTO as sent while building its status, so the caller must
        // register the returned statuses or they are not built again.
        return complToSet.filter { !it.isSent }
            .toCollection(ArrayList())
            .map {
                it.isSent = true
                StatusLogic.instance.buildComplaintStatus(
                    Gson().toJson(it),
                    it.taskId,
                    planId
                )
            }
            .toList()
    }

    /**
     * Runs on the IO dispatcher after fetching the last location. A confirmed pickup not yet past
     * contact goes through handlePickupCompletion, which applies the status in its callback; past
     * contact it is applied directly. Both pickup paths return without the UI refresh below. Other
     * statuses are applied, then the layout is refreshed and the dialog hidden. On error only the
     * dialog is hidden.
     */
    fun setAdrStatus(
        activity: ActivityBase,
        planId: Int,
        adr: DeliveryAddress,
        status: DeliveryStatus,
        refreshCurrentPlan: Boolean = false,
        isRedirected: Boolean = false,
        isAfterContact: Boolean = false,
        nfcCode: String = ""
    ) = CoroutineHelper.byIO {
        try {
            val location = getLastLocation()

            if (status == DeliveryStatus.COMPLETED_CONFIRMED) {
                if (addressIsPickup(adr)) {
                    if (!isAfterContact) {
                        handlePickupCompletion(activity, adr, onCompletedAction = {
                            processSetAdrStatus(planId, adr, status, isRedirected, refreshCurrentPlan, nfcCode, location = location)
                        })
                        return@byIO
                    }
                    processSetAdrStatus(planId, adr, status, isRedirected, refreshCurrentPlan, nfcCode, location = location)
                    return@byIO
                }
            }
            processSetAdrStatus(planId, adr, status, isRedirected, refreshCurrentPlan, nfcCode, location = location)
            activity.runOnUiThread {
                activity.refreshLayout()
                activity.hideProgressDialog()
                activity.endTaskInProgress = false
            }
        } catch (ex: Throwable) {
            logger.exception("DeliveryLogic.setAdrStatus error: ", ex)
            activity.runOnUiThread {
                activity.hideProgressDialog()
            }
        }
    }

    /**
     * Runs on the caller's thread. activity may be null for background callers such as
     * executeReturnToWarehouse. No NFC code is passed, and errors are logged, with the dialog
     * hidden when an activity is given.
     */
    fun setAdrStatusSync(
        activity: ActivityBase?,
        planId: Int,
        adr: DeliveryAddress,
        status: DeliveryStatus,
        refreshCurrentPlan: Boolean = false,
        isRedirected: Boolean = false,
        onlyOnDevice: Boolean = false,
        location: Location? = null
    ) =
        try {
            processSetAdrStatus(
                planId,
                adr,
                status,
                isRedirected,
                refreshCurrentPlan,
                onlyOnDevice = onlyOnDevice,
                location = location
            )
        } catch (ex: Throwable) {
            logger.exception("DeliveryLogic.setAdrStatusSync error: ", ex)
            activity?.run {
                this.runOnUiThread {
                    this.hideProgressDialog()
                }
            }
        }

    /**
     * Finds the plan in the database, else uses the selected plan when its id matches, else logs
     * and returns. The address is looked up again in that plan, falling back to the passed object.
     * Complaints are handled first, and then each shipment whose status differs gets the new
     * status, locally and, unless onlyOnDevice, through a task status. The plan is saved and a
     * layout refresh is posted at the end.
     */
    private fun processSetAdrStatus(
        planId: Int,
        adr: DeliveryAddress,
        status: DeliveryStatus,
        isRedirected: Boolean,
        refreshCurrentPlan: Boolean,
        nfcCode: String = "",
        onlyOnDevice: Boolean = false,
        location: Location? = null
    ) {
        val foundPlan = getPlanById(planId)
        // This warning is logged whenever the database lookup fails, even when the selected-plan
        // fallback then succeeds.
        foundPlan ?: logger.warn("Set address status @also: ${status.name}, plan not found for adr: $adr")
        val plan = foundPlan ?: run {
            val selPlan = AppLogic.instance.selectedPlan
            if (selPlan == null || selPlan.planId != planId) null else selPlan
        } ?: run {
            logger.warn("Set address status: ${status.name}, plan with id: $planId not found for adr: $adr - status not set")
            return
        }
        val refreshedAdr =
            findAdr(plan, adr.addressId, adr.shipments.map { it.taskId })
                ?: run {
                    logger.warn("Set address status: ${status.name}, address not found for adr: $adr")
                    adr
                }
        processComplaintIfNeed(status, adr, planId)
        AppMain.instance.logger.info("Setting status ${DeliveryStatus.toStringFrom(status.status)} to tasks of: $refreshedAdr")
        var isFirstShipCan = true
        refreshedAdr.shipments.forEach {
            // Shipments already in the target status are skipped, so calling again with the same
            // status registers nothing and does not advance isFirstShipCan.
            if (it.status != status.status) {

                if (status == DeliveryStatus.COMPLETED_CONFIRMED) {
                    // On confirmation, the photo count is the number of stored documents whose
                    // objId equals the task id.
                    val photosCount = AppMain.instance.docsDb.items.count { c -> c.objId == it.taskId }
                    StatusManager.registerStatus(
                        StatusLogic.instance.buildPhotoCountStatus(planId.toString(), it.taskId, photosCount)
                    )
                }

                it.status = status.status
                if (!onlyOnDevice) {
                    val taskStatusModel = StatusLogic.instance.buildTaskStatus(
                        plan.planId.toString(),
                        it.taskId,
                        status,
                        it.palletSize.toInt(),
                        nfcCode,
                        location
                    )

                    // Redirected: the first changed shipment gets FIRST_CANCELED when the status
                    // is CANCELED and later ones get OTHER. For example, cancelling shipments A
                    // and B gives A FIRST_CANCELED and B OTHER. ACCEPTED with a positive shipment
                    // id on the address's first shipment switches to EXISTING_ACCEPTED, with that
                    // id in code5.
                    if (isRedirected) {
                        taskStatusModel.completeCode =
                            if (status == DeliveryStatus.CANCELED && isFirstShipCan)
                                StatusCompleteCode.FIRST_CANCELED.code
                            else
                                StatusCompleteCode.OTHER.code
                        isFirstShipCan = false

                        val existShipId = refreshedAdr.shipments.firstOrNull()?.shipmentId ?: 0L

                        if (status == DeliveryStatus.ACCEPTED && existShipId > 0) {
                            taskStatusModel.completeCode = StatusCompleteCode.EXISTING_ACCEPTED.code
                            taskStatusModel.code5 = "$existShipId"
                        }
                    }
                    // These two complete codes are sent at once through trySendSingleStatusSync;
                    // all other task statuses are queued with registerStatus.
                    if (taskStatusModel.completeCode == StatusCompleteCode.EXISTING_ACCEPTED.code
                        || taskStatusModel.completeCode == StatusCompleteCode.FIRST_CANCELED.code
                    ) {
                        StatusManager.trySendSingleStatusSync(taskStatusModel, false)
                    } else {
                        StatusManager.registerStatus(taskStatusModel)
                    }
                }
            }
        }
        // Saves the selection before it may be replaced below.
        AppLogic.instance.saveSelectedPlan()

        // Makes the resolved plan and address the selection, so screens read the objects that were
        // just changed.
        if (refreshCurrentPlan) {
            AppLogic.instance.selectedPlan = plan
            AppLogic.instance.selectedAddress = refreshedAdr
        }

        // Zapis lokalny planu
        AppMain.instance.deliveryDb.save(plan)
        EventBus.getDefault().post(RefreshLayoutEvent())
    }

    private fun getPlanById(planId: Int) = AppMain.instance.deliveryDb.getPlanById(planId)

    /**
     * Searches all shipments of the selected plan; null when no plan is selected or the task id is
     * absent.
     */
    fun getShipmentById(deliveryTaskId: Long) =
        AppLogic.instance.selectedPlan?.addresses?.flatMap { it.shipments }
            ?.firstOrNull { it.taskId == deliveryTaskId }

    /**
     * Acts only on CREATED shipments and on the plan's stored status code. In a DOWNLOADED plan
     * the shipment gets DOWNLOADED; in an ACCEPTED or STARTED plan it gets DOWNLOADED and then
     * ACCEPTED, registered in that order. In any other plan status nothing changes and false is
     * returned.
     */
    private fun checkAndUpdateShipmentStatusIfNeed(
        shipment: DeliveryShipment,
        plan: DeliveryPlan,
        location: Location?
    ): Boolean {
        if (shipment.shouldUpdateShipment()) {
            when (plan.status) {
                DeliveryStatus.DOWNLOADED.status -> {
                    logger.info("DeliveryLogic checkAndUpdateShipmentStatusIfNeed: plan DOWNLOADED -> taskId: ${shipment.taskId}")
                    handleShipmentTaskStatusOnPlanDownloaded(shipment, plan, location)
                    return true
                }
                DeliveryStatus.ACCEPTED.status, DeliveryStatus.STARTED.status -> {
                    logger.info("DeliveryLogic checkAndUpdateShipmentStatusIfNeed: plan ACCEPTED|STARTED -> taskId: ${shipment.taskId}")
                    handleShipmentTaskStatusOnPlanDownloaded(shipment, plan, location)
                    shipment.updateShipmentTaskStatus(DeliveryStatus.ACCEPTED, plan, location)
                    return true
                }
            }
        }
        return false
    }

    private fun handleShipmentTaskStatusOnPlanDownloaded(
        shipment: DeliveryShipment,
        plan: DeliveryPlan,
        location: Location?
    ) {
        // The vehicle-accepted status is registered right after DOWNLOADED, and only when the plan
        // has vehicleAccepted set.
        shipment.updateShipmentTaskStatus(DeliveryStatus.DOWNLOADED, plan, location)
        shipment.updateShipmentVehicleStatusIfNeed(plan)
    }

    private fun DeliveryShipment.shouldUpdateShipment() = status == DeliveryStatus.CREATED.status

    /**
     * Builds the task status without an NFC code, registers it, and then sets the local status.
     */
    private fun DeliveryShipment.updateShipmentTaskStatus(
        status: DeliveryStatus,
        plan: DeliveryPlan,
        location: Location?
    ) {
        StatusLogic.instance.buildTaskStatus(
            plan.planId.toString(),
            taskId,
            status,
            palletSize.toInt(),
            location = location
        ).register()
        this.status = status.status
    }

    private fun DeliveryShipment.updateShipmentVehicleStatusIfNeed(plan: DeliveryPlan) {
        if (plan.vehicleAccepted) {
            StatusLogic.instance.buildVehicleAcceptedStatus(plan.planId, taskId, plan.vehicleNumber).register()
        }
    }

    private fun StatusModel.register() {
        StatusManager.registerStatus(this)
    }

    private fun DeliveryShipment.getDeliveryTaskId(plan: DeliveryPlan): Long? =
        plan.packs.firstOrNull { it.pickUpTaskId == taskId }?.deliveryTaskId

    private fun DeliveryPlan.getDeliveryAddress(deliveryTaskId: Long?): DeliveryAddress? {
        if (deliveryTaskId == null) {
            return null
        }
        return addresses.firstOrNull { a -> a.shipments.firstOrNull { it.taskId == deliveryTaskId } != null }
    }

    /**
     * Returns the first address of one of the given types that holds a shipment with this task id;
     * cancelPlan uses it with DELIVERY and DIRECT.
     */
    private fun DeliveryPlan.getDeliveryAddress(
        deliveryTaskId: Long,
        types: List<DeliveryAddressType>
    ): DeliveryAddress? =
        addresses.firstOrNull { a ->
            a.shipments.firstOrNull { s ->
                s.taskId == deliveryTaskId && types.any { t -> a.addressType == t.type }
            } != null
        }

    private fun DeliveryPlan?.withChecking(source: String): DeliveryPlan? {
        if (this == null) {
            logger.warn("Null selected plan in DeliveryLogic.$source")
        }
        return this
    }

    /**
     * Returns null only for a null model and Unit in every other case, even when nothing was done.
     * It proceeds only when the task's DELIVERY or DIRECT address exists and has a derived status
     * of ACCEPTED or STARTED. It then locks that address, resets delivered packs, cancels the
     * address and starts a fresh download. The lock is released by that download's onSuccess,
     * failure path or completion handler.
     */
    suspend fun cancelPlan(cancellationModel: DeliveryComplaintPushModel?): Unit? {
        if (cancellationModel != null) {
            val plan =
                AppMain.instance.deliveryDb.getPlanById(cancellationModel.planId.toInt())

            if (plan == null) {
                logger.warn("DeliveryLogic cancelPlan, plan not found!")
                return Unit
            }

            val address = plan.getDeliveryAddress(
                cancellationModel.taskId,
                listOf(DeliveryAddressType.DELIVERY, DeliveryAddressType.DIRECT)
            )
            if (address == null || !checkIfCanBeReturnedToWh(plan, address)) {
                // The same warning covers both a missing address and an address whose status does
                // not allow the return.
                logger.warn("DeliveryLogic cancelPlan, address not found!")
                return Unit
            }
            address.isLocked = true
            returnPacks(address, plan)
            executeReturnToWarehouse(plan, address)
            return Unit
        }
        return null
    }

    /**
     * Every pack of the address with a delivered count above zero is reset to zero and registered
     * as SCANNED with its loaded count and delivery task id; the plan is saved once afterwards.
     */
    private fun returnPacks(address: DeliveryAddress, plan: DeliveryPlan) {
        val packs = SearchPackLogic.instance.searchPacksByAdr(address, plan).filter { it.delivered > 0 }

        packs.forEach {
            it.delivered = 0
            StatusManager.registerStatus(
                StatusLogic.instance.buildPackStatus(
                    it.id.toInt(),
                    PackStatus.SCANNED,
                    it.loaded,
                    it.delivered,
                    taskId = it.deliveryTaskId
                )
            )
        }

        AppMain.instance.deliveryDb.save(plan)
    }

    private suspend fun executeReturnToWarehouse(
        plan: DeliveryPlan,
        address: DeliveryAddress
    ) {
        val locationIdentifier = getLastLocation()

        // Cancels on-device and on the server, with refreshCurrentPlan and isRedirected set, so
        // the first changed shipment is sent at once with FIRST_CANCELED.
        setAdrStatusSync(
            null,
            plan.planId,
            address,
            DeliveryStatus.CANCELED,
            true,
            true,
            onlyOnDevice = false,
            location = locationIdentifier
        )
        // shouldUpdate stays true until the follow-up download's onSuccess clears it.
        plan.shouldUpdate = true
        AppLogic.instance.saveSelectedPlan()

        // Cancels any running download and waits for it, then starts the next one; when called
        // from within the running download, a separate coroutine waits for it to end instead.
        val runningJob = downloadPlansJob
        // coroutineContext[Job] is the caller's own job. When it is the running download, as when
        // reached from processDeliveries through verifyPlanTaskStatuses, cancelAndJoin would
        // cancel the caller itself, and a coroutine joining its own job never resumes.
        if (runningJob != null && runningJob === coroutineContext[Job]) {
            CoroutineHelper.byIO {
                runningJob.join()
                startReturnDownload(plan, address)
            }
        } else {
            runningJob?.cancelAndJoin()
            startReturnDownload(plan, address)
        }
    }

    private fun startReturnDownload(plan: DeliveryPlan, address: DeliveryAddress) {
        // Clears the flag; without the reset the downloadPlans call below would find the flag set
        // and drop itself without downloading.
        isPlanDownloadingInProgress = false

        // Passes the address so that the failure path and the completion handler of downloadPlans
        // unlock it. On success it creates the complaint warning, sends queued statuses, syncs
        // warnings, posts NewDeliveryComplaint, and clears shouldUpdate and the lock.
        downloadPlans(onSuccess = {
            // create warning
            WarningsLogic.INSTANCE.createNewComplaintWarningStatus(address.shipments.firstOrNull()?.code ?: "")
            StatusManager.sendStatuses()
            SyncLogic.syncWarnings()
            EventBus.getDefault().post(NewDeliveryComplaint(Calendar.getInstance(), address))
            plan.shouldUpdate = false
            address.isLocked = false
            Any()
        }, address = address)
    }

    /**
     * Uses the derived address status, so a DOWNLOADED address in a STARTED plan counts as
     * ACCEPTED and can be returned.
     */
    private fun checkIfCanBeReturnedToWh(plan: DeliveryPlan, address: DeliveryAddress): Boolean {
        val status = getAdrStatus(address, plan)
        return status == DeliveryStatus.ACCEPTED || status == DeliveryStatus.STARTED
    }

    /**
     * A null id, or one absent from the shipment types database, gives an empty string.
     */
    fun getShipmentKey(shipmentTypeId: Int?): String {
        if (shipmentTypeId == null) {
            return ""
        }
        return AppMain.instance.shipmentTypesDb.items.firstOrNull { it.id == shipmentTypeId }?.keyName
            ?: ""
    }

    private object Holder {
        const val TAG: String = "DeliveryLogic"

        /**
         * Built on first access to Holder, which happens on the first read of instance, and takes
         * the application's logger.
         */
        val INSTANCE = DeliveryLogic(AppMain.instance.logger)
    }

    companion object {
        /**
         * lazy with its default mode initialises once under synchronisation; getInstance exposes
         * the same object to Java under the name instanceOf.
         */
        val instance: DeliveryLogic by lazy { Holder.INSTANCE }
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    /**
     * Matches the complaint's typeDictId against the session user's complaint dictionary; null
     * when there is no entry.
     */
    fun getComplaintType(complaint: DeliveryComplaintExItemDto): ComplaintData? =
        sessionLogic.user.complaint.firstOrNull { it.dictKeyId == complaint.typeDictId }

    /**
     * DELIVERY uses the first PICKUP address. DIRECT uses the DIRECT_PICKUP address holding the
     * pack's pickup task. Any other type uses the first address that addressIsPickup accepts.
     */
    fun getPickupForDeliveryType(plan: DeliveryPlan, pack: DeliveryPack, addressType: Int) =
        if (addressType == DeliveryAddressType.DELIVERY.type) {
            plan.addresses.firstOrNull { addressIsDeliveryPickup(it) }
        } else if (addressType == DeliveryAddressType.DIRECT.type) {
            plan.addresses.firstOrNull { a ->
                a.addressType == DeliveryAddressType.DIRECT_PICKUP.type
                        && a.shipments.any { s -> s.taskId == pack.pickUpTaskId }
            }
        } else {
            plan.addresses.firstOrNull { addressIsPickup(it) }
        }

    private fun findFirstDiffInAddresses(
        appAdrs: ArrayList<DeliveryAddress>,
        resAdrs: ArrayList<DeliveryAddressResponse>
    ): String {
        appAdrs.forEach { adr ->
            val serverDiff = resAdrs.filter { it.addressId != adr.addressId }.firstOrNull { ra ->
                ra.addressType == adr.addressType && ra.shipments.all { sh -> adr.shipments.any { s -> s.shipmentId == sh.shipmentId } }
            }
            if (serverDiff != null && (adr.country != serverDiff.country
                        || adr.city != serverDiff.city
                        || adr.postalCode != serverDiff.postalCode)
            ) {
                return "${adr.country} ${adr.city} ${adr.postalCode} > ${serverDiff.country} ${serverDiff.city} ${serverDiff.postalCode}"
            }
        }
        val pickupApp = appAdrs.firstOrNull {
            it.addressType == DeliveryAddressType.PICKUP.type || it.addressType == DeliveryAddressType.PICKUP_CLIENT.type
        }
        if (pickupApp != null)
            return "${pickupApp.country} ${pickupApp.city} ${pickupApp.postalCode} > ${pickupApp.country} ${pickupApp.city} ${pickupApp.postalCode}"

        val pickupServer = resAdrs.firstOrNull {
            it.addressType == DeliveryAddressType.PICKUP.type || it.addressType == DeliveryAddressType.PICKUP_CLIENT.type
        }
        if (pickupServer != null)
            return "> ${pickupServer.country} ${pickupServer.city} ${pickupServer.postalCode}"
        return ""
    }

    /**
     * Returns false for every input, so callers treat contact as never required.
     */
    private fun checkContactNeeded(activity: ActivityBase, deliveryAddress: DeliveryAddress) = false
}
