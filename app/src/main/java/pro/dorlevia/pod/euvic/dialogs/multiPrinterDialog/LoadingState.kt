/*
 * Holds two print flags, both false by default, and nullable scanned text.
 */
package pro.dorlevia.pod.euvic.dialogs.multiPrinterDialog

data class LoadingState(val printKLP: Boolean = false, val printSummaryWaybill: Boolean = false, val scannedText: String?) : DocumentPrinterDialogState()
