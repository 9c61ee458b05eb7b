/*
 * Document type codes; there is no constant for 5, so REPORT's ordinal is 6.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class DocumentType(val value: Int) {
    DEFAULT(0),
    DOCUMENT(1),
    COMPLAINT(2),
    CONFIRMATION(3),
    MESSAGE_ATTACHMENT(4),
    CONFIRMATION_DOCUMENT(6),
    REPORT(7)
}
