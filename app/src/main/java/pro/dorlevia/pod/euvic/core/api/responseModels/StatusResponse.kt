package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class StatusResponse {
    /**
     * The SID of the status taken in. StatusManager removes the queued status whose uuid matches
     * it, ignoring case, so the empty default removes nothing.
     */
    @SerializedName("SID")
    var sid: String = ""
}
