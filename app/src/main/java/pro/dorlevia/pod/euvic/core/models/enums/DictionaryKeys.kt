/*
 * Holds dictionary key strings; COMPLAINT_TYPE carries the dotted complaint-type key.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class DictionaryKeys(val key: String) {
    COMPLAINT_TYPE("task.complaint.type")
}
