/*
 * Has no SerializedName annotations, so Gson matches the JSON keys to these capitalised property
 * names exactly as written.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

data class FileUploadResponse (
        val StoreFileId: String,
        val UploadFileIds: List<Int>,
        val UploadedFileData: List<UploadedFileData>,
        val SecurityToken: String )
