/*
 * Wraps the JSON array under "DictionaryItems"; the list stays empty when that key is absent.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class DictionaryResponse {
    @SerializedName("DictionaryItems")
    var items: ArrayList<DictionaryDto> = arrayListOf()
}
