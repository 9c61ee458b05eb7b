/*
 * Backs a RecyclerView of delivery plans. startLoadData launches a coroutine that reads plans from
 * the delivery database on Dispatchers.Default, sorts them newest first and refills the list under
 * a mutex. Each row shows the plan's title, its delivery and collection address counts, plan
 * number, status colour, vehicle and route. Taps on a row are throttled and then passed to the
 * click callback.
 */
package pro.dorlevia.pod.euvic.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding.view.RxView

import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

/**
 * The callback receives the tapped row's itemView, not its position or its plan.
 */
class DeliveryRecyclerView(
	private val click: (View) -> Unit
) : RecyclerView.Adapter<DeliveryRecyclerView.DeliveryVH>() {

    /* region Stored Data */

	var data = arrayListOf<DeliveryPlan>()
    /**
     * Held for the whole of loadData, so overlapping loads run one at a time and never interleave
     * clearing and refilling data.
     */
    val mutex = Mutex()

    /* endregion */

    /* region Methods */

    fun startLoadData(): Job = CoroutineHelper.byMain { loadData() }

    private suspend fun loadData() {
        // After the read on Dispatchers.Default returns, work resumes in the launching coroutine's
        // context, so data is changed and the adapter notified there.
        mutex.withLock {
            try {
                val dbItems = getItemFromDb()

                data.clear()

                val sdf = SimpleDateFormat("MM dd yyyy HH:mm:ss")
                // Parses displayPlanDate as month, day, year and 24-hour time. The latest date
                // comes first, and plans that share a date are ordered by title from Z to A. A
                // date that fails to parse throws and jumps to the catch with data already
                // cleared.
                val sortedData = dbItems.sortedWith(compareByDescending<DeliveryPlan> { sdf.parse(it.displayPlanDate) }.thenByDescending { it.title })

                data.addAll(sortedData)

                // Update UI
                notifyDataSetChanged()
            }
            catch (e: Throwable) {
                AppMain.instance.logger.exception("DeliveryAdapter.loadData error: ", e)
                // Notifies even on failure; if the failure came after data.clear(), the list is
                // shown empty.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Runs the database read on Dispatchers.Default and copies the result into a new ArrayList.
     */
    private suspend fun getItemFromDb(): ArrayList<DeliveryPlan> = withContext(Dispatchers.Default) {
        ArrayList(AppMain.instance.deliveryDb.getItems())
    }

    /* endregion */

    /* region Override Methods */

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_delivery, parent, false)
        val viewHolder = DeliveryVH(view)

		val ctrl = viewHolder.itemView
        // throttleFirst forwards the first tap and drops further taps on the same row for the next
        // 1000 ms, so a quick double tap fires click once.
        RxView.clicks(ctrl)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe { click.invoke(viewHolder.itemView) }

		return viewHolder
	}

    override fun getItemCount(): Int = data.size
	
	override fun onBindViewHolder(holder: DeliveryVH, position: Int) {
        // Take Data
		val el = data[position]
		val ctrl = holder.itemView

        // Fill Data
		ctrl.findViewById<TextView>(R.id.list_item_delivery_title).text = el.title
		// Counts DELIVERY and DIRECT addresses together; for example, 3 DELIVERY plus 1 DIRECT
		// shows 4.
		ctrl.findViewById<TextView>(R.id.list_item_delivery_delivery_count).text = el.addresses.count { it.addressType == DeliveryAddressType.DELIVERY.type || it.addressType == DeliveryAddressType.DIRECT.type }.toString()
		// Counts PICKUP_CLIENT and DIRECT_PICKUP addresses together as collections.
		ctrl.findViewById<TextView>(R.id.list_item_delivery_collection_count).text = el.addresses.count { it.addressType == DeliveryAddressType.PICKUP_CLIENT.type || it.addressType == DeliveryAddressType.DIRECT_PICKUP.type }.toString()
		ctrl.findViewById<TextView>(R.id.list_item_delivery_plan_number).text = el.planNumber
		// DeliveryLogic computes the plan's status and maps it to the background resource for the
		// status bar.
		ctrl.findViewById<View>(R.id.list_item_delivery_status_bar).setBackgroundResource(DeliveryLogic.instance.convertStatusToBgColor(DeliveryLogic.instance.getPlanStatus(el).status))
		// Appends the trailer number after a comma only when it is not empty: vehicle AB1 with
		// trailer TR2 shows "AB1, TR2", and with no trailer it shows "AB1".
		ctrl.findViewById<TextView>(R.id.list_item_delivery_vehicle_number).text = el.vehicleNumber + (if(el.vehicleTrailerNumber == "") "" else ", ${el.vehicleTrailerNumber}")
		ctrl.findViewById<TextView>(R.id.list_item_delivery_route_description).text = el.routeDescription
	}

    /* endregion */

	class DeliveryVH(v: View) : RecyclerView.ViewHolder(v)
	
}
