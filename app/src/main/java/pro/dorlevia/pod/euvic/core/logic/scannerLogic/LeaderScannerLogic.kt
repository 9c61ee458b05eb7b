/*
 * Accepts a scanned code only when it matches, ignoring case, one of the items stored in the app's
 * nfcDb. The prompt text is read from resources once, at construction.
 */
package pro.dorlevia.pod.euvic.core.logic.scannerLogic

import android.content.Context
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.logic.LogicBase
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.database.items

@Suppress("OPT_IN_USAGE")
class LeaderScannerLogic(override val context: Context, val plan: DeliveryPlan) : LogicBase(), IScannerLogic {

    override val scannerText: String
    init {
        scannerText = context.getString(R.string.scan_pack_code_2)
    }

    /**
     * Reading this before anything assigns it throws UninitializedPropertyAccessException.
     */
    override lateinit var selectedPack: DeliveryPack

    override suspend fun scanCode(activity: ActivityBase, code: String, onScanEnd: (() -> Unit)?): Boolean {
        val allowedNfcCodes = AppMain.instance.nfcDb.items
        // An empty list is only logged; the loop then finds nothing, so every code is rejected.
        if(allowedNfcCodes.isEmpty()) {
            AppMain.instance.logger.warn("Leader nfc code list was empty")
        }

        // The first match returns true, so "ab12" is accepted for a stored "AB12".
        allowedNfcCodes.forEach {
            if(it.code.equals(code, true))
                return true
        }

        return false
    }

    override fun displayMenu(activity: ActivityBase) {
    }

    /**
     * Joins each item's string form with commas, for example "A,B".
     */
    fun getCheckedCodes(): String {
        return AppMain.instance.nfcDb.items.joinToString(",")
    }

    companion object {
        const val EMERGENCY_CODE = "00000"
    }

}
