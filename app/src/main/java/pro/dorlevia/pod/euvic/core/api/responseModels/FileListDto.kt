/*
 * Describes one entry of a file listing as read by Gson; absent keys keep their defaults, so a
 * missing ParentFileId, Size or StoreFileId reads as 0.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class FileListDto {
    @SerializedName("Description")
    var description: String = ""

    @SerializedName("Id")
    var id: Long = 0

    @SerializedName("IsFolder")
    var isFolder: Boolean = false

    @SerializedName("IsLink")
    var isLink: Boolean = false

    @SerializedName("LinkUrl")
    var linkUrl: String = ""

    @SerializedName("Name")
    var name: String = ""

    @SerializedName("ParentFileId")
    var parentFileId: Long = 0

    @SerializedName("Size")
    var size: Long = 0

    /**
     * Unlike Id and ParentFileId, this is an Int, so a JSON number beyond the Int range cannot be
     * read into it.
     */
    @SerializedName("StoreFileId")
    var storeFileId: Int = 0
}
