/*
 * Retrofit interface for delivery-plan endpoints: dictionary download, task sorting, delivery data
 * and document printing. The suspend methods return the decoded body or throw on a non-2xx reply,
 * while deliverySync returns a Call.
 */
package pro.dorlevia.pod.euvic.core.api

import okhttp3.ResponseBody

import pro.dorlevia.pod.euvic.core.api.requestModels.DeliveryRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.DictionaryRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.PrintRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.TaskSortRequest
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DictionaryResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.PrintResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface IPlansApiService {

    @POST("/singledictionary")
    suspend fun downloadDictionary(@Body request: DictionaryRequest): DictionaryResponse

    /**
     * Returns the raw ResponseBody, so Gson does not parse the reply and the caller must read and
     * close it.
     */
    @POST("/delivery/sort-tasks")
    suspend fun sortTasks(@Body taskSortRequest: TaskSortRequest): ResponseBody

    @POST("/delivery")
    fun deliverySync(@Body request: DeliveryRequest): Call<DeliveryResponse>

    @POST("/delivery/print-document")
    suspend fun printDocument(@Body request: PrintRequest): PrintResponse

    /**
     * DriverId and DocumentId fill the path placeholders, e.g. 7 and 42 give
     * /delivery/print-document/7/42.
     */
    @GET("/delivery/print-document/{DriverId}/{DocumentId}")
    suspend fun checkPrinterRequestStatus(
        @Path("DriverId") driverId: Long,
        @Path("DocumentId") documentId: Long
    ): PrintResponse
}
