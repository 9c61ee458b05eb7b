/*
 * Same code-to-status lookup as DeliveryStatus.from, falling back to UNKNOWN.
 */
package pro.dorlevia.pod.euvic.core.models.enums

object IntToStatus {
    fun convert(v: Int): DeliveryStatus {
        return DeliveryStatus.values().firstOrNull { it.status == v } ?: DeliveryStatus.UNKNOWN
    }
}
