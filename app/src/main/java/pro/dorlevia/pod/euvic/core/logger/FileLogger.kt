/*
 * Implements ILogger by writing each entry to both Android logcat and a LoggerDb; exceptions are
 * also recorded in Firebase Crashlytics. Every logging call first checks whether the current day
 * has ended. If it has, a new LoggerDb is created and the end-of-day boundary moves forward, so
 * the next entry goes to the newly created database object.
 */
package pro.dorlevia.pod.euvic.core.logger

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorlara.translations.domain.model.ILogger

import java.io.PrintWriter
import java.io.StringWriter
import java.util.Calendar

import javax.inject.Inject

import pro.dorlevia.pod.euvic.core.database.LoggerDb
import pro.dorlevia.pod.euvic.core.models.LogLevel
import pro.dorlevia.pod.euvic.core.models.LogModel

class FileLogger @Inject constructor() : ILogger {
    private var loggerDb: LoggerDb? = null
    /**
     * Compared against System.currentTimeMillis to detect that the local day has changed.
     */
    private var endOfDayMillis: Long = 0

    init {
        initDb()
    }

    // Opens a fresh log database and remembers the last millisecond of the current day
    private fun initDb() {
        loggerDb = LoggerDb()
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 1)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        // For example, at 14:30 the calendar moves to the next day's 00:00:00.000, and subtracting
        // 1 gives 23:59:59.999 of the current day.
        endOfDayMillis = calendar.timeInMillis - 1
    }

    override fun exception(message: String, exception: Throwable) {
        checkIsNewDay()
        try {
            val sw = StringWriter()
            exception.printStackTrace(PrintWriter(sw))
            val exceptionAsString = sw.toString()
            // Failures while writing to the database or to Crashlytics are caught, so the logcat
            // output below still happens.
            loggerDb?.add(LogModel().apply {
                this.exceptionMessage = exception.message ?: ""
                this.logLevel = LogLevel.ERROR
                this.message = message
                this.stackTrace = exceptionAsString
            })
            FirebaseCrashlytics.getInstance().recordException(exception)
        } catch (ex: Throwable) {
        }
        Log.e("err", message, exception)
    }

    override fun info(message: String) {
        checkIsNewDay()
        val model = LogModel().apply {
            this.logLevel = LogLevel.INFO
            this.message = message
        }
        Log.i("Smarter", message)
        loggerDb?.add(model)
    }

    override fun debug(message: String) {
        checkIsNewDay()
        val model = LogModel().apply {
            this.logLevel = LogLevel.DEBUG
            this.message = message
        }
        Log.d("Smarter", message)
        loggerDb?.add(model)
    }

    fun warn(message: String) {
        checkIsNewDay()
        val model = LogModel().apply {
            this.logLevel = LogLevel.WARN
            this.message = message
        }
        Log.w("Smarter", message)
        loggerDb?.add(model)
    }

    private fun checkIsNewDay() {
        // The comparison is strictly greater, so a call at exactly endOfDayMillis still uses the
        // current database.
        if (System.currentTimeMillis() > endOfDayMillis) {
            initDb()
        }
    }
}
