/*
 * Holds the top-level delivery JSON with plans, plans to keep and a SID; toString prints only the
 * plans, one per line, through each plan's own toString.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class DeliveryResponse {
    @SerializedName("Plans")
    var plans: ArrayList<DeliveryPlanResponse> = ArrayList()

    @SerializedName("PlansToKeep")
    var plansToKeep: ArrayList<PlanToKeep> = ArrayList()

    @SerializedName("SID")
    var sid: String = ""

    override fun toString(): String {
        val plansDescription = plans.joinToString(System.lineSeparator()) { it.toString() }
        return "plans: $plansDescription"
    }

}
