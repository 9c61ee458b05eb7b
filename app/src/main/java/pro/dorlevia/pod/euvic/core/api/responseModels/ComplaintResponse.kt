/*
 * Wraps the complaints for one task, user and Sid. Each complaint body arrives in the ComplaintsEx
 * array as a ComplaintBodyResponse.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class ComplaintResponse() {
    @SerializedName("DictItemId")
    var dictItemId: Int = 0

    @SerializedName("TaskId")
    var taskId: Long = 0

    @SerializedName("UserId")
    var userId: Long = 0

    @SerializedName("Sid")
    var sid: String = ""

    @SerializedName("ComplaintsEx")
    var complaintBodies: ArrayList<ComplaintBodyResponse> = arrayListOf()
}
