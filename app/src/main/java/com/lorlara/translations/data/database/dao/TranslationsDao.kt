/*
 * Reads and writes the translations table. observe streams every row, and the two-argument insert
 * can clear the table first.
 */
package com.lorlara.translations.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.lorlara.translations.data.database.entity.TranslationEntity
import kotlinx.coroutines.flow.Flow

@Dao
internal interface TranslationsDao {

    @Query("SELECT * FROM translations")
    fun observe(): Flow<List<TranslationEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(items: List<TranslationEntity>)

    /**
     * The delete and the inserts commit together, so a failed insert also rolls back the delete.
     * Rows that share a resourceKey replace each other.
     */
    @Transaction
    suspend fun insert(items: List<TranslationEntity>, removeOldItems: Boolean) {
        if (removeOldItems) {
            deleteAll()
        }
        insert(items)
    }

    @Query("DELETE FROM translations")
    suspend fun deleteAll()
}
