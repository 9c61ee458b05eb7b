/*
 * Formats a Date as the API's UTC timestamp string.
 */
package com.lorlara.translations.domain.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private const val API_DATETIME_FORMAT = "MM/dd/yyyy' 'HH:mm:ss"
private const val API_TIMEZONE = "UTC"

/**
 * Each call builds its own formatter, so no SimpleDateFormat (not thread-safe) is shared.
 * Locale.US keeps ASCII digits, and the epoch formats as "01/01/1970 00:00:00".
 */
fun Date.toApiUtcFormat(): String {
    val dateFormat = SimpleDateFormat(API_DATETIME_FORMAT, Locale.US)
    dateFormat.timeZone = TimeZone.getTimeZone(API_TIMEZONE)

    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this.time

    return dateFormat.format(calendar.time)
}
