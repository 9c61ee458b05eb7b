/*
 * Plays short alert sounds from raw resources for new messages and new deliveries, using a lazily
 * created shared instance.
 */
package pro.dorlevia.pod.euvic.core.logic

import android.media.MediaPlayer

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R

class SignalsLogic : LogicBase() {
    companion object {
        val instance: SignalsLogic by lazy { Holder.INSTANCE }
    }

    fun playNewMessage() {
        plaRes(R.raw.alert_asterisk_13)
    }

    fun playNewDelivery() {
        plaRes(R.raw.alert_asterisk_12)
    }

    private fun plaRes(res: Int)
    {
        try{
            // A new player is created for each sound and releases itself when playback completes.
            // MediaPlayer.create returns null on failure, and the resulting exception is caught
            // and logged rather than thrown.
            val mp = MediaPlayer.create(AppMain.instance, res)
            mp.setOnCompletionListener { it.release() }
            mp.start()
        }
        catch (ex : Throwable) {
            AppMain.instance.logger.exception("SignalsLogic: error in play signal: ",ex)
        }
    }


    private object Holder { val INSTANCE = SignalsLogic() }

}
