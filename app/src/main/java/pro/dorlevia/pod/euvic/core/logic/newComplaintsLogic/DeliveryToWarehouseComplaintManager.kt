/*
 * Handles complaints about delivery to the warehouse for the activity passed at construction.
 * loadComplaintItems lists the session user's complaints of type DELIVERY_WAREHOUSE.
 * processComplaint picks a handler from the code and passes it the activity and the note.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic

import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics.DamagedComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics.LeaderComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics.NotFoundComplaintLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum

class DeliveryToWarehouseComplaintManager(val activity: ActivityBase): NewComplaintLogicBase(), IComplaintManager {
    /**
     * Filters the session user's list again on each call, so it reflects the current session.
     */
    override fun loadComplaintItems(): List<ComplaintData> {
        return AppLogic.instance.sessionLogic.user.complaint.filter {
            it.type == NewComplaintTypeEnum.DELIVERY_WAREHOUSE.type
        }
    }

    override fun processComplaint(complaintCode: String, note: String) {
        resolveComplaintLogic(complaintCode).processComplaint(activity, note)
    }

    /**
     * Uses an exact string match. "BR_WY" gets NotFoundComplaintLogic, "AM44" and "AM52" get
     * LeaderComplaintLogic with default arguments, and "AM50" gets it constructed with true. Every
     * other code falls back to the basicLogics DamagedComplaintLogic.
     */
    override fun resolveComplaintLogic(complaintCode: String): INewComplaintLogic {
        return when(complaintCode){
            "BR_WY" -> NotFoundComplaintLogic()

            "AM44", "AM52" -> LeaderComplaintLogic()
            "AM50" -> LeaderComplaintLogic(true)

            else -> DamagedComplaintLogic()
        }
    }
}
