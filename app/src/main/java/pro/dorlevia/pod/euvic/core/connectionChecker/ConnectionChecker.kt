package pro.dorlevia.pod.euvic.core.connectionChecker

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import pro.dorlevia.pod.euvic.AppMain

/**
 * Watches the device's default network and publishes whether one is available: true means
 * connected, false means no network. ConnectionStateNotificationView shows its banner on false.
 */
object ConnectionChecker {

    /**
     * Starts as connected, so nothing is reported as offline before start() has read the real
     * state. A StateFlow hands each new collector the latest state at once and drops repeats.
     */
    private val connectionState = MutableStateFlow(true)

    val connectionStateEvent: StateFlow<Boolean> = connectionState.asStateFlow()

    private var connectivityManager: ConnectivityManager? = null

    /**
     * The default network is the one the app's traffic uses. When, for example, Wi-Fi drops and
     * mobile data takes over, onAvailable comes for the new network. A lost network therefore
     * means offline only when no other network has become the active one.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            publish(true)
        }

        override fun onLost(network: Network) {
            val active = connectivityManager?.activeNetwork
            publish(active != null && active != network)
        }
    }

    /**
     * Reads the current state and registers for changes. Later calls do nothing, so the callback is
     * registered once per process. Needs AppMain.appContext, which AppMain sets before calling
     * this.
     */
    @Synchronized
    fun start() {
        if (connectivityManager != null) return
        try {
            val context = AppMain.appContext ?: return
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectionState.value = manager.activeNetwork != null
            // Set before registering, as onLost reads it and may come at once.
            connectivityManager = manager
            manager.registerDefaultNetworkCallback(networkCallback)
        } catch (t: Throwable) {
            // Without the callback the state stays as last read, and a later start() may retry.
            connectivityManager = null
            AppMain.instance.logger.exception("ConnectionChecker.start error: ", t)
        }
    }

    private fun publish(isConnected: Boolean) {
        // Callbacks arrive on the connectivity thread; StateFlow is safe to set from any thread.
        if (connectionState.value != isConnected) {
            AppMain.instance.logger.info("ConnectionChecker: network ${if (isConnected) "available" else "lost"}")
        }
        connectionState.value = isConnected
    }
}
