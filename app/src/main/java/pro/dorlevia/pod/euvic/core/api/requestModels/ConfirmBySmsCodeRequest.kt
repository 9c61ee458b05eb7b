package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

class ConfirmBySmsCodeRequest {
    @SerializedName("TaskId")
    var taskId: Long = 0

    @SerializedName("Code")
    var code: String = ""

    override fun toString(): String {
        return "ConfirmBySmsCodeRequest [taskId: $taskId, code: $code]"
    }
}
