/*
 * Contract for scan handlers: a screen shows scannerText as the prompt and passes each code to
 * scanCode, which returns whether it was accepted; onScanEnd is optional.
 */
package pro.dorlevia.pod.euvic.core.logic.scannerLogic

import android.content.Context
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.models.DeliveryPack

interface IScannerLogic {
    val scannerText: String
    var selectedPack: DeliveryPack
    fun displayMenu(activity: ActivityBase)
    suspend fun scanCode(activity: ActivityBase, code: String, onScanEnd: (() -> Unit)? = null): Boolean
    val context: Context
}
