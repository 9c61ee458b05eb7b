package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

/**
 * A file attached to a MessageRequest.
 */
class FileData {
    @SerializedName("FileName")
    var fileName: String = ""

    @SerializedName("Content")
    var content: String = ""
}
