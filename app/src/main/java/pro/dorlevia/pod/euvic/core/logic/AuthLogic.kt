/*
 * Runs the login flow on coroutines: authorizeWithTokenSync shows a loading dialog,
 * callAuthForToken logs in on the IO dispatcher, stores the returned tokens in encrypted storage
 * and fetches user data, and processAuth then loads the session, sets the API URL and moves the
 * activity to its next view. Failures go through onErrorCallback, which logs them and shows an
 * error dialog whose dismissal clears dialogs and resets AppMain.isScanned. A single shared
 * instance is created lazily through a holder object.
 */
package pro.dorlevia.pod.euvic.core.logic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.api.EncryptedTokenStorage
import pro.dorlevia.pod.euvic.core.api.TokenManager
import pro.dorlevia.pod.euvic.core.api.requestModels.AuthRequest
import pro.dorlevia.pod.euvic.core.api.requestModels.GetUserDataRequest
import pro.dorlevia.pod.euvic.core.api.responseModels.AuthResponse
import pro.dorlevia.pod.euvic.core.helpers.DeviceHelper

class AuthLogic private constructor() : LogicBase() {
    companion object {
        /**
         * With the constructor private, this lazy property is the only way to reach an instance.
         */
        val instance: AuthLogic by lazy { Holder.instance }
    }

    private object Holder {
        val instance = AuthLogic()
    }

    /**
     * Returns the login response, or null after showing the error dialog when the API returns null
     * or throws.
     */
    private suspend fun callAuth(
        activity: ActivityBase,
        authRequest: AuthRequest
    ): AuthResponse? = withContext(Dispatchers.Default) {
        try {
            val r: AuthResponse? = AppMain.api.logIn(authRequest)
            if (r == null) {
                onErrorCallback(null, activity)
            }
            r
        } catch (ex: Throwable) {
            onErrorCallback(ex, activity)
            onErrorCallback(null, activity)
            null
        }
    }

    private suspend fun callAuthForToken(
        activity: ActivityBase,
        authRequest: AuthRequest
    ): AuthResponse? = withContext(Dispatchers.IO) {
        return@withContext try {
            val r = AppMain.api.logInForToken(authRequest)
            if (r == null) {
                onErrorCallback(null, activity)
                return@withContext null
            }
            // Tokens are stored before the user-data request, so they stay stored even if that
            // request fails.
            val encryptedStorage = EncryptedTokenStorage(activity)
            val tokenManager = TokenManager(encryptedStorage)
            tokenManager.storeTokens(r)

            val getUserRequest = GetUserDataRequest().apply {
                userName = ""
                imei = "android_id"
                appVersion = DeviceHelper.version
            }
            // The caller receives this user-data response, not the login response r.
            val m = AppMain.api.getUserData(getUserRequest)
            if (m == null) {
                onErrorCallback(null, activity)
                null
            } else m
        } catch (ex: Throwable) {
            onErrorCallback(ex, activity)
            null
        }
    }

    suspend fun authorizeWithTokenSync(activity: ActivityBase, authRequest: AuthRequest) {
        activity.showLoadingDialog(activity.getString(R.string.login_dialog))
        // A null result means the error dialog is already shown, so the flow just stops and
        // isScanned is reset later by that dialog.
        val r = callAuthForToken(activity, authRequest) ?: return
        processAuth(activity, r)
        AppMain.isScanned = false
    }

    private suspend fun processAuth(activity: ActivityBase, authResponse: AuthResponse) =
        withContext(Dispatchers.Default) {

            // The session is loaded before the API URL is set and before the activity switches
            // views.
            sessionLogic.loadSession(authResponse)
            authResponse.urlsConfig
            AppMain.api.setApiUrl()
            AppMain.instance.logger.info("Session loaded after logging in")
            activity.clearDialogs()

            AppMain.instance.logger.info("Fcm token sent or registered")
            activity.switchToNextView()
        }

    /**
     * Logs a warning when ex is null, otherwise the exception; anything thrown while showing the
     * dialog is caught and only logged.
     */
    internal fun onErrorCallback(ex: Throwable?, activity: ActivityBase) {
        try {
            if (ex != null) appMain.logger.exception("Authorization error", ex)
            else appMain.logger.warn("Authorization error")
            activity.showErrorDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.login_error)
            ) {
                it.dismiss()
                activity.clearDialogs()
                AppMain.isScanned = false
            }
        } catch (e: Throwable) {
            appMain.logger.exception("Authorization error: ", e)
        }
    }
}
