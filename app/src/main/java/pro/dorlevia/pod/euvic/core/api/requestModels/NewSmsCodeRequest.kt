/*
 * Requests a new SMS code for a task. phoneNumber has no SerializedName, so Gson writes it under
 * its property name.
 */
package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

class NewSmsCodeRequest {
    @SerializedName("TaskId")
    var taskId: Long = 0
    var phoneNumber: String = ""

    override fun toString(): String {
        return "NewSmsCodeRequest [taskId: $taskId, phoneNumber: $phoneNumber]"
    }
}
