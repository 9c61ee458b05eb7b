/*
 * Declares the main backend HTTP endpoints as a Retrofit interface, which SmarterApiServiceFactory
 * turns into a working implementation. Each method returns one of three shapes. A Call is executed
 * or enqueued by the caller. An RxJava2 Observable relies on the RxJava2CallAdapterFactory that
 * the factory registers. A suspend function's result is the decoded body itself. Bodies go to and
 * from JSON through the Gson converter. Every path starts with a slash, so Retrofit resolves it
 * against the host of the base URL and drops any path segment the base URL carries. Several
 * deprecated methods repeat paths that are also declared in IPacksApiService, IStatusesApiService,
 * IShipmentService and IPlansApiService.
 */
package pro.dorlevia.pod.euvic.core.api

import io.reactivex.Observable

import pro.dorlevia.pod.euvic.core.api.requestModels.AuthRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.ConfirmBySmsCodeRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.DeliveryConfirmationRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.DeliveryRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.DownloadPacksRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.GetUserDataRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.IntervalsConfigRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.LocationRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.MessageRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.NewSmsCodeRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.ShipmentByPackRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.StatusRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.WarningRequest
import pro.dorlevia.pod.euvic.core.api.responseModels.AuthResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.ConfirmSmsCodeResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.ContactResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryConfirmationResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DownloadPacksResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.FileResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.FilesResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.IntervalsConfigResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.LocationResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.MessageResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.ShipmentByPackResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.StatusResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.WarningResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IMainService {

    /**
     * Posts the AuthRequest to /authv3; the same AuthResponse type also comes back from
     * refreshDriverData and getUserData.
     */
    @Deprecated(message = "Use dedicated service")
    @POST("/authv3")
    fun authSync(@Body request: AuthRequest): Call<AuthResponse>

    /**
     * As a suspend function, Retrofit returns the decoded body on a 2xx reply and throws
     * HttpException otherwise, so callers need try/catch rather than a Response check.
     */
    @GET("/refreshDriverData")
    suspend fun refreshDriverData(@Query("DriverId") driverId: Long, @Query("Locale") locale: String): AuthResponse

    /**
     * Same /delivery path and types as IPlansApiService.deliverySync.
     */
    @Deprecated(message = "Use dedicated service")
    @POST("/delivery")
    fun deliverySync(@Body request: DeliveryRequest): Call<DeliveryResponse>

    @Deprecated(message = "Use dedicated service")
    @POST("/delivery/confirm")
    fun deliveryConfirmationSync(@Body request: DeliveryConfirmationRequest): Call<DeliveryConfirmationResponse>

    /**
     * Builds a GET with four query parameters, including the SID string; the Observable emits the
     * decoded FileResponse once and completes, or emits an error.
     */
    @GET("/filereqv2")
    fun downloadFile(
        @Query("UserId") userId: Int, @Query("StoreFileId") storeFileId: Int,
        @Query("Type") type: Int, @Query("SID") sid: String
    ): Observable<FileResponse>

    @POST("/intervals")
    fun checkIntervals(@Body request: IntervalsConfigRequest): Call<IntervalsConfigResponse>

    @POST("/delivery/confirmbycode")
    fun confirmBySmsCode(@Body confirmByCode: ConfirmBySmsCodeRequest): Call<ConfirmSmsCodeResponse>

    @POST("/delivery/newsmscode")
    fun generateNewSmsCode(@Body newSmsCodeRequest: NewSmsCodeRequest): Call<StatusResponse>

    /**
     * The Long goes out as LastDateLong; downloadContactsSync below uses the same query shape
     * against /contacts.
     */
    @GET("/files")
    fun downloadFilesSync(
        @Query("UserId") userId: Int,
        @Query("LastDateLong") lastUpdateTimeLong: Long
    ): Call<FilesResponse>

    @GET("/contacts")
    fun downloadContactsSync(
        @Query("UserId") userId: Int,
        @Query("LastDateLong") lastUpdateTimeLong: Long
    ): Call<ContactResponse>

    /**
     * The typonPosition argument is sent under the query name Type, and the other three values are
     * sent as UserId, SendDateLong and LastMsgId.
     */
    @GET("/message")
    fun downloadMessagesSync(
        @Query("UserId") userId: Int,
        @Query("Type") typonPosition: Int,
        @Query("SendDateLong") sendDateLong: Long,
        @Query("LastMsgId") lastMessageId: Long
    ): Call<MessageResponse>

    /**
     * Observable twin of downloadPacksSync; both repeat IPacksApiService.
     */
    @Deprecated(message = "Use dedicated service")
    @POST("/download/packs")
    fun downloadPacks(@Body downloadPacksRequest: DownloadPacksRequest): Observable<DownloadPacksResponse>

    @Deprecated(message = "Use dedicated service")
    @POST("/download/packs")
    fun downloadPacksSync(@Body downloadPacksRequest: DownloadPacksRequest): Call<DownloadPacksResponse>

    /**
     * Both sendLocation and sendLocationSync post to /gps with the same body; only the return
     * shape differs.
     */
    @POST("/gps")
    fun sendLocation(@Body locationRequest: LocationRequest): Observable<LocationResponse>

    @POST("/gps")
    fun sendLocationSync(@Body locationRequest: LocationRequest): Call<LocationResponse>

    @POST("/warnings")
    fun sendWarrningsSync(@Body warrningsRequest: WarningRequest): Call<WarningResponse>

    @POST("/message")
    fun sendMessageSync(@Body messageRequest: MessageRequest): Call<MessageResponse>

    @Deprecated(message = "Use dedicated service")
    @POST("/shipmentByPack")
    fun shipmentByPack(@Body request: ShipmentByPackRequest): Call<ShipmentByPackResponse>

    /**
     * Same /statusy endpoint as IStatusesApiService, in Observable and Call form.
     */
    @Deprecated(message = "Use dedicated service")
    @POST("/statusy")
    fun status(@Body statusRequest: StatusRequest): Observable<StatusResponse>

    @Deprecated(message = "Use dedicated service")
    @POST("/statusy")
    fun statusSync(@Body statusRequest: StatusRequest): Call<StatusResponse>

    /**
     * Although it posts to /userdata, the reply is parsed as AuthResponse.
     */
    @POST("/userdata")
    fun getUserData(@Body getUserDataRequest: GetUserDataRequest): Call<AuthResponse>
}
