/*
 * Wraps one NFC code; equal codes give equal objects and the same nfc_ key.
 */
package pro.dorlevia.pod.euvic.core.models

data class NfcModel(val code: String) : HawkModel {
    override fun toString(): String {
        return "NfcCode($code)"
    }

    override val objectId: String
        get() = "nfc_$code"
    override var deleted: Boolean = false

}
