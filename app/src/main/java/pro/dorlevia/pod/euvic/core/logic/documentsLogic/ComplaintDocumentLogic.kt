/*
 * Stores complaint photos for the selected pack and lists them back. The first photo at certain
 * address types is classified as a report, and later ones as complaints. Each save writes the
 * image through imagesDb, keyed to the pickup or delivery task depending on whether the address is
 * a pickup. It then adds a file entry to the selected complaint and, if present, to the
 * leader-acceptance complaint, persists the plan and forces an upload run. getDocs returns both
 * complaint and report documents for one object id.
 */
package pro.dorlevia.pod.euvic.core.logic.documentsLogic

import android.graphics.Bitmap

import java.util.UUID

import org.greenrobot.eventbus.EventBus

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.activities.ComplaintDocumentsActivity
import pro.dorlevia.pod.euvic.core.events.SwitchScreenEvent
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.helpers.DateHelper.convertCalendarToStringUTC
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DocumentObjType
import pro.dorlevia.pod.euvic.core.models.enums.DocumentType
import pro.dorlevia.pod.euvic.core.services.UploadFilesService

/**
 * Open so AddressComplaintDocumentsLogic can extend it and reuse getDocs and the path save.
 */
open class ComplaintDocumentLogic : DocumentLogicBase(),
    IDocumentLogic {

    override fun switchToView() {
        EventBus.getDefault().post(SwitchScreenEvent(ComplaintDocumentsActivity::class.java))
    }

    override fun saveDocumentWithPath(path: String): DocumentModel {
        val address = AppLogic.instance.selectedAddress

        if (address == null)
            return DocumentModel()

        val pack = AppLogic.instance.selectedPack
        if (pack == null)
            return DocumentModel()

        val isPickup = DeliveryLogic.instance.addressIsPickup(address)
        // REPORT is chosen only while the selected complaint has no files and the address is one
        // of four types. For example, the first photo at a DELIVERY address is a REPORT; the
        // second sees a non-empty list and becomes a COMPLAINT. Other address types always get
        // COMPLAINT.
        val documentType = if (!AppLogic.instance.selectedComplaint.files.any() &&
            (address.addressType == DeliveryAddressType.DELIVERY.type ||
                    address.addressType == DeliveryAddressType.DIRECT.type ||
                    address.addressType == DeliveryAddressType.PICKUP_CLIENT.type ||
                    address.addressType == DeliveryAddressType.DIRECT_PICKUP.type)
        ) {
            DocumentType.REPORT
        } else
            DocumentType.COMPLAINT

        // The leader complaint's sid is passed, or an empty string when there is none.
        val doc = AppMain.instance.imagesDb.save(path,
            if (isPickup) pack.pickUpTaskId else pack.deliveryTaskId,
            DocumentObjType.SHIPMENT,
            documentType,
            pack.id,
            AppLogic.instance.complaintToAcceptByLeader?.sid ?: "",
            false)

        // The entry is added only after the type decision above, which reads this same list;
        // adding earlier would make every photo a COMPLAINT.
        val files = AppLogic.instance.selectedComplaint.files
        val newFile = DeliveryComplaintFileDto()
        newFile.createDateStr = convertCalendarToStringUTC(DateHelper.utcCalendar())
        newFile.createDate = convertCalendarToStringUTC(DateHelper.utcCalendar())
        newFile.fileName = doc.imageName
        newFile.sid = UUID.randomUUID().toString()
        newFile.type = documentType.value
        files.add(newFile)

        AppLogic.instance.complaintToAcceptByLeader?.files?.add(
            DeliveryComplaintFileDto().apply {
                createDateStr = convertCalendarToStringUTC(DateHelper.utcCalendar())
                createDate = convertCalendarToStringUTC(DateHelper.utcCalendar())
                fileName = doc.imageName
                type = documentType.value
            }
        )
        // The plan is saved before the upload run is forced.
        AppLogic.instance.saveSelectedPlan()
        UploadFilesService.forceRun()

        return doc
    }

    override fun saveDocument(img: Bitmap): DocumentModel {
        val address = AppLogic.instance.selectedAddress

        if (address == null)
            return DocumentModel()

        val pack = AppLogic.instance.selectedPack
        if(pack == null)
            return DocumentModel()

        val isPickup = DeliveryLogic.instance.addressIsPickup(address)
        // Unlike the path variant, only DELIVERY and DIRECT qualify here, so a first photo at
        // PICKUP_CLIENT or DIRECT_PICKUP is saved as COMPLAINT.
        val documentType = if(!AppLogic.instance.selectedComplaint.files.any() &&
            (address.addressType == DeliveryAddressType.DELIVERY.type ||
                    address.addressType == DeliveryAddressType.DIRECT.type )){
            DocumentType.REPORT
        }else
            DocumentType.COMPLAINT

        val doc = AppMain.instance.imagesDb.save(img,
            if(isPickup) pack.pickUpTaskId else pack.deliveryTaskId,
            DocumentObjType.SHIPMENT,
            documentType,
            pack.id,
            AppLogic.instance.complaintToAcceptByLeader?.sid ?: "",
            false)

        val files = AppLogic.instance.selectedComplaint.files
        val newFile = DeliveryComplaintFileDto()
        newFile.createDateStr = convertCalendarToStringUTC(DateHelper.utcCalendar())
        newFile.createDate = convertCalendarToStringUTC(DateHelper.utcCalendar())
        newFile.fileName = doc.imageName
        newFile.sid = UUID.randomUUID().toString()
        // Unlike the path variant, neither entry here has its type set.
        files.add(newFile)

        AppLogic.instance.complaintToAcceptByLeader?.files?.add(
            DeliveryComplaintFileDto().apply {
                createDateStr = convertCalendarToStringUTC(DateHelper.utcCalendar())
                createDate = convertCalendarToStringUTC(DateHelper.utcCalendar())
                fileName = doc.imageName
            }
        )

        AppLogic.instance.saveSelectedPlan()
        UploadFilesService.forceRun()

        return doc
    }

    /**
     * Matches SHIPMENT documents of type COMPLAINT or REPORT whose objId equals the given id; the
     * result is a new ArrayList.
     */
    override fun getDocs(objectId: Long): ArrayList<DocumentModel> {
        return ArrayList(AppMain.instance.docsDb.getItems().filter {
            it.documentObjType == DocumentObjType.SHIPMENT &&
                    (it.documentType == DocumentType.COMPLAINT || it.documentType == DocumentType.REPORT) &&
                    it.objId == objectId
        })
    }

}
