/*
 * Shows the warning held in AppLogic.instance.selectedWarning, rendering its title, message and
 * date from HTML, and lets the user mark it as read. The OK button does one of two things: for an
 * already-read warning it just closes the screen; otherwise, after a confirmation dialog, it
 * updates the warning, stores it through warningDb and the selected plan, registers a read status
 * with StatusManager and then closes.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Bundle
import androidx.core.text.HtmlCompat
import kotlinx.android.synthetic.main.activity_warning.*
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.models.enums.WarningStatus

class WarningActivity : ActivityBase() {

    private val statusManager = StatusManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_warning)
        onCreated()
        val notifications = getString(R.string.notifications)
        title = notifications

        activity_warning_title.text = HtmlCompat.fromHtml(AppLogic.instance.selectedWarning.title, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // An empty parsed title, for example from blank or tag-only HTML, falls back to the
        // generic attention text.
        if (activity_warning_title.text.isEmpty()) {
            activity_warning_title.text = getString(R.string.attention)
        }
        activity_warning_description.text = HtmlCompat.fromHtml(AppLogic.instance.selectedWarning.message, HtmlCompat.FROM_HTML_MODE_COMPACT)
        activity_warning_date.text = HtmlCompat.fromHtml(AppLogic.instance.selectedWarning.date, HtmlCompat.FROM_HTML_MODE_COMPACT)

        activity_warning_ok_button.setOnClickListener { onOkClick() }
    }

    private fun onOkClick() {
        // Already-read warnings need no confirmation and produce no second read status.
        if (AppLogic.instance.selectedWarning.isRead) {
            onBackPressed()
            return
        }

        // Ask for confirmation before marking the warning as read
        showQuestionDialog(getString(R.string.attention), getString(R.string.message_read), { sweetAlertDialog ->
            sweetAlertDialog.dismiss()

            AppLogic.instance.selectedWarning.isRead = true
            AppLogic.instance.selectedWarning.status = WarningStatus.READ.value

            // The stored copy is removed before the updated object is added again, so warningDb
            // receives the changed read flag and status.
            AppMain.instance.warningDb.removeFromCache(AppLogic.instance.selectedWarning)
            AppMain.instance.warningDb.add(AppLogic.instance.selectedWarning)

            AppLogic.instance.saveSelectedPlan()

            val status = StatusLogic.instance.buildWarningRead(AppLogic.instance.selectedWarning.id)
            statusManager.registerStatus(status)

            onBackPressed()
        }, { sweetAlertDialog ->
            sweetAlertDialog.dismiss()
        })
    }
}
