/*
 * Plain data record describing one uploaded file, with no mapping annotations on its properties.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

data class UploadedFileData(
    val UploadFileId: Int,
    val FileName: String,
    val MimeType: String,
    val FileSize: Int,
    val SaveDate: String,
    val SecurityToken: String
)
