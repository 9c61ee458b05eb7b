/*
 * Serves as the local data source by passing each call straight to one of three DAOs:
 * translations, download dates kept per language and client, and the API base URL. The observe
 * methods return the DAOs' flows, so writes made through the store methods reach observers through
 * those same DAOs. The class keeps no state of its own, so the order of calls is set only by the
 * callers and the DAOs.
 */
package com.lorlara.translations.data.dataSources

import com.lorlara.translations.data.database.dao.ApiBaseUrlDao
import com.lorlara.translations.data.database.dao.TranslationsDao
import com.lorlara.translations.data.database.dao.TranslationsDownloadDateDao
import com.lorlara.translations.data.database.entity.ApiBaseUrlEntity
import com.lorlara.translations.data.database.entity.TranslationEntity
import com.lorlara.translations.data.database.entity.TranslationsDownloadDateEntity
import com.lorlara.translations.domain.dataSources.ITranslationsLocalDataSource
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

internal class TranslationsLocalDataSource @Inject constructor(
    private val baseUrlDao: ApiBaseUrlDao,
    private val downloadDateDao: TranslationsDownloadDateDao,
    private val translationsDao: TranslationsDao
) : ITranslationsLocalDataSource {

    override suspend fun observeTranslations(): Flow<List<TranslationEntity>> =
        translationsDao.observe()

    /**
     * removeOldItems goes to the DAO unchanged, and the DAO's insert decides whether earlier rows
     * are cleared.
     */
    override suspend fun storeTranslations(
        translations: List<TranslationEntity>,
        removeOldItems: Boolean
    ) = translationsDao.insert(items = translations, removeOldItems = removeOldItems)

    override suspend fun storeTranslationsDownloadDate(downloadDate: TranslationsDownloadDateEntity) =
        downloadDateDao.insert(downloadDate)

    override suspend fun storeBaseApiUrl(apiBaseUrlEntity: ApiBaseUrlEntity) =
        baseUrlDao.insert(apiBaseUrlEntity)

    override suspend fun observeApiBaseUrl(): Flow<String?> = baseUrlDao.observe()

    /**
     * The lookup needs both the language key and the client id, and a null from the DAO is
     * returned as is.
     */
    override suspend fun getTranslationsLastDownloadDate(languageKey: String, clientId: Int): Date? =
        downloadDateDao.getLastDownlaodDate(languageKey = languageKey, clientId = clientId)
}
