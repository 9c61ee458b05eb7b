/*
 * Shows the delivery plans read from deliveryDb, one row per plan with address counts, a status
 * colour and vehicle details. startLoadData launches loadData via CoroutineHelper.byMain and
 * returns its Job. The read runs on Dispatchers.Default, and then the list is replaced and the
 * views are notified. A mutex makes overlapping loads run one after another.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

class DeliveryAdapter(context: Context) : BasicAdapter<DeliveryPlan>(context) {
    //region static methods
    companion object {
        /**
         * The delivery count covers DELIVERY and DIRECT addresses, and the collection count covers
         * PICKUP_CLIENT and DIRECT_PICKUP. For example, addresses of types DELIVERY, DIRECT and
         * PICKUP_CLIENT give delivery 2 and collection 1.
         */
        fun setViewData(vh: View, itm: DeliveryPlan) {
            vh.findViewById<TextView>(R.id.list_item_delivery_title).text = itm.title
            vh.findViewById<TextView>(R.id.list_item_delivery_delivery_count).text = itm.addresses.count { it.addressType == DeliveryAddressType.DELIVERY.type || it.addressType == DeliveryAddressType.DIRECT.type }.toString()
            vh.findViewById<TextView>(R.id.list_item_delivery_collection_count).text = itm.addresses.count { it.addressType == DeliveryAddressType.PICKUP_CLIENT.type || it.addressType == DeliveryAddressType.DIRECT_PICKUP.type }.toString()
            vh.findViewById<TextView>(R.id.list_item_delivery_plan_number).text = itm.planNumber
            vh.findViewById<View>(R.id.list_item_delivery_status_bar).setBackgroundResource(
                DeliveryLogic.getInstance().convertStatusToBgColor(DeliveryLogic.getInstance().getPlanStatus(itm).status)
            )
            // The trailer number is appended after a comma only when it is non-empty.
            vh.findViewById<TextView>(R.id.list_item_delivery_vehicle_number).text = itm.vehicleNumber + if (itm.vehicleTrailerNumber != "") ", ${itm.vehicleTrailerNumber}" else ""
            vh.findViewById<TextView>(R.id.list_item_delivery_route_description).text = itm.routeDescription
        }
    }
    //endregion

    //region start set
    val mutex = Mutex()

    public fun startLoadData(): Job {
        return CoroutineHelper.byMain { loadData() }
    }

    private suspend fun loadData() {
        // The lock is held until finally, so a second load waits here until the first has finished
        // replacing data.
        mutex.lock()

        try {
            val items = getItemFromDb()
            data.clear()
            data.addAll(items)

            notifyDataSetChanged()
        } catch (e: Throwable) {
            AppMain.getInstance().logger.exception("DeliveryAdapter.loadData error: ", e)

        } finally {
            mutex.unlock()
        }
    }
    //endregion

    //region helper
    private suspend fun getItemFromDb(): ArrayList<DeliveryPlan> {
        return withContext(Dispatchers.Default) {
            val ret = ArrayList<DeliveryPlan>(AppMain.getInstance().deliveryDb.getItems())

            return@withContext ret
        }
    }
    //endregion

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A recycled convertView is reused, because setViewData overwrites each field it shows.
        val rootView = convertView ?: inflater.inflate(R.layout.list_item_delivery, parent, false)

        // If there is no item, the view is returned unfilled, so a recycled view keeps its
        // previous text.
        val item: DeliveryPlan = getItem(position) ?: return rootView
        setViewData(rootView, item)

        return rootView
    }
}
