/*
 * Device record mapped by Gson from "Id" and "Barcode", stored as a HawkModel keyed "device<id>".
 */
package pro.dorlevia.pod.euvic.core.models

import com.google.gson.annotations.SerializedName

data class Device(
    @SerializedName("Id")
    val id: Long,

    @SerializedName("Barcode")
    val barcode: String
): HawkModel {

    override val objectId
        get() = "device$id"

    override var deleted : Boolean = false
}
