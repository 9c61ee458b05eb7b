/*
 * Client codes as integers, where DEFAULT is 0 and RHENUS is 3.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class ClientCodeEnum(val type: Int) {
    DEFAULT(0),

    RHENUS(3)
}
