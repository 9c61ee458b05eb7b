/*
 * Holds one complaint entry read by Gson: dictionary ids and texts for the type and two subtypes,
 * the pack and task it belongs to, four size strings, a remark, a creation date and its attached
 * files. With the no-argument constructor, Gson starts from these defaults, so any key missing
 * from the JSON leaves 0, false, an empty string or an empty list.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class ComplaintBodyResponse() {
    @SerializedName("IsPacAccessible")
    var isPacAccessible: Boolean = false

    @SerializedName("IsPackDamaged")
    var isPackDamaged: Boolean = false

    @SerializedName("PackId")
    var packId: Long = 0

    /**
     * SubType2DictId fills secondSubTypeDictId and SubType1DictId fills subTypeDictId.
     */
    @SerializedName("SubType2DictId")
    var secondSubTypeDictId: Int = 0

    @SerializedName("SubType1DictId")
    var subTypeDictId: Int = 0

    @SerializedName("TaskId")
    var taskId: Long = 0

    @SerializedName("TypeDictId")
    var typeDictId: Int = 0

    @SerializedName("SID")
    var sid: String = ""

    @SerializedName("Number")
    var number: String = ""

    @SerializedName("Type")
    var type: String = ""

    @SerializedName("SubType")
    var subType: String = ""

    @SerializedName("SecondSubType")
    var secondSubType: String = ""

    @SerializedName("SizeP")
    var sizeP: String = ""

    @SerializedName("SizeK")
    var sizeK: String = ""

    @SerializedName("SizeZ")
    var sizeZ: String = ""

    @SerializedName("SizeS")
    var sizeS: String = ""

    @SerializedName("Uwagi")
    var comment: String = ""

    @SerializedName("CreateDate")
    var createDate: String = ""

    @SerializedName("Files")
    var files: ArrayList<ComplaintFileResponse> = arrayListOf()
}
