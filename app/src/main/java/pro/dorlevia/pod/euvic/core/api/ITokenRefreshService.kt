/*
 * Retrofit interface that posts a TokenRefreshRequest and returns a Call for AuthTokenResponse;
 * SmarterApiServiceFactory builds it on a plain client and hands it to AuthInterceptor.
 */
package pro.dorlevia.pod.euvic.core.api

import pro.dorlevia.pod.euvic.core.api.requestModels.AuthTokenResponse
import pro.dorlevia.pod.euvic.core.api.requestModels.TokenRefreshRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ITokenRefreshService {
    @POST("/auth/mobile/token/refresh")
    fun refreshToken(@Body request: TokenRefreshRequest): Call<AuthTokenResponse>
}
