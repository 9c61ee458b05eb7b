/*
 * Records when translations were last downloaded for a language and client pair, and looks that
 * date up.
 */
package com.lorlara.translations.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorlara.translations.data.database.entity.TranslationsDownloadDateEntity
import java.util.Date

@Dao
internal interface TranslationsDownloadDateDao {

    /**
     * Returns null when no row matches both languageKey and clientId. Converters rebuilds the Date
     * from its stored Long.
     */
    @Query(
        "SELECT date FROM translations_download_date WHERE " +
                "languageKey = :languageKey AND clientId = :clientId"
    )
    suspend fun getLastDownlaodDate(languageKey: String, clientId: Int): Date?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(downloadDateEntity: TranslationsDownloadDateEntity)
}
