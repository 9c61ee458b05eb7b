/*
 * Request body that identifies a warning by id, start time, user id and SID, all serialized by
 * Gson under these keys.
 */
package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

class WarningRequest {

    @SerializedName("StartDate")
    var startDate: Long = 0

    @SerializedName("UserId")
    var userId: Int = 0

    @SerializedName("WarningId")
    var warningId: Long = 0

    @SerializedName("SID")
    var sid: String = ""
}
