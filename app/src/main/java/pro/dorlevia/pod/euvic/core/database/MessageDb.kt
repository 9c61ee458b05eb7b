/*
 * Persists messages through DbBase under "messageDb".
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import pro.dorlevia.pod.euvic.core.models.MessageModel

class MessageDb : DbBase<MessageModel>("messageDb", object : TypeToken<ArrayList<MessageModel>>() {}), IMessagesDb {
    // The index is ignored; the message is simply appended.
    override fun add(index: Int, msg: MessageModel) {
        this.add(msg)
    }

    override fun count(): Int {
        return this.items.size;
    }
}
