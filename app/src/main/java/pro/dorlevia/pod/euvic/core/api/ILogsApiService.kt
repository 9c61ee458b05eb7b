/*
 * Retrofit interface that uploads a log file as a multipart form, together with driver and device
 * details, each sent as its own named text part.
 */
package pro.dorlevia.pod.euvic.core.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import pro.dorlevia.pod.euvic.core.api.responseModels.FileUploadResponse
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ILogsApiService {
  @Multipart
  @POST("/logfiles/sa.steel.store.mobilelogfiles")
  @JvmSuppressWildcards
  fun sendLogs(
    @Part("driverId") driverId: RequestBody,
    @Part("phoneType") phoneType: RequestBody,
    @Part("systemVersion") systemVersion: RequestBody,
    @Part logsFile: MultipartBody.Part,
    @Part("apiLevel") apiLevel: RequestBody,
    @Part("gpsEnabled") gpsEnabled: RequestBody,
    @Part("version") version: RequestBody,
    @Part("imei") imei: RequestBody,
    @Part("battery") battery: RequestBody,
    @Part("mobileDataEnabled") mobileDataEnabled: RequestBody,
    @Part("location") location: RequestBody): Call<FileUploadResponse>
}
