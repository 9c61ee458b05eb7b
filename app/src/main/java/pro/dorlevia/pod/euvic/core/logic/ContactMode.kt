/*
 * The three modes a contact view can be in.
 */
package pro.dorlevia.pod.euvic.core.logic

enum class ContactMode {
    DEFAULT,
    CLIENT,
    SUPERVISOR
}
