/*
 * Base flow for simple complaints. processComplaint saves with an empty note and then calls
 * processNextSteps, which by default opens TasksActivity. Subclasses override either step.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics

import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.TasksActivity
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.NewComplaintLogicBase

open class BasicComplaintLogic : NewComplaintLogicBase(), INewComplaintLogic {
    override fun processComplaint(activity: ActivityBase, note: String) {
        saveComplaint(activity, "")
        processNextSteps(activity)
    }

    override fun processNextSteps(activity: ActivityBase) {
        activity.switchScreen(TasksActivity::class.java)
    }
}
