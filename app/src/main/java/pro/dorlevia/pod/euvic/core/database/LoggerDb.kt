/*
 * Appends log entries as text to a file in the logs directory, named from the construction date.
 * Entries are batched in memory, and writes run one at a time on a single-thread dispatcher under
 * a mutex. On construction, if that day's file is missing, every non-zip file in the directory is
 * zipped. Zipped logs older than three months are then deleted.
 */
package pro.dorlevia.pod.euvic.core.database

import android.annotation.SuppressLint

import com.mf.smarterlogsender.compress

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.models.LogModel

class LoggerDb {
    /**
     * Guarded by addLogLock and emptied after each successful flush.
     */
    private val cachedData = arrayListOf<LogModel>()
    private var lastSaveTimeStamp = Calendar.getInstance().timeInMillis
    /**
     * Entries added within 300 ms of the last write stay cached until a later add. For example,
     * one added 100 ms after a write waits, and the next add at 350 ms writes both.
     */
    private val minSaveTimeMs = 300

    private val addLogLock = Mutex()

    /**
     * Fixed at construction, so a long-lived instance keeps writing to the first day's file.
     */
    private var dbPath: String = run {
        val fileName = LOG_FILE_DATE_FORMAT.format(Calendar.getInstance().time)
        "${TargetBase.logsExternalDirectory}/$fileName.log"
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    private val dispatcher = newFixedThreadPoolContext(1, "AppLoggerDispatcher")
    /**
     * Swallows coroutine failures so logging never crashes the app.
     */
    private val handler = CoroutineExceptionHandler { _, _ -> }
    /**
     * On OutOfMemoryError the batch is dropped, because the cache is cleared after this returns
     * either way.
     */
    private fun append(data: String) {
        try {
            File(dbPath).appendText(data)
        } catch (e: OutOfMemoryError) {
            System.gc()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the launched Job; callers may ignore it, since ordering comes from the single thread
     * and the lock.
     */
    fun add(item: LogModel): Job = GlobalScope.launch(
        dispatcher
                + handler
    ) {
        addLogLock.withLock {
            try {
                cachedData.add(item)
                if (Calendar.getInstance().timeInMillis - lastSaveTimeStamp > minSaveTimeMs) {
                    val newData = cachedData.joinToString(separator = "") { it.toString() }
                    append(newData)
                    cachedData.clear()
                    lastSaveTimeStamp = Calendar.getInstance().timeInMillis
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Compression runs before cleanup, so the cleanup regex can see the newly created .zip files.
     */
    init {
        if (!File(dbPath).exists()) compressOlderLogs()

        if(File(TargetBase.logsExternalDirectory).isDirectory) {
            val files = File(TargetBase.logsExternalDirectory).listFiles()
            if (!files.isNullOrEmpty()) clearLogsIfNeed()
        }
    }

    private fun clearLogsIfNeed() {
        File(TargetBase.logsExternalDirectory).listFiles()?.forEach {
            // The pattern needs text after ".log", so it matches names like "x.log.zip" and skips
            // plain .log files. Group 2 is the date part before ".log".
            val date = Regex("(.+)/(.+)\\.log(.+)").matchEntire(it.path)?.groupValues?.get(2) ?: return@forEach
            val calendar = DateHelper.stringToCalendar(date, LOG_FILE_DATE_FORMAT)
            val minDate = Calendar.getInstance().apply { add(Calendar.MONTH, -3) }
            if (calendar.timeInMillis < minDate.timeInMillis) {
                it.delete()
            }
        }
    }

    private fun compressOlderLogs() {
        // The flag lives in the companion object, so it is shared by all instances.
        if (isCompressing) return
        isCompressing = true
        File(TargetBase.logsExternalDirectory)
            .walkBottomUp()
            .iterator()
            .forEach {
                if (it.isFile) {
                    val fileName = it.path
                    // Each unzipped file becomes "<name>.zip" and the original is deleted.
                    if (!fileName.contains(".zip")) {
                        val zipFile = "$fileName.zip"
                        listOf(File(fileName)).compress(zipFile, MAX_SAFE_FILE_SIZE,false)
                        it.delete()
                    }
                }
            }
        isCompressing = false
    }

    companion object {
        const val MAX_SAFE_FILE_SIZE = 19_000_000L
        @SuppressLint("SimpleDateFormat")
        val LOG_FILE_DATE_FORMAT = SimpleDateFormat("yyyy.MM.dd")

        private var isCompressing : Boolean = false
    }
}
