/*
 * Wraps a set of Retrofit service clients behind plain methods that the rest of the app calls to
 * reach the backend: authentication, status and location upload, plans, packs, messages, files,
 * BLIK payments, SMS codes, printing and log upload. setApiUrl rebuilds every client for the
 * currently selected base URL, and each ensure…Initialized helper builds one client on demand if
 * setApiUrl has not run yet. Most synchronous methods log how long the call took and return null
 * instead of throwing. A few methods block the calling thread with retries and sleeps, or poll in
 * a loop until a status settles or a deadline passes. The Single-returning methods and the suspend
 * functions pass failures on to the caller instead.
 */
package pro.dorlevia.pod.euvic.core.api

import com.google.gson.Gson

import dagger.hilt.android.EntryPointAccessors

import io.reactivex.Single

import java.io.IOException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.delay

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import pro.dorlevia.pod.di.TranslationsDelegateEntryPoint
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.api.interceptors.HttpApiException
import pro.dorlevia.pod.euvic.core.api.requestModels.AuthRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.AuthTokenResponse
import pro.dorlevia.pod.euvic.core.api.requestModels.BlikInitialRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.BlikPaymentStatusRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.ConfirmBySmsCodeRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.DeliveryConfirmationRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.DeliveryRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.DictionaryRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.DownloadPacksRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.GetUserDataRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.IntervalsConfigRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.LocationRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.MessageRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.NewSmsCodeRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.PrintRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.ShipmentByPackRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.StatusRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.TaskSortRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.WarningRequest
import pro.dorlevia.pod.euvic.core.api.responseModels.AuthResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.BlikInitialResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.ConfirmSmsCodeResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.ContactResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryConfirmationResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DictionaryResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DownloadPacksResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.FileResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.FileUploadResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.FilesResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.IntervalsConfigResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.LocationResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.MessageResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.PrintResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.ShipmentByPackResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.StatusResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.WarningResponse
import pro.dorlevia.pod.euvic.core.config.ApiObserver
import pro.dorlevia.pod.euvic.core.config.ApiSelector
import pro.dorlevia.pod.euvic.core.models.enums.PrintStatusEnum
import pro.dorlevia.pod.euvic.core.models.enums.SmarterTransactionStatusEnum
import pro.dorlevia.pod.euvic.core.database.items

class ApiProxy @Inject constructor(private val apiSelector: ApiSelector) : ApiObserver {

    /**
     * One factory instance per proxy; it builds both the plain and the token-authenticated
     * clients.
     */
    private val apiServiceFactory: SmarterApiServiceFactory = SmarterApiServiceFactory()
    /**
     * Each client is assigned either by setApiUrl or, the first time it is needed, by its ensure
     * helper. After that it is replaced only when setApiUrl runs again.
     */
    private lateinit var authApi: IAuthService
    private lateinit var mainApi: IMainService
    private lateinit var statusesApi: IStatusesApiService
    private lateinit var shipmentsApi: IShipmentService
    private lateinit var warehouseService: IWarehouseService
    private lateinit var packsApi: IPacksApiService
    private lateinit var planApi: IPlansApiService
    private lateinit var blikApi: IBlikService
    private lateinit var imageApi: IImageService
    /**
     * Unlike the other clients, this one has no ensure helper, so setApiUrl is the only code here
     * that assigns it.
     */
    internal lateinit var logsApi: ILogsApiService

    /**
     * Resolved through Hilt's application-level entry point on first use, which is the first
     * setApiUrl call, not at construction.
     */
    private val translationsDelegateEntryPoint: TranslationsDelegateEntryPoint by lazy {
        EntryPointAccessors.fromApplication(
            AppMain.instance,
            TranslationsDelegateEntryPoint::class.java
        )
    }

    /**
     * Written only after the translations delegate has finished switching to the new URL, so it
     * can lag behind the rebuilt clients.
     */
    private var lastApiUrl = ""

    init {
        // Registering with the selector is what lets setApiUrl be invoked through the ApiObserver
        // interface. Until that happens, clients are built lazily by the ensure helpers.
        apiSelector.registerApiObserver(this)
    }

    /**
     * Reads the selected URL once and uses that same value for the translations delegate and for
     * every client, so all of them point at one base URL.
     */
    override fun setApiUrl() {
        val url = apiSelector.getSelectedApiUrl(AppMain.instance)
        // The translations update runs through CoroutineHelper.byIO, while the client rebuild
        // below continues at once without waiting for it.
        CoroutineHelper.byIO {
            with(
                translationsDelegateEntryPoint.getTranslationsDelegate().setApiUrl(url)
            )
            {
                // Waiting on the job returned by setApiUrl ensures lastApiUrl records a URL only
                // after the delegate has finished applying it.
                join()
                lastApiUrl = url
            }
        }

        // The auth client is built without token authentication because it is the one that logs
        // in. All other clients use buildForTokenAuth with the application instance.
        authApi = apiServiceFactory.buildService(url, IAuthService::class.java)
        mainApi = apiServiceFactory.buildForTokenAuth(
            url,
            IMainService::class.java,
            AppMain.instance
        )
        statusesApi = apiServiceFactory.buildForTokenAuth(
            url,
            IStatusesApiService::class.java,
            AppMain.instance
        )
        authApi = apiServiceFactory.buildService(url, IAuthService::class.java)
        imageApi = apiServiceFactory.buildForTokenAuth(
            url,
            IImageService::class.java,
            AppMain.instance
        )
        packsApi = apiServiceFactory.buildForTokenAuth(
            url,
            IPacksApiService::class.java,
            AppMain.instance
        )
        planApi = apiServiceFactory.buildForTokenAuth(
            url,
            IPlansApiService::class.java,
            AppMain.instance
        )
        shipmentsApi = apiServiceFactory.buildForTokenAuth(
            url,
            IShipmentService::class.java,
            AppMain.instance
        )
        blikApi = apiServiceFactory.buildForTokenAuth(
            url,
            IBlikService::class.java,
            AppMain.instance
        )
        warehouseService = apiServiceFactory.buildForTokenAuth(
            url,
            IWarehouseService::class.java,
            AppMain.instance
        )
        logsApi = apiServiceFactory.buildForTokenAuth(
            url,
            ILogsApiService::class.java,
            AppMain.instance
        )
    }

    /**
     * Fetches warnings once, with no retry, and logs the elapsed time on a non-null body. It
     * returns null when the body is null or when any Throwable occurs.
     */
    fun downloadWarnings(request: WarningRequest): WarningResponse? {

        val startTime = Calendar.getInstance().timeInMillis
        var warnings: WarningResponse? = null

        try {
            ensureMainApiInitialized()
            warnings = mainApi.sendWarrningsSync(request).execute().body()

            if (warnings != null) {
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: download warnings ${SUCCESS}${endTime - startTime} ms")

            } else {
                AppMain.instance.logger.warn("$TAG: download warnings ${ERROR} response is null")
            }

        } catch (t: Throwable) {
            AppMain.instance.logger.exception("$TAG: download warnings ${ERROR}", t)
        } finally {
            // A return inside finally discards any exception still in flight, so this method never
            // throws to its caller.
            return warnings
        }
    }

    /**
     * Builds the main client from the selected URL only if setApiUrl has not already assigned it.
     * The other token-auth ensure helpers below follow the same pattern for their own clients.
     */
    private fun ensureMainApiInitialized() {
        if (!::mainApi.isInitialized) {
            mainApi = apiServiceFactory.buildForTokenAuth(
                apiSelector.getSelectedApiUrl(AppMain.instance),
                IMainService::class.java,
                AppMain.instance
            )
        }
    }

    private fun ensurePacksApiInitialized() {
        if (!::packsApi.isInitialized) {
            packsApi = apiServiceFactory.buildForTokenAuth(
                apiSelector.getSelectedApiUrl(AppMain.instance),
                IPacksApiService::class.java,
                AppMain.instance
            )
        }
    }

    private fun ensurePlanApiInitialized() {
        if (!::planApi.isInitialized) {
            planApi = apiServiceFactory.buildForTokenAuth(
                apiSelector.getSelectedApiUrl(AppMain.instance),
                IPlansApiService::class.java,
                AppMain.instance
            )
        }
    }

    /**
     * The auth client uses buildService without token authentication, matching how setApiUrl
     * builds it.
     */
    private fun ensureAuthApiInitialized() {
        if (!::authApi.isInitialized) {
            authApi = apiServiceFactory.buildService(
               apiUrl =  apiSelector.getSelectedApiUrl(AppMain.instance),
               serviceClass = IAuthService::class.java
            )
        }
    }

    private fun ensureStatusesApiInitialized() {
        if (!::statusesApi.isInitialized) {
            statusesApi = apiServiceFactory.buildForTokenAuth(
                apiSelector.getSelectedApiUrl(AppMain.instance),
                IStatusesApiService::class.java,
                AppMain.instance
            )
        }
    }

    private fun ensureShipmentsApiInitialized() {
        if (!::shipmentsApi.isInitialized) {
            shipmentsApi = apiServiceFactory.buildForTokenAuth(
                apiSelector.getSelectedApiUrl(AppMain.instance),
                IShipmentService::class.java,
                AppMain.instance
            )
        }
    }

    private fun ensureImageApiInitialized() {
        if (!::imageApi.isInitialized) {
            imageApi = apiServiceFactory.buildForTokenAuth(
                apiSelector.getSelectedApiUrl(AppMain.instance),
                IImageService::class.java,
                AppMain.instance
            )
        }
    }

    private fun ensureBlikApiInitialized() {
        if (!::blikApi.isInitialized) {
            blikApi = apiServiceFactory.buildForTokenAuth(
                apiSelector.getSelectedApiUrl(AppMain.instance),
                IBlikService::class.java,
                AppMain.instance
            )
        }
    }

    /**
     * Performs a single intervals request. Any Throwable is logged, and the method returns null.
     */
    fun getInterval(request: IntervalsConfigRequest): IntervalsConfigResponse? {

        var response: IntervalsConfigResponse? = null

        try {
            ensureMainApiInitialized()
            response = mainApi.checkIntervals(request).execute().body()
        } catch (t: Throwable) {
            AppMain.instance.logger.exception("err in process intervals request", t)
        } finally {
            return response
        }
    }

    /**
     * Looks up a shipment by pack number in one call; on failure it logs the pack number and
     * returns null.
     */
    fun searchPackInApi(request: ShipmentByPackRequest): ShipmentByPackResponse? {
        var response: ShipmentByPackResponse? = null
        try {
            ensureShipmentsApiInitialized()
            response = shipmentsApi.shipmentByPack(request).execute().body()
        } catch (t: Throwable) {
            AppMain.instance.logger.exception("err in process request for pack ${request.packNumber}", t)
        } finally {
            return response
        }
    }
    /**
     * Blocks until the server returns a status body. It gives up with TooManyCallsException after
     * four null results, and InterruptedException from the sleeps is not caught.
     */
    @Throws(InterruptedException::class, TooManyCallsException::class)
    fun sendStatusChangeSync(request: StatusRequest): StatusResponse? {
        ensureStatusesApiInitialized()
        val startTime = Calendar.getInstance().timeInMillis
        var status: StatusResponse? = null
        var tries = 0

        do {
            try {
                ensureStatusesApiInitialized()
                status = statusesApi.statusSync(request).execute().body()

            } catch (e: HttpApiException) {
                //request rejected by the server: return an empty response instead of retrying
                AppMain.instance.logger.exception("ApiProxy:400, ${Gson().toJson(request)}", e)
                // An HttpApiException ends the retry loop immediately and returns an empty
                // StatusResponse, so callers receive a non-null result even though the server
                // rejected the request.
                return StatusResponse()
            } catch (t: Throwable) {
                AppMain.instance.logger.exception(
                    "ApiProxy: send status ($request) change sync ${ERROR}",
                    t
                )
            }

            // Backoff grows with each failed attempt. After attempt 1 returns null it sleeps 5 s,
            // then 10 s after attempt 2, 15 s after attempt 3 and 20 s after attempt 4, which is
            // about 50 s of sleeping in total.
            if (status == null) {
                Thread.sleep(5000L * (tries + 1))
                tries++
            }
            // tries reaches 4 only after the fourth null result, so exactly four attempts are made
            // before throwing.
            if (tries > 3) {
                throw TooManyCallsException()
            }
        } while (status == null)

        val endTime = Calendar.getInstance().timeInMillis
        AppMain.instance.logger.info("$TAG: send status ($request) change sync ${SUCCESS}${endTime - startTime} ms (tries: $tries)")

        return status
    }

    /** Send single status to api.
    Wait 0.5 second if status is sent properly, otherwise wait 5 seconds.
    Set wait parameter to false to skip waiting.
     **/
    fun sendSingleStatus(request: StatusRequest, wait: Boolean = true): StatusResponse? {
        ensureStatusesApiInitialized()

        val startTime = Calendar.getInstance().timeInMillis

        var response: StatusResponse? = null

        try {
            ensureStatusesApiInitialized()
            // An exception thrown by the call skips both waits below and goes straight to the
            // finally return with null.
            response = statusesApi.statusSync(request).execute().body()

            if (response != null) {
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: send single status ($request) ${SUCCESS}${endTime - startTime} ms")
                if (wait) {
                    Thread.sleep(500)
                }
            } else {
                AppMain.instance.logger.warn("$TAG: send single status ($request) ${ERROR} response is null")
                if (wait) {
                    Thread.sleep(5000)
                }
            }

        } catch (t: Throwable) {
            AppMain.instance.logger.exception("$TAG: send single status ($request) ${ERROR}", t)
        } finally {
            return response
        }
    }

    /**
     * Makes one call with no logging of the result, no catch and no wait, so network and HTTP
     * errors propagate to the caller.
     */
    fun sendSingleStatusNoRetry(request: StatusRequest): StatusResponse? {
        AppMain.instance.logger.info("$TAG: send single status no retry ($request)")
        ensureStatusesApiInitialized()
        return statusesApi.statusSync(request).execute().body()
    }

    /**
     * Loops until the auth endpoint returns a non-null body, pausing 1 s each pass, with no
     * attempt limit.
     */
    suspend fun logOutRequest(request: AuthRequest) {
        var response: AuthResponse? = null

        while (response == null) {
            try {
                ensureAuthApiInitialized()
                response = authApi.auth(request)
                // The 1 s pause also happens after a successful response, just before the loop
                // exits.
                delay(1000)
            } catch (t: Throwable) {
                AppMain.instance.logger.exception("$TAG Logout Error", t)
                // In a cancelled coroutine this delay throws again, so cancellation leaves the
                // loop through the catch block.
                delay(1000)
            }
        }
    }

    /**
     * Performs a single synchronous login and logs the user name with the elapsed time. Any
     * failure yields null.
     */
    fun logIn(request: AuthRequest): AuthResponse? {
        val startTime = Calendar.getInstance().timeInMillis
        var response: AuthResponse? = null
        try {
            ensureAuthApiInitialized()
            response = authApi.authSync(request).execute().body()

            if (response != null) {
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: log in (user ${request.userName}) " +
                        "$SUCCESS${endTime - startTime} ms")
            } else {
                AppMain.instance.logger.warn("$TAG: log in (user ${request.userName}) " +
                        "${ERROR} response is null")
            }

        } catch (t: Throwable) {
            AppMain.instance.logger.exception("$TAG: log in (user ${request.userName}) " +
                    "$ERROR", t)
        } finally {
            return response
        }

    }

    /**
     * Same flow as logIn but calls the token login endpoint and returns its token response; any
     * failure yields null.
     */
    fun logInForToken(request: AuthRequest): AuthTokenResponse? {
        val startTime = Calendar.getInstance().timeInMillis
        var response: AuthTokenResponse? = null

        try {
            ensureAuthApiInitialized()
            response = authApi.loginForToken(request).execute().body()

            if (response != null) {
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: token log in (user ${request.userName}) " +
                        "$SUCCESS${endTime - startTime} ms")
            } else {
                AppMain.instance.logger.warn("$TAG: token log in (user ${request.userName}) " +
                        "${ERROR} response is null")
            }

        } catch (t: Throwable) {
            AppMain.instance.logger.exception("$TAG: token log in (user ${request.userName}) " +
                    "$ERROR", t)
        } finally {
            return response
        }

    }
    /**
     * Suspend call with no catch, so errors reach the caller as exceptions.
     */
    suspend fun refreshDriverData(driverId: Long, locale: String): AuthResponse {
      ensureMainApiInitialized()
      return mainApi.refreshDriverData(driverId, locale)
    }



    /**
     * Single call to fetch user data, logged with elapsed time. Any failure is logged and yields
     * null.
     */
    fun getUserData(request: GetUserDataRequest): AuthResponse? {
        val startTime = Calendar.getInstance().timeInMillis
        var response: AuthResponse? = null
        try {
            ensureMainApiInitialized()
            response = mainApi.getUserData(request).execute().body()

            if (response != null) {
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: get user data $SUCCESS${endTime - startTime} ms")
            } else {
                AppMain.instance.logger.warn("$TAG: get user data ${ERROR} response is null")
            }

        } catch (t: Throwable) {
            AppMain.instance.logger.exception("$TAG: get user data ${ERROR}", t)
        } finally {
            return response
        }

    }

    /**
     * Downloads delivery plans once. The full response is also written to the log, which can be
     * large for many plans.
     */
    fun getDeliveries(request: DeliveryRequest): DeliveryResponse? {

        val startTime = Calendar.getInstance().timeInMillis
        var response: DeliveryResponse? = null
        try {
            ensurePlanApiInitialized()
            response = planApi.deliverySync(request).execute().body()

            if (response != null) {
                val endTime = Calendar.getInstance().timeInMillis

                // Count shipments with status 6 for debugging
                val totalClosedStatusCount = response.plans.sumOf { plan ->
                    plan.addresses.sumOf { address ->
                        address.shipments.count { it.status == 6 }
                    }
                }

                AppMain.instance.logger.info("$TAG: download plans (${response.plans.size}) $SUCCESS${endTime - startTime} ms")
                // For example, a plan with two addresses holding three and one shipments of status
                // 6 gives a count of 4.
                AppMain.instance.logger.warn("$TAG: Server returned $totalClosedStatusCount shipments with COMPLETED_CONFIRMED status (6)")
                AppMain.instance.logger.info("$TAG: plans downloaded: $response")

            } else {
                AppMain.instance.logger.warn("$TAG: download deliveries ${ERROR} response is null")
            }
        } catch (t: Throwable) {
            AppMain.instance.logger.exception("$TAG: download deliveries ${ERROR}", t)
        }
        // Unlike the finally-return methods, this return sits after the try. The result is still
        // null after any caught failure, unless the body had already been assigned before the
        // exception.
        return response
    }

    /**
     * Retries up to four attempts while the body is null, sleeping 5 s after each null result.
     * Every thrown exception is logged and treated like a null result.
     */
    fun sendDeliveryConfirmationDocument(request: DeliveryConfirmationRequest): DeliveryConfirmationResponse? {

        // The image client is checked only once, before the loop. Every attempt then reuses the
        // same client.
        ensureImageApiInitialized()
        val startTime = Calendar.getInstance().timeInMillis
        var tries = 0
        var response: DeliveryConfirmationResponse? = null
        do {
            tries++

            try {
                response = imageApi.deliveryConfirmationSync(request).execute().body()

            } catch (t: Throwable) {
                AppMain.instance.logger.exception(
                    "$TAG: delivery confirmation (id ${request.id}) ${ERROR}",
                    t
                )
            }

            if (response != null) {
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: delivery confirmation (id ${response.id}) " +
                        "${SUCCESS}${endTime - startTime} ms (tries: $tries)")
                // Even on success the thread sleeps before returning: 10 s after the first
                // attempt, 15 s after the second, and so on (5000 × (tries + 1)).
                Thread.sleep(5000L * (tries + 1))
            } else {
                AppMain.instance.logger.warn("$TAG: delivery confirmation (id ${request.id}) " +
                        "$ERROR response is null")
                Thread.sleep(5000L)
            }
        } while (response == null && tries <= 3)
        return response
    }

    /**
     * Same retry shape as the delivery confirmation: up to four attempts, a 2 s sleep after a null
     * body, and a growing sleep after success.
     */
    fun sendLocationSync(request: LocationRequest): LocationResponse? {

        ensureMainApiInitialized()
        val startTime = Calendar.getInstance().timeInMillis
        var tries = 0
        var response: LocationResponse? = null
        do {
            tries++
            try {
                ensureMainApiInitialized()
                response = mainApi.sendLocationSync(request).execute().body()
            } catch (t: Throwable) {
                AppMain.instance.logger.exception(
                    "$TAG: send location ($request) sync ${ERROR}",
                    t
                )
            }
            if (response != null) {
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: send location ($request) sync " +
                        "$SUCCESS${endTime - startTime} ms (tries: $tries)")
                // A success on the first attempt blocks for 10 s before the response is returned.
                Thread.sleep(5000L * (tries + 1))
            } else {
                AppMain.instance.logger.warn("$TAG: send location ($request) sync " +
                        "$ERROR response is null")
                Thread.sleep(2000L)
            }
        } while (response == null && tries <= 3)
        return response
    }


    /**
     * Sends a message with up to four attempts. An unknown host ends at once with null, because
     * retrying without name resolution would fail the same way.
     */
    fun sendMessage(request: MessageRequest): MessageResponse? {

        val startTime = Calendar.getInstance().timeInMillis
        var response: MessageResponse? = null
        var tries = 0
        do {
            tries++
            try {
                ensureMainApiInitialized()
                response = mainApi.sendMessageSync(request).execute().body()

            } catch (e: UnknownHostException) {
                // The early return is inside the loop, so no sleep happens and no further attempt
                // is made.
                AppMain.instance.logger.exception("CONENCTION ERROR @sendMessage", e)
                return null
            } catch (t: Throwable) {
                AppMain.instance.logger.exception("$TAG: send message ($request) $ERROR",
                    t)
            }

            if (response == null) {
                AppMain.instance.logger.warn("$TAG: send message ($request) $ERROR response is null")
                // The sleeps after null results grow as 10 s, 15 s, 20 s and 25 s. A success
                // sleeps a flat 2 s instead.
                Thread.sleep(5000L * (tries + 1))
            } else {
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: send message ($request) " +
                        "$SUCCESS${endTime - startTime} ms (tries: $tries)")
                Thread.sleep(2000L)
            }
        } while (response == null && tries <= 3)

        return response
    }

    /**
     * Fetches messages once for the given user, type, send date and last message id. It logs the
     * message count on success and returns null on any failure.
     */
    fun downloadMessages(userId: Int, type: Int, sendDate: Long, lastMessageId: Long): MessageResponse? {

        val startTime = Calendar.getInstance().timeInMillis
        var response: MessageResponse? = null

        try {
            ensureMainApiInitialized()
            response =
                mainApi.downloadMessagesSync(userId, type, sendDate, lastMessageId).execute().body()

            if (response != null) {
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: download messages (${response.messages.size} messages) ${SUCCESS}${endTime - startTime} ms")
            } else {
                AppMain.instance.logger.warn("$TAG: download messages ${ERROR} response is null")
            }
        } catch (t: Throwable) {
            AppMain.instance.logger.exception("$TAG: download messages ${ERROR}", t)

        } finally {
            return response
        }

    }


    /**
     * Fetches the list of guide files once through the files endpoint. Any failure yields null.
     */
    fun downloadGuides(userId: Int, type: Long): FilesResponse? {

        val startTime = Calendar.getInstance().timeInMillis
        var response: FilesResponse? = null

        try {
            ensureMainApiInitialized()
            response = mainApi.downloadFilesSync(userId, type).execute().body()

            if (response != null) {
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: download guides ${SUCCESS}${endTime - startTime} ms")
            } else {
                AppMain.instance.logger.warn("$TAG: download guides ${ERROR} response is null")
            }
        } catch (t: Throwable) {
            AppMain.instance.logger.exception("$TAG: download guides ${ERROR}", t)
        } finally {
            return response
        }
    }

    /**
     * Returns a cold Single. It errors if the underlying source emits no item or more than one,
     * and errors are logged and passed downstream rather than swallowed.
     */
    fun downloadFile(
        userId: Int,
        storeFileId: Int,
        type: Int,
        sid: String
    ): Single<FileResponse> {

        // The start time and the client check happen when this method is called, not on
        // subscription, so the logged duration includes any delay before subscribing.
        val startTime = Calendar.getInstance().timeInMillis
        ensureMainApiInitialized()
        return mainApi.downloadFile(
            userId,
            storeFileId, type, sid
        ).singleOrError()
            .subscribeOn(AppMain.getServiceScheduler())
            .observeOn(AppMain.getServiceScheduler())
            .doOnSuccess { response ->
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: download file (fileId $storeFileId) " +
                        "$SUCCESS${endTime - startTime} ms")
            }
            .doOnError { error ->
                AppMain.instance.logger.exception("$TAG: download file (fileId $storeFileId) " +
                        "$ERROR", error)
            }
    }


    /**
     * Single call to fetch contacts, logging their count; any failure yields null.
     */
    fun downloadContacts(userId: Int, type: Long): ContactResponse? {

        val startTime = Calendar.getInstance().timeInMillis
        var response: ContactResponse? = null
        try {
            ensureMainApiInitialized()
            response = mainApi.downloadContactsSync(userId, type).execute().body()

            if (response != null) {
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: download contacts (${response.contacts.size} contacts) ${SUCCESS}${endTime - startTime} ms")
            } else {
                AppMain.instance.logger.warn("$TAG: download contacts ${ERROR} response is null")
            }
        } catch (t: Throwable) {
            AppMain.instance.logger.exception("$TAG: download contacts ${ERROR}", t)
        } finally {
            return response
        }

    }

    /**
     * Reactive variant of the pack download. Subscription and observation both run on the app's
     * service scheduler, and the elapsed time is measured from this call.
     */
    fun downloadPacks(request: DownloadPacksRequest): Single<DownloadPacksResponse> {

        val startTime = Calendar.getInstance().timeInMillis
        ensurePacksApiInitialized()

        return packsApi.downloadPacks(request).singleOrError()
            .subscribeOn(AppMain.getServiceScheduler())
            .observeOn(AppMain.getServiceScheduler())
            .doOnSuccess { response ->
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: download packs (${response.plans.size} packs) " +
                        "$SUCCESS${endTime - startTime} ms")
            }
            .doOnError { error ->
                AppMain.instance.logger.exception("$TAG: download packs $ERROR", error)
            }

    }

    /**
     * Blocking variant of the pack download. On success it logs every returned plan on its own
     * line, and any failure yields null.
     */
    fun downloadPacksSync(request: DownloadPacksRequest): DownloadPacksResponse? {

        val startTime = Calendar.getInstance().timeInMillis
        var response: DownloadPacksResponse? = null

        try {
            ensurePacksApiInitialized()
            response = packsApi.downloadPacksSync(request).execute().body()

            if (response != null) {
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: download basket-plan packs sync ${SUCCESS}${endTime - startTime} ms, plans(${response.plans.size}):")
                response.plans.forEach {
                    AppMain.instance.logger.info("$it")
                }
            } else {
                AppMain.instance.logger.warn("$TAG: download basket-plan packs sync ${ERROR} response is null")
            }
        } catch (t: Throwable) {
            AppMain.instance.logger.exception("$TAG: download basket-plan packs sync ${ERROR}", t)
        } finally {
            return response
        }
    }

    /**
     * Builds a BLIK payment request from the arguments plus the user id of the first stored user
     * row. It returns null when no user row exists or the call fails.
     */
    fun initializeBlikPayment(
        taskId: Long,
        price: String,
        blikCode: String,
        additionalServiceId: Long
    ): BlikInitialResponse? {
        val startTime = Calendar.getInstance().timeInMillis
        var response: BlikInitialResponse? = null
        try {
            ensureMainApiInitialized()
            ensureBlikApiInitialized()
            // With an empty user table, the method returns null before any request is sent.
            val userId = AppMain.instance.userDbBase.items.firstOrNull()?.userId ?: return null

            val request = BlikInitialRequest().apply {
                this.userId = userId
                this.taskId = taskId
                this.price = price
                this.blikCode = blikCode
                this.additionalServiceId = additionalServiceId
            }

            response = blikApi.initialBlikPayment(request).execute().body()

            if (response != null) {
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: initializeBlikPayment for task: $taskId $SUCCESS${endTime - startTime} ms")

            } else {
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: initializeBlikPayment for task: $taskId NULL RESPONSE${endTime - startTime} ms")
            }

        } catch (t: Throwable) {
            AppMain.instance.logger.exception("$TAG: initializeBlikPayment for task: $taskId $ERROR",
                t)

        } finally {
            return response
        }

    }

    /**
     * Polls the BLIK payment status until the transaction is no longer processing or about two
     * minutes have passed. It returns the last response seen, which may still be processing or
     * null.
     */
    fun checkBlikStatus(taskId: Long, transactionId: String): BlikInitialResponse? {
        // Deadline window in milliseconds, that is 120 s, measured from currentTime below.
        val timeDiff = 120000
        val startTime = Calendar.getInstance().timeInMillis

        ensureMainApiInitialized()
        ensureBlikApiInitialized()
        var response: BlikInitialResponse? = null
        val currentTime = Calendar.getInstance().timeInMillis
        try {
            val userId = AppMain.instance.userDbBase.items.firstOrNull()?.userId ?: return null
            // A new status request is built on every pass; only the user, task and transaction ids
            // are sent.
            do {

                val request = BlikPaymentStatusRequest().apply {
                    this.userId = userId
                    this.taskId = taskId
                    this.transactionId = transactionId
                }

                response = blikApi.blikPaymentStatus(request).execute().body()

                if (response != null) {
                    val endTime = Calendar.getInstance().timeInMillis
                    AppMain.instance.logger.info("$TAG: blikPaymentStatus for task: $taskId " +
                            "${SmarterTransactionStatusEnum.values()
                                .find { it.status == response.transactionStatus }?.name} ${endTime - startTime} ms")
                    // A processing status waits 15 s before the next poll, and a null body waits
                    // 10 s. A settled status exits through the loop condition without waiting.
                    if (SmarterTransactionStatusEnum.isProcessing(response.transactionStatus)) {
                        //if response is processing do the same but after 15 seconds
                        Thread.sleep(15000)
                    }
                } else {
                    val endTime = Calendar.getInstance().timeInMillis
                    AppMain.instance.logger.info("$TAG: blikPaymentStatus for task: $taskId NULL RESPONSE${endTime - startTime} ms")
                    //"Have to wait before next call"
                    Thread.sleep(10000)
                }
                // Checked after each wait. For example, with polls every 15 s, the pass whose wait
                // ends at or past 120 s returns its response even if it is still processing.
                if (Calendar.getInstance().timeInMillis-currentTime >= timeDiff) {
                    return response
                } else continue
            } while (response == null || SmarterTransactionStatusEnum.isProcessing(response.transactionStatus))
        } catch (t: Exception) {
            // An UnknownHostException is not logged; every other Exception is logged. In both
            // cases the finally block returns whatever response was last received.
            if (t is UnknownHostException) {
                if (transactionId.isEmpty()) return response
            } else {
                AppMain.instance.logger.exception("$TAG: blikPaymentStatus for task: $taskId " +
                        "$ERROR", t)
            }
        } finally {
            // Returning from finally means this method never throws. Whatever happens inside, the
            // caller gets the latest response or null.
            return response
        }

    }

    /**
     * Asks the server to send a new SMS code to the given phone number for the task. It makes a
     * single attempt and returns null on failure.
     */
    fun generateSmsCode(
        taskId: Long,
        phoneNumber: String
    ): StatusResponse? {
        val startTime = Calendar.getInstance().timeInMillis
        val request = NewSmsCodeRequest().apply {
            this.taskId = taskId
            this.phoneNumber = phoneNumber
        }
        var response: StatusResponse? = null
        try {
            ensureMainApiInitialized()
            response = mainApi.generateNewSmsCode(request).execute().body()

            if (response != null) {
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: send generateSmsCode ($request) $SUCCESS${endTime - startTime} ms")
            } else {
                AppMain.instance.logger.warn("$TAG: send generateSmsCode ($request) $ERROR response is null")
            }

        } catch (t: Throwable) {
            AppMain.instance.logger.exception("$TAG: generateSmsCode ($request) $ERROR", t)
        } finally {
            return response
        }
    }

    /**
     * Submits the SMS code for the task in a single attempt and returns the confirmation, or null
     * on any failure.
     */
    fun confirmBySmsCode(
        taskId: Long,
        code: String
    ): ConfirmSmsCodeResponse? {
        val startTime = Calendar.getInstance().timeInMillis
        val request = ConfirmBySmsCodeRequest().apply {
            this.taskId = taskId
            this.code = code
        }
        var response: ConfirmSmsCodeResponse? = null
        try {
            ensureMainApiInitialized()
            response = mainApi.confirmBySmsCode(request).execute().body()

            if (response != null) {
                val endTime = Calendar.getInstance().timeInMillis
                AppMain.instance.logger.info("$TAG: confirmBySmsCode ($request) $SUCCESS${endTime - startTime} ms")
            } else {
                AppMain.instance.logger.warn("$TAG: confirmBySmsCode ($request) $ERROR response is null")
            }

        } catch (t: Throwable) {
            AppMain.instance.logger.exception("$TAG: confirmBySmsCode ($request) $ERROR", t)
        } finally {
            return response
        }
    }



    /**
     * Suspend call with no catch; errors propagate to the caller.
     */
    suspend fun sendPrinterRequest(request: PrintRequest): PrintResponse {
        ensurePlanApiInitialized()
        return planApi.printDocument(request)
    }

    /**
     * Polls the print job once per second until its status leaves INITIAL or 25 s have passed
     * since the caller-supplied startTime. Only IOException is caught per poll; other exceptions
     * end the method.
     */
    suspend fun checkPrinterRequestSTatus(id: Long, driverId: Long, startTime: Long): PrintResponse {
        ensurePlanApiInitialized()
        var response: PrintResponse? = null
        while (true) {
            try {
                response = planApi.checkPrinterRequestStatus(driverId, id)
            }catch (e: IOException) {
                AppMain.instance.logger.exception("checkPrinterRequestSTatus ERROR", e)
            }
            // Statuses are stored as integers compared against enum ordinals, so reordering
            // PrintStatusEnum constants would change how responses are read.
            if (response == null || response.status == PrintStatusEnum.INITIAL.ordinal) {
                delay(1000)
            }
            // When the deadline passes with a still-initial response, the 1 s delay above has
            // already run, so the loop can overrun by up to a second.
            if (response != null && response.status != PrintStatusEnum.INITIAL.ordinal || (System.currentTimeMillis() >= startTime + MAX_PRINTER_DELAY)) {
                break
            }
        }
        // A settled SUCCESS is returned with statusCode "OK", and other settled statuses are
        // returned unchanged. A null or still-initial result becomes a synthetic FAILED response
        // with "Timeout" and the current date.
        response = if (response != null && response.status != PrintStatusEnum.INITIAL.ordinal) {
            if (response.status == PrintStatusEnum.SUCCESS.ordinal) {
                response.copy(statusCode = "OK")
            } else response
        } else PrintResponse(id, PrintStatusEnum.FAILED.ordinal, "Timeout", Date())

        // A server status code of exactly "POD" is swapped for the display text used in the app;
        // all other codes pass through.
        if(response.statusCode=="POD") response= response.copy(statusCode = "Błąd POD")

        return response
    }

    /**
     * Downloads one dictionary by key; any failure is logged with the key and turned into null.
     */
    suspend fun getSingleDictionary(userId: Int, dictionaryKey: String): DictionaryResponse? {
        try {
            ensurePlanApiInitialized()
            val request = DictionaryRequest(userId, dictionaryKey)
            return planApi.downloadDictionary(request)
        } catch (t: Throwable) {
            AppMain.instance.logger.exception("getSingleDictionary err, $dictionaryKey", t)
            return null
        }

    }
    /**
     * Suspend call that returns the raw response body; no error handling here.
     */
    suspend fun sortTasks(request: TaskSortRequest): ResponseBody {
        ensurePlanApiInitialized()
        return planApi.sortTasks(request)
    }

    /**
     * Wraps the multipart log upload in a Single. Each subscription starts its own upload because
     * the body runs inside Single.create.
     */
    fun sendLogs(
        driverId: RequestBody,
        phoneType: RequestBody,
        systemVersion: RequestBody,
        logsFile: MultipartBody.Part,
        apiLevel: RequestBody,
        gpsEnabled: RequestBody,
        version: RequestBody,
        imei: RequestBody,
        battery: RequestBody,
        mobileDataEnabled: RequestBody,
        location: RequestBody
    ) = Single.create<FileUploadResponse> {
        // The blocking execute() runs inside CoroutineHelper.byIO, so the emitter is completed
        // from that coroutine rather than from the subscribing thread.
        CoroutineHelper.byIO {
            try {
                val response = logsApi.sendLogs(
                    driverId,
                    phoneType,
                    systemVersion,
                    logsFile,
                    apiLevel,
                    gpsEnabled,
                    version,
                    imei,
                    battery,
                    mobileDataEnabled,
                    location
                ).execute().body()
                // A null body counts as an error, so subscribers always receive either a response
                // or an exception.
                if(response != null) it.onSuccess(response)
                else it.onError(IOException("Response is null"))
            } catch (e: Exception) {
                AppMain.instance.logger.exception(
                    "Sending logs error: ", e
                )
                // This also covers an unassigned logsApi, since reading an uninitialized lateinit
                // throws an exception, which is delivered to the subscriber.
                it.onError(e)
            }
        }
    }

    companion object {
        const val TAG = "ApiProxy"
        /**
         * Concatenated directly with the elapsed time, producing log text such as "SUCCESS in: 120
         * ms".
         */
        const val SUCCESS = "SUCCESS in: "
        private const val ERROR = "ERROR: "
        /**
         * Printer polling window in milliseconds (25 s), added to the startTime passed to
         * checkPrinterRequestSTatus.
         */
        private const val MAX_PRINTER_DELAY = 25000L
    }

}
