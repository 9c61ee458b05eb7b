/*
 * Describes one file attached to a complaint entry, as read from that entry's Files array.
 */
package pro.dorlevia.pod.euvic.core.models

import com.google.gson.annotations.SerializedName

class DeliveryComplaintFileDto {
    var type: Int = 0
    @SerializedName("createDateStr")
    var createDateStr: String = ""
    @SerializedName("CreateDate")
    var createDate: String = ""
    @SerializedName("FileName")
    var fileName: String = ""
    @SerializedName("SID")
    var sid: String = ""
    @SerializedName("FileSID")
    var fileSID: String = ""
}
