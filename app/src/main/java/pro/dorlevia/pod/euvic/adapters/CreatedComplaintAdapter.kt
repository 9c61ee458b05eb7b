/*
 * Lists the complaints of the shared selected shipment whose type equals the current filter,
 * showing each one's number and sub-type text and highlighting the row at selectedItemIndex. The
 * filtering happens in loadData, which each notify runs again.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto

class CreatedComplaintAdapter(c: Context): BasicAdapter<DeliveryComplaintExItemDto>(c) {
    //region ForInit
    init {
        // Kotlin runs init blocks and property initializers in declaration order, so this call
        // comes before currentType's initializer below, which then assigns "T" again; changing one
        // default without the other would leave them out of step.
        loadData("T")
    }
    //endregion

    //region Helpers
    private var currentType = "T"
    fun loadData(type: String) {
        // This is null when no shipment is selected or it has no complaint data; then data keeps
        // its old contents, but currentType still changes.
        val d = AppLogic.getInstance().selectedShipment?.complaint?.complaintsEx?.filter { it.type == type }

        if(d != null){
            data = ArrayList(d)
        }
        currentType = type
    }
    /**
     * Every notify re-filters the selected shipment's complaints by the current type before the
     * views are told, so callers never call loadData themselves.
     */
    override fun notifyDataSetChanged() {
        loadData(currentType)
        super.notifyDataSetChanged()
    }

    override fun getView(index: Int, view: View?, parent: ViewGroup?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(R.layout.list_item_created_complaint, parent, false)

        val data = this.data[index]

        rootView.findViewById<TextView>(R.id.list_item_created_complaint_title).text = data.number
        rootView.findViewById<TextView>(R.id.list_item_created_complaint_type).text = data.subType1Text

        if (index == selectedItemIndex) {
            rootView.setBackgroundResource(R.color.st_blue_1)
        } else {
            rootView.setBackgroundResource(R.color.list_row_default_bg)
        }

        return rootView
    }
    //endregion
}
