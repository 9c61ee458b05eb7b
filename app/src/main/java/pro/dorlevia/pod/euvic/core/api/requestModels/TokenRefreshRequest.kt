/*
 * Request body that sends a user name with the current refresh and access tokens, so the server
 * can issue new tokens.
 */
package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

class TokenRefreshRequest {

    @SerializedName("UserName")
    var userName: String = ""

    @SerializedName("RefreshToken")
    var refreshToken: String = ""

    @SerializedName("AccessToken")
    var accessToken: String = ""
}
