/*
 * Receives each scanned barcode; manualRealizationMode is false when omitted.
 */
package pro.dorlevia.pod.euvic.core.base

interface IBarcodeScanListener {
    fun onBarcodeScanned(barcode: String, manualRealizationMode: Boolean = false)
}
