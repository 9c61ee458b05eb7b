/*
 * Retrofit interface that posts a ProcessByWarehouseRequest; Gson decodes the reply body as a
 * single integer.
 */
package pro.dorlevia.pod.euvic.core.api

import pro.dorlevia.pod.euvic.core.models.ProcessByWarehouseRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IWarehouseService {
    @POST("/processByWarehouse")
    fun processByWarehouse(@Body request: ProcessByWarehouseRequest): Call<Int>
}
