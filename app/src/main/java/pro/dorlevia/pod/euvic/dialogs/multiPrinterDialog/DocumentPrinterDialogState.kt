/*
 * Sealed root of the states below, so when over them is exhaustive.
 */
package pro.dorlevia.pod.euvic.dialogs.multiPrinterDialog

sealed class DocumentPrinterDialogState
