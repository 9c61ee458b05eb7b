/*
 * Two update modes with no attached code, only a name and an ordinal.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class UpdateTypeMode {
    DEFAULT,
    UPDATE_IN_MOVE
}
