/*
 * Collects a comment through an edit-text dialog, saves the complaint with it through the
 * inherited saveComplaint and opens the complaint documents screen. processNextSteps later saves
 * the selected plan and returns to the pallets screen on the UI thread.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.deliveryLogics

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.ComplaintDocumentsActivity
import pro.dorlevia.pod.euvic.activities.PalletsActivity
import pro.dorlevia.pod.euvic.core.helpers.ContextHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.NewComplaintLogicBase

class NotFoundComplaintLogic : NewComplaintLogicBase(), INewComplaintLogic {
    override fun processComplaint(activity: ActivityBase, note: String) {
        // The note parameter is ignored: only the text entered in the dialog reaches
        // saveComplaint, and the screen switches only after that save.
        ContextHelper.displayEditTextDialog(activity, activity.getString(R.string.enter_comments), { note ->
            saveComplaint(activity, note)

            activity.switchScreen(ComplaintDocumentsActivity::class.java)
        }, false)
    }

    override fun processNextSteps(activity: ActivityBase) {
        // The plan is saved before the screen switch is posted.
        AppLogic.getInstance().saveSelectedPlan()

        activity.runOnUiThread {
            activity.switchScreen(PalletsActivity::class.java)
        }
    }
}
