/*
 * Manages the driver session. It turns a login response into the in-memory user and the app's
 * local stores, restores a saved user at start-up, and offers two ways to log out. loadSession
 * reads a logout reason from shared preferences, which one of the logout methods wrote earlier. It
 * uses that reason to decide whether stored delivery plans survive, then removes it. Both logout
 * paths send a logout request and wipe user data, and in finally they reset the API, delete log
 * files and cancel all WorkManager work. A saved app version lets loadUserFromDb choose between
 * restarting and keeping the periodic sync worker.
 */
package pro.dorlevia.pod.euvic.core.logic

import android.text.TextUtils
import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.hawk.Hawk
import com.lorlara.translations.domain.logic.ISessionLogic
import com.lorlara.translations.domain.model.IUserModel
import java.io.File
import javax.inject.Inject
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.initSender
import pro.dorlevia.pod.euvic.activities.LoginActivity
import pro.dorlevia.pod.euvic.activities.MainActivity
import pro.dorlevia.pod.euvic.core.api.builders.RequestBuilder
import pro.dorlevia.pod.euvic.core.api.responseModels.AuthResponse
import pro.dorlevia.pod.euvic.core.config.ApiSelector
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.helpers.DeviceHelper
import pro.dorlevia.pod.euvic.core.helpers.LocaleHelper
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.GateCodeModel
import pro.dorlevia.pod.euvic.core.models.NfcModel
import pro.dorlevia.pod.euvic.core.models.Setting
import pro.dorlevia.pod.euvic.core.models.UserModel
import pro.dorlevia.pod.euvic.core.models.enums.ClientCodeEnum
import pro.dorlevia.sync.startWorker
import pro.dorlevia.pod.euvic.core.database.items

/**
 * The injected ApiSelector picks the backend that baseApiUrl reports and that logout() resets.
 * clearWarnings and logoutAndKeepData also reach a session through AppMain.instance.sessionLogic
 * instead of this.
 */
class SessionLogic @Inject constructor(
    private val apiSelector: ApiSelector
): ISessionLogic {

    /**
     * Holds the session state. loadSession fills the existing object field by field, while
     * loadUserFromDb swaps in a whole new object, so any reference kept elsewhere to the old
     * object is not updated.
     */
    var user = UserModel()
    /**
     * The user property already produces a JVM getter named getUser, so this explicit getter needs
     * a different JVM name to avoid a signature clash.
     */
    @JvmName("sessionUser")
    fun getUser(): UserModel = user
    var addressesToContact: ArrayList<DeliveryAddress> = arrayListOf()
    var additionalText = ""
    var sigPhotoExists = false
    var maximumRequestTries = 3

    companion object {
        const val TAG = "SessionLogic"
        private const val LOGOUT_REASON_KEY = "LOGOUT_REASON"
        private const val LOGOUT_REASON_NORMAL = "NORMAL"
        private const val LOGOUT_REASON_TOKEN_EXPIRED = "TOKEN_EXPIRED"
        const val DEFAULT_CLIENT_ID = 1
    }

    /**
     * Overwrites the current user with the response and replaces most local stores. The logout
     * reason must be read before clearLogoutReason removes it, and the user must be in place
     * before clearWarnings compares driver ids.
     */
    fun loadSession(authData: AuthResponse) {
        user.userId = authData.id
        user.driverId = authData.driver.id
        user.displayName = authData.driver.displayName
        user.driverNumber = authData.driver.number
        user.login = authData.login
        user.isAuth = true
        user.isTempReady = authData.temp
        user.isAdrReady = authData.adr
        user.isCodReady = authData.cod
        user.userCanFastCloseRm = authData.userCanFastCloseRm
        user.userCanFastCloseZm = authData.userCanFastCloseZm
        user.userCanScanRm = authData.userCanScanRm
        user.isFirstActivityRun = true
        user.logIsSsl = authData.logIsSsl
        user.logPort = authData.logPort
        user.logHost = authData.logHost
        user.logEmail = authData.logEmail
        user.logPassword = authData.logPassword
        user.firstName = authData.firstName
        user.lastName = authData.lastName
        user.additionalInfoMessage = authData.additionalInfoMessage
        user.signatureDisabled = authData.signatureDisabled
        user.isManualScanEnabled = authData.isManualScanEnabled
        user.canPrintOnPickup = authData.canPrintOnPickup
        user.canPrintOnWarehouse = authData.canPrintOnWarehouse
        user.canPrintPackLabel = authData.canPrintPackLabel
        user.carrierId = authData.carrierId
        user.contactTextMessage = authData.contactTextMessage
        user.keeperContactTextMessage = authData.keeperContactTextMessage
        user.clientId = authData.clientId

        user.isBlikPaymentEnabled = authData.isBlikPaymentEnabled
        user.clientCode = authData.clientCode
        user.isWzPzVerificationDisabled = authData.isWzPzVerificationDisabled
        user.logMailTo = authData.logMailTo
        user.planDaysAfter = authData.planDaysAfter
        
        // Load intervals configuration from auth response
        Hawk.put("intervalsConfig", authData.intervalsConfig)

        // Tags crash reports with the driver number.
        FirebaseCrashlytics.getInstance().setUserId(user.driverNumber)

        // Settings are cleared before being copied again, so a repeated login does not add
        // duplicates.
        user.settings.clear()
        authData.settings.forEach {
            val setting = Setting()
            setting.key = it.key
            setting.value = it.value
            user.settings.add(setting)
        }

        // The email field may also carry the phone number after a separator
        val defaultSeparator = "|"
        // The text is split on every separator, but only the first two pieces are used. For
        // example, "x|y" gives email "x" and phone "y", "x|" gives an empty phone, and "x|y|z"
        // drops "z".
        if (authData.email.contains(defaultSeparator)) {
            val emails = authData.email.split(defaultSeparator)
            user.email = emails[0]
            user.phoneNumber = emails[1]
        } else {
            user.email = authData.email
            user.phoneNumber = authData.phoneNumber
        }
        // Only the presence of this key matters; its value is never checked.
        user.isSortingAvailable = authData.settings.any { it.key == "MOBILE.POD.SORTING" }

        // Complaints are copied two levels deep. Each sub-complaint gets code, description, ids
        // and the photo flag, but its own complaints list is not copied.
        user.complaint.clear()

        authData.complaint.forEach { response ->
            val complaint = ComplaintData()
            complaint.code = response.code
            complaint.description = response.description
            complaint.dictId = response.dictId
            complaint.dictKeyId = response.dictKeyId
            complaint.type = response.type
            complaint.withPhotoAndComment = response.withPhotoAndComment
            response.complaints.forEach {
                complaint.complaints.add(
                    ComplaintData().apply {
                        dictKeyId = it.dictKeyId
                        dictId = it.dictId
                        description = it.description
                        code = it.code
                        withPhotoAndComment = it.withPhotoAndComment
                    }
                )
            }
            user.complaint.add(complaint)
        }
        
        // Audit log for complaints
        val complaintDescriptions = authData.complaint.joinToString { it.description.toString() }
        AppMain.instance.logger.info("Complaints downloaded: $complaintDescriptions")

        // The user store is emptied, then the user is added and saved. Devices and messages are
        // emptied before devices are refilled from the response.
        AppMain.instance.userDbBase.clear()
        AppMain.instance.devicesDb.clear()
        AppMain.instance.userDbBase.add(user)
        AppMain.instance.messageDb.clear()
        AppMain.instance.devicesDb.addRange(authData.devices.toTypedArray())
        AppMain.instance.shipmentTypesDb.addRange(authData.shipmentTypes.toTypedArray())
        AppMain.instance.userDbBase.save(user)
        
        // Check if logout was due to token expiration and preserve deliveryDb
        val logoutReason = getLogoutReason()
        // Only the token-expired reason keeps deliveryDb. Any other value, including the NORMAL
        // default returned when nothing is stored, clears it.
        if (logoutReason == LOGOUT_REASON_TOKEN_EXPIRED) {
            AppMain.instance.logger.warn("SessionLogic.loadSession(): Previous logout was due to token expiration. deliveryDb will be PRESERVED (${AppMain.instance.deliveryDb.items.size} plans kept).")
        } else {
            AppMain.instance.logger.info("SessionLogic.loadSession(): Previous logout was normal. Clearing deliveryDb.")
            AppMain.instance.deliveryDb.clear()
        }
        // Clear the logout reason after we've checked it
        clearLogoutReason()
        
        AppMain.instance.complaintCommentsDb.clear()
        AppMain.instance.complaintCommentsDb.addRange(authData.complaintComments.toTypedArray())
        loadNfcCodes(authData)
        loadGateCodes(authData)
        
        val routeAlertsDb = AppMain.instance.routeAlertsDb
        routeAlertsDb.clear()
        routeAlertsDb.addRange(authData.routeAlerts.toTypedArray())
        
        // Server config is applied first, then the user's settings.
        AppMain.instance.config.reloadConfig(authData.config)
        AppMain.instance.config.reloadConfig(authData.settings)

        AppMain.instance.logger.info("Logged in user: $user")
        initSender(user, AppMain.instance)
        storeAppVersion()
        AppMain.instance.logger.debug("Starting sync worker in loadSession")
        clearWarnings()
        // KEEP leaves an already enqueued periodic sync worker in place rather than replacing it.
        AppMain.instance.startWorker(ExistingPeriodicWorkPolicy.KEEP, delay = 8L)
    }

    /**
     * commit writes synchronously. loadUserFromDb compares this stored value with the running
     * version.
     */
    private fun storeAppVersion() {
        AppMain.instance
            .getSharedPreferences(AppMain.instance.packageName, Context.MODE_PRIVATE)
            ?.edit()
            ?.putString("APP_VERSION", DeviceHelper.version)
            ?.commit()
    }

    /**
     * Written before any clearing or network call, so the reason is already stored even if the
     * rest of the logout throws.
     */
    private fun storeLogoutReason(reason: String) {
        AppMain.instance
            .getSharedPreferences(AppMain.instance.packageName, Context.MODE_PRIVATE)
            ?.edit()
            ?.putString(LOGOUT_REASON_KEY, reason)
            ?.commit()
        AppMain.instance.logger.info("SessionLogic: Logout reason stored: $reason")
    }

    /**
     * Returns NORMAL when nothing has been stored, so a first login behaves like one after a
     * normal logout.
     */
    private fun getLogoutReason(): String {
        return AppMain.instance
            .getSharedPreferences(AppMain.instance.packageName, Context.MODE_PRIVATE)
            ?.getString(LOGOUT_REASON_KEY, LOGOUT_REASON_NORMAL)
            ?: LOGOUT_REASON_NORMAL
    }

    private fun clearLogoutReason() {
        AppMain.instance
            .getSharedPreferences(AppMain.instance.packageName, Context.MODE_PRIVATE)
            ?.edit()
            ?.remove(LOGOUT_REASON_KEY)
            ?.commit()
    }

    /**
     * Restores a saved user without touching the other stores; only flags, crash tagging, the sync
     * worker and warnings are handled.
     */
    fun loadUserFromDb(u: UserModel) {
        user = u
        user.isAuth = true
        user.isFirstActivityRun = true
        FirebaseCrashlytics.getInstance().setUserId(user.driverNumber)
        AppMain.instance.logger.info("Logged in user: $u")
        val lastLoginVersion = getLastLoginVersion()
        // If the stored version is "" or differs from the running one, the worker is replaced with
        // no delay and the version is saved. The next start with the same version then takes the
        // KEEP branch. For example, stored "" means REPLACE; stored equal to the current version
        // means KEEP with delay 8.
        if (lastLoginVersion.isEmpty() || DeviceHelper.version != lastLoginVersion ) {
            AppMain.instance.logger.debug("Starting sync worker in loadUserFromDb on empty")
            AppMain.instance.startWorker(ExistingPeriodicWorkPolicy.REPLACE, delay = 0)
            storeAppVersion()
        } else {
            AppMain.instance.logger.debug("Starting sync worker in loadUserFromDb on existing")
            AppMain.instance.startWorker(ExistingPeriodicWorkPolicy.KEEP, delay = 8L)
        }

        clearWarnings()
    }

    private fun getLastLoginVersion(): String {
        return AppMain.instance
            .getSharedPreferences(AppMain.instance.packageName, Context.MODE_PRIVATE)
            ?.getString("APP_VERSION", "")
            ?: ""
    }

    /**
     * Any exception is logged and swallowed. If it happens after nfcDb.clear(), the store may be
     * left empty while login continues.
     */
    private fun loadNfcCodes(authData: AuthResponse) {

        AppMain.instance.logger.info("SessionLogic Available nfcCodes: ${TextUtils.join(",", authData.leaderAuhCodes.map { it.leaderCode })}")

        try {

            val nfcDb = AppMain.instance.nfcDb
            nfcDb.clear()

            // distinctBy keeps the first of each repeated code, so codes A, B, A are stored as A,
            // B.
            val nfcCodes = authData
                .leaderAuhCodes
                .map { NfcModel(it.leaderCode) }
                .distinctBy { it.code }

            nfcDb
                .addRange(
                    nfcCodes.toTypedArray()
                )

            AppMain.instance.logger.info("SessionLogic nfcCodes added to db: ${TextUtils.join(",", nfcCodes.map { it.code })}")
            AppMain.instance.logger.info("Session logic @loadNfcCodes available codes count after load: ${nfcDb.items.size}")

        } catch (error: Exception) {
            AppMain.instance.logger.exception("SessionLogic.loadNfcCodes error", error)
        }
    }

    /**
     * Works like loadNfcCodes but without deduplication, so repeated gate codes are all stored.
     * Errors are logged and swallowed the same way.
     */
    private fun loadGateCodes(authData: AuthResponse) {

        AppMain.instance.logger.info("SessionLogic Available gates (authResponse): ${TextUtils.join(",", authData.gates.map { it.code })}")

        try {

            val gateDb = AppMain.instance.getContainer().gateDb
            gateDb.clear()

            val gates = authData
                .gates
                .map { GateCodeModel(it.code) }

            gateDb.addRange(
                gates.toTypedArray()
            )

            AppMain.instance.logger.info("SessionLogic Added gates to db: ${TextUtils.join(",", gates.map { it.code })}")

        } catch (error: Exception) {
            AppMain.instance.logger.exception("SessionLogic.loadGateCodes error", error)
        }
    }

    /**
     * Any error is logged and swallowed. The finally block always switches back to the default
     * API, deletes logs and cancels every WorkManager job, including the sync worker.
     */
    suspend fun logout() {
        try {
            // Normal logout: set reason and clear deliveryDb
            storeLogoutReason(LOGOUT_REASON_NORMAL)
            AppMain.instance.logger.warn("SessionLogic.logout(): Normal logout initiated (user action). All data including deliveryDb will be cleared.")
            
            // Built before any state is cleared, so it carries the current user and driver ids.
            val logoutRequest = RequestBuilder.buildLogoutRequest(
                user.userId,
                user.driverId,
                DeviceHelper.version
            )

            // Local data is cleared before the server call, so it is gone even if logOutRequest
            // throws.
            user.isAuth = false
            AppMain.instance.userDbBase.clear()
            AppMain.instance.basketPacksDb.clear()
            AppMain.instance.messageDb.clear()
            // Normal logout: Clear deliveryDb
            AppMain.instance.deliveryDb.clear()

            AppMain.instance.messageDb.clear()
            // Stops location tracking as part of ending the session.
            AppMain.instance.stopLocationService()
            clearWarnings()
            // Sends the logout request built earlier to the server.
            AppMain.api.logOutRequest(logoutRequest)
            AppMain.instance.logger.info("SessionLogic.logout(): Logout completed, all data cleared.")
        } catch (error: Throwable) {
            AppMain.instance.logger.exception("SessionLogic.logout error: ", error)
        } finally {
            apiSelector.selectApi(apiSelector.getDefaultApiTitle())
            clearLogsIfNeed()
            WorkManager.getInstance(AppMain.instance).cancelAllWork()
        }
    }

    /**
     * Keeps only the warnings whose driverId matches the current session's driver, so warnings of
     * the signed-in driver survive a re-login.
     */
    private fun clearWarnings() {
        val warningDb = AppMain.instance.warningDb
        warningDb.items.forEach { warning ->
            if (warning.driverId != AppMain.instance.sessionLogic.user.driverId) {
                warningDb.remove(warning)
            }
        }
    }

    /**
     * Deletes the whole external logs directory, then prepares storage again through
     * checkMediaAndInitStorage. Failures are only logged.
     */
    private fun clearLogsIfNeed() {
        try {
            File(TargetBase.logsExternalDirectory).deleteRecursively()
            TargetBase.checkMediaAndInitStorage()
        } catch (error: Throwable) {
            AppMain.instance.logger.exception("Logs clear failed", error)
        }
    }

    /**
     * Reads the first stored user, not the in-memory field, so it is null once userDbBase has been
     * cleared.
     */
    override val loggedInUser: IUserModel? get() =
        AppMain.instance.userDbBase.items.firstOrNull()

    /**
     * Computed on every read from the ApiSelector, so it follows whichever API is selected.
     */
    override val baseApiUrl: String get() =
        apiSelector.getSelectedApiUrl(AppMain.instance)

    override val defaultClientId: Int get() = DEFAULT_CLIENT_ID

    /**
     * Only a non-null, authenticated user goes to MainActivity; all other cases go to
     * LoginActivity.
     */
    override fun getNavigationClass(user: IUserModel?): Class<*> =
        if (user != null && user.isAuth) MainActivity::class.java
        else LoginActivity::class.java

    /**
     * Falls back to an empty string when no language is returned.
     */
    override val currentLangId: String get() =
        LocaleHelper.getCurrentLanguage(AppMain.instance) ?: ""

    /**
     * Always the same client code type, whatever the user's clientCode is.
     */
    override val appId: Int get() =
        ClientCodeEnum.RHENUS.type

    /**
     * Delegates storage setup to the container's initMedia.
     */
    override fun initSystem() {
        AppMain.instance.getContainer().initMedia()
    }

    /**
     * Intentionally does nothing when all data is loaded.
     */
    override fun onAllDataLoaded() = Unit

    /**
     * Logs out the user while keeping the locally stored delivery plans.
     * Used when the token has expired.
     */
    suspend fun logoutAndKeepData() {
        // Unlike logout(), this path empties warningDb completely instead of filtering it, and
        // keeps both deliveryDb and messageDb. It also resets the API through
        // AppMain.api.setApiUrl() rather than the ApiSelector default.
        try {
            // Token expired logout: set reason and PRESERVE deliveryDb
            storeLogoutReason(LOGOUT_REASON_TOKEN_EXPIRED)
            AppMain.instance.logger.warn("SessionLogic.logoutAndKeepData(): Logout initiated due to token expiration. deliveryDb will be PRESERVED.")
            
            val logoutRequest = RequestBuilder.buildLogoutRequest(
                user.userId,
                user.driverId,
                DeviceHelper.version
            )

            AppMain.instance.userDbBase.clear()
            AppMain.instance.basketPacksDb.clear()
            // deliveryDb and messageDb are kept
            AppMain.instance.warningDb.clear()

            // Sets isAuth on this instance's user and also on the user of
            // AppMain.instance.sessionLogic.
            user.isAuth = false
            AppMain.instance.sessionLogic.user.isAuth = false

            // The API URL reset, log deletion and work cancellation run in finally, so they
            // happen even when logOutRequest throws.
            AppMain.api.logOutRequest(logoutRequest)
        } catch (error: Throwable) {
            AppMain.instance.logger.exception("SessionLogic.logout error: ", error)
        } finally {
            AppMain.api.setApiUrl()
            clearLogsIfNeed()
            WorkManager.getInstance(AppMain.instance).cancelAllWork()
        }
    }
}
