/*
 * Delivery address kinds with their integer codes, plus lookups from a code to a constant and from
 * a code to a short label.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class DeliveryAddressType(val type: Int) {
    UNKNOWN(-1),
    PICKUP(0),
    DELIVERY(2),
    PICKUP_CLIENT(6),
    DELIVERY_TO_WAREHOUSE(7),
    DIRECT(8),
    DIRECT_PICKUP(9);

    /**
     * Four kinds count here. PICKUP and DELIVERY_TO_WAREHOUSE do not, and neither does UNKNOWN.
     */
    fun isDeliveryOrPickup(): Boolean {
        return this == DELIVERY || this == DIRECT || this == PICKUP_CLIENT || this == DIRECT_PICKUP
    }

    companion object {
        fun from(findValue: Int): DeliveryAddressType {
            // A code with no constant, such as 5, falls back to UNKNOWN and does not throw.
            return DeliveryAddressType.values().firstOrNull { it.type == findValue } ?: UNKNOWN
        }

        fun toStringFrom(findValue: Int): String {
            // For example, code 7 gives DELIVERY_TO_WAREHOUSE and the label "RM". Code 5 or -1
            // gives UNKNOWN and falls to the "?" label.
            return when (from(findValue)) {
                PICKUP -> "ZM"
                DELIVERY -> "D"
                PICKUP_CLIENT -> "P"
                DELIVERY_TO_WAREHOUSE -> "RM"
                DIRECT -> "DB"
                DIRECT_PICKUP -> "PB"
                else -> "?"
            }
        }


    }

}
