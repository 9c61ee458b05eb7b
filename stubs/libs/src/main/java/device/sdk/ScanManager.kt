// Stands in for device.sdk.ScanManager from the handheld's scanner SDK (a device library that no registry serves).
// There is no scanner here: the host or a test says what was read last with ScanManager.setLastDecodedBarcode, then
// sends the broadcast "device.common.USERMSG" as the device does after each read.
package device.sdk

import device.common.DecodeResult

class ScanManager {

    /** The device-wide result type: 0 asks for the barcode text alone. The stand-in always gives the text alone. */
    fun aDecodeGetResultType(): Int = resultType

    fun aDecodeSetResultType(type: Int) {
        resultType = type
    }

    /** Fills result with the last barcode read ("" before any read). */
    fun aDecodeGetResult(result: DecodeResult) {
        result.barcode = lastBarcode
    }

    companion object {
        // Device state, shared by every ScanManager as on the handheld. 2 is what the app assumes when it can't ask.
        @Volatile
        private var resultType = 2

        @Volatile
        private var lastBarcode = ""

        /** For the host or a test: the barcode the scanner read last, as aDecodeGetResult will hand it out. */
        @JvmStatic
        fun setLastDecodedBarcode(barcode: String) {
            lastBarcode = barcode
        }
    }
}
