/*
 * Picks out the session user's complaint entries of the pickup-warehouse type and maps a chosen
 * complaint code to a handler object. processComplaint first resolves the handler through
 * resolveComplaintLogic. It then passes the handler the activity given at construction and the
 * note, so the handler does the saving and any later steps.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic

import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics.DamagedComplaintLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.basicLogics.LeaderComplaintLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum

class PickupComplaintManager(val activity: ActivityBase) : NewComplaintLogicBase(), IComplaintManager {

    /**
     * Each item's type is compared with PICKUP_WAREHOUSE.type and the source order is kept; an
     * empty user list gives an empty result.
     */
    override fun loadComplaintItems(): List<ComplaintData> {
        val complaintItems = AppLogic.instance.sessionLogic.user.complaint
        val loadedItems = ArrayList<ComplaintData>()

        for (item in complaintItems)
            if (item.type == NewComplaintTypeEnum.PICKUP_WAREHOUSE.type)
                loadedItems.add(item)

        return loadedItems
    }

    override fun processComplaint(complaintCode: String, note: String) {
        val complaintLogic: INewComplaintLogic = this.resolveComplaintLogic(complaintCode)
        complaintLogic.processComplaint(activity, note)
    }

    override fun resolveComplaintLogic(complaintCode: String): INewComplaintLogic {

        // Codes match only exactly, since equals is case-sensitive; for example "AM38" gives a
        // DamagedComplaintLogic built without an argument, while "AM35" gives
        // DamagedComplaintLogic(true).
        if (complaintCode.equals("AM26") || complaintCode.equals("UP_DZ") || complaintCode.equals("UP_SW") || complaintCode.equals("UP_UT") ||
                complaintCode.equals("UP_WP") || complaintCode.equals("UP_ZT") || complaintCode.equals("AM38") || complaintCode.equals("AM39") ||
                complaintCode.equals("AM40") || complaintCode.equals("AM41") || complaintCode.equals("AM42"))
            return DamagedComplaintLogic()

        else if (complaintCode.equals("AM28") || complaintCode.equals("AM35") || complaintCode.equals("AM36"))
            return DamagedComplaintLogic(true)

        else if ((complaintCode.equals("AM27") || complaintCode.equals("AM29") || complaintCode.equals("AM30") || complaintCode.equals("AM31") || complaintCode.equals("AM32") || complaintCode.equals("AM33") || complaintCode.equals("AM34")) || complaintCode.equals("AM43"))
            return LeaderComplaintLogic(true)

        // Any code outside the lists above, including an empty string or a lowercase variant,
        // falls through to a LeaderComplaintLogic built without an argument.
        return LeaderComplaintLogic()
    }

}
