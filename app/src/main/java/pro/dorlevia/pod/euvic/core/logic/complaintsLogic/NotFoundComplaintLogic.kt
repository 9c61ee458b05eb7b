/*
 * Starts a complaint that branches on the selected address type. Addresses that are neither pickup
 * nor delivery-to-warehouse are saved with the selected complaint's uwagi and go to
 * ComplaintDocumentsActivity. Pickup and warehouse addresses first ask for comments in a text
 * dialog, then save with the typed text and go to LeaderAuthActivity. processNextSteps asks
 * whether the package content is accessible and then opens the note dialog.
 */
package pro.dorlevia.pod.euvic.core.logic.complaintsLogic

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.ComplaintDocumentsActivity
import pro.dorlevia.pod.euvic.activities.LeaderAuthActivity
import pro.dorlevia.pod.euvic.core.helpers.ContextHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

class NotFoundComplaintLogic : ComplaintLogicBase(), IComplaintLogic {
    override fun processComplaint(activity: ActivityBase) {
        if (AppLogic.instance.selectedAddress!!.addressType != DeliveryAddressType.PICKUP.type &&
            AppLogic.instance.selectedAddress!!.addressType != DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type
        ) {
            saveComplaint(activity, AppLogic.instance.selectedComplaint.uwagi)
            activity.switchScreen(ComplaintDocumentsActivity::class.java)
        } else {
            ContextHelper.displayEditTextDialog(activity, activity.getString(R.string.enter_comments), {
                // Nothing is saved and no screen opens unless this dialog callback runs.
                saveComplaint(activity, it)
                activity.switchScreen(LeaderAuthActivity::class.java)
            }, false)
        }
    }

    override fun processNextSteps(activity: ActivityBase) {
        AppLogic.instance.executeOnTimeout(activity) {
            activity.showQuestionDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.access_to_package_content),
                activity.getString(R.string.yes),
                {
                    it.dismiss()
                    // Only "yes" sets isPacAccessible; "no" leaves the flag as it was before the
                    // note dialog.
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
}
