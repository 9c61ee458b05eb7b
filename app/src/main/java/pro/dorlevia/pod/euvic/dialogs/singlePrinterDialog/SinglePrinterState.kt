/*
 * Sealed root whose subclasses share this package and module, so when-checks over it can be
 * exhaustive.
 */
package pro.dorlevia.pod.euvic.dialogs.singlePrinterDialog

sealed class SinglePrinterState
