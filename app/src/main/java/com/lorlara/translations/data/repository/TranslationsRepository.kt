/*
 * Keeps a remote translation service and a local store in step, and serves translations from an
 * in-memory map. On construction it starts a coroutine that watches the local store and replaces
 * the whole map on each emission. fetchTranslations sends the last download date and returns
 * quietly on 304. It throws on other failures, and otherwise writes the body and its download date
 * locally, which then reaches the map through that observer. setBaseApiUrl points the remote
 * source at a URL and also stores that URL locally.
 */
package com.lorlara.translations.data.repository

import com.lorlara.translations.data.api.TranslationsResponse
import com.lorlara.translations.data.api.toEntity
import com.lorlara.translations.data.database.entity.ApiBaseUrlEntity
import com.lorlara.translations.data.database.entity.TranslationsDownloadDateEntity
import com.lorlara.translations.data.database.entity.toResourceKeyValue
import com.lorlara.translations.domain.dataSources.ITranslationsLocalDataSource
import com.lorlara.translations.domain.dataSources.ITranslationsRemoteDataSource
import com.lorlara.translations.domain.exceptions.ApiInternalError
import com.lorlara.translations.domain.exceptions.ProbablyEndpointNotAvailableException
import com.lorlara.translations.domain.model.ILogger
import com.lorlara.translations.domain.model.TranslationsRequest
import com.lorlara.translations.domain.repository.ITranslationsRepository
import com.lorlara.translations.domain.utils.toApiUtcFormat

import javax.inject.Inject

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

import retrofit2.Response

internal class TranslationsRepository @Inject constructor(
    private val localDataSource: ITranslationsLocalDataSource,
    private val remoteDataSource: ITranslationsRemoteDataSource,
    private val logger: ILogger
) : ITranslationsRepository {

    private var job: CompletableJob = SupervisorJob()
    private val cachedTranslations = mutableMapOf<String, String>()
    /**
     * Uncaught failures in this scope's coroutines are logged and rethrown from the handler. The
     * SupervisorJob keeps one failing child from cancelling the others.
     */
    private val coroutineScope = CoroutineScope(job + Dispatchers.IO) + CoroutineExceptionHandler { _, e ->
        logger.exception("Error At TranslationModule, TranslationsRepository", e)
        throw e
    }

    /**
     * Observation starts in construction, but the map fills only when the local store emits; until
     * then getCachedTranslation returns null.
     */
    init {
        observeTranslations()
    }

    override suspend fun setBaseApiUrl(apiBaseUrl: String) {
        remoteDataSource.setBaseUrl(apiBaseUrl)
        localDataSource.storeBaseApiUrl(ApiBaseUrlEntity(apiBaseUrl))
    }

    override suspend fun fetchTranslations(translationsRequest: TranslationsRequest) {
        val getLastModifiedDate = localDataSource.getTranslationsLastDownloadDate(
            languageKey = translationsRequest.languageId, clientId = translationsRequest.clientId
        )
        // With no stored date, the request carries an empty string, and checkResult also receives
        // an empty string, which later marks a first download.
        val localDate = getLastModifiedDate?.toApiUtcFormat()
        val result = remoteDataSource.fetchTranslations(
            translationsRequest = translationsRequest.copy(
                lastDownloadDate = localDate ?: ""
            )
        )

        // 304 is handled before checkResult because Retrofit's isSuccessful covers only 2xx codes,
        // so a 304 would otherwise be thrown as an error.
        when (result.code()) {
            NOT_MODIFIED_STATUS_CODE -> {
                logger.info("Translations not modified: $translationsRequest, lastModifiedDate: $getLastModifiedDate")
                return
            }
            else -> checkResult(result, localDate ?: "", translationsRequest.languageId)
        }
    }

    override fun getCachedTranslation(key: String): String? {
        return synchronized(cachedTranslations) { cachedTranslations[key] }
    }

    private suspend fun checkResult(result: Response<TranslationsResponse>, lastModifiedDate: String, languageId: String) {
        if (!result.isSuccessful) {
            throwCorrectTypeOfException(result)
        }

        // A successful response with a null body stores nothing and updates no date.
        result.body()?.run {
            storeTranslationsData(this, lastModifiedDate, languageId)
        }
    }

    /**
     * Codes 404 and 500 become domain exceptions carrying code and message; any other failing code
     * throws a plain Exception with only the message.
     */
    private fun throwCorrectTypeOfException(result: Response<TranslationsResponse>): Nothing {
        when (result.code()) {
            404 -> throw ProbablyEndpointNotAvailableException("${result.code()}, ${result.message()}")
            500 -> throw ApiInternalError("${result.code()}, ${result.message()}")
            else -> throw Exception(result.message())
        }
    }

    private suspend fun storeTranslationsData(translationsResponse: TranslationsResponse, lastModifiedDate: String, languageId: String) {
        localDataSource.run {
            logger.info("Storing translations ${translationsResponse.translations.size}")
            // The flag is true only when no earlier download date was found for this language and
            // client.
            storeTranslations(translationsResponse.translations.toEntity(), lastModifiedDate.isEmpty())
            // The saved date is the one the response reports, keyed by the language from the
            // request and the clientId from the response.
            storeTranslationsDownloadDate(TranslationsDownloadDateEntity(translationsResponse.downloadDate, languageId, translationsResponse.clientId))
        }
    }

    private fun observeTranslations(): Job = coroutineScope.launch {
        // catch ends the flow after logging, so after an error the map stops updating but keeps
        // its last contents.
        localDataSource.observeTranslations()
            .catch { e ->
                logger.exception("Error in TranslationsRepository ::observe", e)
            }
            .map {
                it.toResourceKeyValue()
            }.collect {
                // Clearing and refilling under one lock, the same one getCachedTranslation takes,
                // means a reader never sees a half-replaced map.
                synchronized(cachedTranslations) {
                    cachedTranslations.clear()
                    cachedTranslations.putAll(it)
                }
            }
    }

    private companion object {
        const val NOT_MODIFIED_STATUS_CODE = 304
    }
}
