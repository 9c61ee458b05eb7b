package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

/**
 * Token pair from the token log-in and refresh calls. A missing key stays an empty string, which
 * TokenManager.storeTokens treats as "keep the stored token".
 */
class AuthTokenResponse {
    @SerializedName("AccessToken")
    var accessToken: String = ""

    @SerializedName("RefreshToken")
    var refreshToken: String = ""
}
