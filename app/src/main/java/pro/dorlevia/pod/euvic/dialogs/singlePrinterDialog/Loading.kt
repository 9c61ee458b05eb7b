/*
 * Stateless singleton SinglePrinterState case, matched by identity because it carries no data.
 */
package pro.dorlevia.pod.euvic.dialogs.singlePrinterDialog

object Loading : SinglePrinterState()
