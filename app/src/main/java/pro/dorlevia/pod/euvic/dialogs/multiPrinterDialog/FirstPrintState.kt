/*
 * A singleton state with no data, so every use shares one instance.
 */
package pro.dorlevia.pod.euvic.dialogs.multiPrinterDialog

object FirstPrintState : DocumentPrinterDialogState()
