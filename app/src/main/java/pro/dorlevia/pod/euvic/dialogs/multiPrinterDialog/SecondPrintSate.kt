/*
 * Holds only the KLP flag, without the summary waybill flag that ScannerState has.
 */
package pro.dorlevia.pod.euvic.dialogs.multiPrinterDialog

data class SecondPrintSate(val printKLP: Boolean) : DocumentPrinterDialogState()
