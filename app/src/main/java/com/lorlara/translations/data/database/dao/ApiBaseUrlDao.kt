/*
 * Keeps one API base URL in the row with id 0 and streams it, so each write replaces that row.
 */
package com.lorlara.translations.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorlara.translations.data.database.entity.ApiBaseUrlEntity
import kotlinx.coroutines.flow.Flow

@Dao
internal interface ApiBaseUrlDao {

    /**
     * Emits null while no row exists, and emits again whenever the table changes.
     */
    @Query("SELECT baseUrl FROM api_base_url WHERE id = 0")
    fun observe(): Flow<String?>

    /**
     * With the entity's default id of 0, REPLACE overwrites the existing row instead of failing on
     * the duplicate key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(baseUrlEntity: ApiBaseUrlEntity)
}
