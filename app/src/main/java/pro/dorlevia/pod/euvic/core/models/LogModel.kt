/*
 * Holds one log entry and renders it as a newline-prefixed line of date, level and texts.
 */
package pro.dorlevia.pod.euvic.core.models

import java.util.Calendar
import java.util.UUID
import pro.dorlevia.pod.euvic.core.helpers.DateHelper

class LogModel : HawkModel {
    override val objectId: String
        get() = "log_" + sid
    override var deleted: Boolean = false

    var sid = UUID.randomUUID()!!
    var logLevel = LogLevel.NONE
    var exceptionMessage = ""
    var stackTrace = ""
    var message = ""
    var date: Calendar = Calendar.getInstance()!!
    /**
     * Formatted once at construction, so reassigning date later leaves this text unchanged.
     */
    var strDate = DateHelper.convertCalendarToEuString(Calendar.getInstance())!!

    override fun toString(): String {
        return "\n" +
                "$strDate - $logLevel" + " : " + message + " " +
                exceptionMessage + " " + stackTrace + " "
    }
}
