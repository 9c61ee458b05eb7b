/*
 * Complaint type codes from 1 to 9 in declaration order, so each ordinal equals its code minus
 * one.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class NewComplaintTypeEnum(val type: Int) {
    PICKUP_WAREHOUSE(1),
    DELIVERY(2),
    DOC(3),
    PALLETS(4),
    BACK_TO_WAREHOUSE(5),
    COLLECTION_SHIPMENT(6),
    COLLECTION_PACK(7),
    DELIVERY_WAREHOUSE(8),
    DELIVERY_WAREHOUSE_ADDRESS(9)
}
