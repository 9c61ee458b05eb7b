/*
 * Keeps document files on external storage: save picks a directory by object type, writes the
 * bytes through saveFile and hands the resulting DocumentModel to docsDb, while getBlob reads a
 * file back as Base64 text.
 */
package pro.dorlevia.pod.euvic.core.database

import android.util.Base64
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.enums.DocumentObjType
import pro.dorlevia.pod.euvic.core.models.enums.DocumentType

class FileDb: IFileDb {
    /**
     * Writes the bytes to disk first, then registers the document in docsDb. A failed write
     * throws, and nothing is registered.
     */
    override fun save(img: ByteArray, objId: Long, objType: DocumentObjType, documentType: DocumentType, fileName: String): DocumentModel {
        val doc = saveDocument(img, fileName, objType)
        doc.objId = objId
        doc.documentObjType = objType
        doc.documentType = documentType

        AppMain.instance.docsDb.add(doc)
        return doc
    }

    override fun mainDir(): String {
        // Message images are written to a different directory, not this one.
        return TargetBase.documentsExternalDirectory
    }

    @Throws(IOException::class)
    override fun getBlob(docName: String): String {
        // Resolves names against the documents directory only; Base64.DEFAULT wraps the output
        // with line breaks.
        val path = "${TargetBase.documentsExternalDirectory}/${docName}"
        val file = File(path)
        return Base64.encodeToString(file.readBytes(), Base64.DEFAULT)
    }

    override fun loadArray(array: ByteArray) {
    }

    private fun saveDocument(img: ByteArray?, fileName: String, objType: DocumentObjType): DocumentModel {
        var doc = DocumentModel()
        doc.imageName = fileName
        // Only MSG_PDF goes to the documents directory; e.g. "x.pdf" with another type lands in
        // the message images directory.
        if (objType == DocumentObjType.MSG_PDF) {
            saveFile(TargetBase.documentsExternalDirectory + "/${fileName}", img)
        } else {
            saveFile(TargetBase.messagesImagesExternalDirectory + "/${fileName}", img)
        }

        return doc
    }

    private fun saveFile(path: String, image: ByteArray?){
        // Nullable so the close step below can run even when opening the file failed.
        var outStream: FileOutputStream? = null
        var error: Throwable? = null

        // A write error is printed and rethrown once the stream is closed, so no caller gets a
        // DocumentModel for a missing or partial file.
        try{
            outStream = FileOutputStream(path)

            outStream.write(image)
        }
        catch (ex1: Throwable){
            ex1.printStackTrace()
            error = ex1
        }

        // Flush and close run whether or not the write failed; an error here is printed but not
        // rethrown.
        try {
            outStream?.flush()
            outStream?.close()
        } catch (ex2: Throwable) {
            ex2.printStackTrace()
        }
        error?.let {
            // Deletes whatever part of the file was written before rethrowing the write error.
            File(path).delete()
            throw it
        }
    }

}
