/*
 * Gson model of one file whose JSON keys map onto differently named Kotlin properties, each
 * starting as zero or empty until a value is set.
 */
package pro.dorlevia.pod.euvic.core.api.sharedModels

import com.google.gson.annotations.SerializedName

class MessageFile {
    @SerializedName(value = "FileSize")
    var fileSize: Long = 0

    @SerializedName(value = "Id")
    var id: Int = 0

    @SerializedName(value = "FileMimeType")
    var fileType: String = ""

    @SerializedName(value = "Content")
    var blob: String = ""

    @SerializedName(value = "FileName")
    var fileName: String = ""
}
