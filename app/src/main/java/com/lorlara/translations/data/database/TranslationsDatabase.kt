/*
 * Declares the Room database with three tables, for translations, download dates and the API base
 * URL, and gives out one DAO per table. The Converters registered here let Date columns be stored
 * as Long values, so every DAO that reads or writes a Date relies on them.
 */
package com.lorlara.translations.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.lorlara.translations.data.database.dao.ApiBaseUrlDao
import com.lorlara.translations.data.database.dao.TranslationsDao
import com.lorlara.translations.data.database.dao.TranslationsDownloadDateDao
import com.lorlara.translations.data.database.entity.ApiBaseUrlEntity
import com.lorlara.translations.data.database.entity.TranslationEntity
import com.lorlara.translations.data.database.entity.TranslationsDownloadDateEntity

/**
 * Changing the columns of any listed entity means raising this version, because Room checks the
 * stored schema when it opens the database.
 */
@Database(
    entities = [
        TranslationEntity::class,
        TranslationsDownloadDateEntity::class,
        ApiBaseUrlEntity::class
    ],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
internal abstract class TranslationsDatabase : RoomDatabase() {

    abstract fun translationsDao(): TranslationsDao

    abstract fun translationsDownloadDateDao(): TranslationsDownloadDateDao

    abstract fun apiBaseUrlDao(): ApiBaseUrlDao
}
