/*
 * Contract for the document logic classes. ComplaintDocumentLogic fulfils it by inheriting most
 * members from DocumentLogicBase and overriding screen switching, bitmap and path saving, and
 * getDocs.
 */
package pro.dorlevia.pod.euvic.core.logic.documentsLogic

import android.graphics.Bitmap

import pro.dorlevia.pod.euvic.core.models.DocumentModel

interface IDocumentLogic {
    fun saveDocument(img: String, fileName: String): DocumentModel
    fun saveDocument(img: Bitmap): DocumentModel
    fun saveDocumentWithPath(path: String): DocumentModel
    fun getBlob(
        doc: DocumentModel,
        lowerQuality: Boolean
    ): String

    fun getDocsToSend(): ArrayList<DocumentModel>

    fun switchToView()
    fun save()
    fun getDocs(objectId: Long): ArrayList<DocumentModel>
    fun getMainPath(doc: DocumentModel): String
}
