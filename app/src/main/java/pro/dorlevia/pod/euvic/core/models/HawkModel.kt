/*
 * Contract for stored models: a mutable deleted flag and a read-only objectId string.
 */
package pro.dorlevia.pod.euvic.core.models

interface HawkModel {
    var deleted: Boolean
    val objectId: String
}
