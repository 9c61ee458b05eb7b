/*
 * Declares the DeliveryPlan store, adding cache refresh, a new-plan count and lookup by Int id.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.DeliveryPlan

interface IDeliveryDb : IDbBase<DeliveryPlan> {
    fun refreshCache()
    fun refreshNewPlanCache()
    fun getPlanById(planId: Int): DeliveryPlan?
    val countOfNewPlans: Int
}
