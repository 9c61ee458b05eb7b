/*
 * Wraps the JSON "Files" array of listing entries; the list stays empty when the key is absent.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class FilesResponse {
    @SerializedName("Files")
    var files: ArrayList<FileListDto> = arrayListOf()
}
