/*
 * Keeps the save flow of BasicComplaintLogic. After saving, it shows an attention dialog and opens
 * PalletsActivity only when the user dismisses it.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.PalletsActivity
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic

class BasicWithMessageComplaintLogic : BasicComplaintLogic(), INewComplaintLogic {
    override fun processNextSteps(activity: ActivityBase) {
        activity.showInfoDialog(activity.getString(R.string.attention),
            activity.getString(R.string.dispatch_contact_required)) {
            // Closes the dialog before switching screens.
            it.dismiss()
            activity.switchScreen(PalletsActivity::class.java)
        }
    }
}
