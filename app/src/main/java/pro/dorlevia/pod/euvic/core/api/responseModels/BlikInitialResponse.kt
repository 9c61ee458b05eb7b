/*
 * Gson fills in a transaction id and a numeric status. isFail checks that status against the codes
 * of four SmarterTransactionStatusEnum entries.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

import pro.dorlevia.pod.euvic.core.models.enums.SmarterTransactionStatusEnum

class BlikInitialResponse {
    @SerializedName("TransactionId")
    var transactionId: String = ""

    @SerializedName("TransactionStatus")
    var transactionStatus: Int = -1

    /**
     * Returns true only when the status equals the code of NOT_FOUND, ERROR, CANCELED or UNKNOWN.
     * Any other number, including the default -1 unless one of those codes is -1, counts as not
     * failed.
     */
    fun isFail(): Boolean {
        return listOf(
            SmarterTransactionStatusEnum.NOT_FOUND.status,
            SmarterTransactionStatusEnum.ERROR.status,
            SmarterTransactionStatusEnum.CANCELED.status,
            SmarterTransactionStatusEnum.UNKNOWN.status
        ).contains(transactionStatus)
    }
}
