/*
 * Describes one complaint dictionary entry. Child entries of the same type sit in complaints, so
 * the entries form a tree of any depth.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class ComplaintKey() {
    @SerializedName("DictId")
    var dictId: Long = 0

    @SerializedName("DictKeyId")
    var dictKeyId: Int = 0

    @SerializedName("Type")
    var type: Int = 0

    /**
     * Filled from the JSON key ValueBit.
     */
    @SerializedName("ValueBit")
    var withPhotoAndComment: Boolean = false

    @SerializedName("Code")
    var code: String = ""

    @SerializedName("Description")
    var description: String = ""

    @SerializedName("Complaints")
    var complaints: ArrayList<ComplaintKey> = arrayListOf()
}
