/*
 * Carries the "AppDownloadUrl" string, which stays empty when the JSON omits it.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class UpdateResponse {
    @SerializedName("AppDownloadUrl")
    var appDownloadUrl: String = ""
}
