/*
 * Retrofit interface for authentication. It offers the /authv3 request both as a suspend call and
 * as a Call for synchronous or queued use, plus a mobile token login.
 */
package pro.dorlevia.pod.euvic.core.api

import pro.dorlevia.pod.euvic.core.api.requestModels.AuthRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.AuthTokenResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.AuthResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IAuthService {
  /**
   * This suspend variant returns the body directly and throws on a non-2xx response.
   */
  @POST("/authv3")
  suspend fun auth(@Body request: AuthRequest): AuthResponse

  @POST("/authv3")
  @JvmSuppressWildcards
  fun authSync(@Body request: AuthRequest): Call<AuthResponse>

  @POST("/auth/mobile/token")
  @JvmSuppressWildcards
  fun loginForToken(@Body request: AuthRequest): Call<AuthTokenResponse>

}
