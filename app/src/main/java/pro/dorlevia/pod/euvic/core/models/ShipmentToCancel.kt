/*
 * Value pair of plan and shipment ids; equal pairs compare equal.
 */
package pro.dorlevia.pod.euvic.core.models

data class ShipmentToCancel(val planId: Long, val shipmentId: Long)
