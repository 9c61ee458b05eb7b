/*
 * Reports a scanned code as correct or wrong, handing over the dialog fragment involved.
 */
package pro.dorlevia.pod.euvic.core.base

import androidx.fragment.app.DialogFragment

interface ILeaderScanHandler {
    fun onCorrectCodeScanned(dialogFragment: DialogFragment, scannedCode: String, manualRealizationMode: Boolean)
    fun onWrongCodeScanned(dialogFragment: DialogFragment, scannedCode: String)
}
