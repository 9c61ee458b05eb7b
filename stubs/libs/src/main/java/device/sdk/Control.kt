// Stands in for device.sdk.Control from the handheld's SDK (a device library that no registry serves): the handheld's
// switches for GPS, mobile data and NFC. A host has no such switches, so the stand-in accepts each call and does
// nothing.
@file:Suppress("UNUSED_PARAMETER")

package device.sdk

class Control {

    fun setGpsAlwaysOn(on: Boolean) {
    }

    fun setDataEnabled(enabled: Boolean) {
    }

    fun setNfcEnabled(enabled: Boolean) {
    }
}
