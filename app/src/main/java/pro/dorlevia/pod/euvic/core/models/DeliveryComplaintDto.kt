/*
 * Gson payload of complaints for one task, with fields mapped to capitalized JSON keys. isSent has
 * no annotation, so Gson uses its Kotlin name.
 */
package pro.dorlevia.pod.euvic.core.models

import com.google.gson.annotations.SerializedName

class DeliveryComplaintDto {
    @SerializedName("TaskId") var taskId: Long = 0
    @SerializedName("UserId") var userId: Long = 0
    @SerializedName("SID") var SID: String = ""
    @SerializedName("ComplaintsEx") var complaintsEx: ArrayList<DeliveryComplaintExItemDto> = ArrayList()

    var isSent: Boolean = false

    override fun toString(): String {
        return "DeliveryComplaintDto(SID: ${SID}, taskId: ${taskId})"
    }
}
