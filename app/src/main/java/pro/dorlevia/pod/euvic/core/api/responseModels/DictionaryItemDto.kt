/*
 * Holds one dictionary entry as Gson reads it from JSON. Gson builds it through the no-argument
 * constructor, so any missing key keeps its default of 0, false or an empty string.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class DictionaryItemDto {
    @SerializedName("DictionaryId")
    var dictionaryId: Int = 0

    @SerializedName("Id")
    var id: Int = 0

    @SerializedName("IsActive")
    var isActive: Boolean = false

    @SerializedName("ValueBit")
    var valueBit: Boolean = false

    @SerializedName("ValueInt")
    var valueInt: Int = 0

    @SerializedName("Title")
    var title: String = ""

    @SerializedName("KeyName")
    var keyName: String = ""
}
