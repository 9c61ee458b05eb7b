/*
 * Saves and lists documents for the shipment currently selected in AppLogic, and opens the
 * complaint documents screen. Both save paths tag records SHIPMENT / DOCUMENT and use the selected
 * shipment's taskId, so the owner is fixed by whatever selection exists at save time. Documents
 * are read back either by object id or by complaint sid, and the second lookup skips documents
 * already sent.
 */
package pro.dorlevia.pod.euvic.core.logic.documentsLogic

import android.graphics.Bitmap
import org.greenrobot.eventbus.EventBus
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.activities.ComplaintDocumentsActivity
import pro.dorlevia.pod.euvic.core.events.SwitchScreenEvent
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.enums.DocumentObjType
import pro.dorlevia.pod.euvic.core.models.enums.DocumentStatus
import pro.dorlevia.pod.euvic.core.models.enums.DocumentType
import pro.dorlevia.pod.euvic.core.database.items

open class ShipmentDocumentLogic : DocumentLogicBase(), IDocumentLogic {
    /**
     * Uses 0 as the owner id when no shipment is selected. The trailing arguments go to
     * imagesDb.save unchanged.
     */
    override fun saveDocumentWithPath(path: String): DocumentModel {
        return AppMain.instance.imagesDb.save(path, AppLogic.instance.selectedShipment?.taskId ?: 0
                , DocumentObjType.SHIPMENT, DocumentType.DOCUMENT, 0, "", false)
    }

    override fun saveDocument(img: Bitmap): DocumentModel {
        return AppMain.instance.imagesDb.save(img, AppLogic.instance.selectedShipment?.taskId ?: 0
                , DocumentObjType.SHIPMENT, DocumentType.DOCUMENT)
    }

    override fun getDocs(objectId: Long): ArrayList<DocumentModel> {
        return ArrayList(AppMain.instance.docsDb.items
                .filter { it.documentObjType == DocumentObjType.SHIPMENT }
                .filter { it.documentType == DocumentType.DOCUMENT }
                .filter { it.objId == objectId })
    }

    /**
     * Matches complaintSid ignoring case, so "ab1" matches "AB1", and drops documents whose status
     * is SENT. Unlike the other getDocs overload, it does not check the type tags.
     */
    fun getDocs(complaintSid: String): ArrayList<DocumentModel> {
        return ArrayList(AppMain.instance.docsDb.items
                .filter { it.status != DocumentStatus.SENT }
                .filter { it.complaintSid.equals(complaintSid, true) })
    }

    override fun switchToView() {
        EventBus.getDefault().post(SwitchScreenEvent(ComplaintDocumentsActivity::class.java))
    }
}
