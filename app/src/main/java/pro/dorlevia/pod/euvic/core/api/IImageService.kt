/*
 * Retrofit interface that posts a delivery confirmation.
 */
package pro.dorlevia.pod.euvic.core.api

import pro.dorlevia.pod.euvic.core.api.requestModels.DeliveryConfirmationRequest
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryConfirmationResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IImageService {
  /**
   * The Call is returned unexecuted, so the caller chooses whether to execute or enqueue it.
   */
  @POST("/delivery/confirm")
  @JvmSuppressWildcards
  fun deliveryConfirmationSync(@Body request: DeliveryConfirmationRequest): Call<DeliveryConfirmationResponse>
}
