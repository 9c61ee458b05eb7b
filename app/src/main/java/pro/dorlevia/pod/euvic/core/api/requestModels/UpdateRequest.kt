/*
 * Request body that sends a user id and the installed app version to check for updates.
 */
package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

class UpdateRequest {

    @SerializedName("UserId")
    var userId: Int = 0

    @SerializedName("CurrentAppVersion")
    var currentAppVersion: String = ""
}
