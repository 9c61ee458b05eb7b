/*
 * Retrofit interface for POST /download/packs, offered both as an RxJava2 Observable and as a
 * Call; both send a DownloadPacksRequest and decode a DownloadPacksResponse.
 */
package pro.dorlevia.pod.euvic.core.api

import io.reactivex.Observable

import pro.dorlevia.pod.euvic.core.api.requestModels.DownloadPacksRequest
import pro.dorlevia.pod.euvic.core.api.responseModels.DownloadPacksResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IPacksApiService {

    @POST("/download/packs")
    fun downloadPacks(@Body downloadPacksRequest: DownloadPacksRequest): Observable<DownloadPacksResponse>

    @POST("/download/packs")
    fun downloadPacksSync(@Body downloadPacksRequest: DownloadPacksRequest): Call<DownloadPacksResponse>
}
