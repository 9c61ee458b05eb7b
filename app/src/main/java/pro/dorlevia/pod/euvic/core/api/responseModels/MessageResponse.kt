/*
 * Wraps the JSON "Messages" array; each element becomes a MessageResponseItem.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class MessageResponse {
    @SerializedName("Messages")
    var messages: ArrayList<MessageResponseItem> = arrayListOf()
}
