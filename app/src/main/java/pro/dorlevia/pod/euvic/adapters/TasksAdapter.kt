/*
 * Shows the delivery addresses of the selected plan as a RecyclerView list and lets the user
 * reorder them by drag while swap editing is on. loadData reads the plan's addresses off the main
 * thread, orders them by seqNum and then through TaskSwapLogic.sortElements, and refills data in
 * place. Dragging goes through an ItemTouchHelper callback: getMovementFlags allows vertical drag
 * only in edit mode, and onMoved calls validateMoving. validateMoving both checks the pair and
 * writes the swapped order back into data before the row move is announced. Row binding lives in
 * the companion setViewData, which takes any View and an optional TaskItemActions, so it does not
 * depend on an adapter instance.
 */
package pro.dorlevia.pod.euvic.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.kanyun.kace.KaceViewUtils.findViewById
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.PackDetailsActivity
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.SearchPackLogic
import pro.dorlevia.pod.euvic.core.logic.swapLogic.TaskSwapLogic
import pro.dorlevia.pod.euvic.core.logic.viewsLogic.TaskItemActions
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.PackStatus

/**
 * context hosts the loading dialog and is also the activity passed to setViewData; taskSwapLogic
 * supplies both the edit flag and the reorder operations used by loading and dragging.
 */
class TasksAdapter(
    val context: ActivityBase,
    private val taskSwapLogic: TaskSwapLogic,
    private val actions: TaskItemActions,
) :
    RecyclerView.Adapter<TasksAdapter.ViewHolder>() {

    /**
     * Backing list for every row; loadData and validateMoving clear and refill it in place rather
     * than assigning a new list.
     */
    var data: ArrayList<DeliveryAddress> = arrayListOf()

    /**
     * Built by initItemTouchHelper and exposed read-only; nothing in this class attaches it to a
     * RecyclerView, and the list only reacts to drags once attachToRecyclerView is called on it.
     */
    var itemTouchHelper: ItemTouchHelper? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // A new callback and helper are created each time a view holder is created, and each
        // replaces the previous reference in itemTouchHelper.
        initItemTouchHelper()
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_task, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        // All binding goes through the shared companion function, with the adapter's actions
        // passed in so taps and long taps reach TaskItemActions.
        setViewData(vh.itemView, data[position], context, actions)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Resolves the row's root layout once per holder; binding itself works on itemView
         * directly.
         */
        val item: ConstraintLayout = itemView.findViewById(R.id.list_item_task)
    }

    /**
     * Must run in a coroutine; the sorting runs on Dispatchers.Default inside loadSortedItems.
     * Execution returns to the caller's dispatcher before data is touched, so the refill and
     * notifyDataSetChanged run on whatever dispatcher called loadData.
     */
    suspend fun loadData() {
        try {
            // The dialog is shown before any work so that both the success path and the catch
            // block have something to hide.
            context.showLoadingDialog(context.getString(R.string.wait_please))
            val items: ArrayList<DeliveryAddress> = arrayListOf()
            val sortedItems = loadSortedItems(taskSwapLogic)
            items.addAll(sortedItems)
            // Old rows are cleared only after loading succeeded, so an exception in
            // loadSortedItems leaves the previous list on screen.
            data.clear()
            data.addAll(items)
            // The whole list is rebound because the new order can differ at any position.
            notifyDataSetChanged()
            withContext(Dispatchers.Main) {
                context.hideProgressDialog()
            }
        } catch (e: Throwable) {
            // Neither branch rethrows, so loadData returns normally after a failure or a
            // cancellation and the caller gets no signal beyond the log.
            context.hideProgressDialog()
            // On the JVM kotlinx.coroutines.CancellationException is an alias of
            // java.util.concurrent.CancellationException, so this check also matches coroutine
            // cancellation.
            if (e is CancellationException) {
                AppMain.getInstance().logger.warn("TasksAdapter.loadData: Coroutine cancelled gracefully. No need to log it as an error.");
            } else {
                AppMain.getInstance().logger.exception("TasksAdapter.loadData error: ", e)
            }
        }
    }

    private suspend fun loadSortedItems(taskSwapLogic: TaskSwapLogic): List<DeliveryAddress> {
        // With no selected plan or no addresses the result is empty. sortedBy is stable, so
        // addresses sharing a seqNum keep their relative order before sortElements applies its own
        // ordering.
        return withContext(Dispatchers.Default) {
            val adrs = AppLogic.getInstance().selectedPlan?.addresses?.sortedBy { it.seqNum }
                ?.toList() ?: ArrayList()
            val sortedElements = taskSwapLogic.sortElements(adrs)
            return@withContext sortedElements
        }
    }

    fun initItemTouchHelper() {
        // Drag directions are UP and DOWN and swipe directions are none; these are the flags
        // super.getMovementFlags returns below.
        val itemTouchHelperCallback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun isItemViewSwipeEnabled() = false

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
            ): Int {
                // With edit mode off no flags are returned, so a long press starts no drag at all.
                if (!taskSwapLogic.isEditOn) {
                    return makeMovementFlags(0, 0)
                }
                // adapterPosition can be NO_POSITION (-1), for example after notifyDataSetChanged
                // before the next layout; validateMovementFlags rejects that and any index past
                // the end of data.
                if (!validateMovementFlags(viewHolder.adapterPosition)) {
                    return 0
                }
                return super.getMovementFlags(recyclerView, viewHolder)
            }

            // Always returning true tells ItemTouchHelper the move happened, which makes it call
            // onMoved; the real check and swap happen there, not here.
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ) = true

            // Never reached, because the swipe flags are 0 and isItemViewSwipeEnabled returns
            // false.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun onMoved(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                fromPos: Int,
                target: RecyclerView.ViewHolder,
                toPos: Int,
                x: Int,
                y: Int,
            ) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
                // Adapter positions are read here instead of fromPos and toPos; draggedAt is the
                // row being held and targetAt the row it passes over.
                val draggedAt = viewHolder.adapterPosition
                val targetAt = target.adapterPosition
                val validated = validateMoving(draggedAt, targetAt)
                // notifyItemMoved runs only after validateMoving has already swapped data, so the
                // rows on screen and the list keep the same order; a rejected move sends no
                // notification.
                if (validated) {
                    notifyItemMoved(draggedAt, targetAt)
                }
            }
        }
        itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
    }

    /**
     * A true result means data has already been rewritten with the swapped order from
     * taskSwapLogic.swapTwoElements, so callers must not swap again.
     */
    private fun validateMoving(draggedPosition: Int, targetPosition: Int): Boolean {
        if (draggedPosition >= data.size) {
            return false
        }
        if (draggedPosition < 0) {
            return false
        }
        val draggedItem = data[draggedPosition]
        // If targetPosition is outside data, the dragged item stands in for the target, so the
        // type checks below run against the dragged item alone.
        val targetItem = data.getOrNull(targetPosition) ?: draggedItem
        var isPickupAndDeliverySamePack = false
        // Only a DIRECT_PICKUP paired with a DIRECT, in either direction, can hold the same
        // shipment. For example, dragging a DIRECT_PICKUP with shipmentId 7 onto a DIRECT with ids
        // 3 and 7 sets the flag, and the move is refused.
        if (draggedItem.addressType == DeliveryAddressType.DIRECT_PICKUP.type && targetItem.addressType == DeliveryAddressType.DIRECT.type ||
            draggedItem.addressType == DeliveryAddressType.DIRECT.type && targetItem.addressType == DeliveryAddressType.DIRECT_PICKUP.type
        ) {
            if (!targetItem.shipments.isNullOrEmpty()) {
                for (targetShipment in targetItem.shipments) {
                    if (!draggedItem.shipments.isNullOrEmpty() &&
                        draggedItem.shipments.any { it.shipmentId == targetShipment.shipmentId }
                    ) {
                        isPickupAndDeliverySamePack = true
                        break
                    }
                }
            }
        }
        // Pickup and delivery of the same shipment must not be swapped
        val movementPossible = !isPickupAndDeliverySamePack && (targetItem.addressType != DeliveryAddressType.PICKUP.type
                && targetItem.addressType != DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type
                && draggedItem.addressType != DeliveryAddressType.PICKUP.type
                && draggedItem.addressType != DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type)
        // PICKUP and DELIVERY_TO_WAREHOUSE rows stay fixed: the move is refused when either side
        // has one of those types. The edit flag is checked on every move, so turning edit mode off
        // mid-drag stops further swaps.
        if (taskSwapLogic.isEditOn && movementPossible) {
            val recreatedList = taskSwapLogic.swapTwoElements(draggedPosition, targetPosition, data)
            // data is cleared and then refilled from the returned list. This relies on
            // swapTwoElements returning a list other than data itself, since clear would empty
            // that same object before addAll reads it.
            data.clear()
            data.addAll(recreatedList)
            return true
        } else {
            return false
        }
    }

    /**
     * Gate for starting a drag: the position must be a valid index into data and edit mode must be
     * on. With 5 rows, positions 0 to 4 pass, while -1 or 5 fail.
     */
    private fun validateMovementFlags(draggedPosition: Int): Boolean {
        if (draggedPosition >= data.size) {
            return false
        }
        if (draggedPosition < 0) {
            return false
        }
        if (!taskSwapLogic.isEditOn) {
            return false
        }
        return true
    }

    companion object {
        /**
         * Visibility and backgrounds are mostly set on both branches, because a recycled row keeps
         * whatever state the previous item left.
         */
        fun setViewData(
            view: View,
            item: DeliveryAddress,
            activity: ActivityBase,
            actions: TaskItemActions? = null,
        ) {
            // With actions null no listeners are set, and any listeners already on a reused view
            // stay as they were.
            if (actions != null) {
                view.setOnClickListener {
                    actions.onItemClick(item)
                }
                view.setOnLongClickListener {
                    actions.onLongItemClick(item)
                }
            }
            findViewById(view, R.id.list_item_task_title, TextView::class.java).text =
                item.deliveryName
            // Country, street and postal code are trimmed; city is inserted as stored.
            val address =
                "${item.country.trim()}, ${item.address.trim()}, ${item.postalCode.trim()}, ${item.city}"
            findViewById(view, R.id.list_item_task_title_2, TextView::class.java)?.text = address
            val shipmentDates = item.shipments.map { it.startDate }
            // The additional information text appears only on pickup and warehouse-delivery rows.
            if (item.isPickup || item.isDeliveryWarehouse) {
                findViewById(
                    view,
                    R.id.list_item_task_additional_info,
                    TextView::class.java
                ).visibility = View.VISIBLE
                findViewById(
                    view,
                    R.id.list_item_task_additional_info,
                    TextView::class.java
                ).text =
                    item.additionalInformations
            } else {
                findViewById(
                    view,
                    R.id.list_item_task_additional_info,
                    TextView::class.java
                ).visibility = View.GONE
            }

            // startDate values are Strings, so the minimum is by string order, not by parsed time;
            // endTime then collects the shipments whose startDate equals that minimum.
            val startTime = shipmentDates.minOrNull()
            val endTime = item.shipments.filter { it.startDate == startTime.toString() }
            if (startTime != null) {
                findViewById(
                    view,
                    R.id.start_end_time,
                    TextView::class.java
                )?.let {
                    it.text = startTime
                    it.visibility = View.VISIBLE
                }
            } else {
                findViewById(
                    view,
                    R.id.start_end_time,
                    TextView::class.java
                ).visibility = View.GONE
            }
            // This replaces the text set just above with a range. With startDates "B" and "A" the
            // start is "A", and if the shipment starting at "A" has endDate "C" the row shows "A -
            // C". It also runs when startTime is null, in which case the view was hidden above.
            findViewById(view, R.id.start_end_time, TextView::class.java)?.let {
                it.text =
                    "$startTime - ${endTime.firstOrNull()?.endDate}"
            }
            findViewById(view, R.id.list_item_task_type, TextView::class.java)?.let {
                // Maps the address type to a short code shown on the row; any type not listed
                // shows "?".
                when (item.addressType) {
                    DeliveryAddressType.PICKUP.type -> it.text = "ZM"
                    DeliveryAddressType.DELIVERY.type -> it.text = "D"
                    DeliveryAddressType.PICKUP_CLIENT.type -> it.text = "P"
                    DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type -> it.text = "RM"
                    DeliveryAddressType.DIRECT.type -> it.text = "DB"
                    DeliveryAddressType.DIRECT_PICKUP.type -> it.text = "PB"
                    else -> {
                        it.text = "?"
                    }
                }
            }
            // Packs come from SearchPackLogic for this address. REJECTED packs are left out of the
            // first count and out of the warehouse total.
            val packsForAddress = SearchPackLogic.getInstance().searchPacksByAdr(item)
            val nonRejectedPacks =
                packsForAddress.filter { it.status != PackStatus.REJECTED.status }

            // Pickup-side types sum loaded and delivery-side types sum delivered; only
            // DELIVERY_TO_WAREHOUSE sums over non-rejected packs, and the else branch also sums
            // delivered.
            val quantityOfSubtype = when (item.addressType) {
                DeliveryAddressType.PICKUP.type -> packsForAddress.sumBy { it.loaded }
                DeliveryAddressType.DIRECT_PICKUP.type -> packsForAddress.sumBy { it.loaded }
                DeliveryAddressType.PICKUP_CLIENT.type -> packsForAddress.sumBy { it.loaded }
                DeliveryAddressType.DELIVERY.type -> packsForAddress.sumBy { it.delivered }
                DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type -> nonRejectedPacks.sumBy { it.delivered }
                DeliveryAddressType.DIRECT.type -> packsForAddress.sumBy { it.delivered }
                else -> packsForAddress.sumBy { it.delivered }
            }

            findViewById(view, R.id.list_item_task_number, TextView::class.java)?.text =
                item.collectionZone
            // INVISIBLE rather than GONE keeps the zone view's space in the layout on non-DELIVERY
            // rows.
            if (item.addressType == DeliveryAddressType.DELIVERY.type) {
                findViewById(view, R.id.list_item_task_number, TextView::class.java).visibility =
                    View.VISIBLE
            } else {
                findViewById(view, R.id.list_item_task_number, TextView::class.java).visibility =
                    View.INVISIBLE
            }

            // Shown as the non-rejected pack count over the summed loaded or delivered count. For
            // example, three non-rejected packs with loaded values 1, 1 and 0 on a PICKUP row read
            // "3/2".
            findViewById(view, R.id.list_item_task_packs_count_value, TextView::class.java)?.text =
                "${nonRejectedPacks.size}/$quantityOfSubtype"
            findViewById(view, R.id.list_item_task_number, TextView::class.java).text =
                item.collectionZone
            // Service icons are visible only for DELIVERY, PICKUP_CLIENT, DIRECT and
            // DIRECT_PICKUP; a later status check can still hide them.
            if (item.addressType != DeliveryAddressType.DELIVERY.type
                && item.addressType != DeliveryAddressType.PICKUP_CLIENT.type
                && item.addressType != DeliveryAddressType.DIRECT.type
                && item.addressType != DeliveryAddressType.DIRECT_PICKUP.type
            ) {
                findViewById(view, R.id.list_item_task_services, FlexboxLayout::class.java).visibility =
                    View.GONE
            } else {
                findViewById(view, R.id.list_item_task_services, FlexboxLayout::class.java).visibility =
                    View.VISIBLE
            }

            findViewById(view, R.id.list_item_task_plan_number, TextView::class.java)?.let {
                it.text = item.shipments.firstOrNull()?.code ?: ""
                // Shows the first shipment's code, or an empty string when there are no shipments;
                // the code is hidden for PICKUP and DELIVERY_TO_WAREHOUSE.
                if (item.addressType == DeliveryAddressType.PICKUP.type || item.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                }
            }

            val logic = DeliveryLogic.getInstance()
            val plan = AppLogic.getInstance().selectedPlan
            // Without a selected plan the status bar background is not touched, so a reused row
            // keeps the previous item's color.
            if (plan != null) {
                val status = logic.getAdrStatus(item, plan)
                findViewById(view, R.id.list_item_task_status_bar, View::class.java).setBackgroundResource(
                    logic.convertStatusToBgColor(status.status)
                )
            }

            findViewById(
                view,
                R.id.list_item_task_vip_icon,
                TextView::class.java
            ).visibility = if (item.vip.exist) View.VISIBLE else View.GONE

            findViewById(
                view,
                R.id.list_item_task_sent_icon,
                TextView::class.java
            ).visibility = if (item.sent.exist) View.VISIBLE else View.GONE
            findViewById(view, R.id.list_item_task_haccp_icon, TextView::class.java).visibility =
                if (item.haccp.exist) View.VISIBLE else View.GONE

            findViewById(
                view,
                R.id.list_item_task_clo2_icon,
                ImageView::class.java
            ).visibility = if (item.clo.exist) View.VISIBLE else View.GONE
            // Each service icon follows the same pattern: exist decides visibility, and done sets
            // an st_green background, otherwise transparent.
            if (item.clo.done) {
                findViewById(view, R.id.list_item_task_clo2_icon, ImageView::class.java).setBackgroundResource(R.color.st_green)
            } else {
                findViewById(
                    view,
                    R.id.list_item_task_clo2_icon,
                    ImageView::class.java
                ).setBackgroundResource(
                    android.R.color.transparent
                )
            }

            findViewById(
                view,
                R.id.list_item_task_nk_icon,
                TextView::class.java
            ).visibility = if (item.nk.exist) View.VISIBLE else View.GONE

            findViewById(
                view,
                R.id.list_item_task_cod_icon,
                ImageView::class.java
            ).visibility = if (item.cod.exist) View.VISIBLE else View.GONE
            if (item.cod.done) {
                findViewById(view, R.id.list_item_task_cod_icon, ImageView::class.java).setBackgroundResource(R.color.st_green)
            } else {
                findViewById(
                    view,
                    R.id.list_item_task_cod_icon,
                    ImageView::class.java
                ).setBackgroundResource(
                    android.R.color.transparent
                )
            }


            // Carry-in shows only on DELIVERY and DIRECT rows, and carry-out below only on
            // PICKUP_CLIENT and DIRECT_PICKUP rows. Their done backgrounds are set regardless of
            // visibility.
            findViewById(view, R.id.list_item_task_carry_in_icon, ImageView::class.java).visibility =
                if (item.carryIn.exist && (item.addressType == DeliveryAddressType.DELIVERY.type || item.addressType == DeliveryAddressType.DIRECT.type)
                ) View.VISIBLE else View.GONE

            if (item.carryIn.done) {
                findViewById(view, R.id.list_item_task_carry_in_icon, ImageView::class.java).setBackgroundResource(R.color.st_green)
            } else {
                findViewById(view, R.id.list_item_task_carry_in_icon, ImageView::class.java).setBackgroundResource(android.R.color.transparent)
            }
            findViewById(
                view,
                R.id.list_item_task_carry_out_icon,
                ImageView::class.java
            ).visibility = if (item.carryOut.exist && (item.addressType == DeliveryAddressType.PICKUP_CLIENT.type || item.addressType == DeliveryAddressType.DIRECT_PICKUP.type))
                View.VISIBLE else View.GONE

            if (item.carryOut.done) {
                findViewById(
                    view,
                    R.id.list_item_task_carry_out_icon,
                    ImageView::class.java
                ).setBackgroundResource(
                    R.color.st_green
                )
            } else {
                findViewById(
                    view,
                    R.id.list_item_task_carry_out_icon,
                    ImageView::class.java
                ).setBackgroundResource(
                    android.R.color.transparent
                )
            }

            findViewById(
                view,
                R.id.list_item_task_documents_icon,
                ImageView::class.java
            ).visibility = if (item.docs.any()) View.VISIBLE else View.GONE
            // An empty docs list counts as done and gets the green background, though the icon is
            // hidden in that case. Pallets below differ: they need at least one entry to turn
            // green.
            if (item.docs.isEmpty() || item.docs.all { it.done }) {
                findViewById(
                    view,
                    R.id.list_item_task_documents_icon,
                    ImageView::class.java
                ).setBackgroundResource(
                    R.color.st_green
                )
            } else {
                findViewById(
                    view,
                    R.id.list_item_task_documents_icon,
                    ImageView::class.java
                ).setBackgroundResource(
                    android.R.color.transparent
                )
            }

            findViewById(
                view,
                R.id.list_item_task_pallets_icon,
                ImageView::class.java
            ).visibility = if (item.pallets.isNotEmpty()) View.VISIBLE else View.GONE
            if (item.pallets.isNotEmpty() && item.pallets.all { it.done }) {
                findViewById(
                    view,
                    R.id.list_item_task_pallets_icon,
                    ImageView::class.java
                ).setBackgroundResource(
                    R.color.st_green
                )
            } else {
                findViewById(
                    view,
                    R.id.list_item_task_pallets_icon,
                    ImageView::class.java
                ).setBackgroundResource(
                    android.R.color.transparent
                )
            }
            findViewById(
                view,
                R.id.list_item_task_details_button,
                ImageView::class.java
            )
                .setOnClickListener(View.OnClickListener {
                    // selectedAddress is assigned before switchScreen, so it already holds this
                    // row's item when the pack details screen is opened.
                    AppLogic.getInstance().selectedAddress = item
                    activity.switchScreen(
                        PackDetailsActivity::class.java
                    )
                })
            // The phone icon appears only on DIRECT and DELIVERY rows that have a contact. Because
            // done is compared to true, any other value, null included, paints it red.
            if ((item.addressType == DeliveryAddressType.DIRECT.type || item.addressType == DeliveryAddressType.DELIVERY.type) && item.contact.exist) {
                findViewById(
                    view,
                    R.id.list_item_task_phone_icon,
                    ImageView::class.java
                ).visibility = View.VISIBLE
                findViewById(view, R.id.list_item_task_phone_icon, ImageView::class.java).setBackgroundColor(
                    if ((item.contact.done) == true) Color.GREEN else Color.RED
                )
            } else {
                findViewById(
                    view,
                    R.id.list_item_task_phone_icon,
                    ImageView::class.java
                ).visibility = View.GONE
            }
            findViewById(view, R.id.awizo, ImageView::class.java).visibility = if (item.advice.exist) View.VISIBLE else View.GONE
            findViewById(view, R.id.list_item_task_address_icon, ImageView::class.java).visibility = if (item.adr.exist) View.VISIBLE else View.GONE
            findViewById(
                view,
                R.id.list_item_task_temp_icon,
                ImageView::class.java
            ).visibility = if (item.temp.exist) View.VISIBLE else View.GONE
            findViewById(view, R.id.list_item_task_sent_icon, TextView::class.java).visibility = if (item.sent.exist) View.VISIBLE else View.GONE

            // This block runs after the icon settings above and overrides them: PICKUP_CLIENT and
            // DIRECT_PICKUP rows never show pallets, documents or COD, whatever their flags.
            if (item.addressType == DeliveryAddressType.PICKUP_CLIENT.type || item.addressType == DeliveryAddressType.DIRECT_PICKUP.type) {
                findViewById(
                    view,
                    R.id.list_item_task_pallets_icon,
                    ImageView::class.java
                ).visibility = View.GONE
                findViewById(
                    view,
                    R.id.list_item_task_documents_icon,
                    ImageView::class.java
                ).visibility = View.GONE
                findViewById(view, R.id.list_item_task_cod_icon, ImageView::class.java).visibility =
                    View.GONE
            }
            // The status is computed a second time here; it is null when no plan is selected, and
            // then neither check below fires.
            val adrStatus: DeliveryStatus? =
                plan?.let { DeliveryLogic.getInstance().getAdrStatus(item, it) }
            // COMPLETED_CONFIRMED and CANCELED addresses hide the service icons regardless of the
            // type rule above.
            if (adrStatus == DeliveryStatus.COMPLETED_CONFIRMED || adrStatus == DeliveryStatus.CANCELED) {
                findViewById(view, R.id.list_item_task_services, FlexboxLayout::class.java).visibility = View.GONE
            }
            // A confirmed address with more non-rejected packs than the loaded or delivered total
            // is only logged, not shown. For example, 4 non-rejected packs with a delivered sum of
            // 3 log the shipmentId and packNumber of every pack whose delivered is 0.
            if (adrStatus == DeliveryStatus.COMPLETED_CONFIRMED && nonRejectedPacks.size > quantityOfSubtype) {
                if (item.isAnyPickupType) {
                    val notLoadedPacks = nonRejectedPacks.filter { it.loaded == 0 }
                    AppMain.getInstance().logger.warn("Not all packs loaded while task is completed: ${notLoadedPacks.joinToString {
                        "shipmentId:${it.shipmentId}, packNumber:${it.packNumber}"
                    }}")
                } else {
                    val notDeliveredPacks = nonRejectedPacks.filter { it.delivered == 0 }
                    AppMain.getInstance().logger.warn("Not all packs delivered while task is completed: ${notDeliveredPacks.joinToString {
                        "shipmentId:${it.shipmentId}, packNumber:${it.packNumber}"
                    }}")
                }
            }
            // Shipment type handling comes last, so it decides the final state of the type text
            // and icon.
            setShipmentType(item, view)
        }

        /**
         * Ends in one of three states for the first shipment's type: both views hidden, the icon
         * alone, or the key as upper-case text. A type id of 0 hides both; with no shipments the
         * id is null, which is not 0, so getShipmentKey receives null.
         */
        private fun setShipmentType(item: DeliveryAddress, v: View) {
            if (item.shipments.firstOrNull()?.shipmentTypeId == 0) {
                findViewById(
                    v,
                    R.id.list_item_task_shipment_type,
                    TextView::class.java
                ).visibility = View.GONE
                findViewById(
                    v,
                    R.id.list_item_task_shipment_icon,
                    ImageView::class.java
                ).visibility = View.GONE
                return
            }
            val logic = DeliveryLogic.getInstance()
            val shipmentType = logic.getShipmentKey(item.shipments.firstOrNull()?.shipmentTypeId)
            // An empty key hides both views; a key equal to ALLEGRO, ignoring case, shows only the
            // icon.
            if (shipmentType.isEmpty()) {
                findViewById(
                    v,
                    R.id.list_item_task_shipment_type,
                    TextView::class.java
                ).visibility = View.GONE
                findViewById(
                    v,
                    R.id.list_item_task_shipment_icon,
                    ImageView::class.java
                ).visibility = View.GONE
                return
            } else if (shipmentType.equals("ALLEGRO", ignoreCase = true)) {
                findViewById(
                    v,
                    R.id.list_item_task_shipment_type,
                    TextView::class.java
                ).visibility = View.GONE
                findViewById(
                    v,
                    R.id.list_item_task_shipment_icon,
                    ImageView::class.java
                ).visibility = View.VISIBLE
                return
            }
            // Any other key is shown in upper case using the device's default locale, with the
            // icon hidden.
            findViewById(v, R.id.list_item_task_shipment_type, TextView::class.java).text =
                shipmentType.uppercase( Locale.getDefault())
            findViewById(
                v,
                R.id.list_item_task_shipment_type,
                TextView::class.java
            ).visibility = View.VISIBLE
            findViewById(
                v,
                R.id.list_item_task_shipment_icon,
                ImageView::class.java
            ).visibility = View.GONE
        }
    }
}
