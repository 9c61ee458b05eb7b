package pro.dorlevia.pod.euvic.core.logic

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.helpers.DeviceHelper
import pro.dorlevia.pod.euvic.core.models.LocationModel

/**
 * Compresses logs and sends them via API
 */
class LogLogic private constructor():LogicBase(){

    /**
     * Singleton access and zip helper
     */
    companion object {
        private const val TAG = "LogLogic"

        /**
         * Defers to Holder, so the instance is built on the first read of instance. Kotlin's lazy
         * is synchronized by default.
         */
        private val instanceDelegate: Lazy<LogLogic> = lazy {
            Holder.instance
        }

        /**
         * Singleton instance
         */
        val instance: LogLogic
            get() = instanceDelegate.value
        @JvmName("instanceOf")
        fun getInstance() = instance

        /**
         * Singleton instance create
         */
        private class Holder {
            companion object {
                val instance: LogLogic = LogLogic()
            }
        }

        /**
         * Set when a run starts and cleared only in endLogSendProcessing. While it is true, new
         * requests get the in-progress callback instead of starting a second run.
         */
        var isSendingLogs = false


        /**
         * Writes each regular file as a flat entry named by its file name alone. Errors are
         * printed, not rethrown, so the caller carries on with the zip path.
         */
        fun zip(files: ArrayList<String>, zipFileName: String) {
            try {
                val BUFFER = 2048
                val dest = FileOutputStream(zipFileName)
                val out = ZipOutputStream(BufferedOutputStream(dest))
                var data: ByteArray
                for (i in files.indices) {
                    val file = File(files[i])
                    // Directories and missing paths are skipped rather than added as entries.
                    if (!file.isFile) continue
                    val fi = FileInputStream(files[i])
                    val origin = BufferedInputStream(fi, BUFFER)
                    val entry = ZipEntry(file.name)
                    out.putNextEntry(entry)
                    data = ByteArray(BUFFER)
                    var count: Int
                    // read returns -1 at end of stream. Only the bytes actually read are written,
                    // so the last short chunk is not padded.
                    while (origin.read(data, 0, BUFFER).also { count = it } != -1) {
                        out.write(data, 0, count)
                    }
                    origin.close()
                }
                // Closing writes the zip's central directory, and the archive is incomplete until
                // then.
                out.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    val logger = appMain.logger
    val api = appMain.apiProxy

    /**
     * Compress logs and send them via API
     *
     * @param context context
     * @param actions actions
     */
    fun compressLogsAndSend(context: Context, actions: LogsSendingActions? = null) {
        // Returns at once either way. Compression and upload run later on an IO coroutine.
        if (isSendingLogs) {
            makeOnSendingLogsInProgress(actions)
            return
        }

        makeOnLogsProcessingStart(actions)
        compressAllLogsWithActions(context, actions)
    }


    /**
     * Make on sending logs in progress
     *
     * @param actions actions
     */
    private fun makeOnSendingLogsInProgress(actions: LogsSendingActions?) {
        val actionName = ::compressLogsAndSend.name
        logger.warn("$TAG.$actionName: Last logs processing still in progress - return")
        actions?.invokeOnProgress()
    }

    /**
     * Make on logs processing start
     *
     * @param actions actions
     */
    private fun makeOnLogsProcessingStart(actions: LogsSendingActions?) {
        val actionName = ::makeOnLogsProcessingStart.name
        try {
            // The flag is set before onStart runs, so a throwing callback is only logged and the
            // run still goes on to compression.
            isSendingLogs = true
            logger.info("$TAG.${::compressLogsAndSend.name} logs processing started")
            actions?.invokeOnStart()
        } catch (e: Exception) {
            logger.exception("$TAG.$actionName error on start action", e)
        }
    }


    /**
     * Compress all logs with actions
     *
     * @param context context
     * @param actions actions
     * @return [Job]
     */
    private fun compressAllLogsWithActions(context: Context, actions: LogsSendingActions?): Job {
        return CoroutineHelper.byIO {
            // Stays empty if compressAllLogs throws, so the error path does not try to delete a
            // zip.
            var zipPath = ""
            try {
                zipPath = compressAllLogs()
                makeOnLogsCompressSuccess(zipPath, context, actions)
            } catch (e: Exception) {
                makeOnCompressError(zipPath, e, actions)
            }
        }
    }


    /**
     * After logs compress success actions
     *
     * @param zipPath path of zip
     * @param context context
     * @param actions actions
     */
    private fun makeOnLogsCompressSuccess(
        zipPath: String,
        context: Context,
        actions: LogsSendingActions?
    ) {
        val actionName = ::compressLogsAndSend.name
        logger.info("$TAG.$actionName: logs compressing end")
        logger.info("${TAG}.sendMail: sending start")

        // The zip is removed and the flag cleared before the outcome callbacks run, so a callback
        // may start a new run.
        sendLogs(zipPath, context).invokeOnCompletion {
            endLogSendProcessing(zipPath)
            it?.let {
                onLogsSendingError(it, actions)
            } ?: onLogsSendingSuccess(actions)
        }
    }


    /**
     * After compress error actions
     *
     * @param throwable throwable
     * @param zipPath path of zip
     * @param actions actions
     */
    private fun makeOnCompressError(
        zipPath: String,
        throwable: Throwable,
        actions: LogsSendingActions?
    ) {
        val actionName = ::compressLogsAndSend.name
        logger.exception(
            "$TAG.$actionName error #2: logs compressing error",
            throwable,
        )
        actions?.invokeOnError()
        endLogSendProcessing(zipPath)
    }


    /**
     * End logs send proccesing
     *
     * @param zipPath path of zip
     */
    private fun endLogSendProcessing(zipPath: String = "") {
        // An empty path means no zip path was produced. A false result from deleteFile is ignored,
        // so the flag is always cleared.
        if (zipPath != "") {
            zipPath.deleteFile()
        }
        isSendingLogs = false
    }


    /**
     * Send logs using [File] [zipPath]
     *
     * @param zipPath path of zip
     * @param context context
     */
    private fun sendLogs(zipPath: String, context: Context): Job {

        return CoroutineHelper.byIO {
                // Exceptions from building or sending the request are logged here and then fail
                // the returned job, so its completion handler reports the error.
                try {

                    fun string(input: String): RequestBody {
                        return input.toRequestBody(
                            "text/plain".toMediaTypeOrNull()
                        )
                    }

                    val file = File(zipPath)
                    val fbody = File(zipPath).asRequestBody(
                        "application/zip".toMediaTypeOrNull()
                    )
                    val fileToUpload =
                        MultipartBody.Part.createFormData("logsFile", file.name, fbody)
                    val android_id = Settings.Secure.getString(
                        context.contentResolver,
                        Settings.Secure.ANDROID_ID
                    );
                    val location: LocationModel = LocationLogic.instance.getLastKnownLocation(context);

                    // blockingGet waits on this IO thread for the API result, and an error
                    // surfaces as an exception. The location is sent as "lat,lon", e.g.
                    // "52.1,21.0".
                    val response = api.sendLogs(
                        logsFile = fileToUpload,
                        driverId = string(sessionLogic.user.driverNumber),
                        phoneType = string(DeviceHelper.manufacturerAndModel),
                        systemVersion = string(Build.VERSION.RELEASE),
                        apiLevel = string(Build.VERSION.SDK_INT.toString()),
                        gpsEnabled = string(DeviceHelper.gpsEnabled().toString()),
                        version = string(DeviceHelper.version),
                        imei = string(android_id),
                        battery = string(DeviceHelper.batteryPercent()),
                        mobileDataEnabled = string("${DeviceHelper.mobileState}"),
                        location = string("${location.lat},${location.lon}")
                    ).blockingGet()
                    logger.info("LogsLogic: logs sent via API: $response")

                    // Reached only after the upload returned. It empties the logs directory, the
                    // zip included, so the later delete of zipPath finds nothing.
                    val logDirectory = File(TargetBase.logsExternalDirectory)
                    val files = logDirectory.listFiles()
                    if (files != null) {
                        for (file in files) {
                            file.delete()
                        }
                    }

                } catch (e: Exception) {
                    appMain.logger.exception("Sending logs error:", e)
                    throw e
                }
        }


    }


    /**
     * Make on logs sending success
     *
     * @param actions actions
     */
    private fun onLogsSendingSuccess(actions: LogsSendingActions?) {
        val actionName = "sendMailWithResult"
        logger.info("$TAG.$actionName: sending end successfully")
        actions?.invokeOnSuccess()
    }


    /**
     * Make on logs sending error
     *
     * @param throwable throwable
     * @param actions actions
     */
    private fun onLogsSendingError(throwable: Throwable, actions: LogsSendingActions?) {
        val actionName = "sendMailWithResult"
        logger.exception("$TAG.$actionName error #2: ${throwable.message}", throwable)
        actions?.invokeOnError()
    }


    /**
     * Compresses all logs into a zip file
     *
     * @return path of the zip file
     */
    private suspend fun compressAllLogs(): String {
        // Zipping runs on Dispatchers.Default, and the calling coroutine suspends until the path
        // is returned.
        return withContext(Dispatchers.Default) {
            val logsExternalDirectory = TargetBase.logsExternalDirectory

            "$logsExternalDirectory/logs.zip".also {
                // The old logs.zip must go before the listing below, or it would be packed into
                // the new archive. A failed delete throws and ends the run through the compress
                // error path.
                deleteFileIfExist(it)
                // Listed before the new zip is created, so the archive never contains itself.
                val files = getFilesToZip(logsExternalDirectory)
                val actionName = ::compressAllLogs.name
                logger.info("$TAG.$actionName: zipping files to $it, file list: ${files.joinToString()} ")
                zip(
                    files = files,
                    zipFileName = it
                )
            }
        }
    }


    /**
     * Delete zip file if exist
     *
     * @param path Path to file
     */
    private fun deleteFileIfExist(path: String) {
        // fileExist gives false on any exception, so an unreadable path is treated as absent.
        if (path.fileExist()) {
            val actionName = ::compressAllLogs.name
            logger.info("$TAG.$actionName: logs.zip file exist, try to remove it")
            path.deleteFileWithSuccessCheck()
        }
    }


    /**
     * Does file exist
     *
     * @return [Boolean]
     */
    private fun String.fileExist(): Boolean {
        return try {
            File(this).exists()
        } catch (e: Exception) {
            false
        }
    }


    /**
     * Delete file with success check
     *
     * @throws Exception
     */
    private fun String.deleteFileWithSuccessCheck() {
        if (!deleteFile()) {
            throw Exception("$TAG.deleteFileWithSuccessCheck, file deletion failed")
        }
    }


    /**
     * Delete file
     *
     * @return [Boolean]
     */
    private fun String.deleteFile(): Boolean {
        return try {
            File(this).delete()
        } catch (e: Exception) {
            logger.exception("$TAG.deleteFile error", e)
            false
        }
    }


    /**
     * Gets files to zip
     *
     * @param logsDirectory logs directory
     * @return [ArrayList]
     */
    private fun getFilesToZip(logsDirectory: String): ArrayList<String> {
        // Only the directory's direct children are listed. If listFiles returns null, the list is
        // empty and the zip gets no entries.
        return ArrayList<String>().also {
            File(logsDirectory).listFiles()?.forEach { file ->
                it.add(file.path)
            }
        }
    }


    /**
     * Callbacks for the logs sending process
     *
     * @property onStart Action on start
     * @property onInProgress Action on in progress
     * @property onSuccess Action on success
     * @property onError Action on error
     */
    data class LogsSendingActions(
        private val onStart: (() -> Unit)? = null,
        private val onInProgress: (() -> Unit)? = null,
        private val onSuccess: (() -> Unit)? = null,
        private val onError: (() -> Unit)? = null
    ) {

        /**
         * Use onStart action
         */
        fun invokeOnStart() {
            onStart?.invoke()
        }

        /**
         * Use onSuccess action
         */
        fun invokeOnSuccess() {
            onSuccess?.invoke()
        }

        /**
         * Use onError action
         */
        fun invokeOnError() {
            onError?.invoke()
        }

        /**
         * Use onInProgress action
         */
        fun invokeOnProgress() {
            onInProgress?.invoke()
        }

    }

}
