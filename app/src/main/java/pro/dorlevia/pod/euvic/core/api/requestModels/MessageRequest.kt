/*
 * Carries a message, its send date as a string and any attached FileData entries, which Gson
 * serializes under the key in each SerializedName.
 */
package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class MessageRequest {
    @SerializedName("Type")
    var type: Int = 0

    @SerializedName("UserId")
    var userId: Int = 0

    @SerializedName("Message")
    var message: String = ""

    @SerializedName("SendDateJVM")
    var sendDateJVM: String = ""

    @SerializedName("SID")
    var sid: String = ""

    @SerializedName("FilesData")
    var filesData: ArrayList<FileData> = arrayListOf()

    /**
     * Prints the number of files rather than their contents.
     */
    override fun toString(): String {
        return "MessageRequest(\"$message\", sendDate: $sendDateJVM, type: $type, filesCount: ${filesData.size})"
    }
}
