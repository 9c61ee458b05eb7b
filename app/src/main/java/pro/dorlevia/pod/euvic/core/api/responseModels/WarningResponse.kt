/*
 * Gson target for a response carrying an SID and a list of warnings, both empty by default.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class WarningResponse {
    @SerializedName(value = "SID")
    var sid: String = ""
    @SerializedName(value = "Warnings")
    var warnings: ArrayList<WarningItem> = arrayListOf()
}
