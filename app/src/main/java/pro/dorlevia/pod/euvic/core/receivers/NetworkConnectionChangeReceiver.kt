package pro.dorlevia.pod.euvic.core.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.services.SyncService

/**
 * Registered in AppMain for CONNECTIVITY_ACTION on the handheld scanners. It keeps
 * AppMain.connectionData.connectionType up to date, next to the signal and satellite values the
 * listeners in core.listeners fill, and starts a sync when the network comes back, so statuses
 * queued while offline go out without waiting for the next alarm.
 */
class NetworkConnectionChangeReceiver : BroadcastReceiver() {

    companion object {
        private const val TYPE_WIFI = "WIFI"
        private const val TYPE_MOBILE = "MOBILE"
        private const val TYPE_ETHERNET = "ETHERNET"
        private const val TYPE_OTHER = "OTHER"
        private const val TYPE_NONE = "NONE"

        /**
         * Null until the first broadcast. CONNECTIVITY_ACTION is sticky, so that first one comes at
         * registration and only records the state; it is not a change.
         */
        private var lastConnected: Boolean? = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (intent.action != ConnectivityManager.CONNECTIVITY_ACTION) return

            val type = readConnectionType(context)
            val connected = type != TYPE_NONE
            val previous = lastConnected
            lastConnected = connected

            AppMain.connectionData.connectionType = type
            AppMain.instance.logger.info("NetworkConnectionChangeReceiver: connection type $type")

            // Only a change from offline to online starts a sync, and only for a logged-in user.
            if (previous == false && connected && AppMain.instance.sessionLogic.user.userId > 0) {
                SyncService.forceRunSyncService()
            }
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("NetworkConnectionChangeReceiver.onReceive error: ", e)
        }
    }

    /**
     * The transport of the active network, or TYPE_NONE when there is none.
     */
    private fun readConnectionType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return TYPE_NONE
        val capabilities = cm.getNetworkCapabilities(network) ?: return TYPE_OTHER
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> TYPE_WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> TYPE_MOBILE
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> TYPE_ETHERNET
            else -> TYPE_OTHER
        }
    }
}
