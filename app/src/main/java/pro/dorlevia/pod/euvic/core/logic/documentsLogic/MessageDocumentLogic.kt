/*
 * Stores photo and file attachments for messages. Each photo save also queues a matching
 * attachment message. Every photo save either builds or receives a DocumentModel tagged MSG_PHOTO
 * / MESSAGE_ATTACHMENT. It then passes that model's imageName to
 * MessagesLogic.buildAttachmentMessage and adds the result to messageDb, so the document store and
 * the message store each gain one entry. getDocs reads records back from docsDb by the same tag
 * pair. switchToView posts a screen switch to MessagesActivity over the default EventBus.
 */
package pro.dorlevia.pod.euvic.core.logic.documentsLogic

import android.graphics.Bitmap
import org.greenrobot.eventbus.EventBus
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.activities.MessagesActivity
import pro.dorlevia.pod.euvic.core.events.SwitchScreenEvent
import pro.dorlevia.pod.euvic.core.logic.MessagesLogic
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.HawkModel
import pro.dorlevia.pod.euvic.core.models.enums.DocumentObjType
import pro.dorlevia.pod.euvic.core.models.enums.DocumentType
import pro.dorlevia.pod.euvic.core.database.items

class MessageDocumentLogic : DocumentLogicBase(), IDocumentLogic {
    override fun switchToView() {
        EventBus.getDefault().post(SwitchScreenEvent(MessagesActivity::class.java))
    }

    /**
     * Builds the record by hand with objId 0 instead of going through imagesDb. It adds the record
     * to docsDb before building the message, so the message points to the path that was stored.
     */
    override fun saveDocumentWithPath(path: String): DocumentModel {

        val dbItem = DocumentModel().apply {
            objId = 0
            documentObjType = DocumentObjType.MSG_PHOTO
            documentType = DocumentType.MESSAGE_ATTACHMENT
            imageName = path
        }

        AppMain.instance.docsDb.add(dbItem)

//      Messages
        val msg = MessagesLogic.instance.buildAttachmentMessage(dbItem.imageName)

        AppMain.instance.messageDb.add(msg)

        return dbItem
    }

    /**
     * Unlike saveDocumentWithPath, the record comes from imagesDb.save via saveMsgDocumentPhoto,
     * and the message uses whatever imageName that call set.
     */
    override fun saveDocument(img: Bitmap): DocumentModel {
        val doc = saveMsgDocumentPhoto(img)

//      Messages
        val msg = MessagesLogic.instance.buildAttachmentMessage(doc.imageName)

        AppMain.instance.messageDb.add(msg)

        return doc
    }

    fun saveDocument(img: Bitmap, fileName: String): DocumentModel {
        val doc = saveMsgDocumentPhoto(img, fileName)

//      Messages
        val msg = MessagesLogic.instance.buildAttachmentMessage(doc.imageName)

        AppMain.instance.messageDb.add(msg)

        return doc
    }

    /**
     * Keeps only records that pass all three filters and returns an empty list when none do.
     * Records made by saveDocumentWithPath carry objId 0, so only a call with objectId 0 returns
     * them.
     */
    override fun getDocs(objectId: Long): ArrayList<DocumentModel> {
        return ArrayList(AppMain.instance.docsDb.items
                .filter { it.documentObjType == DocumentObjType.MSG_PHOTO }
                .filter { it.documentType == DocumentType.MESSAGE_ATTACHMENT }
                .filter { it.objId == objectId })
    }

    /**
     * Saves raw bytes through filesDb tagged MSG_PDF. Unlike the photo saves, this creates no
     * attachment message.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun saveMsgDocumentFile(file: ByteArray, fileName: String): DocumentModel {
        return AppMain.instance.filesDb.save(file, 0, DocumentObjType.MSG_PDF, DocumentType.MESSAGE_ATTACHMENT, fileName)

    }

    fun saveMsgDocumentPhoto(img: Bitmap, fileName: String): DocumentModel {
        return AppMain.instance.imagesDb.save(img, 0, DocumentObjType.MSG_PHOTO, DocumentType.MESSAGE_ATTACHMENT, fileName)
    }

    fun saveMsgDocumentPhoto(img: Bitmap): DocumentModel {
        return AppMain.instance.imagesDb.save(img, "", 0, DocumentObjType.MSG_PHOTO, DocumentType.MESSAGE_ATTACHMENT)
    }

}
