/*
 * Handles document complaints for the activity passed at construction. loadComplaintItems lists
 * the session user's complaints of type DOC, and processComplaint passes the note to
 * DocumentsComplaintLogic.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic

import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics.DocumentsComplaintLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum

class DocumentsComplaintManager(val activity: ActivityBase): NewComplaintLogicBase(), IComplaintManager {
    override fun processComplaint(complaintCode: String, note: String) {
        resolveComplaintLogic(complaintCode).processComplaint(activity, note)
    }

    /**
     * Ignores the code; each call builds a new DocumentsComplaintLogic.
     */
    override fun resolveComplaintLogic(complaintCode: String): INewComplaintLogic {
        return DocumentsComplaintLogic()
    }

    /**
     * Filters the session user's complaint list on each call and returns an empty list when no
     * complaint has the DOC type.
     */
    override fun loadComplaintItems(): List<ComplaintData> {
        return AppLogic.instance.sessionLogic.user.complaint.filter {
            it.type == NewComplaintTypeEnum.DOC.type
        }
    }
}
