/*
 * Three print-attempt states with no attached code, only a name and an ordinal.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class PrintStatusEnum {
    INITIAL,
    SUCCESS,
    FAILED,
}
