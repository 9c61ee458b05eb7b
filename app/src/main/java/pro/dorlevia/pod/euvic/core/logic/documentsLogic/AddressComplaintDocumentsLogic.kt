/*
 * Records complaint photos for the currently selected address and opens the address-level
 * complaint screen. saveDocWithPath registers an image already on disk against the task of the
 * address's first shipment. It then appends matching file entries to the selected complaint and,
 * when one exists, to the complaint awaiting leader acceptance, and then persists the plan.
 * saveDocument instead stores a bitmap against the selected pack's pickup task. Both read AppLogic
 * selection state, so a selection must be made first; otherwise they return an empty
 * DocumentModel.
 */
package pro.dorlevia.pod.euvic.core.logic.documentsLogic

import android.graphics.Bitmap

import java.util.UUID

import org.greenrobot.eventbus.EventBus

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.activities.AddressComplaintDocsActivity
import pro.dorlevia.pod.euvic.core.events.SwitchScreenEvent
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.helpers.DateHelper.convertCalendarToStringUTC
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.enums.DocumentObjType
import pro.dorlevia.pod.euvic.core.models.enums.DocumentType
import pro.dorlevia.pod.euvic.core.services.UploadFilesService

class AddressComplaintDocumentsLogic : ComplaintDocumentLogic(),
    IDocumentLogic {

    /**
     * Replaces the parent's screen switch so this logic opens the address-level complaint screen.
     */
    override fun switchToView() {
        EventBus.getDefault().post(SwitchScreenEvent(AddressComplaintDocsActivity::class.java))
    }

    /**
     * Saves a document whose file is already stored in app memory at the given path
     */
     fun saveDocWithPath(path: String, uid: String): DocumentModel {
        val address = AppLogic.instance.selectedAddress

        if (address == null)
            return DocumentModel()

        // Only the first shipment is used; an address with no shipments yields an empty
        // DocumentModel and nothing is stored or persisted.
        val item = address.shipments.firstOrNull()
        val doc = if(item == null) {
            DocumentModel()
        } else {
            // The caller-supplied uid goes where ComplaintDocumentLogic passes the leader
            // complaint's sid.
            val documentModel = AppMain.instance.imagesDb.save(path, item.taskId,
                DocumentObjType.SHIPMENT,
                DocumentType.COMPLAINT,
                0L,
                uid,
                false)

            val files = AppLogic.instance.selectedComplaint.files
            val newFile = DeliveryComplaintFileDto()
            newFile.createDateStr = convertCalendarToStringUTC(DateHelper.utcCalendar())
            newFile.createDate = convertCalendarToStringUTC(DateHelper.utcCalendar())
            newFile.fileName = documentModel.imageName
            // Only the selected complaint's entry gets a random sid; the leader copy below gets
            // none.
            newFile.sid = UUID.randomUUID().toString()
            newFile.type = DocumentType.COMPLAINT.value
            files.add(newFile)

            // Both safe calls make this a silent skip when no complaint awaits leader acceptance
            // or its file list is null.
            AppLogic.instance.complaintToAcceptByLeader?.files?.add(
                DeliveryComplaintFileDto().apply {
                    createDateStr =
                        convertCalendarToStringUTC(DateHelper.utcCalendar())
                    createDate = convertCalendarToStringUTC(DateHelper.utcCalendar())
                    fileName = documentModel.imageName
                    type = DocumentType.COMPLAINT.value
                }
            )
            // Persisting after both lists are updated keeps the saved plan in step with the new
            // entries.
            AppLogic.instance.saveSelectedPlan()
            documentModel
        }
        return doc
    }

    /**
     * Keys on the selected pack rather than the address, and the file entry carries only the name,
     * with no dates, sid or type.
     */
    override fun saveDocument(img: Bitmap): DocumentModel {
        val pack = AppLogic.instance.selectedPack
        if(pack == null)
            return DocumentModel()
        val doc = AppMain.instance.imagesDb.save(img, pack.pickUpTaskId,
            DocumentObjType.SHIPMENT,
            DocumentType.COMPLAINT)

        val files = AppLogic.instance.selectedComplaint.files
        val newFile = DeliveryComplaintFileDto()
        newFile.fileName = doc.imageName
        files.add(newFile)
        AppLogic.instance.saveSelectedPlan()
        // Starts the upload service after the plan is saved, so the new entry is already
        // persisted.
        UploadFilesService.forceRun()
        return doc
    }
}
