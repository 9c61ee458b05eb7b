/*
 * Declares storage of images as DocumentModel records tied to an object id and document types,
 * through overloads that add a file name, an extra id, a comment, a complaint sid, a confirmation
 * attempt, a status or a location. Images come back as a Bitmap, straight into an ImageView, or as
 * a string blob.
 */
package pro.dorlevia.pod.euvic.core.database

import android.graphics.Bitmap
import android.location.Location
import android.widget.ImageView
import java.io.IOException
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.enums.DocumentObjType
import pro.dorlevia.pod.euvic.core.models.enums.DocumentStatus
import pro.dorlevia.pod.euvic.core.models.enums.DocumentType

interface IImageDb {
    fun save(img: Bitmap, objId: Long, objType: DocumentObjType, documentType: DocumentType): DocumentModel

    fun save(img: Bitmap, objId: Long, objType: DocumentObjType, documentType: DocumentType, additionalId: Long): DocumentModel

    fun save(img: Bitmap, objId: Long, objType: DocumentObjType, documentType: DocumentType, fileName: String): DocumentModel

    /**
     * Takes an existing file path instead of a Bitmap; implementations inherit the isToSend
     * default of true and cannot restate it.
     */
    fun save(path: String, objId: Long, objType: DocumentObjType, documentType: DocumentType, additionalId: Long, complaintSid: String, isToSend: Boolean = true): DocumentModel

    fun save(img: Bitmap, objId: Long, objType: DocumentObjType, documentType: DocumentType, additionalId: Long, complaintSid: String, isToSend: Boolean = true): DocumentModel

    fun save(img: Bitmap, comment: String, objId: Long, objType: DocumentObjType, documentType: DocumentType): DocumentModel

    fun save(img: Bitmap, comment: String, objId: Long, objType: DocumentObjType, documentType: DocumentType, confirmationAttemptId: Long?): DocumentModel

    /**
     * The fullest Bitmap overload; the confirmation attempt id and location may be null.
     */
    fun save(img: Bitmap, comment: String, objId: Long, objType: DocumentObjType, documentType: DocumentType, confirmationAttemptId: Long?, status: DocumentStatus, location: Location?): DocumentModel

    /**
     * May throw IOException and may return null.
     */
    @Throws(IOException::class)
    fun load(doc: DocumentModel, lowQuaity: Boolean): Bitmap?

    fun load(imgName: String, imgView: ImageView, isMessage: Boolean)

    fun load(doc: DocumentModel, imgView: ImageView)

    fun mainDir(): String

    fun getMessageBlob(imgName: String): String

    fun getBlob(imgName: String): String

    fun loadArray(array: ByteArray)
}
