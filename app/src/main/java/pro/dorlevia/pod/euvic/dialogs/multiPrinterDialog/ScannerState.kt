/*
 * Holds two print flags, both required, with no defaults, unlike LoadingState.
 */
package pro.dorlevia.pod.euvic.dialogs.multiPrinterDialog

data class ScannerState(val printKLP: Boolean, val printSummaryWaybill: Boolean) : DocumentPrinterDialogState()
