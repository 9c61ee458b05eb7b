/*
 * Reports whether an SMS code was confirmed, along with the id of that confirmation attempt.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class ConfirmSmsCodeResponse() {
    @SerializedName("ConfirmationAttemptId")
    var confirmationAttemptId: Long = 0

    @SerializedName("IsConfirmed")
    var isConfirmed: Boolean = false
}
