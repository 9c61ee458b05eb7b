/*
 * Carries one plan id, which Gson reads from the JSON key "Id" into planId.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class PlanToKeep {
    @SerializedName("Id")
    var planId: Long = 0
}
