/*
 * Delivery status codes that are not in a row, such as CANCELED_WWW at 102. Lookups turn a raw
 * code into a constant or a text label.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class DeliveryStatus(val status: Int) {
    UNKNOWN(-3),
    TO_DELETE(-2),
    CREATED(0), STARTED(1), CANCELED(2), CANCELED_WWW(102), COMPLETED(3), COMPLETED_CONFIRMED(6),
    DOWNLOADED(4), ACCEPTED(5), WAIT_TO_START(7), PAYMENT(8), VEHICLE_USED(9),
    CONTRIBUTION(10), ROP(11), ROD(12), NOT_PASSED(13), DUTY(14), RETURN(15),
    BHP_POLICY_ACCEPTED(121);

    companion object {
        fun from(findValue: Int): DeliveryStatus {
            // An unmatched code returns UNKNOWN, and the code -3 also maps to UNKNOWN.
            return DeliveryStatus.values().firstOrNull { it.status == findValue } ?: UNKNOWN
        }

        fun fromWithUnknown(findValue: Int): String {
            return from(findValue).name
        }

        fun toStringFrom(findValue: Int): String {
            // Adds the raw code to the name: 3 gives "COMPLETED(3)", and 99 gives "UNKNOWN(99)".
            return from(findValue).name + "($findValue)"
        }
    }
}
