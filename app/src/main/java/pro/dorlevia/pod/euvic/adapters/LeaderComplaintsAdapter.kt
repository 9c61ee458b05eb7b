/*
 * Builds the one-row list a leader sees when authorizing a complaint. The init block takes the
 * complaint pending leader acceptance from AppLogic. getView fills the row with the complaint's
 * number, type, pack number, today's date and photo count. The pack is found by id among the packs
 * of the currently selected plan. The type text comes from getComplaintType, which tries several
 * lookups in turn.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.Calendar
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryPack

class LeaderComplaintsAdapter(context: Context) : BasicAdapter<DeliveryComplaintExItemDto>(context) {
    init {
        // When no complaint is pending, data is left unchanged by this block.
        val complaint = AppLogic.instance.complaintToAcceptByLeader
        if (complaint != null)
            data = arrayListOf(complaint)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A new row is inflated on every call, and convertView is never reused.
        val view = inflater.inflate(R.layout.list_item_leader_auth, parent, false)

        // If the item or the selected plan is missing, the freshly inflated row is returned with
        // its fields unset.
        val itm = getItem(position) ?: return view
        val plan = AppLogic.instance.selectedPlan ?: return view

        var pack: DeliveryPack? = null
        // Takes the first pack whose id equals the complaint's packId, and with no match the pack
        // number shows as empty. The date field holds the time the row is bound, not a value from
        // the complaint.
        for (p in plan.packs) {
            if (p.id == itm.packId) {
                pack = p
                break
            }
        }

        // set complaint number
        (view.findViewById(R.id.list_item_leader_auth_complaint_number) as TextView).text = itm.number
        // set complaint type
        (view.findViewById(R.id.list_item_leader_auth_complaint_type) as TextView).text = getComplaintType(itm)
        // set pack number
        (view.findViewById(R.id.list_item_leader_auth_pack_number) as TextView).text = pack?.packNumber ?: ""
        // set current date
        val date = Calendar.getInstance()
        (view.findViewById(R.id.list_item_leader_auth_date) as TextView).text = DateHelper.convertCalendarToEuString(date)
        // set photos count
        (view.findViewById(R.id.list_item_leader_auth_photos_count) as TextView).text = itm.files.size.toString()

        return view
    }

    /**
     * Tries DeliveryLogic's lookup first. Failing that, it searches the user's complaint list by
     * the code before "/" when subType1DictId is nonzero, or otherwise by the whole number. A
     * match without a description, or no match, gives an empty string.
     */
    private fun getComplaintType(itm: DeliveryComplaintExItemDto): String {
        try {
            val complaintType = DeliveryLogic.instance.getComplaintType(itm)
            if (complaintType != null)
                return complaintType.description

            // For example, "AB/12" gives "AB". Without "/", the code is empty. A leading "/" also
            // gives an empty code, so the whole-number lookup is used.
            val complaintCode = itm.number.substringBefore("/", "")

            // For example, "AB/12" with subType1DictId 5 searches for "AB", while with
            // subType1DictId 0 it searches for "AB/12".
            if (itm.subType1DictId != 0 &&
                    complaintCode.isNotEmpty()) {
                val t = AppLogic.instance.sessionLogic.user.complaint.firstOrNull { it.code == complaintCode }
                return if (t?.description != null) t.description else ""
            }

            val t = AppLogic.instance.sessionLogic.user.complaint.firstOrNull { it.code == itm.number }
            return if (t?.description != null) t.description else ""
        } catch (ex: Throwable) {
            // Any throwable is logged and the raw complaint number is shown instead, so only an
            // exception yields the number.
            AppMain.instance.logger.exception("LeaderComplaintsAdapter.getComplaintType error: ", ex)
        }
        
        return itm.number
    }
}
