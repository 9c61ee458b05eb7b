/*
 * Retrofit interface for BLIK payments, where one call starts a payment and another checks its
 * status.
 */
package pro.dorlevia.pod.euvic.core.api

import pro.dorlevia.pod.euvic.core.api.requestModels.BlikInitialRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.BlikPaymentStatusRequest
import pro.dorlevia.pod.euvic.core.api.responseModels.BlikInitialResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IBlikService {

  /**
   * The status check uses the same response type as starting a payment, and both return an
   * unexecuted Call.
   */
  @POST("/payments/status/blik")
  @JvmSuppressWildcards
  fun blikPaymentStatus(@Body request: BlikPaymentStatusRequest): Call<BlikInitialResponse>

  @POST("/payments/blik")
  @JvmSuppressWildcards
  fun initialBlikPayment(@Body request: BlikInitialRequest): Call<BlikInitialResponse>

}
