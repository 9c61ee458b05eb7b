/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a single app action, chosen by
 * which known key appears in the message data, either as a key or as a value. onMessageReceived
 * checks the session first and then dispatches. Some branches call logic singletons directly,
 * while others hand parsing and downloads to CoroutineHelper.byIO. Token handling runs on a
 * separate path: onNewToken and getToken both build an FCM token status through StatusManager and
 * send it. Log uploads report their progress through toasts posted to the main looper.
 */
package pro.dorlevia.pod.euvic.core.services

import android.content.Intent
import android.os.Handler
import android.widget.Toast

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.LogLogic
import pro.dorlevia.pod.euvic.core.logic.MessagesLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.logic.SyncLogic
import pro.dorlevia.pod.euvic.core.logic.WarningsLogic
import pro.dorlevia.pod.euvic.core.models.IntervalsConfig
import pro.dorlevia.pod.euvic.core.models.enums.PushNotifyKeys
import pro.dorlevia.pod.euvic.core.models.pushModels.DeliveryComplaintPushModel
import pro.dorlevia.pod.euvic.core.models.pushModels.PlanChangedItem

class PushService : FirebaseMessagingService() {

    /**
     * Kept across the repeated calls of getToken, so a token fetch that keeps failing logs its
     * exception only once per service instance.
     */
    private var isFailureLogged = false

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Exceptions thrown synchronously by the dispatch are logged and swallowed here. Work
        // started through CoroutineHelper.byIO runs outside this try.
        try {
            AppMain.getInstance().logger.info("PushService: push received: ${remoteMessage.data}")

            val userId = AppMain.getInstance().sessionLogic.user.userId
            // When no user is logged in, or the push has no data (notification only), the only
            // request honoured is a logs request found in the notification body. Everything else
            // is dropped.
            if (!AppMain.getInstance().sessionLogic.user.isAuth
                || remoteMessage.data.isEmpty()
            ) {
                if (remoteMessage.notification?.body?.contains(PushNotifyKeys.LOGS.key) == true) {
                    AppMain.getInstance().logger.info("PushService: new message, downloading logs for user $userId")
                    sendLogs()
                }
                return
            }
            if (this.applicationContext == null) {
                return
            }

            when {
                // Branch order sets the priority, because only the first match runs. For example,
                // data holding both the logs key and the new-message key only sends logs. Since
                // values are matched too, a key name that appears as any value triggers its
                // branch.
                remoteMessage.data.containsKeyOrValue(PushNotifyKeys.LOGS.key) -> {
                    AppMain.getInstance().logger.info("PushService: new message, downloading logs for user $userId")
                    sendLogs()
                }
                remoteMessage.data.containsKeyOrValue(PushNotifyKeys.NEW_MESSAGE.key) -> {
                    AppMain.getInstance().logger.info("PushService: new message, downloading messages for user $userId")
                    MessagesLogic.getInstance()
                        .downloadMessages(userId)
                }
                remoteMessage.data.containsKeyOrValue(PushNotifyKeys.NEW_URL.key) -> {
                    // getValue throws when NEW_URL matched only as a value; the outer catch then
                    // logs the exception.
                    val data = remoteMessage.data.getValue(PushNotifyKeys.NEW_URL.key)
                    AppMain.getInstance().logger.info("PushService: new message, set urls for user $userId data: $data")
                    setUrl(data)
                }
                remoteMessage.data.containsKeyOrValue(PushNotifyKeys.FORCE_PACKS.key) -> {
                    AppMain.getInstance().logger.info("PushService: Force download packs")
                    // The sync runs through byIO, so this callback returns without waiting for it.
                    CoroutineHelper.byIO { SyncLogic.syncPacks() }
                }

                remoteMessage.data.containsKeyOrValue(PushNotifyKeys.FORCE_GPS.key) -> {
                    AppMain.getInstance().logger.info("PushService: new message, downloading logs for user $userId")
                    // This branch uploads logs and also forces a location run.
                    sendLogs()
                    LocationService.forceRun()
                }

                remoteMessage.data.containsKeyOrValue(PushNotifyKeys.FORCE_PLANS.key) -> {
                    AppMain.getInstance().logger.info("PushService: Force download plans")
                    CoroutineHelper.byIO { SyncLogic.syncPlans() }
                }
                remoteMessage.data.containsKeyOrValue(PushNotifyKeys.INTERVALS.key) -> {
                    AppMain.getInstance().logger.info("PushService: Force force intervals")
                    // As with NEW_URL, getValue throws if INTERVALS was present only as a value.
                    val data = remoteMessage.data.getValue(PushNotifyKeys.INTERVALS.key)
                    AppMain.getInstance().logger.info("PushService: new message, set intervals for user $userId data: $data")
                    setIntervals(data)
                }
                remoteMessage.data.containsKeyOrValue(PushNotifyKeys.PLAN_CHANGED.key) -> {
                    handleDeliveryPlanChangedPushKey(remoteMessage)
                }
                remoteMessage.data.containsKeyOrValue(PushNotifyKeys.DELIVERY.key) -> {
                    DeliveryLogic.getInstance().downloadPlans()
                }

                remoteMessage.data.containsKeyOrValue(PushNotifyKeys.DELIVERY_PLAN_BUCKET_CHANGED.key) -> {
                    handleBucketChanged(remoteMessage)
                }

                remoteMessage.data.containsKeyOrValue(PushNotifyKeys.DELIVERY_COMPLAINT.key) -> {
                    handleTaskCancellation(remoteMessage)
                }
                remoteMessage.data.containsKeyOrValue(PushNotifyKeys.SHIPMENT_VALIDATION.key) -> {
                    handleWarnings()
                }
            }
        } catch (exc: Throwable) {
            AppMain.getInstance().logger.exception("PushService error: ", exc)
        }
    }

    private fun handleWarnings(){
        WarningsLogic.INSTANCE.downloadWarnings()
    }

    /**
     * The complaint payload is parsed from the first value of the data map, whatever its key.
     * Parsing and cancellation run through byIO.
     */
    private fun handleTaskCancellation(remoteMessage: RemoteMessage) {
        CoroutineHelper.byIO {
            AppMain.getInstance().logger.info("PUSH_SERVICE: task cancellation")

            val plan =
                Gson().fromJson(remoteMessage.data.values.firstOrNull(), DeliveryComplaintPushModel::class.java)
            DeliveryLogic.getInstance().cancelPlan(plan)
        }
    }

    /**
     * Matches the given text either as a map key or as any value. So {"type": key} triggers the
     * same branch as {key: "..."}.
     */
    private fun MutableMap<String, String>.containsKeyOrValue(key: String) = containsKey(key) || containsValue(key)

    private fun handleBucketChanged(remoteMessage: RemoteMessage) {
        // Starts the basket foreground service with ACTION_START_BASKET. No content from the push
        // is passed to it.
        startForegroundService(Intent(this, BasketForegroundService::class.java).setAction(ACTION_START_BASKET))
    }


    private fun setIntervals(data: String) {
        val config = Gson().fromJson(data, IntervalsConfig::class.java)
        // Stored under "intervalsConfig"; code reading the config has to use the same Hawk key.
        Hawk.put("intervalsConfig", config)
    }

    private fun setUrl(data: String) {

    }

    /**
     * The token is forwarded only when a user is logged in and the token is non-empty. The status
     * is sent on the calling thread, unlike sendTokenStatus, which goes through byIO.
     */
    override fun onNewToken(newToken: String) {
        if (AppMain.getInstance().sessionLogic.user.isAuth && newToken.isNotEmpty()) {
            AppMain.getInstance().logger.info("New FCM TOKEN: $newToken")
            val status = StatusManager.buildFcmTokenStatus(newToken)
            StatusManager.sendSingleStatusSync(status, false)
        }
    }

    /**
     * Requests the current token. On success it hands the token to sendTokenStatus; on failure it
     * calls itself again with no delay until a token arrives.
     */
    fun getToken() {

        val token: Task<String> = FirebaseMessaging.getInstance().token

        token.addOnSuccessListener {
            sendTokenStatus(it)
        }
            .addOnFailureListener {
                // Only the first failure is logged; retrying continues until a token is obtained
                if(!isFailureLogged) {
                    AppMain.getInstance().logger.exception("ERROR ON GET TOKEN", it)
                    isFailureLogged = true
                }
                getToken()
            }
    }

    /**
     * The first data value is parsed as PlanChangedItem. A null parse result, such as when the map
     * has no values, falls back to downloading every plan. Otherwise only the listed plans are
     * refreshed, so items with ids 5 and 9 give plansToRefresh [5, 9].
     */
    private fun handleDeliveryPlanChangedPushKey(remoteMessage: RemoteMessage) {
        CoroutineHelper.byIO {
            val planItems =
                Gson().fromJson(remoteMessage.data.values.firstOrNull(), PlanChangedItem::class.java)

            if (planItems != null) {
                AppMain.getInstance().logger.info("PUSH_SERVICE: plan changed, planItems: ${planItems.planItems.joinToString(",") { it.planId.toString() }}")
                DeliveryLogic.getInstance().downloadPlans(plansToRefresh = planItems.planItems.map { it.planId })
            } else {
                DeliveryLogic.getInstance().downloadPlans()
            }
        }
    }

    private fun sendTokenStatus(token: String) {
        // The token is logged before the asynchronous send, so the log line appears even if the
        // send later fails.
        AppMain.getInstance().logger.info("New FCM TOKEN send: $token")
        CoroutineHelper.byIO {
            val status = StatusManager.buildFcmTokenStatus(token)
            StatusManager.sendSingleStatusSync(status, false)
        }
    }

    private fun showToast(message: String) {
        // A toast must be shown from the main thread, and callers such as the log-sending actions
        // may run elsewhere, so the toast is posted to the main looper.
        Handler(this.mainLooper).post {
            Toast.makeText(this.applicationContext, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun getLogsSendingActions(): LogLogic.LogsSendingActions {
        // LogsSendingActions takes these lambdas by position: started, in progress, succeeded,
        // failed. Reordering them changes which message appears at each stage.
        return LogLogic.LogsSendingActions(
            { showToast(this@PushService.getString(R.string.logs_sending_started)) },
            { showToast(this@PushService.getString(R.string.sending_logs_inprogress)) },
            { showToast(this@PushService.getString(R.string.sending_logs_end_succesfully)) },
            { showToast(this@PushService.getString(R.string.sending_logs_failed)) },
        )
    }

    private fun sendLogs() {
        // Passes the service as context together with the toast callbacks, so progress is shown to
        // the user while the upload runs.
        LogLogic.getInstance().compressLogsAndSend(this, actions = getLogsSendingActions())
    }

    companion object {
        /**
         * Set to true once a subscription succeeds. subscribeTopic does not read it, so every call
         * subscribes again.
         */
        private var topicSubscribed = false

        fun subscribeTopic() {
            // The topic name is built from the carrier id, with 0 used when the id is null;
            // carrier 42 gives "notify.carrier.42". A failure retries at once by calling
            // subscribeTopic again.
            FirebaseMessaging.getInstance()
                .subscribeToTopic("notify.carrier.${AppMain.getInstance().sessionLogic.user.carrierId ?: 0}")
                .addOnSuccessListener { topicSubscribed = true }
                .addOnFailureListener { subscribeTopic() }
        }
    }
}
