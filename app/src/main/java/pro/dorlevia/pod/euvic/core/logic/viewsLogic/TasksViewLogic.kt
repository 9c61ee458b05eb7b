/*
 * Shows the tasks screen's OK button only while the selected plan's status is CREATED or
 * DOWNLOADED, and hides it with GONE otherwise; the plan and its status come from the shared
 * AppLogic and DeliveryLogic instances.
 */
package pro.dorlevia.pod.euvic.core.logic.viewsLogic

import android.view.View
import android.widget.Button

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.LogicBase
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus

class TasksViewLogic(val view: View) : LogicBase() {
    fun updatePanel() {
        try {
            // With no selected plan the method returns early, so the button keeps its previous
            // visibility.
            val plan = AppLogic.instance.selectedPlan ?: return
            val status = DeliveryLogic.instance.getPlanStatus(plan)

            if (status == DeliveryStatus.CREATED || status == DeliveryStatus.DOWNLOADED) {
                view.findViewById<Button>(R.id.activity_tasks_ok_button).visibility = View.VISIBLE
            } else {
                view.findViewById<Button>(R.id.activity_tasks_ok_button).visibility = View.GONE
            }
        } catch (ex: Throwable) {
            // Errors are logged, not rethrown.
            AppMain.instance.logger.exception("TasksViewLogic.updatePanel error: ", ex)
        }
    }

}
