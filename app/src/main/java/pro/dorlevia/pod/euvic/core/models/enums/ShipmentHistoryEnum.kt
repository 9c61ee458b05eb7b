/*
 * Codes for shipment-history entries, numbered from 105 to 116 with gaps, and no lookup from a
 * code back to its constant.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class ShipmentHistoryEnum(val type: Int) {
    SIGNATURE(105),
    SERIAL_NUMBER_SCAN(107),
    PHONE_CALL(111),
    SMS_SENT(112),
    CALL_FAILED(113),
    PHONE_CALL_SUPERVISOR(114),
    SMS_SENT_SUPERVISOR(115),
    CALL_FAILED_SUPERVISOR(116)
}
