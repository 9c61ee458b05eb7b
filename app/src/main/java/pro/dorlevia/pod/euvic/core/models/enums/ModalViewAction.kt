/*
 * Four constants with no attached value; only name and ordinal identify each.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class ModalViewAction {
    KEEP, SWITCH, CLOSE, CANCEL
}
