/*
 * Turns scanner broadcasts into BarcodeEvent posts on the default EventBus. A USERMSG action pulls
 * the decoded result from ScanManager into the reused DecodeResult, while a scanner EVENT action
 * reads EXTRA_EVENT_DECODE_VALUE from the intent. Blank or READ_FAIL results are not posted, and
 * any throwable is logged rather than rethrown.
 */
package pro.dorlevia.pod.euvic.core.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import device.common.DecodeResult
import device.sdk.ScanManager

import java.util.Locale

import org.greenrobot.eventbus.EventBus

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.events.BarcodeEvent

class BarcodeBroadcastReceiver : BroadcastReceiver() {

    private val scanner = ScanManager()
    private val decoder = DecodeResult()
    private var resultType = 2

    init {
        try {
            // Keeps the scanner's previous result type, which stays 2 if this call throws; errors
            // from both calls are ignored.
            resultType = scanner.aDecodeGetResultType()
            scanner.aDecodeSetResultType(0)
        } catch (t: Throwable) {
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val barcode: String?
            when {
                "device.common.USERMSG" == intent.action -> {
                    scanner.aDecodeGetResult(decoder.recycle())
                    barcode = decoder.toString()
                    notifyView(barcode)
                }
                "device.scanner.EVENT" == intent.action ->
                {
                    barcode = intent.getStringExtra("EXTRA_EVENT_DECODE_VALUE")
                    if (barcode != null) {
                        notifyView(barcode)
                    }
                }
            }
        } catch (e: Throwable) {
            AppMain.getInstance().logger.exception("BarcodeBroadcastReceiver.onReceive error: ", e)
        }
    }

    /**
     * notify the scan result
     */
    private fun notifyView(msg: String) {
        // The value is trimmed and uppercased before comparing, so " read_fail " is dropped as
        // well.
        if (msg.isNotBlank() && msg.trim().uppercase(Locale.getDefault()) != "READ_FAIL") {
            EventBus.getDefault().post(BarcodeEvent(msg))
        }
    }
}
