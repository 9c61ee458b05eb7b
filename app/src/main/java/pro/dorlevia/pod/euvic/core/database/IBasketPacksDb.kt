/*
 * Declares a DeliveryPlan store filled from DeliveryPlanResponse lists, by inject or append, with
 * lookup by Long plan id.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryPlanResponse
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan

interface IBasketPacksDb : IDbBase<DeliveryPlan> {
    fun inject(plans: ArrayList<DeliveryPlanResponse>)
    fun append(plans: ArrayList<DeliveryPlanResponse>)
    fun getPlanById(planId: Long) : DeliveryPlan?
}
