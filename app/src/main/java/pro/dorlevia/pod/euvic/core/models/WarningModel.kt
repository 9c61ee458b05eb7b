/*
 * Stores one warning as a HawkModel with its read state, text, dates, type and status codes.
 */
package pro.dorlevia.pod.euvic.core.models

class WarningModel : HawkModel {
    override var deleted: Boolean = false
    var isRead: Boolean = false
    var message: String = ""
    var title: String = ""
    var date: String = ""
    var type: Int = 0
    var status: Int = 0
    var id: Long = 0
    var saveDate: String = ""
    var driverId: Long = 0

    /**
     * The storage key joins "warning" and the id, so id 42 gives "warning42", and equal ids share
     * one key.
     */
    override val objectId: String
        get() = "warning$id"

    override fun toString(): String {
        return "Warning(id: $id, title: $title, message: \"$message\")"
    }
}
