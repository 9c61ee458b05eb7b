/*
 * Two warning kinds with codes 0 and 1, and no reverse lookup.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class WarningType(val type: Int) {
    DEFAULT(0),
    NOTIFICATION(1),
}
