/*
 * A single-row table for the API base URL. The id defaults to 0, which is the row the DAO reads.
 */
package com.lorlara.translations.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "api_base_url")
internal data class ApiBaseUrlEntity(
    val baseUrl: String,
    @PrimaryKey @ColumnInfo(name = "id") val id: Int = 0
)
