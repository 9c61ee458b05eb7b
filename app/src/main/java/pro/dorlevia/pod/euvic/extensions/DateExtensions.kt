/*
 * Formats dates as UTC text in a month/day/year pattern with milliseconds, building a new
 * formatter on each call so none is shared between threads.
 */
package pro.dorlevia.pod.euvic.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private const val API_TIMEZONE = "UTC"
private const val API_DATETIME_FORMAT = "MM/dd/yyyy' 'HH:mm:ss.SSS"

/**
 * Always formats in UTC, whatever the device zone. For example, epoch 0 gives 01/01/1970
 * 00:00:00.000.
 */
fun Date.toApiUtcFormat(): String {
    return with(SimpleDateFormat(API_DATETIME_FORMAT, Locale.US)) {
        // Set before formatting; otherwise the device zone would apply.
        timeZone = TimeZone.getTimeZone(API_TIMEZONE)
        return@with Calendar.getInstance().also {
            it.timeInMillis = this@toApiUtcFormat.time
        }.let { format(it.time) }
    }
}
