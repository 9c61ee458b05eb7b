package pro.dorlevia.pod.euvic.core.models

import pro.dorlevia.pod.euvic.core.api.responseModels.DictionaryItemDto

/**
 * A stored dictionary: its key (a DictionaryKeys key) and its entries.
 */
class DictionaryModel : HawkModel {
    override var deleted: Boolean = false

    var isActive: Boolean = false
    var keyName: String = ""
    var items: ArrayList<DictionaryItemDto> = arrayListOf()

    /**
     * Key is "dictionary_" plus keyName, so one dictionary is stored per key.
     */
    override val objectId: String
        get() = "dictionary_$keyName"
}
