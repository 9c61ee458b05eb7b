/*
 * Lists the sub-complaints of the complaint data selected in AppLogic and marks the one matching
 * the selected sub-complaint. Each row is a single button-styled text view showing the
 * description, with its background showing selection.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData

class SubComplaintAdapter(context: Context) : BasicAdapter<ComplaintData>(context) {

    /**
     * With no selected complaint data, or null complaints, data becomes an empty list; otherwise
     * data refers to the same list the selected complaint data holds.
     */
    init {
        var subComplaints = ArrayList<ComplaintData>()
        if (AppLogic.getInstance().selectedComplaintData != null) {
            subComplaints = AppLogic.getInstance().selectedComplaintData!!.complaints ?: ArrayList()
        }
        data = subComplaints
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val result = layoutInflater.inflate(R.layout.list_item_complaint_data, parent, false)
        val `object` = getItem(position) ?: return result

        KaceViewUtils.findViewById(result, R.id.list_item_complaint_data_button, TextView::class.java).text = `object`.description
        // Padding is read before the background changes because setBackgroundResource can replace
        // a view's padding with the drawable's own; it is put back afterwards.
        val pb = KaceViewUtils.findViewById(result, R.id.list_item_complaint_data_button, TextView::class.java).paddingBottom
        val pt = KaceViewUtils.findViewById(result, R.id.list_item_complaint_data_button, TextView::class.java).paddingTop
        val pl = KaceViewUtils.findViewById(result, R.id.list_item_complaint_data_button, TextView::class.java).paddingLeft
        val pr = KaceViewUtils.findViewById(result, R.id.list_item_complaint_data_button, TextView::class.java).paddingRight
        // With no selected sub-complaint the row returns here, keeping the layout's background.
        val selectedSubComplaintData = AppLogic.getInstance().selectedSubComplaintData ?: return result
        // Rows are matched by dictKeyId, so the selected row gets box_green and all others
        // st_bblue.
        if (selectedSubComplaintData.dictKeyId == `object`.dictKeyId) {
            KaceViewUtils.findViewById(result, R.id.list_item_complaint_data_button, TextView::class.java).setBackgroundResource(R.drawable.box_green)
        } else {
            KaceViewUtils.findViewById(result, R.id.list_item_complaint_data_button, TextView::class.java).setBackgroundResource(R.color.st_bblue)
        }
        KaceViewUtils.findViewById(result, R.id.list_item_complaint_data_button, TextView::class.java).setPadding(pl, pt, pr, pb)
        return result

    }
}
