/*
 * Carries downloaded delivery plans together with the SID string; absent keys leave an empty list
 * or an empty string.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class DownloadPacksResponse {
    @SerializedName("Plans")
    var plans: ArrayList<DeliveryPlanResponse> = arrayListOf()

    @SerializedName("SID")
    var sid: String = ""
}
