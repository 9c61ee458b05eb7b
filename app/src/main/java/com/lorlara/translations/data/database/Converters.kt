/*
 * Lets Room store Date fields as Long epoch milliseconds and rebuild the Date from that Long on
 * read.
 */
package com.lorlara.translations.data.database

import androidx.room.TypeConverter
import java.util.Date

internal class Converters {

    @TypeConverter
    fun fromTimestamp(value: Long): Date {
        return Date(value)
    }

    @TypeConverter
    fun dateToTimestamp(date: Date): Long {
        return date.time
    }
}
