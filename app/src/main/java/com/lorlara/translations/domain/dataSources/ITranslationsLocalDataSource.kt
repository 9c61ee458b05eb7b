/*
 * Declares the internal persistence contract for translations. It has suspend writes for
 * translation entities, download-date records and the API base URL, and Flow-returning reads for
 * the stored translations and the base URL.
 */
package com.lorlara.translations.domain.dataSources

import com.lorlara.translations.data.database.entity.ApiBaseUrlEntity
import com.lorlara.translations.data.database.entity.TranslationEntity
import com.lorlara.translations.data.database.entity.TranslationsDownloadDateEntity
import kotlinx.coroutines.flow.Flow
import java.util.Date

internal interface ITranslationsLocalDataSource {

    /**
     * The removeOldItems flag tells the implementation whether existing rows are cleared before
     * the new list is stored.
     */
    suspend fun storeTranslations(translations: List<TranslationEntity>, removeOldItems: Boolean)

    /**
     * The date is keyed per language and client; null before any download.
     */
    suspend fun getTranslationsLastDownloadDate(languageKey: String, clientId: Int): Date?

    suspend fun observeTranslations(): Flow<List<TranslationEntity>>

    suspend fun storeTranslationsDownloadDate(downloadDate: TranslationsDownloadDateEntity)

    suspend fun storeBaseApiUrl(apiBaseUrlEntity: ApiBaseUrlEntity)

    /**
     * The element type is nullable, so observers can see that no URL has been stored.
     */
    suspend fun observeApiBaseUrl(): Flow<String?>
}
