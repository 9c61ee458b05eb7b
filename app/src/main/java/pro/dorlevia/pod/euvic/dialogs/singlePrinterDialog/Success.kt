/*
 * Data-carrying SinglePrinterState case in which result may be absent and both counts are
 * required.
 */
package pro.dorlevia.pod.euvic.dialogs.singlePrinterDialog

import pro.dorlevia.pod.euvic.core.api.responseModels.PrintResponse

data class Success(
    val result: PrintResponse? = null,
    val anomaliesNeedCount: Int,
    val anomaliesCount: Int
) : SinglePrinterState()
