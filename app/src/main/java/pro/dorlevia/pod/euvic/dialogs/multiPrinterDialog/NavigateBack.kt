/*
 * A singleton state with no data, compared by identity as an object.
 */
package pro.dorlevia.pod.euvic.dialogs.multiPrinterDialog

object NavigateBack : DocumentPrinterDialogState()
