/*
 * Retrofit interface that posts a ShipmentByPackRequest to /shipmentByPack and returns a Call for
 * ShipmentByPackResponse.
 */
package pro.dorlevia.pod.euvic.core.api

import pro.dorlevia.pod.euvic.core.api.requestModels.ShipmentByPackRequest
import pro.dorlevia.pod.euvic.core.api.responseModels.ShipmentByPackResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IShipmentService {

    @POST("/shipmentByPack")
    fun shipmentByPack(@Body request: ShipmentByPackRequest): Call<ShipmentByPackResponse>
}
