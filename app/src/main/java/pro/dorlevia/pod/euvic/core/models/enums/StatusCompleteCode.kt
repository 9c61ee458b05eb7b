/*
 * Completion codes: DEFAULT is 0, and the others are 97 to 99.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class StatusCompleteCode(val code: Int) {
    DEFAULT(0),
    EXISTING_ACCEPTED(97),
    FIRST_CANCELED(98),
    OTHER(99)
}
