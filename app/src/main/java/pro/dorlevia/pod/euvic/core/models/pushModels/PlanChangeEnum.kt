/*
 * Kinds of change a plan-changed push can report in ChangeTypes.
 */
package pro.dorlevia.pod.euvic.core.models.pushModels

enum class PlanChangeEnum {
    UPDATE, PLAN_CANCELED, DRIVER_CHANGED, SHIPMENT_ATTACHED, SHIPMENT_DETACHED
}
