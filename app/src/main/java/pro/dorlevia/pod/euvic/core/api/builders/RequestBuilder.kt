/*
 * Converts the app's session, database and model objects into the request objects sent to the
 * server: login, logout, printing, messages, delivery refresh, location and status updates. Most
 * builders read shared singletons, namely the session user via AppMain and the last known location
 * and selected plan via AppLogic, instead of taking them as arguments, so their results depend on
 * current app state. Only the print builder goes through getUser and its id check; the others read
 * the session user directly or take ids from the caller. buildDeliveryRequest also changes state
 * by clearing the selected plan's update flag after reading it.
 */
package pro.dorlevia.pod.euvic.core.api.builders

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.api.requestModels.AuthProvidersNames
import pro.dorlevia.pod.euvic.core.api.requestModels.AuthRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.DeliveryRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.FileData
import pro.dorlevia.pod.euvic.core.api.requestModels.LocationRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.MessageRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.Plan
import pro.dorlevia.pod.euvic.core.api.requestModels.PrintRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.Shipment
import pro.dorlevia.pod.euvic.core.api.requestModels.StatusRequest
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.helpers.DeviceHelper
import pro.dorlevia.pod.euvic.core.helpers.HashHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.FileDataModel
import pro.dorlevia.pod.euvic.core.models.LocationModel
import pro.dorlevia.pod.euvic.core.models.MessageModel
import pro.dorlevia.pod.euvic.core.models.StatusModel
import pro.dorlevia.pod.euvic.core.models.UserModel
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.OperationType
import pro.dorlevia.pod.euvic.core.models.enums.PrinterDocumentType
import pro.dorlevia.pod.euvic.core.models.enums.StatusType
import pro.dorlevia.pod.euvic.exceptions.SessionExpiredException

object RequestBuilder {

    // Session user with valid ids; otherwise logs out in the background and throws.
    private fun getUser(): UserModel = AppMain.instance.sessionLogic.getUser()
            .takeIf {
                // Both ids must be above zero, so an id of 0 counts as having no session.
                it.userId > 0 && it.driverId > 0
            } ?: run {
        CoroutineHelper.byIO {
            AppMain.instance.sessionLogic.logout()
        }
        // Callers of the print builder see SessionExpiredException; the logout is handed to
        // CoroutineHelper.byIO before the throw.
        throw SessionExpiredException()
    }


    /**
     * msg.id goes into statusValue, stamped with the current UTC time. Position comes from the
     * last known location and stays null if none has been recorded. The session user is read
     * directly, so no id check is made and nothing is thrown here.
     */
    fun buildMessageRead(msg: MessageModel): StatusRequest {
        return StatusRequest().apply {
            statusValue = msg.id
            userId = AppMain.instance.sessionLogic.getUser().userId
            dataAppStr = DateHelper.convertCalendarToStringUTC(DateHelper.utcCalendar())
            statusType = StatusType.STATUS_SYNC.status
            operationType = OperationType.MESSAGE_READ.operation
            lat = AppLogic.instance.lastLocation?.lat
            lon = AppLogic.instance.lastLocation?.lon
        }
    }

    fun buildAuthRequest(login: String, pass: String, version: String): AuthRequest {
        return AuthRequest().apply {
            userName = login
            // Only the SHA-256 hash from HashHelper is put in the request, never the plain
            // password.
            password = HashHelper.calculateSha256(pass)
            provider = AuthProvidersNames.credentials
            appVersion = version
            imei = DeviceHelper.getImei(AppMain.instance)


        }
    }

    /**
     * Reuses AuthRequest for logout. The numeric user id is sent as userName and oAuthToken
     * carries the fixed "logout" marker. No password is set.
     */
    fun buildLogoutRequest(userId: Int, driverId: Long, version: String): AuthRequest {
        return AuthRequest().apply {
            userName = userId.toString()
            this.driverId = driverId
            provider = AuthProvidersNames.credentials
            appVersion = version
            oAuthToken = "logout"
            imei = DeviceHelper.getImei(AppMain.instance)
        }
    }


    fun buildPrintDocumentRequest(
        planId: Long, taskId: Long?, shipmentId: Long?, documentType: PrinterDocumentType,
        deviceId: Long, pack: DeliveryPack? = null
    ): PrintRequest {
        // getUser runs twice, so the session check happens once for each id. Without a pack, the
        // pack number becomes an empty string and the pack id null.
        return PrintRequest(
            getUser().userId.toLong(),
            getUser().driverId,
            pack?.packNumber ?: "",
            planId, taskId, shipmentId,
            pack?.id,
            documentType.name, deviceId = deviceId
        )
    }

    fun buildMessageRequest(message: MessageModel): MessageRequest {
        val messageRequest = MessageRequest().apply {
            this.message = message.message
            sendDateJVM = DateHelper.convertCalendarToString(DateHelper.utcCalendar())
            type = 3
            userId = message.senderId
            filesData = processFilesData(message.filesData)
        }
        return messageRequest
    }

    /**
     * Copies only content and fileName of each attachment, keeping their order; an empty input
     * yields an empty list.
     */
    private fun processFilesData(filesData: ArrayList<FileDataModel>): ArrayList<FileData> {
        val items: MutableList<FileData> = mutableListOf()
        for (fileData in filesData) {
            items.add(
                FileData().apply {
                    this.content = fileData.content
                    this.fileName = fileData.fileName
                }
            )
        }
        return items as ArrayList<FileData>
    }

    fun buildDeliveryRequest(driverId: Long, userId: Int, plansToRefresh: List<Int>? = null): DeliveryRequest {

        // The same six delivery statuses are sent with every delivery request.
        val statuses = arrayOf(
            DeliveryStatus.ACCEPTED.status,
            DeliveryStatus.DOWNLOADED.status,
            DeliveryStatus.CREATED.status,
            DeliveryStatus.COMPLETED.status,
            DeliveryStatus.COMPLETED_CONFIRMED.status,
            DeliveryStatus.STARTED.status
        )

        return DeliveryRequest().apply {
            this.driverId = driverId
            this.userId = userId
            this.statuses = statuses
            // Builds one Plan per locally stored delivery, with its last modification date and the
            // id and date of every shipment, flattened across all its addresses.
            this.plans = AppMain.instance.deliveryDb.getItems().map {
                Plan().apply {
                    this.planId = it.planId.toLong()
                    this.lastModifyDate = it.lastModificationDate
                    // Example: with plansToRefresh = [7], plan 7 is forced. Otherwise, a plan
                    // whose id matches the selected plan takes that plan's shouldUpdate flag, and
                    // all others get false. With no selected plan the comparison uses 1, so a
                    // stored plan with id 1 reaches the second branch but still gets false,
                    // because shouldUpdate falls back to false.
                    this.forcePlan = when {
                        plansToRefresh?.any { plan -> plan == it.planId } == true -> true
                        (AppLogic.instance.selectedPlan?.planId ?: 1) == it.planId ->
                            AppLogic.instance.selectedPlan?.shouldUpdate ?: false
                        else -> false
                    }
                    this.shipments = ArrayList(it.addresses
                        .flatMap { it.shipments }
                        .map {
                            Shipment().apply {
                                this.lastModificationDate = it.lastModificationDate
                                this.shipmentId = it.shipmentId
                            }
                        })
                }
            }.toTypedArray()
            // Runs after the plans are mapped, so the forcePlan step above reads the flag before
            // it is cleared. A set shouldUpdate therefore forces the selected plan in one built
            // request and is then reset.
            AppLogic.instance.selectedPlan?.shouldUpdate = false
        }
    }


    /**
     * A field-by-field copy. Each of the two timestamps is sent twice: as a Long from
     * DateHelper.convertCalendarToLong and as an ISO string.
     */
    fun buildLocationRequest(locationModel: LocationModel): LocationRequest {
        return LocationRequest().apply {
            accuracy = locationModel.accuracy
            appDataLong = DateHelper.convertCalendarToLong(locationModel.appData)
            dataLong = DateHelper.convertCalendarToLong(locationModel.data)
            appData = DateHelper.calendarToISOStr(locationModel.appData)
            data = DateHelper.calendarToISOStr(locationModel.data)
            cid = locationModel.cid
            imei = locationModel.imei
            isMobileDataOn = locationModel.isMobileDataOn
            isWifOn = locationModel.isWifOn
            lac = locationModel.lac
            lat = locationModel.lat
            lon = locationModel.lon
            provider = locationModel.provider
            signalStrength = locationModel.signalStrength
            signalType = locationModel.signalType
            speed = locationModel.speed
            userId = locationModel.userId
            batteryPercent = locationModel.batteryPercent
            isCharging = locationModel.isCharging
            sid = locationModel.sid
            satellitesInUse = locationModel.satellitesInUse
            satellitesTotal = locationModel.satellitesTotal
            phoneTurnOff = locationModel.phoneTurnOff
        }
    }

    fun buildStatusRequest(status: StatusModel): StatusRequest {
        return StatusRequest().apply {
            // dataApp fills both date and dataAppStr, and the status uuid is sent as sid.
            date  = status.dataApp
            sid = status.uuid
            code = status.code
            completeCode = status.completeCode
            count = status.count
            dataAppStr = status.dataApp
            driverId = status.driverId
            operationType = status.operationType
            statusType = status.statusType
            statusValue = status.statusValue
            userId = status.userId
            value = status.value
            code2 = status.code2
            code3 = status.code3
            code4 = status.code4
            code5 = status.code5
            extraLong = status.extraLong
            // Coordinates stored with the status take priority. The last known location is used
            // only when they are null, lat and lon each fall back on their own, and both stay null
            // if neither source has a value.
            lat = status.lat ?: AppLogic.instance.lastLocation?.lat
            lon = status.lon ?: AppLogic.instance.lastLocation?.lon
            dailyPlanFrom = status.dailyPlanFrom
            dailyPlanTo = status.dailyPlanTo
        }
    }
}
