/*
 * Maps pack states to integer codes and back, using UNKNOWN (-3) as the result for any code that
 * is not listed.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class PackStatus(val status: Int) {
    UNKNOWN(-3),
    LACK(0),
    NEW(1),
    SCANNED(2),
    LOADED(3),
    DELIVERED(4),
    PARTIAL(5),
    NOT_DELIVERIED(6),
    NOT_COMPLETED(7),
    NOT_LOADED(8),
    QUEUE(9),
    COLLECTED(10),
    CONFIRMED(11),
    TO_BE_CONFIRMED(12),
    REJECTED(13);

    companion object {
        fun from(findValue: Int): PackStatus =
                PackStatus.values().find { it.status == findValue } ?: UNKNOWN

        /**
         * Returns the constant's name, so 14 gives "UNKNOWN" and 4 gives "DELIVERED".
         */
        fun fromWithUnknown(findValue: Int): String =
                (PackStatus.values().find { it.status == findValue } ?: UNKNOWN).name
    }
}
