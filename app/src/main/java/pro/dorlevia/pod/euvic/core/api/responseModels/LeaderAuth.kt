/*
 * Carries one "LeaderCode" string, which stays empty when the JSON lacks that key.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class LeaderAuth {
    @SerializedName("LeaderCode")
    var leaderCode: String = ""
}
