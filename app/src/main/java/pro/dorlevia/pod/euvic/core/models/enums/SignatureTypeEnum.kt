/*
 * Two signature kinds with integer codes, and no reverse lookup.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class SignatureTypeEnum(val type: Int) {
    DEFAULT(0),
    SMS(1);
}
