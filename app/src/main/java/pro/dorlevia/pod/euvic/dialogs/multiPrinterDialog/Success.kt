/*
 * Holds both print flags, two nullable PrintResponse results defaulting to null, and two anomaly
 * counts with no defaults that every construction must supply.
 */
package pro.dorlevia.pod.euvic.dialogs.multiPrinterDialog

import pro.dorlevia.pod.euvic.core.api.responseModels.PrintResponse

data class Success(
    val printKLP: Boolean,
    val printSummaryWaybill: Boolean,
    val printKlpResult: PrintResponse? = null,
    val printWaybillResult: PrintResponse? = null,
    val printAnomaliesShipmentCountNeed: Int,
    val printAnomaliesShipmentCount: Int
) : DocumentPrinterDialogState()
