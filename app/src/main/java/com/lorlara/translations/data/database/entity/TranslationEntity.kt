/*
 * Holds one translated string per row, keyed by resourceKey, so inserting the same key again
 * overwrites it. viewId and textId give the other addressing that toKeyValue uses.
 */
package com.lorlara.translations.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "translations")
internal data class TranslationEntity (
    @ColumnInfo(name = "viewId") val viewId: Int,
    @ColumnInfo(name = "textId") val textId: Int,
    @ColumnInfo(name = "translation") val translation: String,
    @PrimaryKey @ColumnInfo(name = "resourceKey") val resourceKey: String
)
