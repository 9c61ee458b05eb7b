/*
 * Builds status records that describe driver actions, such as reading warnings or messages,
 * changing task, pack and plan states, scanning gates or NFC tags, and reporting complaints. Each
 * record is tagged with an operation type and the STATUS_SYNC status type. One shared StatusLogic,
 * reached through instance or getInstance, declares no fields of its own. Every builder takes the
 * user and driver ids from getUser, which throws before any record is returned if the session is
 * not valid. Builders that set a plan id pass the finished model through checkPlanId before
 * returning it, and lists or objects placed in text fields are serialized to JSON with Gson.
 */
package pro.dorlevia.pod.euvic.core.logic

import android.location.Location
import com.google.gson.Gson
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.api.requestModels.StatusRequest
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.models.StatusModel
import pro.dorlevia.pod.euvic.core.models.WarningDetails
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.OperationType
import pro.dorlevia.pod.euvic.core.models.enums.PackStatus
import pro.dorlevia.pod.euvic.core.models.enums.StatusType
import pro.dorlevia.pod.euvic.core.models.enums.WarningStatus
import pro.dorlevia.pod.euvic.exceptions.SessionExpiredException

class StatusLogic: LogicBase() {
    companion object {
        /**
         * Creation is deferred until first access, and the lazy delegate is synchronized by
         * default, so every caller gets the same Holder instance.
         */
        val instance: StatusLogic by lazy { Holder.instance }
        /**
         * Java callers see this getter as instanceOf, which keeps it from clashing with the getter
         * generated for the instance property.
         */
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    // Logs out in the background and fails when the session has no valid user or driver
    private fun getUser() = sessionLogic.user
        .takeIf { it.userId > 0 &&  it.driverId > 0}
        ?: run {
            // The logout is only started on the IO helper and is not awaited, so the exception
            // below is thrown before the logout finishes. Every failing call starts its own
            // logout.
            CoroutineHelper.byIO { sessionLogic.logout() }
            throw SessionExpiredException()
        }

    /**
     * Builders call getUser once per field, so the session is read and checked again each time. A
     * session that ends between the two reads throws at the second call.
     */
    fun buildWarningRead(warningId: Long): StatusModel {
        val status = StatusModel()

        status.operationType = OperationType.WARNING_SYNC.operation
        status.statusType = StatusType.STATUS_SYNC.status
        status.userId = getUser().userId
        status.driverId = getUser().driverId
        // The same id is placed in both count and statusValue. Ids up to Int.MAX_VALUE are carried
        // unchanged, but toInt keeps only the low 32 bits of larger ones.
        status.count = warningId.toInt()
        status.statusValue = warningId.toInt()
        status.value = WarningStatus.READ.value.toLong()

        return status
    }

    /**
     * This builder sets no plan id and does not pass through checkPlanId. The message id goes only
     * into statusValue, and value is left at whatever StatusModel starts with.
     */
    fun buildMessageReaded(messageId: Int): StatusModel {
        val status = StatusModel()

        status.statusValue = messageId
        status.userId = getUser().userId
        status.driverId = getUser().driverId
        status.statusType = StatusType.STATUS_SYNC.status
        status.operationType = OperationType.MESSAGE_READ.operation

        return status
    }

    /**
     * This builder returns a StatusRequest, not a StatusModel, and it is the only builder that
     * stamps the record with a creation time.
     */
    fun buildFastAlert(type: Int): StatusRequest {
        val fastAlert = StatusRequest()

        // The timestamp is taken from a UTC calendar, so it does not depend on the device time
        // zone.
        fastAlert.dataAppStr = DateHelper.convertCalendarToString(DateHelper.utcCalendar())
        fastAlert.operationType = OperationType.QUICK_ALERT.operation
        fastAlert.statusType = StatusType.STATUS_SYNC.status
        // The ids are stored twice: the driver id as text in code and in driverId, and the user id
        // as a Long in value and in userId.
        fastAlert.code = getUser().driverId.toString()
        fastAlert.value = getUser().userId.toLong()
        fastAlert.driverId = getUser().driverId
        fastAlert.statusValue = type
        // This reads the session user directly instead of through getUser. The earlier getUser
        // calls on the lines above have already checked it.
        fastAlert.userId = sessionLogic.user.userId
        // Unlike buildTaskStatus, there is no 0.0 fallback here, so lat and lon stay null when no
        // location has been recorded yet.
        fastAlert.lat = AppLogic.instance.lastLocation?.lat
        fastAlert.lon = AppLogic.instance.lastLocation?.lon

        return fastAlert
    }

        /**
         * buildDocsAvailable, buildDocsNotAvailable and buildOnWarehouseExecution write the same
         * ADD_TASK_HISTORY record and differ only in the fixed statusValue code. The task id goes
         * both into count, as an Int, and into value, as a Long.
         */
        fun buildDocsAvailable(planId: Int, taskId: Long): StatusModel {
            val status = StatusModel()

            status.planId = planId.toString()
            status.operationType = OperationType.ADD_TASK_HISTORY.operation
            status.statusType = StatusType.STATUS_SYNC.status
            status.userId = getUser().userId
            status.driverId = getUser().driverId
            status.count = taskId.toInt()
            status.statusValue = 300
            status.value = taskId


            return status.checkPlanId()
        }

        fun buildDocsNotAvailable(planId: Int, taskId: Long): StatusModel {
            val status = StatusModel()

            status.planId = planId.toString()
            status.operationType = OperationType.ADD_TASK_HISTORY.operation
            status.statusType = StatusType.STATUS_SYNC.status
            status.userId = getUser().userId
            status.driverId = getUser().driverId
            status.count = taskId.toInt()
            status.statusValue = 301
            status.value = taskId


            return status.checkPlanId()
        }

        fun buildOnWarehouseExecution(planId: Int, taskId: Long): StatusModel {
            val status = StatusModel()

            status.planId = planId.toString()
            status.operationType = OperationType.ADD_TASK_HISTORY.operation
            status.statusType = StatusType.STATUS_SYNC.status
            status.userId = getUser().userId
            status.driverId = getUser().driverId
            status.count = taskId.toInt()
            status.statusValue = 302
            status.value = taskId


            return status.checkPlanId()
        }

        /**
         * The delivery status code goes in value and the task id in statusValue, which is the
         * reverse of the layout used by most task builders here. If no NFC code is given, code is
         * an empty string.
         */
        fun buildTaskStatus(planId: String, taskId: Long, status: DeliveryStatus, palletDone: Int = 0, nfcCode: String = "", location: Location?): StatusModel {
            val deliveryStatus = StatusModel()

            deliveryStatus.planId = planId
            deliveryStatus.operationType = OperationType.DELIVERY_TASK_SYNC.operation
            deliveryStatus.statusType = StatusType.STATUS_SYNC.status
            deliveryStatus.userId = getUser().userId
            deliveryStatus.driverId = getUser().driverId
            deliveryStatus.value = status.status.toLong()
            deliveryStatus.statusValue = taskId.toInt()
            deliveryStatus.count = palletDone
            deliveryStatus.code = nfcCode
            // Latitude and longitude are resolved separately. The explicit location wins, then the
            // last location known to AppLogic, and then 0.0. With location null and no last
            // location, the record gets 0.0, 0.0.
            deliveryStatus.lat = location?.latitude ?: AppLogic.instance.lastLocation?.lat ?: 0.0
            deliveryStatus.lon = location?.longitude ?: AppLogic.instance.lastLocation?.lon ?: 0.0

            return deliveryStatus.checkPlanId()
        }

        /**
         * The destination task id is stored in value and the pack id in statusValue. The pack's
         * current task is not recorded.
         */
        fun buildMovePackStatus(planId: Int, packId: Long, newTaskId: Long): StatusModel {
            val status = StatusModel()

            status.planId = planId.toString()
            status.operationType = OperationType.MOVE_PACK.operation
            status.statusType = StatusType.STATUS_SYNC.status
            status.userId = getUser().userId
            status.driverId = getUser().driverId
            status.value = newTaskId
            status.statusValue = packId.toInt()

            return status.checkPlanId()
        }

        /**
         * There is no plan id parameter. The plan id is taken from planTo, so a call that leaves
         * planTo at its default sends plan id "0" and dailyPlanTo 0.
         */
        fun buildPackStatus(packId: Int, status: PackStatus, packLoaded: Int = 0, packDelivered: Int = 0, planFrom: Long = 0, planTo: Long = 0, taskId: Long = 0): StatusModel {
            val packageStatus = StatusModel()

            packageStatus.operationType = OperationType.PACKAGE_STATUS.operation
            packageStatus.statusType = StatusType.STATUS_SYNC.status
            packageStatus.userId = getUser().userId
            packageStatus.driverId = getUser().driverId
            packageStatus.value = status.status.toLong()
            packageStatus.statusValue = packId
            packageStatus.count = packLoaded
            packageStatus.completeCode = packDelivered
            packageStatus.dailyPlanFrom = planFrom
            packageStatus.planId = planTo.toString()
            packageStatus.dailyPlanTo = planTo
            // The task id is written twice, once as a number in extraLong and once as text in
            // code. With the default taskId of 0, both are zero ("0" as text).
            packageStatus.extraLong = taskId
            packageStatus.code = taskId.toString()


            return packageStatus.checkPlanId()
        }

        fun buildPhotoCountStatus(planId: String, taskId: Long, photoCount: Int): StatusModel {
            val status = StatusModel()

            status.planId = planId
            status.operationType = OperationType.SET_TASK_PLANNED_PHOTO_COUNT.operation
            status.statusType = StatusType.STATUS_SYNC.status
            status.userId = getUser().userId
            status.driverId = getUser().driverId
            status.value = taskId
            // The status code is fixed at ACCEPTED, and the photo count travels in count.
            status.statusValue = DeliveryStatus.ACCEPTED.status
            status.count = photoCount

            return status.checkPlanId()
        }

        fun buildGateStatus(planId: Int, taskId: Long, gateCode: String, ids: List<Long> = ArrayList()): StatusModel {
            val status = StatusModel()

            status.planId = planId.toString()
            status.operationType = OperationType.GATE_SCANNED.operation
            status.statusType = StatusType.STATUS_SYNC.status
            status.userId = getUser().userId
            status.driverId = getUser().driverId
            status.value = taskId
            status.statusValue = DeliveryStatus.ACCEPTED.status
            status.count = 0
            // Gson turns the ids into a JSON array, so listOf(5L, 7L) becomes "[5,7]". The default
            // empty list becomes "[]".
            status.code2 = Gson().toJson(ids)
            status.code = gateCode

            return status.checkPlanId()
        }


        /**
         * In Kotlin, success comes after the defaulted ids parameter. A caller that leaves out ids
         * must therefore pass success by name.
         */
        fun buildNfcStatus(planId: Int, taskId: Long, nfcCode: String, ids: List<Long> = ArrayList(), success: Boolean): StatusModel {
            val status = StatusModel()

            status.planId = planId.toString()
            status.operationType = OperationType.RH_NFC_SCAN.operation
            status.statusType = StatusType.STATUS_SYNC.status
            status.userId = getUser().userId
            status.driverId = getUser().driverId
            status.value = taskId
            status.statusValue = DeliveryStatus.ACCEPTED.status
            status.count = 0
            status.code2 = Gson().toJson(ids)
            status.code = nfcCode
            // The scan result is encoded as the text "1" or "0" instead of a boolean.
            status.code5 = if(success) "1" else "0"

            return status.checkPlanId()
        }

        /**
         * This is the same layout as buildGateStatus, but without the code2 id list.
         */
        fun buildVehicleAcceptedStatus(planId: Int, taskId: Long, gateCode: String): StatusModel {
            val status = StatusModel()

            status.planId = planId.toString()
            status.operationType = OperationType.VEHICLE_ACCEPTED.operation
            status.statusType = StatusType.STATUS_SYNC.status
            status.userId = getUser().userId
            status.driverId = getUser().driverId
            status.value = taskId
            status.statusValue = DeliveryStatus.ACCEPTED.status
            status.count = 0
            status.code = gateCode

            return status.checkPlanId()
        }

        /**
         * This builder shares ADD_TASK_HISTORY with the docs builders, but the status code comes
         * from BHP_POLICY_ACCEPTED. The caller's text is sent in code.
         */
        fun buildBhpStatus(planId: Int, taskId: Long, status: String): StatusModel {
            val bhpStatus = StatusModel()

            bhpStatus.planId = planId.toString()
            bhpStatus.operationType = OperationType.ADD_TASK_HISTORY.operation
            bhpStatus.statusType = StatusType.STATUS_SYNC.status
            bhpStatus.userId = getUser().userId
            bhpStatus.driverId = getUser().driverId
            bhpStatus.count = taskId.toInt()
            bhpStatus.statusValue = DeliveryStatus.BHP_POLICY_ACCEPTED.status
            bhpStatus.value = taskId
            bhpStatus.code = status

            return bhpStatus.checkPlanId()
        }

        /**
         * This builder fills the same fields as buildSignatureSelectedStatusRequest, with a
         * different operation type. Here value holds the plan id, while the signature builder puts
         * the task id there. Both builders put the task id in extraLong.
         */
        fun buildAdditionalServiceRequest(
            planId: Int,
            taskId: Int,
            encId: Int,
            dictKey: Int,
            title: String,
            realized: Boolean,
            sid: String,
            adr: String,
            value: String
        ): StatusModel {
            val status = StatusModel()

            status.planId = planId.toString()
            status.operationType = OperationType.RH_ADDITIONAL_SERVICE.operation
            status.statusType = StatusType.STATUS_SYNC.status
            status.code = title
            status.value = planId.toLong()
            status.statusValue = encId
            // The realized flag becomes 1 or 0 in count, and the dictionary key is sent as text in
            // code2.
            status.count = if (realized) 1 else 0
            status.code2 = dictKey.toString()
            status.extraLong = taskId.toLong()
            status.userId = getUser().userId
            status.driverId = getUser().driverId

            status.code3 = sid
            status.code4 = adr
            status.code5 = value

            return status.checkPlanId()
        }

        fun buildSignatureSelectedStatusRequest(
            planId: Int,
            taskId: Int,
            encId: Int,
            dictKey: Int,
            title: String,
            realized: Boolean,
            sid: String,
            adr: String,
            value: String
        ): StatusModel {
            val status = StatusModel()

            status.planId = planId.toString()
            status.operationType = OperationType.SIGNATURE_SELECTED.operation
            status.statusType = StatusType.STATUS_SYNC.status
            status.code = title
            // The task id goes both into value and into extraLong, so
            // buildAdditionalServiceRequest and this builder can be told apart by value as well as
            // by operation type.
            status.value = taskId.toLong()
            status.statusValue = encId
            status.count = if (realized) 1 else 0
            status.code2 = dictKey.toString()
            status.extraLong = taskId.toLong()
            status.userId = getUser().userId
            status.driverId = getUser().driverId

            status.code3 = sid
            status.code4 = adr
            status.code5 = value

            return status.checkPlanId()
        }

        /**
         * The plan id appears both as text in planId and as a number in statusValue. The delivery
         * status code goes in value, and the plan number in code.
         */
        fun buildPlanStatus(planId: Int, planNumber: String, status: DeliveryStatus): StatusModel {
            val planStatus = StatusModel()

            planStatus.planId = planId.toString()
            planStatus.operationType = OperationType.DELIVERY_PLAN_SYNC.operation
            planStatus.statusType = StatusType.STATUS_SYNC.status
            planStatus.userId = getUser().userId
            planStatus.driverId = getUser().driverId
            planStatus.code = planNumber
            planStatus.statusValue = planId
            planStatus.value = status.status.toLong()

            return planStatus.checkPlanId()
        }

        fun buildComplaintStatus(complaintJson: String, taskId: Long, planId: Int): StatusModel {
            val complaintStatus = StatusModel()

            complaintStatus.planId = planId.toString()
            complaintStatus.operationType = OperationType.COMPLAINTS_SYNC.operation
            complaintStatus.statusType = StatusType.STATUS_SYNC.status
            complaintStatus.userId = getUser().userId
            complaintStatus.driverId = getUser().driverId
            // The complaint JSON is placed in code exactly as given. This builder does not parse
            // or check it.
            complaintStatus.code = complaintJson
            complaintStatus.statusValue = taskId.toInt()
            complaintStatus.value = planId.toLong()

            return complaintStatus.checkPlanId()
        }

    /**
     * Removal uses the task id as statusValue, like buildComplaintStatus. The value field holds
     * the pack id here, where buildComplaintStatus stores the plan id.
     */
    fun buildRemoveComplaintStatus(planId: Int, taskId: Long, packId: Long, complaintCode: String): StatusModel {
        val removeStatus = StatusModel()
        removeStatus.planId = planId.toString()
        removeStatus.operationType = OperationType.RH_REMOVE_COMPLAINT.operation
        removeStatus.statusType = StatusType.STATUS_SYNC.status
        removeStatus.userId = getUser().userId
        removeStatus.driverId = getUser().driverId
        removeStatus.code = complaintCode
        removeStatus.statusValue = taskId.toInt()
        removeStatus.value = packId

        return removeStatus.checkPlanId()
    }

    /**
     * Because statusValue, historyType and comment follow the defaulted ids parameter, they must
     * be passed by name whenever ids is left out.
     */
    fun buildShipmentStatus(planId: Int, taskId: Long, ids: List<Long> = ArrayList(), statusValue: Int, historyType: Int, comment: String): StatusModel {
        val status = StatusModel()

        status.planId = planId.toString()
        status.operationType = OperationType.SHIPMENT_STATUS.operation
        status.statusType = StatusType.STATUS_SYNC.status
        status.userId = getUser().userId
        status.driverId = getUser().driverId
        status.value = taskId
        status.statusValue = statusValue
        // The history type is widened into extraLong. The ids go to code2 as a JSON array, for
        // example "[]" when the list is empty.
        status.extraLong = historyType.toLong()
        status.count = 0
        status.code2 = Gson().toJson(ids)
        status.code3 = comment

        return status.checkPlanId()
    }

    /**
     * The whole WarningDetails object is serialized into code with Gson. No plan id is set and
     * checkPlanId is not called.
     */
    fun buildCreateWarningRequest(warningDetails: WarningDetails): StatusModel {
        val warningStatus = StatusModel()
        warningStatus.operationType = OperationType.CREATE_WARNING.operation
        warningStatus.statusType = StatusType.STATUS_SYNC.status
        warningStatus.userId = getUser().userId
        warningStatus.driverId = getUser().driverId
        warningStatus.code = Gson().toJson(warningDetails)

        return warningStatus

    }

    /**
     * The JVM initializes a nested object once, on first use. The lazy instance above reads it
     * only when it is first accessed.
     */
    private object Holder { val instance = StatusLogic() }
}
