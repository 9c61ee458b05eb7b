/*
 * Stores DeliveryPlan records under "deliveryDb" and keeps a count of plans whose status is
 * CREATED or DOWNLOADED; the count changes only when refreshNewPlanCache runs or clear resets it.
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus

class DeliveryDb: DbBase<DeliveryPlan>("deliveryDb", object : TypeToken<ArrayList<DeliveryPlan>>() {}), IDeliveryDb {
    override fun refreshCache() {
        // Emptying the cache makes the next read reload from storage.
        getCache().clear()
    }

    private var _countOfNewPlans = 0

    override val countOfNewPlans: Int
        get() = _countOfNewPlans

    override fun refreshNewPlanCache() {
        val plans = getItems()
        val notStarted = plans.filter { x ->
            x.status == DeliveryStatus.CREATED.status
            || x.status == DeliveryStatus.DOWNLOADED.status
        }

        _countOfNewPlans = notStarted.count()
    }

    override fun clear() {
        super.clear()
        _countOfNewPlans = 0
    }

    override fun getPlanById(planId: Int): DeliveryPlan? {
        // Example: planId 42 falls back to key "plan42".
        return getItems().find { x -> x.planId == planId } ?: getByKey("plan${planId}")
    }
}
