/*
 * Gson-mapped route alert entry whose fields are all fixed at construction.
 */
package pro.dorlevia.pod.euvic.core.models

import com.google.gson.annotations.SerializedName

data class RouteAlert(
        @SerializedName("Id")
        val id: Int,
        @SerializedName("DictionaryId")
        val dictionaryId: Int,
        @SerializedName("Title")
        val title: String,
        @SerializedName("KeyName")
        val keyName: String,
        @SerializedName("ValueInt")
        val valueInt: Int
) : HawkModel {
    override val objectId: String
        get() = "routeAlert$id"
    override var deleted: Boolean = false
}
