/*
 * Holds a returned file as a Blob string, with its name, type and SID; each field is empty when
 * its key is missing.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class FileResponse {
    @SerializedName("Blob")
    var blob: String = ""

    @SerializedName("SID")
    var sid: String = ""

    @SerializedName("FileName")
    var fileName: String = ""

    @SerializedName("Type")
    var type: String = ""
}
