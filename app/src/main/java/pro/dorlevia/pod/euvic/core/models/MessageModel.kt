/*
 * Holds one chat message with its status, sender, attachments and dates. It is keyed by a random
 * UUID rather than by the numeric id, which starts at 0.
 */
package pro.dorlevia.pod.euvic.core.models

import java.util.Calendar
import java.util.UUID
import pro.dorlevia.pod.euvic.core.models.enums.MessageStatusEnum

class MessageModel : HawkModel {
    override val objectId: String
        get() = "msg_$sid"
    override var deleted: Boolean = false

    var sid: UUID = UUID.randomUUID()!!
    var id: Int = 0
    var message: String = ""
    var date: Calendar = Calendar.getInstance()
    var selfMessage: Boolean = false
    var author: String = ""
    var readDateLong: Long = 0L
    var status: MessageStatusEnum = MessageStatusEnum.CREATED
    var senderId: Int = 0
    var imagesId: ArrayList<String> = arrayListOf()
    var blob: String = ""
    var filesData: ArrayList<FileDataModel> = arrayListOf()
    var sendDate: String = ""

    override fun toString(): String {
        // Logs only attachment counts, never the blob or file contents.
        return "Message(sid: $sid, id: $id, message: $message, status: ${status.name}($status), " +
                "images count: ${imagesId.size}, files count: ${filesData.size})"
    }
}
