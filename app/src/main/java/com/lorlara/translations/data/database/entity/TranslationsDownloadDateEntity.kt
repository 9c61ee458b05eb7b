/*
 * Stores a download Date, saved as a Long through Converters, for a languageKey and clientId pair.
 * The row is filed under an integer id that defaults to 0.
 */
package com.lorlara.translations.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "translations_download_date")
internal data class TranslationsDownloadDateEntity(
    @ColumnInfo(name = "date") val date: Date,
    @ColumnInfo(name = "languageKey") val languageKey: String,
    @ColumnInfo(name = "clientId") val clientId: Int,
    @PrimaryKey @ColumnInfo(name = "id") val id: Int = 0
)
