/*
 * Chooses how a wrong-security complaint proceeds from the selected address type. For addresses
 * that are neither pickup nor delivery-to-warehouse, it saves at once, reusing the note already on
 * the selected complaint, and opens the documents screen. For those two types, it first asks
 * whether the package content was accessible and then opens the note dialog.
 */
package pro.dorlevia.pod.euvic.core.logic.complaintsLogic

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.ComplaintDocumentsActivity
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

class WrongSecurityComplaintLogic  : ComplaintLogicBase(), IComplaintLogic {

    private fun askAboutAccess(activity: ActivityBase){


        val logic = this

        AppLogic.getInstance().executeOnTimeout(activity) {
            activity.showQuestionDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.access_to_package_content),
                activity.getString(R.string.yes),
                {
                    it.dismiss()

                    // Only "yes" sets the flag; "no" leaves whatever value was there before.
                    AppLogic.getInstance().selectedComplaint.isPacAccessible = true

                    logic.showNoteDialog(activity)

                },
                activity.getString(R.string.no),
                {
                    it.dismiss()

                    logic.showNoteDialog(activity)
                })
        }
    }

    override fun processComplaint(activity: ActivityBase) {
        val address = AppLogic.getInstance().selectedAddress!!

        if(address.addressType!=DeliveryAddressType.PICKUP.type && address.addressType!=DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type){
            // The save runs before the screen switch, and the return skips the access question
            // entirely.
            saveComplaint(activity, AppLogic.getInstance().selectedComplaint.uwagi)
            activity.switchScreen(ComplaintDocumentsActivity::class.java)
            return
        }

        askAboutAccess(activity)

    }

    override fun processNextSteps(activity: ActivityBase) {

    }
}
