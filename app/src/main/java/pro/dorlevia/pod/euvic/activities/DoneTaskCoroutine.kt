/*
 * For every shipment at a delivery address, marks it gate-scanned, registers an
 * on-warehouse-execution status built from the plan id and the shipment's task id, and logs that
 * task id.
 */
package pro.dorlevia.pod.euvic.activities

import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan

private class DoneTaskCoroutine(
    private val adr: DeliveryAddress,
    private val plan: DeliveryPlan,
    private val activity: TasksActivity
) {
    fun run() {
        for (shipment in adr.shipments){
            // The flag is set before the status is registered; an address with no shipments
            // registers and logs nothing.
            shipment.gateScanned = true
            StatusManager.registerStatus(
                StatusLogic.instance.buildOnWarehouseExecution(plan.planId, shipment.taskId)
            )
            activity.logger.info("CLOSING RM, TASK ID: " + shipment.taskId)
        }
    }
}
