// Stands in for device.common.DecodeResult from the handheld's scanner SDK (a device library that no registry serves):
// the buffer that ScanManager.aDecodeGetResult fills with the last barcode read.
package device.common

class DecodeResult {

    internal var barcode = ""

    /** Empties the buffer and returns it, ready to be filled again. */
    fun recycle(): DecodeResult {
        barcode = ""
        return this
    }

    /** The barcode text held, or "" when empty. */
    override fun toString(): String = barcode
}
