/*
 * Handles delivery complaints for the activity passed at construction. It lists the session user's
 * complaints of type DELIVERY and processes every one with a single kind of handler.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic

import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.deliveryLogics.DamagedComplaintLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum

class DeliveryComplaintManager(val activity: ActivityBase): NewComplaintLogicBase(), IComplaintManager {
    override fun processComplaint(complaintCode: String, note: String) {
        resolveComplaintLogic(complaintCode).processComplaint(activity, note)
    }

    /**
     * Always returns the DamagedComplaintLogic from the deliveryLogics package, not the
     * basicLogics one used by the collection and warehouse managers. The code is never consulted.
     */
    override fun resolveComplaintLogic(complaintCode: String): INewComplaintLogic {
        return DamagedComplaintLogic()
    }


    override fun loadComplaintItems(): List<ComplaintData> {
        return AppLogic.instance.sessionLogic.user.complaint.filter {
            it.type == NewComplaintTypeEnum.DELIVERY.type
        }
    }

}
