/*
 * Message status codes; SENT (2) is declared before TO_SEND (1), so ordinals differ.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class MessageStatusEnum(val status: Int) {
    CREATED(0),
    SENT(2),
    TO_SEND(1)
}
