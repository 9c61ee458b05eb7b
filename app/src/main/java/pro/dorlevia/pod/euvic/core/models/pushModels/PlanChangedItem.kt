/*
 * Gson-mapped push wrapper whose Plans array holds per-plan change entries, empty by default.
 */
package pro.dorlevia.pod.euvic.core.models.pushModels

import com.google.gson.annotations.SerializedName

class PlanChangedItem {
    @SerializedName("Plans")
    var planItems = arrayOf<PlanChangedPushModel>()
}
