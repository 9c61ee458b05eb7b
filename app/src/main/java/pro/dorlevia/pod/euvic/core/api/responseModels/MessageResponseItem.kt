/*
 * Holds one message as read by Gson: sender and recipient ids, the text, attached MessageFile
 * entries and the sender's display name. Missing keys keep their defaults.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

import pro.dorlevia.pod.euvic.core.api.sharedModels.MessageFile

class MessageResponseItem {
    @SerializedName("Id")
    var id: Int = 0

    @SerializedName("RecipientDriverId")
    var recipientDriverId: Int = 0

    @SerializedName("SenderUserId")
    var senderUserId: Int = 0

    @SerializedName("Message")
    var message: String = ""

    /**
     * The JSON key is SendDateStr, not JvmSendDate; both dates stay unparsed strings here.
     */
    @SerializedName("SendDateStr")
    var jvmSendDate: String = ""

    @SerializedName("JvmReadDate")
    var jvmReadDate: String = ""

    @SerializedName("Files")
    var files: ArrayList<MessageFile> = arrayListOf()

    @SerializedName("SenderDisplayName")
    var senderDisplayName: String = ""
}
