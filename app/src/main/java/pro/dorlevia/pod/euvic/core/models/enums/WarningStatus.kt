/*
 * Warning states stored as codes 0 to 8, with no reverse lookup.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class WarningStatus(val value: Int) {
    CREATED(0),
    SENT(1),
    RECEIVED(2),
    READ(3),
    DISABLED(4),
    ACCEPTED(5),
    REJECTED(6),
    CLOSED(7),
    DELETED(8)
}
