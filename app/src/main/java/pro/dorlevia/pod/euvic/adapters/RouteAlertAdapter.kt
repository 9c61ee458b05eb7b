package pro.dorlevia.pod.euvic.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.models.RouteAlert

/**
 * Alerts are copied at construction, so later changes to the caller's list do not reach the
 * adapter. Each row is a single button that reports its alert to the listener.
 */
class RouteAlertAdapter(items: List<RouteAlert>, private val listener: OnRouteAlertClickListener) : RecyclerView.Adapter<RouteAlertAdapter.ViewHolder>() {

    var data: ArrayList<RouteAlert> = ArrayList()

    init {
        data = ArrayList(items)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return data.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteAlertAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context)
        // This will be the inflated layout to be used by our ViewHolder
        val inflatedView = v.inflate(R.layout.list_item_route_alert, parent, false)
        // Here we use our inflated layout into our ViewHolder
        return ViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: RouteAlertAdapter.ViewHolder, position: Int) {
        val item = data[position]
        setViewData(holder.itemView, item)
    }

    /**
     * Shows the alert title on the item's button and forwards clicks to the listener.
     *
     * @param item Of type RouteAlert
     */
    private fun setViewData(itemView: View, item: RouteAlert) {
        KaceViewUtils.findViewById(itemView, R.id.layout_route_alert_btn, TextView::class.java).text = item.title
        // The click handler is set again on every bind, so a reused holder reports the alert it
        // currently shows, not an earlier one.
        KaceViewUtils.findViewById(itemView, R.id.layout_route_alert_btn, TextView::class.java).setOnClickListener { v -> listener.onItemClick(item) }
    }

    /**
     * Holds the alert button; item is that TextView, not a RouteAlert.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val item: TextView

        init {
            item = itemView.findViewById<View>(R.id.layout_route_alert_btn) as TextView
        }
    }

}
