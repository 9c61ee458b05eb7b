/*
 * Turns bitmaps into stored document records and reads stored images back for display or upload.
 * Each save overload has ImageWriter write the image and hand back a DocumentModel, fills in the
 * linking fields, registers the model with AppMain.instance.docsDb and returns it. The path
 * overload builds the model itself. Reads join a file name to one of two TargetBase directories:
 * one for ordinary images and one for message images. ImageReader then decodes the file into a
 * Bitmap or an ImageView, or it is re-encoded as Base64 text.
 */
package pro.dorlevia.pod.euvic.core.database

import android.graphics.Bitmap
import android.location.Location
import android.util.Base64
import android.widget.ImageView

import java.io.ByteArrayOutputStream
import java.io.IOException

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.database.imageTarget.ImageReader
import pro.dorlevia.pod.euvic.core.database.imageTarget.ImageWriter
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.enums.DocumentObjType
import pro.dorlevia.pod.euvic.core.models.enums.DocumentStatus
import pro.dorlevia.pod.euvic.core.models.enums.DocumentType

class ImageDb : IImageDb {

    /**
     * The writer creates the image file and its DocumentModel, and the reader decodes from full
     * paths; neither keeps state that ImageDb depends on.
     */
    private val writer = ImageWriter()
    private val reader = ImageReader()

    /**
     * Status is TO_SEND when isToSend is true, otherwise TEMP, and the comment is reset to an
     * empty string.
     */
    override fun save(img: Bitmap, objId: Long, objType: DocumentObjType, documentType: DocumentType, additionalId: Long, complaintSid: String, isToSend: Boolean): DocumentModel {
        val doc = writer.saveImage(img)
        doc.objId = objId
        doc.documentObjType = objType
        doc.documentType = documentType
        doc.comment = ""
        doc.complaintSid = complaintSid
        doc.additionalId = additionalId
        doc.status = if (isToSend) DocumentStatus.TO_SEND else DocumentStatus.TEMP
        AppMain.instance.docsDb.add(doc)
        return doc
    }

    /**
     * No image is written here. The path is stored as imageName unchanged, and the load methods
     * prefix a directory to imageName, so callers must pass a name relative to that directory.
     */
    override fun save(path : String, objId: Long, objType: DocumentObjType, documentType: DocumentType, additionalId : Long, complaintSid : String, isToSend : Boolean): DocumentModel {
        val doc = DocumentModel()
        doc.imageName = path
        doc.objId = objId
        doc.documentObjType = objType
        doc.documentType = documentType
        doc.comment = ""
        doc.complaintSid = complaintSid
        doc.additionalId = additionalId
        doc.status = if (isToSend) DocumentStatus.TO_SEND else DocumentStatus.TEMP
        AppMain.instance.docsDb.add(doc)
        return doc
    }

    /**
     * Status is not assigned, so it keeps whatever value saveImage gave the model.
     */
    override fun save(img: Bitmap, comment: String, objId: Long, objType: DocumentObjType, documentType: DocumentType, confirmationAttemptId: Long?): DocumentModel {
        val doc = writer.saveImage(img)
        doc.objId = objId
        doc.documentObjType = objType
        doc.documentType = documentType
        doc.comment = comment
        doc.confirmationAttemptId = confirmationAttemptId
        AppMain.instance.docsDb.add(doc)
        return doc
    }

    /**
     * A null location leaves both lat and lon null rather than zero.
     */
    override fun save(img: Bitmap, comment: String, objId: Long, objType: DocumentObjType, documentType: DocumentType, confirmationAttemptId: Long?, status: DocumentStatus, location: Location?): DocumentModel {
        val doc = writer.saveImage(img)
        doc.objId = objId
        doc.documentObjType = objType
        doc.documentType = documentType
        doc.comment = comment
        doc.confirmationAttemptId = confirmationAttemptId
        doc.status = status
        doc.lat = location?.latitude
        doc.lon = location?.longitude
        AppMain.instance.docsDb.add(doc)
        return doc
    }

    override fun save(img: Bitmap, comment: String, objId: Long, objType: DocumentObjType, documentType: DocumentType): DocumentModel {
        val doc = writer.saveImage(img)
        doc.objId = objId
        doc.documentObjType = objType
        doc.documentType = documentType
        doc.comment = comment
        AppMain.instance.docsDb.add(doc)
        return doc
    }

    override fun save(img: Bitmap, objId: Long, objType: DocumentObjType, documentType: DocumentType, additionalId: Long): DocumentModel {
        val doc = writer.saveImage(img)
        doc.objId = objId
        doc.documentObjType = objType
        doc.documentType = documentType
        doc.additionalId = additionalId
        AppMain.instance.docsDb.add(doc)
        return doc
    }

    /**
     * Delegates with additionalId 0.
     */
    override fun save(img: Bitmap, objId: Long, objType: DocumentObjType, documentType: DocumentType): DocumentModel {
        return this.save(img, objId, objType, documentType, 0)
    }

    /**
     * The writer receives the file name and document type, so it controls how the file is named.
     */
    override fun save(img: Bitmap, objId: Long, objType: DocumentObjType, documentType: DocumentType, fileName: String): DocumentModel {
        val doc = writer.saveImage(img, fileName, documentType)
        doc.objId = objId
        doc.documentObjType = objType
        doc.documentType = documentType
        AppMain.instance.docsDb.add(doc)
        return doc
    }

    /**
     * Re-encodes the stored image as JPEG at quality 80 and returns it as Base64. Any failure,
     * such as a missing file, yields an empty string. The bitmap is recycled once its bytes are
     * taken.
     */
    override fun getBlob(imgName: String): String {
        return try {
            val imagePath = TargetBase.imagesExternalDirectory + "/$imgName"
            val bitmap = reader.loadImage(imagePath)
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)
            val b = baos.toByteArray()
            val base64 = Base64.encodeToString(b, Base64.DEFAULT)
            bitmap.recycle()

            try {
                baos.flush()
                baos.close()
            } catch (_: Throwable) {
            }

            base64
        } catch (_: Throwable) {
            ""
        }
    }

    /**
     * Same encoding as getBlob, but reads from the message images directory.
     */
    override fun getMessageBlob(imgName: String): String {
        return try {
            val imagePath = TargetBase.messagesImagesExternalDirectory + "/$imgName"
            val bitmap = reader.loadImage(imagePath)
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)
            val b = baos.toByteArray()
            val base64 = Base64.encodeToString(b, Base64.DEFAULT)
            bitmap.recycle()

            try {
                baos.flush()
                baos.close()
            } catch (_: Throwable) {
            }

            base64
        } catch (_: Throwable) {
            ""
        }
    }

    override fun loadArray(array: ByteArray) {

    }

    override fun mainDir(): String {
        return TargetBase.imagesExternalDirectory
    }

    override fun load(doc: DocumentModel, imgView: ImageView) {
        val imagePath = TargetBase.imagesExternalDirectory + "/${doc.imageName}"
        reader.loadImageInto(imagePath, imgView)
    }

    /**
     * Any name containing "PDF" in any case, for example "scan.pdf", shows the docs drawable
     * instead of decoding a file.
     */
    override fun load(imgName: String, imgView: ImageView, isMessage: Boolean) {
        if (imgName.contains("PDF", true)) {
            reader.loadDrawableInto(R.drawable.docs, imgView)
        } else {
            if (isMessage) {
                val imagePath = TargetBase.messagesImagesExternalDirectory + "/${imgName}"
                reader.loadImageInto(imagePath, imgView)
            } else {
                val imagePath = TargetBase.imagesExternalDirectory + "/${imgName}"
                reader.loadImageInto(imagePath, imgView)
            }
        }
    }

    /**
     * Only SHIPMENT documents are read from the images directory; every other object type uses the
     * message images directory. This differs from the ImageView overload, which always uses the
     * images directory. lowQuaity chooses the reader's reduced-quality decode.
     */
    @Throws(IOException::class)
    override fun load(doc: DocumentModel, lowQuaity: Boolean): Bitmap {
        val path = if (doc.documentObjType == DocumentObjType.SHIPMENT)
            TargetBase.imagesExternalDirectory + "/${doc.imageName}"
        else
            TargetBase.messagesImagesExternalDirectory + "/${doc.imageName}"

        return if (lowQuaity) {
            reader.loadLowerQualityImage(path)
        } else {
            reader.loadImage(path)
        }
    }

}
