/*
 * Routes collection-pack complaints to a handler chosen by complaint code and runs that handler
 * against the activity given at construction. loadComplaintItems lists the session user's
 * complaints of type COLLECTION_PACK. processComplaint resolves a fresh logic object for the
 * chosen code and passes it the activity and the note.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic

import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics.DamagedComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics.MissingPackageComplaintLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum

class CollectionComplaintManager(val activity: ActivityBase): NewComplaintLogicBase(), IComplaintManager {
    override fun processComplaint(complaintCode: String, note: String) {
        resolveComplaintLogic(complaintCode).processComplaint(activity, note)
    }

    /**
     * The match is exact and case-sensitive, so only "AM23" gets the missing-package handler. Any
     * other code, including an empty one, falls back to the basicLogics DamagedComplaintLogic.
     */
    override fun resolveComplaintLogic(complaintCode: String): INewComplaintLogic {
        return when(complaintCode){

            "AM23" -> MissingPackageComplaintLogic()


                else -> DamagedComplaintLogic()
            }
    }


    /**
     * Re-reads the session user's complaint list on every call and compares each item's type with
     * the enum's type value.
     */
    override fun loadComplaintItems(): List<ComplaintData> {
            return AppLogic.instance.sessionLogic.user.complaint.filter {
                it.type == NewComplaintTypeEnum.COLLECTION_PACK.type
            }
    }

}
