/*
 * Handles collection-shipment complaints for the activity passed at construction.
 * loadComplaintItems keeps the session user's complaints of type COLLECTION_SHIPMENT.
 * processComplaint sends the note, together with the activity, to an AddressMessageComplaintLogic.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic

import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics.AddressMessageComplaintLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum

class CollectionShipmentManager(val activity: ActivityBase): NewComplaintLogicBase(), IComplaintManager {
    override fun processComplaint(complaintCode: String, note: String) {
        resolveComplaintLogic(complaintCode).processComplaint(activity, note)
    }

    /**
     * Ignores the code: every call returns a new AddressMessageComplaintLogic.
     */
    override fun resolveComplaintLogic(complaintCode: String): INewComplaintLogic {
        return AddressMessageComplaintLogic()
    }


    /**
     * Returns an empty list when the user has no complaint of this type.
     */
    override fun loadComplaintItems(): List<ComplaintData> {
        return AppLogic.instance.sessionLogic.user.complaint.filter {
            it.type == NewComplaintTypeEnum.COLLECTION_SHIPMENT.type
        }
    }

}
