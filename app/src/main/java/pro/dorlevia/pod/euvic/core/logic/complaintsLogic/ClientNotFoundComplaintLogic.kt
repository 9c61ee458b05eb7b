/*
 * Starts this complaint kind with the base class's note dialog. When the base note callback
 * dispatches here, it queues an attention dialog whose message asks for dispatch contact. Pressing
 * OK dismisses the dialog and switches the activity to the pallets screen.
 */
package pro.dorlevia.pod.euvic.core.logic.complaintsLogic

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.PalletsActivity
import pro.dorlevia.pod.euvic.core.logic.AppLogic

class ClientNotFoundComplaintLogic : ComplaintLogicBase(), IComplaintLogic {
    override fun processComplaint(activity: ActivityBase) {
        showNoteDialog(activity)
    }

    override fun processNextSteps(activity: ActivityBase) {
        AppLogic.getInstance().executeOnTimeout(activity) {
            activity.showInfoDialog(
                title = activity.getString(R.string.attention),
                message = activity.getString(R.string.dispatch_contact_required),
                okClick = {
                    it.dismiss()
                    activity.switchScreen(PalletsActivity::class.java)
                },
            )
        }
    }
}
