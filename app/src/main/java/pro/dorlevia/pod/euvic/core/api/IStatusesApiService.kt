/*
 * Retrofit interface for POST /statusy with a StatusRequest, as an RxJava2 Observable or a Call,
 * both decoding StatusResponse.
 */
package pro.dorlevia.pod.euvic.core.api

import io.reactivex.Observable

import pro.dorlevia.pod.euvic.core.api.requestModels.StatusRequest
import pro.dorlevia.pod.euvic.core.api.responseModels.StatusResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IStatusesApiService {

    @POST("/statusy")
    fun status(@Body statusRequest: StatusRequest): Observable<StatusResponse>

    @POST("/statusy")
    fun statusSync(@Body statusRequest: StatusRequest): Call<StatusResponse>

}
