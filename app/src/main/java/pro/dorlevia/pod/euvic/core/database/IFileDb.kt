/*
 * Declares saving raw bytes as a document tied to an object id and types, naming the base
 * directory, and reading a file back as a string.
 */
package pro.dorlevia.pod.euvic.core.database

import java.io.IOException
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.enums.DocumentObjType
import pro.dorlevia.pod.euvic.core.models.enums.DocumentType

interface IFileDb {
    fun save(img: ByteArray, objId: Long, objType: DocumentObjType, documentType: DocumentType, fileName: String): DocumentModel

    fun mainDir(): String

    @Throws(IOException::class)
    fun getBlob(docName: String): String

    fun loadArray(array: ByteArray)
}
