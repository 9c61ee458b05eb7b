package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

class BlikPaymentStatusRequest {
    @SerializedName("UserId")
    var userId: Int = 0

    @SerializedName("TaskId")
    var taskId: Long = 0

    /**
     * The id returned in BlikInitialResponse.transactionId.
     */
    @SerializedName("TransactionId")
    var transactionId: String = ""
}
