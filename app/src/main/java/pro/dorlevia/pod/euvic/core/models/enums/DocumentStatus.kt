/*
 * Document statuses; TEMP and SENDING are 5 and 6, so ordinals differ.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class DocumentStatus(val value: Int) {
    TO_SEND(0),
    SENT(1),
    ACCEPTED(2),
    TEMP(5),
    SENDING(6)
}
