/*
 * Stores one status event for a plan (operation and status type, values, position, codes and two
 * creation timestamps) as a HawkModel record. The companion turns a numeric status into a readable
 * name. Only sync-type statuses are looked up in a name table; any other type is printed as the
 * plain number. The stored id is built from a few identifying fields, so records that match in
 * them share one key. The multi-line log text reuses the companion lookup, and checkPlanId uses
 * that text when it warns.
 */
package pro.dorlevia.pod.euvic.core.models

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.OperationType
import pro.dorlevia.pod.euvic.core.models.enums.PackStatus
import pro.dorlevia.pod.euvic.core.models.enums.StatusType
import pro.dorlevia.pod.euvic.extensions.toApiUtcFormat

class StatusModel : HawkModel {
    companion object {
        /**
         * Always uses the DeliveryStatus table for sync statuses. For example, a non-sync status
         * type with status 7 gives "7".
         */
        fun getStatusName(statusType: Int, status: Long): String =
                when (statusType) {
                    StatusType.STATUS_SYNC.status -> DeliveryStatus.fromWithUnknown(status.toInt())
                    else -> "$status"
                }

        /**
         * Only PACKAGE_STATUS operations are named from PackStatus. Every other operation falls
         * back to DeliveryStatus, the same result as the two-argument overload.
         */
        fun getStatusName(statusType: Int, status: Long, operationType: Int): String {
            return if (operationType == OperationType.PACKAGE_STATUS.operation) {
                when (statusType) {
                    StatusType.STATUS_SYNC.status -> PackStatus.fromWithUnknown(status.toInt())
                    else -> "$status"
                }
            } else{
                when (statusType) {
                    StatusType.STATUS_SYNC.status -> DeliveryStatus.fromWithUnknown(status.toInt())
                    else -> "$status"
                }
            }
        }
    }

    var id: Int = 0
    var planId: String = ""
    var operationType: Int = 0
    var completeCode: Int = 0
    var statusType: Int = 0
    var driverId: Long = 0
    var statusValue: Int = 0
    var value: Long = 0
    var extraLong: Long = 0
    var userId: Int = 0
    var count: Int = 0
    var dailyPlanFrom: Long = 0
    var dailyPlanTo: Long = 0
    override var deleted: Boolean = false
    var lat: Double? = null
    var lon: Double? = null
    /**
     * A new random uuid is made for each instance and is not part of objectId. Two statuses with
     * equal key fields therefore keep different uuids but one objectId.
     */
    var uuid: String = UUID.randomUUID().toString()
    var code: String = ""
    var code2: String = ""
    var code3: String = ""
    var code4: String = ""
    var code5: String = ""
    /**
     * Set once at construction as an API UTC string; saveDate below is captured the same way as a
     * Date.
     */
    var dataApp: String = Date().toApiUtcFormat()
    var dataAppStr: String = ""
    var saveDate: Date = Calendar.getInstance().time


    /**
     * Built only from these fields, so statuses that match in them share one id. For example,
     * planId "P1", operation 2, type 1, statusValue 0, value 5 and extraLong 0 give
     * "status_P1_2_1_0_5_0".
     */
    override val objectId: String
        get() = "status_${planId}_${operationType}_${statusType}_${statusValue}_${value}_$extraLong"

    /**
     * Returns the same instance so it can be chained. The "-1" planId is cleared to empty after a
     * warning that includes the full toString text.
     */
    fun checkPlanId(): StatusModel =
            this.apply {
                if (planId == "-1") {
                    AppMain.instance.logger.warn("StatusModel: no planId value for: $this")
                    planId = ""
                }
            }

    /**
     * An empty or blank planId, such as one cleared by checkPlanId, leaves the planId line out of
     * toString.
     */
    private val planIdInfo: String
        get() = if (planId.isBlank()) "" else "planId: $planId, "


    /**
     * Puts each field on its own line. saveDate uses the default time-only format, so its date
     * part is not shown, and value is named with operationType taken into account.
     */
    override fun toString(): String =
            "STATUS [" +
                    System.lineSeparator() +
                    planIdInfo +
                    System.lineSeparator() +
                    "operation: ${OperationType.from(operationType).name}($operationType), " +
                    System.lineSeparator() +
                    "type: ${StatusType.from(statusType).name}($statusType), " +
                    System.lineSeparator() +
                    "value: ${getStatusName(statusType, value, operationType)}($value), " +
                    System.lineSeparator() +
                    "statusValue: $statusValue, " +
                    System.lineSeparator() +
                    "time: $dataApp, " +
                    System.lineSeparator() +
                    "saveDate: ${SimpleDateFormat.getTimeInstance().format(saveDate)}, " +
                    System.lineSeparator() +
                    "kod5: $code5, " +
                    System.lineSeparator() +
                    "sid: $code" +
                    System.lineSeparator() +
                    ']'
}
