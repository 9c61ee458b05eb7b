/*
 * Keeps the local warning store in step with the server and answers queries over it through one
 * shared instance. downloadWarnings fetches the user's warnings and processWarnings adds only new
 * ones with a title or message. refreshIfHaveTo then posts a sticky NewWarningsEvent when
 * countOfNewWarnings finds recent unread items. getDailyMessages filters stored warnings by
 * calendar day, and createNewComplaintWarningStatus sends a complaint warning out as a status
 * request.
 */
package pro.dorlevia.pod.euvic.core.logic

import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.api.requestModels.WarningRequest
import pro.dorlevia.pod.euvic.core.api.responseModels.WarningItem
import pro.dorlevia.pod.euvic.core.events.NewWarningsEvent
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.models.WarningDetails
import pro.dorlevia.pod.euvic.core.models.WarningModel
import pro.dorlevia.pod.euvic.core.models.enums.WarningStatus
import pro.dorlevia.pod.euvic.core.database.items

open class WarningsLogic : LogicBase() {
    private val gson: Gson by lazy { Gson() }

    companion object {
        /**
         * Lazily resolves to the Holder instance, so every caller of INSTANCE shares the same
         * object.
         */
        val INSTANCE: WarningsLogic by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = WarningsLogic()
    }

    fun downloadWarnings() {
        val request = WarningRequest()
        request.userId = sessionLogic.user.userId
        val response = AppMain.api.downloadWarnings(request)
        if (response != null) {
            processWarnings(response.warnings)
        }
        // Runs even when the API returns null, so the event can still fire for warnings already
        // stored.
        refreshIfHaveTo()
    }

    private fun refreshIfHaveTo() {
        if(countOfNewWarnings() > 0){
            EventBus.getDefault().postSticky(NewWarningsEvent())
        }
    }

    open fun getDailyMessages(date: Calendar): List<WarningModel> {
        val items = AppMain.instance.warningDb.items;
        val toReturn = arrayListOf<WarningModel>()
        for (warning in items) {
            if (warning.date != "" ) {
                // Matches when both dates give the same day-and-month string and the same year.
                val warningDate = DateHelper.stringEuToCalendar(warning.date)
                if(DateHelper.getDayAndMonthString(warningDate) == DateHelper.getDayAndMonthString(date)
                        && warningDate?.get(Calendar.YEAR) == date.get(Calendar.YEAR)){
                    toReturn.add(warning)
                }
            }
        }
        return toReturn
    }

    private fun processWarnings(warnings: ArrayList<WarningItem>) {
        for (warning in warnings) {
            // Any exception from parsing extraContent, including a null result tripping the !!
            // check, falls back to a default WarningDetails rather than aborting the loop.
            val additionalData: WarningDetails = try {
                Gson().fromJson(warning.extraContent, WarningDetails::class.java)!!
            } catch (ex: Exception) {
                WarningDetails()
            }

            // The store is reread for each incoming warning, and a match on id means the warning
            // is already saved and is not added again.
            val warningsInDb = AppMain.instance.warningDb.items
            var addWarning = true
            for (warningInDb in warningsInDb) {
                if (warningInDb.id == warning.id) {
                    addWarning = false
                    break
                }
            }
            // A warning whose title and message are both empty is dropped even if its id is new.
            if (additionalData.title.length == 0 && additionalData.message.length == 0) {
                addWarning = false
            }
            if (addWarning) {
                AppMain.instance.warningDb.add(
                        WarningModel().apply {
                            type = warning.type
                            status = warning.status
                            title = additionalData.title
                            id = warning.id
                            message = additionalData.message
                            isRead = warning.status == WarningStatus.READ.value
                            saveDate = warning.saveDate
                            // date copies saveDate, which getDailyMessages later parses with
                            // stringEuToCalendar and countOfNewWarnings with the dd-MM-yyyy
                            // HH:mm:ss pattern.
                            date = warning.saveDate
                        }
                )
            }
        }
    }

    /**
     * Counts unread warnings dated no earlier than exactly three days before now, to the second:
     * run at noon, an unread warning from 71 hours ago counts while one from 73 hours ago does
     * not.
     */
    fun countOfNewWarnings(): Int {
        val threeDaysAgo = Calendar.getInstance()
        threeDaysAgo.add(Calendar.DATE, -3)
        val items = AppMain.instance.warningDb.items
        var qty = 0;
        for (item in items) {
            val date = DateHelper.stringToCalendar(item.date, SimpleDateFormat("dd-MM-yyyy HH:mm:ss"))
            if (!item.isRead && date >= threeDaysAgo) {
                qty++
            }
        }
        return qty
    }

    /**
     * The complaint warning is only sent as a status request through StatusManager; nothing is
     * added to warningDb here.
     */
    fun createNewComplaintWarningStatus(shipmentNumber: String) {
        StatusManager.registerStatus(StatusLogic.instance.buildCreateWarningRequest(createNewComplaintWarning(shipmentNumber)));
    }

    private fun createNewComplaintWarning(documentNumber: String): WarningDetails {
        val title = AppMain.instance.getString(R.string.return_from_point_title, documentNumber)
        val message = AppMain.instance.getString(R.string.remote_delivery_complaint, documentNumber)
        return WarningDetails(title, message)
    }
}
