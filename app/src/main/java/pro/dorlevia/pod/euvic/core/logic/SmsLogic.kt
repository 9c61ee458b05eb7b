/*
 * Recognises SMS text carrying the ".status.mail." marker and answers it by compressing and
 * sending the app logs through LogLogic. It first tries to read two yyyyMMdd dates after the
 * marker, and errors there are only logged. Four callbacks report the send as main-thread toasts,
 * using strings from the Application stored by the latest processSmsMessage call.
 */
package pro.dorlevia.pod.euvic.core.logic

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Locale
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.helpers.DateHelper

class SmsLogic : LogicBase() {
    /**
     * Set on every processSmsMessage call; the toast callbacks read it later, so it must be set
     * before any callback runs.
     */
    private lateinit var context: Application
    private val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

    fun processSmsMessage(context: Application, message: String): Boolean {
        this.context = context

        if(message.contains(".status.mail.")) {
            AppMain.getInstance().logger.info("SmsLogic.processSmsMessage: " + message)
            var startDate = ""
            var endDate = ""
            var logsForSelectedDate: String? = null

            try {
                // The message contains the marker, so the split gives at least two pieces; index 1
                // is the text between the first and second marker, possibly empty.
                logsForSelectedDate = message.split(".status.mail.").toTypedArray()[1]
            } catch (e: Throwable) {
                AppMain.getInstance().logger.exception("SmsLogic.processSmsMessage: " + message + " error #1: ", e)
            }

            if(logsForSelectedDate != null && logsForSelectedDate.length > 0) {
                try {

                    // With text "a.b", startDate is "a" and endDate is "b"; a missing second piece
                    // throws an index error, which is caught and logged.
                    startDate = logsForSelectedDate.split(".").toTypedArray()[0]
                    DateHelper.stringToCalendar(startDate, dateFormat)
                    endDate = logsForSelectedDate.split(".").toTypedArray()[1]
                    DateHelper.stringToCalendar(endDate, dateFormat)

                }catch (e:Throwable){
                    AppMain.getInstance().logger.exception("SmsLogic.processSmsMessage: " + message + " error #2: ", e)
                }
            }

            // This runs whenever the marker is present, whether or not the dates were read.
            LogLogic.getInstance().compressLogsAndSend(context, getLogsSendingActions())
            return true
        }

        return false
    }

    /**
     * The four lambdas map in order to start, progress, success and failure.
     */
    private fun getLogsSendingActions(): LogLogic.LogsSendingActions
    {
        val that = this

        val logsSendingActions = LogLogic.LogsSendingActions(
            {
                // Start
                val msg = that.context.getString(R.string.logs_sending_started)
                that.showToast(msg)
            },
            {
                // Progress
                val msg = that.context.getString(R.string.sending_logs_inprogress)
                that.showToast(msg)
            },
            {
                // Success
                val msg = that.context.getString(R.string.sending_logs_end_succesfully)
                that.showToast(msg)
            },
            {
                // Failure
                val msg = that.context.getString(R.string.sending_logs_failed)
                that.showToast(msg)
            })

        return logsSendingActions
    }

    private fun showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
        // Posting to the main looper lets callbacks on any thread show toasts.
        Handler(Looper.getMainLooper()).post { Toast.makeText(AppMain.appContext, message, duration).show() }
    }
}
