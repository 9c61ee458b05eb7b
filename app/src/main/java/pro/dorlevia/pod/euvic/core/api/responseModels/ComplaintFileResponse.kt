/*
 * Pairs a file name with its contents, which are kept as a string.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class ComplaintFileResponse() {
    @SerializedName("FileName")
    var fileName: String = ""

    @SerializedName("Blob")
    var blob: String = ""
}
