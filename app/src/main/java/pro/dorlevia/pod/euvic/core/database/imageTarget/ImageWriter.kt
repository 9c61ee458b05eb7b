/*
 * Writes bitmaps as JPEG files at quality 80 into one of two directories chosen by document type,
 * and returns a DocumentModel describing the saved image. The single-argument saveImage creates a
 * fresh document, picks an unused UUID file name, stamps the current time and resolves coordinates
 * before writing. The three-argument overload takes the name and type from the caller and writes
 * straight away. Both go through saveImageFile to saveFile, which retries a failed write a bounded
 * number of times and then gives up without telling the caller.
 */
package pro.dorlevia.pod.euvic.core.database.imageTarget

import android.graphics.Bitmap
import java.io.FileOutputStream
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.enums.DocumentType
import pro.dorlevia.pod.euvic.core.services.LocationService

class ImageWriter : TargetBase() {
    fun saveImage(image: Bitmap): DocumentModel {
        val knownDocument = DocumentModel();

        // The name is chosen from the fresh document's default type, and that same unchanged
        // document is later passed to saveImageFile, so the uniqueness check and the write look at
        // the same directory.
        val newName = generateImageName(knownDocument.documentType)
        knownDocument.imageName = newName
        knownDocument.fileDate = DateHelper.convertCalendarToString(Calendar.getInstance())
        // runBlocking holds the calling thread until the location task completes. Any exception
        // other than SecurityException, such as a failed task rethrown by await, escapes saveImage
        // before the file is written.
        runBlocking {
            try {
                val lastLocation = LocationService.instance?.fusedClient?.lastLocation?.await()
                // Fallback order is the fused last location, then AppLogic's cached location, then
                // the newest stored row in locationDb. Each coordinate stays null if all three are
                // missing.
                knownDocument.lat = lastLocation?.latitude
                    ?: AppLogic.getInstance().lastLocation?.lat
                            ?: AppMain.instance.locationDb.getItems().lastOrNull()?.lat
                knownDocument.lon = lastLocation?.longitude
                    ?: AppLogic.getInstance().lastLocation?.lon
                            ?: AppMain.instance.locationDb.getItems().lastOrNull()?.lon
            } catch (e: SecurityException) {
                AppMain.instance.getLogger().exception("Permission denied for location access", e)
                // Without permission the order flips: the newest stored row is tried before
                // AppLogic's cached location, and both coordinates come from whichever single
                // object is chosen.
                knownDocument.lat = (AppMain.instance.locationDb.getItems().lastOrNull()
                        ?: AppLogic.getInstance().lastLocation)?.lat
                knownDocument.lon = (AppMain.instance.locationDb.getItems().lastOrNull()
                        ?: AppLogic.getInstance().lastLocation)?.lon
            }
        }
        saveImageFile(knownDocument, newName, image)

        return knownDocument
    }

    /**
     * Unlike the other overload, the name is used as given with no existence check, so a file with
     * that name is truncated and overwritten by FileOutputStream. No date or coordinates are set.
     */
    fun saveImage(img: Bitmap, fileName: String, type: DocumentType): DocumentModel {
        val knownDocument = DocumentModel()
        knownDocument.documentType = type
        knownDocument.imageName = fileName
        saveImageFile(knownDocument, fileName, img)

        return knownDocument
    }

    private fun saveImageFile(doc: DocumentModel, imgName: String, img: Bitmap) {
        if (doc.documentType === DocumentType.MESSAGE_ATTACHMENT) {
            val path = messagesImagesExternalDirectory
            saveFile("$path/$imgName", img, 80)
        } else {
            val path = imagesExternalDirectory
            saveFile("$path/$imgName", img, 80)
        }
    }

    /**
     * triesCount counts retries. A failure at 0, 1 or 2 recurses with one more, and a failure at 3
     * just returns. That makes at most four attempts, and the last failure leaves no signal for
     * the caller.
     */
    private fun saveFile(path: String, image: Bitmap, compressRatio: Int, triesCount: Int = 0) {
        var fos: FileOutputStream?
        try {
            fos = FileOutputStream(path)
        } catch (e: Throwable) {
            e.printStackTrace()
            System.gc()
            if (triesCount <= 2) {
                saveFile(path, image, compressRatio, triesCount + 1)
            }
            return
        }

        try {
            val localBitmap = Bitmap.createScaledBitmap(image, image.width, image.height, false)

            localBitmap?.compress(Bitmap.CompressFormat.JPEG, compressRatio, fos)
            localBitmap?.recycle()
        } catch (err: Throwable) {
            err.printStackTrace()
            System.gc()
            if (triesCount <= 2) {
                saveFile(path, image, compressRatio, triesCount + 1)
            }
        } finally {
            try {
                fos?.flush()
                fos?.close()
            } catch (err: Throwable) {
                err.printStackTrace()
            }
        }
    }

    private fun saveScaledFile(path: String, image: Bitmap, compressRatio: Int, triesCount: Int = 0) {
        var fos: FileOutputStream?
        try {
            fos = FileOutputStream(path)
        } catch (e: Throwable) {
            e.printStackTrace()
            System.gc()
            if (triesCount <= 2) {
                saveScaledFile(path, image, compressRatio, triesCount + 1)
            }
            return
        }

        try {
            val localBitmap = Bitmap.createScaledBitmap(image, image.width /3, image.height/3, false)

            localBitmap?.compress(Bitmap.CompressFormat.JPEG, compressRatio, fos)
            localBitmap?.recycle()
        } catch (err: Throwable) {
            err.printStackTrace()
            System.gc()
            if (triesCount <= 2) {
                saveScaledFile(path, image, compressRatio, triesCount + 1)
            }
        } finally {
            try {
                fos?.flush()
                fos?.close()
            } catch (err: Throwable) {
                err.printStackTrace()
            }
        }
    }

    private fun generateImageName(type: DocumentType): String {
        return if (type === DocumentType.MESSAGE_ATTACHMENT) {
            generateImageName(messagesImagesExternalDirectory)
        } else generateImageName(imagesExternalDirectory)

    }


    private fun generateImageName(dir: String): String {
        // random UUID name, regenerated until no file with it exists in dir
        var customFileName = "${UUID.randomUUID()}.jpeg"

        while (fileExist("$dir/$customFileName")) {
            customFileName = "${UUID.randomUUID()}.jpeg"
        }
        return customFileName
    }
}
