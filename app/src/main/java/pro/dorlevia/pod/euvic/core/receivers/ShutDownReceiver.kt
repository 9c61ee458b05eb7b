/*
 * Handles any broadcast, whatever its action, by calling LocationLogic's sendTurnOffLocation and
 * ignoring both context and intent.
 */
package pro.dorlevia.pod.euvic.core.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import pro.dorlevia.pod.euvic.core.logic.LocationLogic

class ShutDownReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        LocationLogic.getInstance().sendTurnOffLocation()
    }
}
