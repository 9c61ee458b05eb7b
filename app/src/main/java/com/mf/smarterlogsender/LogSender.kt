package com.mf.smarterlogsender

import android.app.Application
import android.widget.Toast
import com.mf.logs.mailSender.MailSender
import java.io.File
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LogSender : CoroutineScope {

    // Errors raised while sending are ignored
    override val coroutineContext: CoroutineContext by lazy {
        Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }
    }
    private lateinit var context: Application
    private var job: Job? = null

    private lateinit var pathToFiles: String
    var isInitialized = false

    private lateinit var toSendDirectory: String

    private lateinit var sender: String
    private lateinit var logPassword: String
    private lateinit var logLogin: String

    private var port: Int by Delegates.notNull()
    private lateinit var host: String

    private lateinit var recipients: String

    private var maxSafeFileSize: Long by Delegates.notNull()

    /**
     * Built on first use, so init must run before the first send. Later init calls do not change
     * the host, port or login used by the mail sender.
     */
    private val mailSender: MailSender by lazy {
        MailSender(logLogin, logPassword, host, port)
    }

    private const val DELAY = 5000L

    private const val TO_SEND = "/tosend"

    fun init(
        context: Application,
        logPassword: String,
        logLogin: String,
        maxSafeFileSize: Long,
        pathToFiles: String,
        sender: String,
        port: Int,
        host: String,
        recipients: String
    ) {
        this.context = context
        this.logPassword = logPassword
        this.logLogin = logLogin
        this.maxSafeFileSize = maxSafeFileSize
        this.pathToFiles = pathToFiles
        this.toSendDirectory = this.pathToFiles + TO_SEND
        this.sender = sender
        this.host = host
        this.port = port
        this.recipients = recipients
        this.isInitialized = true
    }


    /**
     * Collects all log's files by given range of dates or without it and archive its to folder toSendDirectory.
     * Sends this archived files via email
     * @param fromDate fromDate by default is null
     * @param toDate toDate by default is null
     * @param title title of email
     * @param body body of email
     */
    fun sendLogs(
        fromDate: Date? = null,
        toDate: Date? = null,
        title: String? = null,
        body: String? = null
    ): Job? = launchSingle {
        toastOnStart()
        // Clearing before compressing keeps archives left by a previous run from being mailed
        // again.
        clearToSendDirectory()
        createToSendDirectory()
        getFiles(fromDate, toDate)?.compress(toSendDirectory, maxSafeFileSize)
        sendFiles(title, body)
    }

    private suspend fun toastOnStart() {
        // Toasts must be shown on the main thread, while this scope runs on IO.
        withContext(Dispatchers.Main) {
            Toast.makeText(context, R.string.sending_logs_started, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sends files from [toSendDirectory] one by one with [DELAY] after each sending.
     * It means each log may be sent a separate email
     * If single log is more then [maxSafeFileSize] there will be sent email without attachment
     *
     * @param title title of email
     * @param body text of email
     */
    private suspend fun sendFiles(title: String?, body: String?) {
        // If the directory cannot be listed, nothing is sent.
        val files: Array<out File?>? = File(toSendDirectory).listFiles() ?: return
        var iterator = 1
        for (index in files!!.indices) {
            val file = files[index]
            // A file larger than maxSafeFileSize is still mailed, but without its attachment and
            // with a note in the text.
            val isFileTooBig = file?.let { it.length() > maxSafeFileSize }
            mailSender.sendMail(
                subject = buildSubjectWithParts(title ?: "logs", iterator++, files.size),
                text = buildMessage(body, isFileTooBig ?: false),
                sender = sender,
                recipients = recipients,
                attachedFile = file.takeIf { isFileTooBig?.not() ?: false }
            )
            // The delay also follows the last file, so the job ends DELAY ms after the final
            // email.
            delay(DELAY)
        }
    }

    private fun buildMessage(body: String?, isFileTooBig: Boolean) =
        (if (isFileTooBig) "File is too big to attach ${System.lineSeparator()}" else "") + (body
            ?: "")

    /**
     * For example, "logs part: 2/3" for the second of three files.
     */
    private fun buildSubjectWithParts(subject: String, index: Int, size: Int) =
        subject + " part: ${index}/$size"

    // Starts the block only when no previous job is still running
    private fun launchSingle(block: suspend CoroutineScope.() -> Unit): Job? {
        // Elvis binds tighter than &&, so this is "not completed and not cancelled". With no job
        // yet it is false, and a cancelled job lets a new run start.
        val isWorking = job?.isCompleted?.not() ?: true && job?.isCancelled?.not() ?: false
        if (isWorking) return null
        job = launch { block() }
        return job
    }

    private fun clearToSendDirectory(): Boolean? {
        val toSendDirectory = File(toSendDirectory)
        return if (toSendDirectory.exists()) {
            toSendDirectory.deleteRecursively()
        } else {
            null
        }
    }

    private fun createToSendDirectory() {
        val toSendDirectory = File(toSendDirectory)
        if (!toSendDirectory.exists()) {
            toSendDirectory.mkdir()
        }
    }

    private fun getFiles(fromDate: Date?, toDate: Date?): List<File>? =
        getFilesFromDirectory()?.run {
            // The date filter applies only when both dates are given. One date alone is ignored
            // and all files are taken. Both bounds are inclusive.
            if (fromDate != null && toDate != null) {
                filter {
                    val lastModified: Long = it.lastModified()
                    compareDates(lastModified, fromDate, toDate)
                }
            } else {
                this
            }
        }


    private fun compareDates(
        lastModified: Long,
        fromDate: Date,
        toDate: Date
    ): Boolean =
        fromDate.time <= lastModified && toDate.time >= lastModified


    private fun getFilesFromDirectory(): List<File>? {
        val files = File(pathToFiles).listFiles() ?: return null
        // Skips the archive directory, so archives from an earlier run are not collected and
        // compressed again.
        return files.filter { !it.path.contains(TO_SEND) }
    }
}
