/*
 * Holds one dictionary entry with ids, active flag, integer value, names and nested items, mapped
 * by Gson; absent JSON keys keep their initialized defaults.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class DictionaryDto {
    @SerializedName("DictionaryId")
    var dictionaryId: Long = 0

    @SerializedName("Id")
    var id = 0

    @SerializedName("IsActive")
    var isActive = false

    @SerializedName("ValueInt")
    var valueInt = 0

    @SerializedName("Name")
    var name = ""

    @SerializedName("KeyName")
    var keyName = ""

    @SerializedName("Items")
    var items: ArrayList<DictionaryItemDto> = ArrayList()
}
