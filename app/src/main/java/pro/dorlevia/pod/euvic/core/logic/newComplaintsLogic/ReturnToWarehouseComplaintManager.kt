/*
 * Lists the session user's complaint entries whose type equals the back-to-warehouse type. It
 * sends every complaint, whatever its code, to a new ReturnToWarehouseComplaintLogic, passing
 * along the activity given at construction and the note.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic

import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.deliveryLogics.ReturnToWarehouseComplaintLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum

class ReturnToWarehouseComplaintManager(val activity: ActivityBase) : NewComplaintLogicBase(), IComplaintManager {

    override fun processComplaint(complaintCode: String, note: String) {
        val complaintLogic: INewComplaintLogic = this.resolveComplaintLogic(complaintCode)
        complaintLogic.processComplaint(activity, note)
    }

    /**
     * The code argument is not used, so every call returns a fresh handler of the same kind.
     */
    override fun resolveComplaintLogic(complaintCode: String): INewComplaintLogic {
        return ReturnToWarehouseComplaintLogic()
    }

    /**
     * Keeps matching items in their original order; if none match, the result is empty.
     */
    override fun loadComplaintItems(): List<ComplaintData> {
        val complaintItems = AppLogic.instance.sessionLogic.user.complaint
        val loadedItems = ArrayList<ComplaintData>()

        for (item in complaintItems)
            if (item.type == NewComplaintTypeEnum.BACK_TO_WAREHOUSE.type)
                loadedItems.add(item)

        return loadedItems
    }

}
