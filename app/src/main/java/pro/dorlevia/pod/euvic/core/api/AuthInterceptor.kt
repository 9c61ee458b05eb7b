package pro.dorlevia.pod.euvic.core.api

import android.content.Context
import android.content.Intent
import java.io.IOException
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.activities.LoginActivity
import pro.dorlevia.pod.euvic.core.api.requestModels.AuthTokenResponse
import pro.dorlevia.pod.euvic.core.api.requestModels.TokenRefreshRequest

/**
 * Interceptor for managing authentication, token refresh, and logout logic.
 * All token refresh operations are serialized via a single global lock.
 *  - A single global [TokenRefreshCoordinator] holds the lock, isRefreshing, isLoggedOut and lastRefreshSuccessEpoch.
 *  - Inside the lock, expiration is re-checked; if another thread is refreshing, we wait.
 *  - If both tokens are expired, a recent successful refresh is checked for before performing logout.
 *
 * On creation, [TokenRefreshCoordinator.isLoggedOut] is reset to false if an access token is stored.
 *
 * @property context The context used to start the login screen on logout.
 * @constructor Creates an AuthInterceptor with a specific context and refresh service.
 */
class AuthInterceptor(
    private val context: Context,
    private val tokenRefreshService: ITokenRefreshService
) : Interceptor {

    /**
     * Encrypted token storage implementation.
     */
    private val tokenStorage = EncryptedTokenStorage(context)

    /**
     * Token manager for handling token operations.
     */
    private val tokenManager = TokenManager(tokenStorage)

    /**
     * On AuthInterceptor creation, resets isLoggedOut = false when an access token is stored.
     */
    init {
        // Reset global flag
        val coordinator = TokenRefreshCoordinator
        // Check whether any access token is stored
        val hasValidTokens = tokenManager.accessToken.isNotEmpty()
        // This runs without the lock. An empty stored access token leaves isLoggedOut unchanged.
        if (hasValidTokens && coordinator.isLoggedOut) {
            // Reset to "false" only if we have any tokens at all
            AppMain.instance.logger.debug("AuthInterceptor: [DIAG] init resetting isLoggedOut (tokens present).")
            coordinator.isLoggedOut = false
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val startTime = System.nanoTime()

        try {
            // Bypass token logic for the version endpoint
            return if (originalRequest.url.toString().contains(VERSION_API_ENDPOINT)) {
                AppMain.instance.logger.info(
                    "AuthInterceptor: Processing request for URL: ${originalRequest.url}. Token logic bypassed."
                )
                chain.proceed(originalRequest)
            } else {
                handleRequestWithTokenLogic(chain, originalRequest)
            }
        } finally {
            // The result is truncated to whole milliseconds, e.g. 2_500_000 ns gives 2 ms. It is
            // logged even when the request throws.
            val durationMs = (System.nanoTime() - startTime) / 1_000_000
            AppMain.instance.logger.info("AuthInterceptor: Request to ${originalRequest.url} completed in $durationMs ms.")
        }
    }

    /**
     * The final logic for validating tokens, waiting if another thread is refreshing,
     * and forcing refresh if needed. Uses condition waits + short grace windows to avoid
     * premature logout while a valid refresh token still exists.
     */
    private fun handleRequestWithTokenLogic(chain: Interceptor.Chain, originalRequest: Request): Response {
        val coordinator = TokenRefreshCoordinator
    AppMain.instance.logger.debug("AuthInterceptor: [DIAG] handleRequestWithTokenLogic START. isLoggedOut=${coordinator.isLoggedOut}, isRefreshing=${coordinator.isRefreshing}, thread=${Thread.currentThread().name}")
        coordinator.lock.lock()
        try {
            if (coordinator.isLoggedOut) {
                AppMain.instance.logger.warn("AuthInterceptor: [DIAG] User already logged out. Aborting request.")
                throw IOException("AuthInterceptor: User is logged out.")
            }
            // If we are refreshing, we wait until done (outer while loop to support spurious wake-ups)
            while (coordinator.isRefreshing) {
                AppMain.instance.logger.debug("AuthInterceptor: [DIAG] Another thread refreshing. Waiting...")
                // await gives up the lock while sleeping and takes it back before returning. The
                // loop re-tests the flag because a wake-up does not mean the refresh has finished.
                coordinator.condition.await()
                AppMain.instance.logger.debug("AuthInterceptor: [DIAG] Woke up. isRefreshing=${coordinator.isRefreshing}")
            }
            logTokenExpirations("PRE-CHECK")
            var accessExpired = tokenManager.isAccessTokenExpired()
            var refreshExpired = tokenManager.isRefreshTokenExpired()
            val accessRemaining = tokenManager.millisUntilExpiry(tokenManager.accessToken)
            val refreshRemaining = tokenManager.millisUntilExpiry(tokenManager.refreshToken)
            AppMain.instance.logger.debug("AuthInterceptor: [DIAG] Remaining ms until access expiry (raw): ${accessRemaining ?: "null"}")
            AppMain.instance.logger.debug("AuthInterceptor: [DIAG] Remaining ms until refresh expiry (raw): ${refreshRemaining ?: "null"}")

            // If access token is valid => proceed
            if (!accessExpired) {
                val newRequest = originalRequest.newBuilder()
                    .header("Authorization", "Bearer ${tokenManager.accessToken}")
                    .build()
                AppMain.instance.logger.debug("AuthInterceptor: [DIAG] Access valid (PRE-CHECK). Proceeding.")
                coordinator.lock.unlock()
                return chain.proceed(newRequest)
            }

            // If refresh expired (tokens unusable), wait a tiny window – perhaps another thread already refreshed.
            if (refreshExpired) {
                AppMain.instance.logger.debug("AuthInterceptor: [DIAG] Both tokens appear expired. Short sleep before confirming logout.")
                // This releases the lock for up to 50 ms, so a thread finishing a refresh can
                // relock, store tokens and signal. An interrupt just ends the wait early.
                try { coordinator.condition.awaitNanos(50_000_000L) } catch (_: InterruptedException) { }
                val now = System.currentTimeMillis()
                // With the 3000 ms window, a success 1200 ms ago counts as recent. At start
                // lastRefreshSuccessEpoch is 0, so the difference is the full epoch time and this
                // is false.
                val recentSuccess = now - coordinator.lastRefreshSuccessEpoch < RECENT_REFRESH_WINDOW_MS
                accessExpired = tokenManager.isAccessTokenExpired()
                refreshExpired = tokenManager.isRefreshTokenExpired()
                if (recentSuccess) {
                    AppMain.instance.logger.debug("AuthInterceptor: [DIAG] Recent refresh detected (${now - coordinator.lastRefreshSuccessEpoch}ms ago). Re-check without logout.")
                    if (!accessExpired) {
                        val newRequest = originalRequest.newBuilder()
                            .header("Authorization", "Bearer ${tokenManager.accessToken}")
                            .build()
                        AppMain.instance.logger.debug("AuthInterceptor: [DIAG] Access became valid due to recent refresh. Proceeding.")
                        coordinator.lock.unlock()
                        return chain.proceed(newRequest)
                    }
                }
                // Logout happens only if both tokens are still expired after the wait. If the
                // refresh token became valid in the meantime, execution falls through to a normal
                // refresh.
                if (refreshExpired && accessExpired) {
                    AppMain.instance.logger.warn("AuthInterceptor: Both tokens expired after re-check (no recent successful refresh). Logging out.")
                    triggerLogoutLocked()
                    throw IOException("Force logout! Both tokens expired.")
                }
            }

            // If refresh is still expired here => logout
            if (refreshExpired) {
                AppMain.instance.logger.warn("AuthInterceptor: [DIAG] Unexpected path. Logging out for safety. accessExpired=$accessExpired refreshExpired=$refreshExpired")
                triggerLogoutLocked()
                throw IOException("Force logout! Unexpected token state.")
            }

            coordinator.isRefreshing = true
            AppMain.instance.logger.debug("AuthInterceptor: [DIAG] Starting refresh. Setting isRefreshing=true.")
            // The lock is released for the network call so other threads can reach the wait loop
            // above. Because isRefreshing is already true, they block there instead of starting a
            // second refresh.
            coordinator.lock.unlock()
            val refreshResponse = safelyRefreshTokens()
            // The lock is taken again before tokens are stored and isRefreshing is cleared, so
            // waiters never see a half-finished state.
            coordinator.lock.lock()
            try {
                // Only a response with a non-empty refresh token is stored. Otherwise the stored
                // tokens stay as they were, and the expiry checks below decide the outcome.
                if (refreshResponse != null && refreshResponse.refreshToken.isNotEmpty()) {
                    tokenManager.storeTokens(refreshResponse)
                    coordinator.lastRefreshSuccessEpoch = System.currentTimeMillis()
                    AppMain.instance.logger.debug("AuthInterceptor: [DIAG] Tokens stored. lastRefreshSuccessEpoch=${coordinator.lastRefreshSuccessEpoch}")
                    logTokenExpirations("POST-REFRESH")
                } else {
                    AppMain.instance.logger.warn("AuthInterceptor: Refresh returned empty or null tokens.")
                    // No immediate logout; the access/refresh expiry checks below decide.
                }
            } finally {
                // This runs in finally so waiting threads are always released, even if storeTokens
                // throws.
                coordinator.isRefreshing = false
                coordinator.condition.signalAll()
                AppMain.instance.logger.debug("AuthInterceptor: [DIAG] isRefreshing=false; signaled all.")
            }

            // Final re-check after refresh
            if (!tokenManager.isAccessTokenExpired()) {
                val newRequest = originalRequest.newBuilder()
                    .header("Authorization", "Bearer ${tokenManager.accessToken}")
                    .build()
                AppMain.instance.logger.debug("AuthInterceptor: [DIAG] Access valid after refresh. Proceeding.")
                coordinator.lock.unlock()
                return chain.proceed(newRequest)
            }

            if (tokenManager.isRefreshTokenExpired()) {
                AppMain.instance.logger.warn("AuthInterceptor: Access & Refresh expired after refresh attempt. Logging out.")
                triggerLogoutLocked()
                throw IOException("Force logout! Tokens expired after refresh attempt.")
            }

            // Access expired but refresh still valid: short grace wait for a late token store
            AppMain.instance.logger.debug("AuthInterceptor: [DIAG] Access still expired; short wait for possible late store.")
            // Up to 20 ms with the lock released, in case another thread stores newer tokens in
            // that time.
            try { coordinator.condition.awaitNanos(20_000_000L) } catch (_: InterruptedException) { }
            if (tokenManager.isAccessTokenExpired()) {
                // Refresh token still valid: fail this request without logging out.
                AppMain.instance.logger.warn("AuthInterceptor: Access expired after refresh attempt but Refresh still valid. NOT logging out yet.")
                // This request fails, but the session is kept, so a later request can retry the
                // refresh.
                throw IOException("Access token expired; refresh failed but refresh token still valid. Retry later.")
            }
            val newRequest = originalRequest.newBuilder()
                .header("Authorization", "Bearer ${tokenManager.accessToken}")
                .build()
            AppMain.instance.logger.debug("AuthInterceptor: [DIAG] Access became valid after short wait. Proceeding.")
            coordinator.lock.unlock()
            return chain.proceed(newRequest)

        } catch (e: Exception) {
            AppMain.instance.logger.warn("AuthInterceptor: [DIAG] Exception in handleRequestWithTokenLogic: $e")
            throw e
        } finally {
            // The lock may not be held if an exception escaped between the unlock and the relock
            // around the refresh call. Unlocking without holding it would throw
            // IllegalMonitorStateException.
            if (coordinator.lock.isHeldByCurrentThread) {
                coordinator.lock.unlock()
                AppMain.instance.logger.debug("AuthInterceptor: [DIAG] Lock unlocked in finally.")
            }
        }
    }

    /**
     * Safely attempts to refresh tokens using the refresh service. Returns null on any failure so that caller decides about logout (if both tokens expired).
     */
    private fun safelyRefreshTokens(): AuthTokenResponse? {
        return try {
            AppMain.instance.logger.debug("AuthInterceptor: [DIAG] safelyRefreshTokens -> creating request")
            val refreshRequest = TokenRefreshRequest().apply {
                accessToken = tokenManager.accessToken
                refreshToken = tokenManager.refreshToken
                userName = AppMain.instance.sessionLogic.getUser().login
            }
            AppMain.instance.logger.debug("AuthInterceptor: [DIAG] safelyRefreshTokens -> executing network call")
            // This is a synchronous call on the interceptor's thread. A non-successful HTTP
            // response gives a null body, so it is handled the same way as a thrown failure.
            val resp = tokenRefreshService.refreshToken(refreshRequest).execute()
            val body = resp.body()
            AppMain.instance.logger.debug("AuthInterceptor: [DIAG] safelyRefreshTokens finished. Got body? ${body != null}")
            body
        } catch (e: Exception) {
            AppMain.instance.logger.warn("AuthInterceptor: Token refresh failed (network). ${e.message}")
            AppMain.instance.logger.warn("AuthInterceptor: [DIAG] Exception during safelyRefreshTokens: $e")
            null
        }
    }

    /**
     * Triggers the logout flow if not already logged out. The caller must hold the [TokenRefreshCoordinator] lock.
     */
    private fun triggerLogoutLocked() {
        val coordinator = TokenRefreshCoordinator
        // Once isLoggedOut is set, repeated calls do nothing, so logout runs once until
        // markLoggedIn resets the flag.
        if (!coordinator.isLoggedOut) {
            AppMain.instance.logger.debug("AuthInterceptor: [DIAG] triggerLogoutLocked -> initiating logout.")
            // runBlocking blocks the calling thread, which still holds the lock, until logout
            // finishes, including the switch to the main thread. Other requests queue on the lock
            // meanwhile.
            runBlocking { logout(context) }
        }
    }

    /**
     * Logs the expiration times of the tokens.
     */
    private fun logTokenExpirations(label: String) {
        AppMain.instance.logger.info("AuthInterceptor: $label AccessToken expiration date: ${tokenManager.getReadableTokenExpirationDate(tokenManager.accessToken)}")
        AppMain.instance.logger.info("AuthInterceptor: $label RefreshToken expiration date: ${tokenManager.getReadableTokenExpirationDate(tokenManager.refreshToken)}")
    }

    /**
     * Marks logout, clears the tokens, stops the SyncService, and goes to LoginActivity.
     */
    private suspend fun logout(context: Context) {
        val coordinator = TokenRefreshCoordinator
        AppMain.instance.logger.warn("AuthInterceptor: Logging out. Stopping SyncService.")

        // The flag is set before the tokens are cleared, so later requests stop at the isLoggedOut
        // check rather than finding empty tokens.
        coordinator.isLoggedOut = true
        tokenManager.clearTokens()
        AppMain.instance.stopSyncService()

        if (AppMain.instance.sessionLogic.getUser().isAuth) {
            val sessionLogic = AppMain.instance.sessionLogic
            sessionLogic.logoutAndKeepData()
        }

        withContext(Dispatchers.Main) {
            val intent = Intent(context, LoginActivity::class.java).apply {
                // The context need not be an Activity. Starting an activity from a non-Activity
                // context requires FLAG_ACTIVITY_NEW_TASK.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Returns the hash code of the token refresh service.
     */
    fun getServiceHashCode(): Int = tokenRefreshService.hashCode()

    companion object {
        /**
         * Holds the global logout/refresh flags and the single lock for refresh operations.
         */
        private object TokenRefreshCoordinator {
            val lock = ReentrantLock()
            val condition: Condition = lock.newCondition()
            /**
             * These fields are volatile because they are also read without the lock, in init and
             * in the START log line.
             */
            @Volatile
            var isLoggedOut: Boolean = false
            @Volatile
            var isRefreshing: Boolean = false
            @Volatile
            var lastRefreshSuccessEpoch: Long = 0L
        }

        private const val RECENT_REFRESH_WINDOW_MS = 3000L
        private const val VERSION_API_ENDPOINT = "/version"

        /**
         * Sets isLoggedOut=false so that future intercept calls aren't blocked.
         */
        @JvmStatic
        fun markLoggedIn() {
            val coordinator = TokenRefreshCoordinator
            coordinator.lock.lock()
            try {
                // Locking here orders the reset with the logout path, which sets the flag under
                // the same lock. signalAll wakes any thread waiting on the condition so it can
                // re-check the state.
                if (coordinator.isLoggedOut) {
                    coordinator.isLoggedOut = false
                    AppMain.instance.logger.debug("AuthInterceptor: [DIAG] markLoggedIn() -> isLoggedOut reset to false.")
                    coordinator.condition.signalAll()
                } else {
                    AppMain.instance.logger.debug("AuthInterceptor: [DIAG] markLoggedIn() -> flag already false; no action.")
                }
            } finally {
                coordinator.lock.unlock()
            }
        }
    }
}
