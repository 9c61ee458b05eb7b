/*
 * Shared document helpers used by the complaint logic classes. They query docsDb by status or
 * type, save signature bitmaps through imagesDb, build an image's full path, and turn a stored
 * image into a Base64 JPEG string for sending. Subclasses layer screen switching and
 * complaint-specific saving on top. Every method reaches storage through the AppMain singleton.
 */
package pro.dorlevia.pod.euvic.core.logic.documentsLogic

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.util.Base64

import java.io.ByteArrayOutputStream

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.enums.DocumentObjType
import pro.dorlevia.pod.euvic.core.models.enums.DocumentStatus
import pro.dorlevia.pod.euvic.core.models.enums.DocumentType

open class DocumentLogicBase {

    /**
     * Returns only TO_SEND documents, in a new list that later database changes do not alter.
     */
    open fun getDocsToSend(): ArrayList<DocumentModel> {
        return ArrayList(AppMain.instance.docsDb.getItems().toList().filter {
            it.status == DocumentStatus.TO_SEND
        })
    }


    open fun saveSignatureDocument(
        img: Bitmap,
        taskId: Long,
        comment: String,
        confirmationAttemptId: Long? = null
    ): DocumentModel {
        return AppMain.instance.imagesDb
            .save(
                img,
                comment,
                taskId,
                DocumentObjType.SHIPMENT,
                DocumentType.CONFIRMATION,
                confirmationAttemptId
            )
    }

    /**
     * Differs from saveSignatureDocument only by saving with SENDING status and an optional
     * location, so getDocsToSend, which selects TO_SEND, does not return it.
     */
    open fun saveSignatureDocumentForImmediateSending(
        img: Bitmap,
        taskId: Long,
        comment: String,
        confirmationAttemptId: Long? = null,
        location: Location? = null
    ): DocumentModel {
        return AppMain.instance.imagesDb
            .save(
                img,
                comment,
                taskId,
                DocumentObjType.SHIPMENT,
                DocumentType.CONFIRMATION,
                confirmationAttemptId,
                DocumentStatus.SENDING,
                location
            )
    }

    /**
     * Empty by default; subclasses may override it.
     */
    open fun save() {

    }

    /**
     * Loads the image, compresses it to JPEG at quality 80 and Base64-encodes it with DEFAULT
     * flags, which insert line breaks. It returns an empty string for MSG_PDF documents and on any
     * failure.
     */
    open fun getBlob(
        doc: DocumentModel, lowerQuality: Boolean
    ): String {
        val boas = ByteArrayOutputStream()

        return try {
            // No image blob for MSG_PDF documents
            if (doc.documentObjType == DocumentObjType.MSG_PDF)
                ""
            else {
                val bmp = AppMain.instance.imagesDb.load(doc, lowerQuality)
                // When load returns null, the non-null assertion throws, and the Throwable handler
                // returns an empty string.
                bmp!!.compress(
                    Bitmap.CompressFormat.JPEG,
                    80, boas
                )
                val base64 = Base64.encodeToString(
                    boas.toByteArray(), Base64.DEFAULT
                )
                // Recycled only after encoding, because the bytes must be read from the bitmap
                // first.
                bmp.recycle()
                base64
            }
        } catch (e: OutOfMemoryError) {
            AppMain.instance.logger.exception("DocumentLogicBase.getBlob error: ", e)
            // After an out-of-memory error, a collection is requested before returning.
            System.gc()
            ""
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("DocumentLogicBase.getBlob error: ", e)
            ""
        } finally {
            // Errors from closing the in-memory stream are ignored so they cannot replace the
            // returned value.
            try {
                boas.flush()
                boas.close()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Selects CONFIRMATION_DOCUMENT, a different type from the CONFIRMATION saved by the signature
     * methods above.
     */
    open fun getSignatures(objectId: Long): ArrayList<DocumentModel> {
        return ArrayList(AppMain.instance.docsDb.getItems().filter {
            it.documentObjType == DocumentObjType.SHIPMENT &&
                    it.documentType == DocumentType.CONFIRMATION_DOCUMENT &&
                    it.objId == objectId
        })
    }

    open fun getMainPath(
        doc: DocumentModel
    ): String {
        // Joins the image directory and file name with a slash.
        return "${AppMain.instance.imagesDb.mainDir()}/${doc.imageName}"
    }

    /**
     * Decodes the Base64 image before checking the shipment. This save neither persists the plan
     * nor triggers an upload.
     */
    open fun saveDocument(img: String, fileName: String): DocumentModel {
        val imageBytes  = Base64.decode(img, 0)
        val bimp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        val shipment = AppLogic.instance.selectedShipment

        if(shipment == null)
            return DocumentModel()

        val doc = AppMain.instance.imagesDb.save(bimp, shipment.taskId,
            DocumentObjType.SHIPMENT,
            DocumentType.COMPLAINT,
            fileName)

        val files = AppLogic.instance.selectedComplaint.files
        val newFile = DeliveryComplaintFileDto()
        newFile.fileName = doc.imageName
        files.add(newFile)
        // The bitmap is recycled only after imagesDb has saved it.
        bimp.recycle()

        return doc
    }
}
