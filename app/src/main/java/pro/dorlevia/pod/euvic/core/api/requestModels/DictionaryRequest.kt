package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

data class DictionaryRequest(
    @SerializedName("UserId")
    val userId: Int,

    /**
     * A DictionaryKeys key, e.g. "task.complaint.type".
     */
    @SerializedName("DictionaryKey")
    val dictionaryKey: String
)
