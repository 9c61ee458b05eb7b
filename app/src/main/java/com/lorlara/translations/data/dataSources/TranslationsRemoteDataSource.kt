/*
 * Fetches translations over HTTP through a service that must be built for a base URL first.
 * setBaseUrl asks the factory for a new Retrofit service and replaces the previous one, so later
 * fetches go to the newest URL. fetchTranslations copies the request's four fields into query
 * parameters and returns the raw Response for the caller to check.
 */
package com.lorlara.translations.data.dataSources

import com.lorlara.translations.data.api.ApiClientFactory
import com.lorlara.translations.data.api.TranslationsApiService
import com.lorlara.translations.data.api.TranslationsResponse
import com.lorlara.translations.domain.dataSources.ITranslationsRemoteDataSource
import com.lorlara.translations.domain.model.ILogger
import com.lorlara.translations.domain.model.TranslationsRequest
import javax.inject.Inject
import retrofit2.Response

class TranslationsRemoteDataSource @Inject constructor(
    private val logger: ILogger,
    private val apiClientFactory: ApiClientFactory
) : ITranslationsRemoteDataSource {

    // Built in setBaseUrl; must be called before fetchTranslations.
    private lateinit var translationsApiService: TranslationsApiService

    /**
     * Calling this before setBaseUrl throws UninitializedPropertyAccessException.
     */
    override suspend fun fetchTranslations(translationsRequest: TranslationsRequest): Response<TranslationsResponse> =
        translationsApiService.getTranslations(
            clientId = translationsRequest.clientId,
            languageId = translationsRequest.languageId,
            lastDownload = translationsRequest.lastDownloadDate,
            appId = translationsRequest.applicationId
        )

    override fun setBaseUrl(baseUrl: String) {
        translationsApiService = apiClientFactory.build(baseUrl)
    }
}
