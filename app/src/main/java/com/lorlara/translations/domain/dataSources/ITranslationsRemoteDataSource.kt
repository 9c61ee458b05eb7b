/*
 * Declares the network contract: a Retrofit call that returns the raw Response so callers can
 * inspect status and body, and a base-URL setter.
 */
package com.lorlara.translations.domain.dataSources

import com.lorlara.translations.data.api.TranslationsResponse
import com.lorlara.translations.domain.model.TranslationsRequest
import retrofit2.Response

interface ITranslationsRemoteDataSource {

    suspend fun fetchTranslations(translationsRequest: TranslationsRequest): Response<TranslationsResponse>

    fun setBaseUrl(baseUrl: String)

}
