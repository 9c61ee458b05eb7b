/*
 * Holds one complaint entry that Gson maps from JSON, binding each property to a capitalized key
 * through @SerializedName and nesting attached files as DeliveryComplaintFileDto objects. Each
 * field defaults to zero, false, an empty string or an empty list, and that default stays when the
 * key is absent.
 */
package pro.dorlevia.pod.euvic.core.models

import com.google.gson.annotations.SerializedName

class DeliveryComplaintExItemDto {
    @SerializedName("Id")
    var id: Long = 0L

    @SerializedName("IsPacAccessible")
    var isPacAccessible: Boolean = false

    @SerializedName("IsPackDamaged")
    var isPackDamaged: Boolean = false

    @SerializedName("PackId")
    var packId: Long = 0L

    @SerializedName("SizeKInt")
    var sizeKInt: Int = 0

    @SerializedName("SizePInt")
    var sizePInt: Int = 0

    @SerializedName("SizeSInt")
    var sizeSInt: Int = 0

    @SerializedName("SizeZInt")
    var sizeZInt: Int = 0

    @SerializedName("SubType1DictId")
    var subType1DictId: Int = 0

    @SerializedName("TaskId")
    var taskId: Long = 0L

    @SerializedName("TypeDictId")
    var typeDictId: Int = 0

    @SerializedName("UserId")
    var userId: Long = 0L

    /**
     * The JSON key is NFC, so renaming this property leaves the wire format unchanged.
     */
    @SerializedName("NFC")
    var nfcNumber: String = ""

    @SerializedName("SID")
    var sid: String = ""

    @SerializedName("Number")
    var number: String = ""

    @SerializedName("SubType1Text")
    var subType1Text: String = ""

    @SerializedName("Uwagi")
    var uwagi: String = ""

    @SerializedName("CreateDateStr")
    var createDateStr: String = ""

    @SerializedName("CreateDate")
    var createDate: String = ""

    @SerializedName("Files")
    var files: ArrayList<DeliveryComplaintFileDto> = arrayListOf()

    /**
     * CreatedDateStr is a separate key from CreateDateStr; Gson matches names exactly, so each
     * property reads only its own key.
     */
    @SerializedName("CreatedDateStr")
    var createdDateStr: String = ""

    @SerializedName("Type")
    var type: String = ""
}
