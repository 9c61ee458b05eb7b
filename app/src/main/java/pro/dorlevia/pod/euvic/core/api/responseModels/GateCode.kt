package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

/**
 * A gate code from the log-in response; SessionLogic stores it as a GateCodeModel.
 */
class GateCode {
    @SerializedName("Code")
    var code: String = ""
}
