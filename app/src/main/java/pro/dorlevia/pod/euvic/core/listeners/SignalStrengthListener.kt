/*
 * Tracks changes in cellular signal strength and stores the level of the first reported cell
 * signal in AppMain.connectionData.gsmLevel.
 */
package pro.dorlevia.pod.euvic.core.listeners

import android.telephony.PhoneStateListener
import android.telephony.SignalStrength

import pro.dorlevia.pod.euvic.AppMain

class SignalStrengthListener : PhoneStateListener() {
    override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
        try {
            if (signalStrength != null) {
                signalStrength.cellSignalStrengths?.toList()?.let {
                    // Only the first entry is used; an empty list gives level 0, while a null
                    // argument or null list leaves the previous value in place.
                    AppMain.connectionData.gsmLevel = it.firstOrNull()?.level ?: 0;
                }
            }
        } catch (error: Throwable) {
            AppMain.instance.logger.exception("onSignalStrengthsChanged err", error);
        }
    }
}
