/*
 * Records a delivery confirmed by signature and SMS code. It saves the selected plan, registers a
 * completed-confirmed shipment status whose history text embeds the SMS code, and updates the
 * address status with the last known location. It then clears the plan and address held by
 * DeliveryLogic, so this must be the last step for the current delivery.
 */
package pro.dorlevia.pod.euvic.core.logic

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.interfaces.ContextProvider
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.ShipmentHistoryEnum

class SignatureLogic(private val contextProvider: ContextProvider) {
    suspend fun registerStatues(plan: DeliveryPlan, taskIds: ArrayList<Long>, deliveryAddress: DeliveryAddress, smsCodeInput: String = ""){
        AppLogic.getInstance().saveSelectedPlan()

        // taskIds must not be empty, because first() throws on an empty list; the first id is
        // passed together with the full list.
        StatusManager.registerStatus(StatusLogic.getInstance().buildShipmentStatus(
            plan.planId, taskIds.first(), taskIds,
            DeliveryStatus.COMPLETED_CONFIRMED.status, ShipmentHistoryEnum.SIGNATURE.type,contextProvider.context!!.getString(
                R.string.confirmed_by_sms_history,smsCodeInput)))
        DeliveryLogic.getInstance().setAdrStatusSync(contextProvider.context, plan.planId,
            deliveryAddress, DeliveryStatus.COMPLETED_CONFIRMED, true, false,
            location = DeliveryLogic.getInstance().getLastLocation())


        DeliveryLogic.getInstance().planId = null
        DeliveryLogic.getInstance().address = null
    }
}
