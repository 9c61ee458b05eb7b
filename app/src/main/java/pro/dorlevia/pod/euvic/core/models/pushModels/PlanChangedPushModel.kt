/*
 * One plan's change entry, where Gson fills PlanId and its ChangeTypes list.
 */
package pro.dorlevia.pod.euvic.core.models.pushModels

import com.google.gson.annotations.SerializedName

class PlanChangedPushModel {
    @SerializedName("PlanId")
    var planId = 0

    @SerializedName("ChangeTypes")
    val changeType = arrayListOf<PlanChangeEnum>()
}
