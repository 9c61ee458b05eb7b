/*
 * Pallet variant of the complaint manager. For any code, it hands the stored activity and the note
 * to a new PalletsComplaintLogic, and it lists only the user's complaint definitions of the
 * PALLETS type.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic

import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics.PalletsComplaintLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum

class PalletComplaintManager(val activity: ActivityBase) : NewComplaintLogicBase(),
    IComplaintManager {
    override fun processComplaint(complaintCode: String, note: String) {
        val strategy = resolveComplaintLogic(complaintCode)
        strategy.processComplaint(activity, note)
    }

    override fun resolveComplaintLogic(complaintCode: String): INewComplaintLogic {
        // complaintCode is not read here, and each call creates a new instance.
        return PalletsComplaintLogic()
    }

    override fun loadComplaintItems(): MutableList<ComplaintData> {
        // Keeps only the entries whose type equals NewComplaintTypeEnum.PALLETS.type.
        val loadingComplaints =
            AppLogic.instance.sessionLogic.user.complaint.filter { it.type == NewComplaintTypeEnum.PALLETS.type }
        return loadingComplaints.toMutableList()
    }
}
