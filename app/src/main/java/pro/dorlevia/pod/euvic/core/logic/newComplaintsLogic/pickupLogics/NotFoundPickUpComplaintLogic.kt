/*
 * Handles a not-found pickup complaint: processComplaint ignores the given note and opens the base
 * class note dialog, and processNextSteps then switches to LeaderAuthActivity.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.pickupLogics

import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.LeaderAuthActivity
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.NewComplaintLogicBase

class NotFoundPickUpComplaintLogic : NewComplaintLogicBase(), INewComplaintLogic {

    override fun processComplaint(activity: ActivityBase, note: String) {
        showNoteDialog(activity)
    }

    override fun processNextSteps(activity: ActivityBase) {
        // Going through runOnUiThread lets a caller on any thread trigger the screen switch.
        activity.runOnUiThread {
            activity.switchScreen(LeaderAuthActivity::class.java)
        }
    }
}
