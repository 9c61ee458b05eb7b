/*
 * Starts a complaint whose path depends on the selected address type. Addresses other than pickup
 * and delivery-to-warehouse are saved right away with the selected complaint's uwagi and lead to
 * ComplaintDocumentsActivity. Pickup and warehouse addresses instead go through a chain of
 * dialogs: a damage question, then an access question, then showNoteDialog. The answers are
 * written as flags on AppLogic.instance.selectedComplaint. processNextSteps does nothing.
 */
package pro.dorlevia.pod.euvic.core.logic.complaintsLogic

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.ComplaintDocumentsActivity
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

class NotCompleteComplaintLogic : ComplaintLogicBase(), IComplaintLogic {
    override fun processComplaint(activity: ActivityBase) {
        if (AppLogic.instance.selectedAddress!!.addressType != DeliveryAddressType.PICKUP.type &&
            AppLogic.instance.selectedAddress!!.addressType != DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type
        ) {
            saveComplaint(activity, AppLogic.instance.selectedComplaint.uwagi)
            activity.switchScreen(ComplaintDocumentsActivity::class.java)
        } else {
            showQuestions(activity)
        }
    }

    private fun showQuestions(activity: ActivityBase) {
        activity.showQuestionDialog(
            activity.getString(R.string.attention),
            activity.getString(R.string.package_damaged_question),
            activity.getString(R.string.damaged),
            { it.dismiss()
                // Only the positive answers set a flag; the other buttons leave isPackDamaged and
                // isPacAccessible as they already were.
                AppLogic.instance.selectedComplaint.isPackDamaged = true
                askAboutAccess(activity)
            },
            activity.getString(R.string.undamaged),
            { it.dismiss()
                askAboutAccess(activity)
            }
        )
    }

    private fun askAboutAccess(activity: ActivityBase) {
        // The second question is shown through executeOnTimeout rather than straight after the
        // first dialog closes.
        AppLogic.instance.executeOnTimeout(activity) {
            activity.showQuestionDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.access_to_package_content),
                activity.getString(R.string.yes),
                {
                    it.dismiss()
                    AppLogic.instance.selectedComplaint.isPacAccessible = true
                    showNoteDialog(activity)
                },
                activity.getString(R.string.no),
                {
                    it.dismiss()
                    showNoteDialog(activity)
                }
            )
        }
    }

    override fun processNextSteps(activity: ActivityBase) {
        // no further steps for this complaint type
    }
}
