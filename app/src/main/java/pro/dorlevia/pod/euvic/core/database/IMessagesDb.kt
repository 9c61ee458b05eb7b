/*
 * Declares a MessageModel store that can also add a message at a given index.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.MessageModel

interface IMessagesDb: IDbBase<MessageModel> {
    fun add(index : Int, msg: MessageModel)
}
