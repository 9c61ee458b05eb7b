/*
 * Handles warehouse delivery task complaints for the activity passed at construction. It lists the
 * session user's complaints of type DELIVERY_WAREHOUSE_ADDRESS and runs each one through
 * DeliveryWarehouseTaskComplaintLogic.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic

import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.deliveryLogics.DeliveryWarehouseTaskComplaintLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum

class DeliveryWarehouseTaskComplaintManager(val activity: ActivityBase): NewComplaintLogicBase(), IComplaintManager {
    override fun processComplaint(complaintCode: String, note: String) {
        resolveComplaintLogic(complaintCode).processComplaint(activity, note)
    }

    /**
     * Uses one handler for all codes. A new instance is built on each call, so no handler object
     * is reused between complaints.
     */
    override fun resolveComplaintLogic(complaintCode: String): INewComplaintLogic {
        return DeliveryWarehouseTaskComplaintLogic()
    }


    override fun loadComplaintItems(): List<ComplaintData> {
        return AppLogic.instance.sessionLogic.user.complaint.filter {
            it.type == NewComplaintTypeEnum.DELIVERY_WAREHOUSE_ADDRESS.type
        }
    }


}
