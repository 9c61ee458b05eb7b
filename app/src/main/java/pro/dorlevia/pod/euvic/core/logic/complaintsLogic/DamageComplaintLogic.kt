/*
 * Drives one complaint kind: pickup addresses go to the sub-complaint screen, while other
 * addresses save the complaint at once and open the documents screen. processNextSteps runs two
 * yes/no dialogs in turn. They set flags on the shared selected complaint and end in the base
 * class's note dialog, whose callback saves those flags into the pack entry.
 */
package pro.dorlevia.pod.euvic.core.logic.complaintsLogic

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.ComplaintDocumentsActivity
import pro.dorlevia.pod.euvic.activities.SubComplaintActivity
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

class DamageComplaintLogic : ComplaintLogicBase(), IComplaintLogic {
    override fun processComplaint(activity: ActivityBase) {
        val address: DeliveryAddress = AppLogic.getInstance().selectedAddress!!
        // Pickup returns before saving, so no entry is written at this point.
        if (address.addressType == DeliveryAddressType.PICKUP.type) {
            activity.switchScreen(SubComplaintActivity::class.java)
            return
        }
        saveComplaint(activity, AppLogic.getInstance().selectedComplaint.uwagi)
        activity.switchScreen(ComplaintDocumentsActivity::class.java)
    }

    override fun processNextSteps(activity: ActivityBase) {
        showQuestions(activity)
    }

    private fun showQuestions(activity: ActivityBase) {
        activity.showQuestionDialog(
            activity.getString(R.string.attention),
            activity.getString(R.string.package_damaged_question),
            activity.getString(R.string.damaged),
            {
                it.dismiss()
                // Flags are only set to true here; an undamaged or no answer leaves whatever value
                // the selected complaint already had.
                AppLogic.getInstance().selectedComplaint.isPackDamaged = true
                askAboutAccess(activity)
            },
            activity.getString(R.string.undamaged),
            {
                it.dismiss()
                askAboutAccess(activity)
            },
        )
    }

    private fun askAboutAccess(activity: ActivityBase) {
        // Both answers lead on to the note dialog.
        AppLogic.getInstance().executeOnTimeout(activity) {
            activity.showQuestionDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.access_to_package_content),
                activity.getString(R.string.yes),
                {
                    it.dismiss()
                    AppLogic.getInstance().selectedComplaint.isPacAccessible = true
                    showNoteDialog(activity)
                },
                activity.getString(R.string.no),
                {
                    it.dismiss()
                    showNoteDialog(activity)
                },
            )
        }
    }
}
