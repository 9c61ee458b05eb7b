/*
 * Reads and writes access and refresh tokens through a TokenStorage and judges their expiry from
 * the JWT exp claim. The token properties go to storage on every read and write, so this object
 * caches nothing. Expiry checks treat empty, claimless or unparseable tokens as expired, and count
 * a token as expired 10 seconds early.
 */
package pro.dorlevia.pod.euvic.core.api

import com.auth0.android.jwt.JWT

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import pro.dorlevia.pod.euvic.core.api.requestModels.AuthTokenResponse
import pro.dorlevia.pod.euvic.extensions.emptyString

class TokenManager(private val tokenStorage: TokenStorage) {

    companion object {
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private val TOKEN_EXPIRY_BUFFER_MS = TimeUnit.SECONDS.toMillis(10) //Act if less than 10 seconds till expiration
    }

    var accessToken: String
        get() = tokenStorage.getToken(KEY_ACCESS_TOKEN)
        set(value) = tokenStorage.saveToken(KEY_ACCESS_TOKEN, value)

    var refreshToken: String
        get() = tokenStorage.getToken(KEY_REFRESH_TOKEN)
        set(value) = tokenStorage.saveToken(KEY_REFRESH_TOKEN, value)

    /**
     * An empty field in the response keeps the stored token, e.g. a reply with only a new access
     * token leaves the refresh token as it was.
     */
    fun storeTokens(authTokenResponse: AuthTokenResponse) {
        accessToken = authTokenResponse.accessToken.ifEmpty { accessToken }
        refreshToken = authTokenResponse.refreshToken.ifEmpty { refreshToken }
    }

    fun clearTokens() {
        tokenStorage.clearToken(KEY_ACCESS_TOKEN)
        tokenStorage.clearToken(KEY_REFRESH_TOKEN)
    }

    fun isAccessTokenExpired(): Boolean {
        return try {
            validateToken(accessToken)
        } catch (e: Exception) {
            true
        }
    }

    fun isRefreshTokenExpired(): Boolean {
        return try {
            validateToken(refreshToken)
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Returns true when expired. Example: exp at now+5000 ms gives now+10000 >= now+5000, so true;
     * exp at now+60000 gives false.
     */
    private fun validateToken(token: String) = when {
        token.isNotEmpty() -> {
            val jwt = JWT(token).expiresAt?.time
            when (jwt) {
                null -> true
                else -> System.currentTimeMillis() + TOKEN_EXPIRY_BUFFER_MS >= jwt
            }
        }
        else -> true
    }

    /**
     * Negative once expiry has passed, and null for an empty token or one without exp; decode
     * errors are not caught here.
     */
    fun millisUntilExpiry(token: String): Long? = when {
        token.isNotEmpty() -> {
            JWT(token).expiresAt?.time?.let {
                it - System.currentTimeMillis()
            }
        }

        else -> null
    }

    fun getReadableTokenExpirationDate(token: String): String = when {
        token.isNotEmpty() -> {
            // A token without exp falls back to 0L, so the epoch instant is formatted in the
            // device time zone.
            val jwt = JWT(token).expiresAt?.time ?: 0L
            val d = Date(jwt)
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(d)
        }
        else -> emptyString()
    }
}
