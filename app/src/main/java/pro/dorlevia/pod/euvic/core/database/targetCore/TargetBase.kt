/*
 * Builds the app's storage folder paths once, creates those folders, and offers helpers that check
 * for and create per-name JSON database files. The companion's init fixes every path the first
 * time the companion is touched. It sets an internal root under the app data dir and an external
 * root whose base depends on the Android version. checkMediaAndInitStorage runs checkExternalMedia
 * and then initStorage on the IO coroutine, so the writable flag is set before the external
 * folders are made. dbExist and createDb both build the same path: dbExternalDirectory, then the
 * name, then ".json".
 */
package pro.dorlevia.pod.euvic.core.database.targetCore

import android.os.Build
import android.os.Environment
import java.io.File
import kotlinx.coroutines.Job
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.CoroutineHelper

open class TargetBase {

    companion object {

        val dbExternalDirectory: String
        val guideFilesExternalDirectory: String
        val logsExternalDirectory: String
        val imagesExternalDirectory: String
        val messagesImagesExternalDirectory: String
        val documentsExternalDirectory: String

        private var externalStorageAvailable = false
        private var externalStorageWritable = false
        private val mainInternalDirectory: String
        private const val EUVIC_PATH = "/euvic.pod"
        private val updatesDirectory: String
        private val mainExternalDirectory: String

        /**
         * Runs on first use of any companion member, so AppMain.instance must already be set;
         * every path here stays fixed for the life of the process.
         */
        init {
            mainInternalDirectory = AppMain.instance.applicationInfo.dataDir + EUVIC_PATH
            // From Android R (API 30) the external root sits in the app-specific documents folder;
            // below that it sits at the shared storage root, and both end in /euvic.pod.
            mainExternalDirectory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                "${AppMain.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath ?: ""}$EUVIC_PATH"
            } else {
                Environment.getExternalStorageDirectory().absolutePath + EUVIC_PATH
            }
            // Unlike the other paths, this one is built on the internal root, so initStorage
            // creates it whether or not the external media is writable.
            dbExternalDirectory = mainInternalDirectory + "/db"
            guideFilesExternalDirectory = mainExternalDirectory + "/guides"
            logsExternalDirectory = mainExternalDirectory + "/logs"
            imagesExternalDirectory = mainExternalDirectory + "/images"
            messagesImagesExternalDirectory = mainExternalDirectory + "/message_images"
            updatesDirectory = mainExternalDirectory + "/updates"
            documentsExternalDirectory = mainExternalDirectory + "/documents"
        }

        internal fun checkExternalMedia() {
            // Both flags are cleared first so that a result from an earlier call never carries
            // over into this one.
            externalStorageAvailable = false
            externalStorageWritable = false
            val state = Environment.getExternalStorageState()

            if (Environment.MEDIA_MOUNTED == state) {
                // We can read and write the media
                externalStorageAvailable = true
                externalStorageWritable = true
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY == state) {
                // We can only read the media
                externalStorageAvailable = true
                externalStorageWritable = false
            } else {
                // Something else is wrong. It may be one of many other states, but all we need
                //  to know is we can neither read nor write
                externalStorageAvailable = false
                externalStorageWritable = false
            }
        }

        /**
         * The internal folders are always made; the external ones only once checkExternalMedia has
         * found the media writable. mkdirs also creates any missing parents.
         */
        internal fun initStorage() {
            val internalMainDirectory = File(mainInternalDirectory)
            if (!internalMainDirectory.exists()) {
                internalMainDirectory.mkdirs()
            }

            val internalDbDir = File(dbExternalDirectory)
            if (!internalDbDir.exists()) {
                internalDbDir.mkdirs()
            }

            if (externalStorageWritable) {

                val externalLogsDir = File(logsExternalDirectory)
                if (!externalLogsDir.exists()) {
                    externalLogsDir.mkdirs()
                }

                val imagesDir = File(imagesExternalDirectory)
                if (!imagesDir.exists()) {
                    imagesDir.mkdirs()
                }

                val documentsDir = File(documentsExternalDirectory)
                if (!documentsDir.exists()) {
                    documentsDir.mkdirs()
                }

                val updatesDir = File(updatesDirectory)
                if (!updatesDir.exists()) {
                    updatesDir.mkdirs()
                }

                val guideFilesDir = File(guideFilesExternalDirectory)
                if (!guideFilesDir.exists()) {
                    guideFilesDir.mkdirs()
                }

                val messageImagesDir = File(messagesImagesExternalDirectory)
                if (!messageImagesDir.exists()) {
                    messageImagesDir.mkdirs()
                }

            }

        }

        /**
         * Returns the Job from CoroutineHelper.byIO; the two calls must run in this order because
         * initStorage reads the flag that checkExternalMedia sets.
         */
        fun checkMediaAndInitStorage(): Job = CoroutineHelper.byIO {
            checkExternalMedia()
            initStorage()
        }
    }

    /**
     * For example, dbName "orders" checks for dbExternalDirectory + "/orders.json".
     */
    internal fun dbExist(dbName: String): Boolean = File("$dbExternalDirectory/$dbName.json").exists()

    internal fun createDb(dbName: String) {
        try {
            val file = File("$dbExternalDirectory/$dbName.json")
            // createNewFile leaves an existing file untouched, and its Boolean result is ignored;
            // if the db folder is missing it throws an IOException, which the catch only logs, so
            // initStorage should have run first.
            file.createNewFile()
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("createDb $dbName error: ", e)
        }
    }

    internal fun fileExist(file: String): Boolean = File(file).exists()

}
