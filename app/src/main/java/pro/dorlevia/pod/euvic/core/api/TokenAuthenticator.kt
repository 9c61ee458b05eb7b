/*
 * Lets OkHttp retry a request that was rejected for authentication by refreshing its tokens.
 * authenticate gathers the stored access and refresh tokens and the current user's login, calls
 * the refresh service synchronously, stores the new tokens and resends the original request with a
 * Bearer header. Returning null tells OkHttp to give up on the request; that happens when the
 * refresh reply has no body or the call throws.
 */
package pro.dorlevia.pod.euvic.core.api

import android.content.Context

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.api.requestModels.AuthTokenResponse
import pro.dorlevia.pod.euvic.core.api.requestModels.TokenRefreshRequest

class TokenAuthenticator(context: Context, private val tokenApi: ITokenRefreshService, private val apiUrl: String) : Authenticator {


    private val tokenManager = TokenManager(EncryptedTokenStorage(context))

    override fun authenticate(route: Route?, response: Response): Request? {
        val refreshTokenRequestModel = TokenRefreshRequest()

        val savedToken = tokenManager.accessToken
        // A missing stored token is left unset on the request model, and the refresh is still
        // attempted.
        if (savedToken != null) {
            refreshTokenRequestModel.accessToken = savedToken
        }

        val savedRefreshToken = tokenManager.refreshToken
        if (savedRefreshToken != null) {
            refreshTokenRequestModel.refreshToken = savedRefreshToken
        }

        refreshTokenRequestModel.userName = AppMain.instance.sessionLogic.getUser().login

        AppMain.instance.logger.info("Preparing to refresh token at api:" + apiUrl + " and service#:" + tokenApi.hashCode())
        try {

            // execute() blocks the thread that called authenticate, and body() is null for a
            // non-2xx refresh reply.
            val authResponse: AuthTokenResponse? = tokenApi.refreshToken(refreshTokenRequestModel).execute().body()

            if (authResponse != null) {
                tokenManager.storeTokens(authResponse)
                AppMain.instance.logger.info("Refreshing expired token and retrying request: " + response.request.url.toString())
                return response.request.newBuilder()
                    .header("Authorization", "Bearer " + authResponse.accessToken)
                    .build()
            }
        } catch (ex: Throwable) {
            AppMain.instance.logger.warn("Token authenticator failed: " + ex.message)
        }

        return null
    }

    fun getServiceHashCode(): Int{
        return tokenApi.hashCode()
    }
}
