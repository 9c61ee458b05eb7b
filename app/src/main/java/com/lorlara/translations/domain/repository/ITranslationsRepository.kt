/*
 * Repository contract with three operations. It fetches translations, reads a cached string by key
 * synchronously (callers treat null as missing) and sets the API base URL.
 */
package com.lorlara.translations.domain.repository

import com.lorlara.translations.domain.model.TranslationsRequest

interface ITranslationsRepository {
    suspend fun fetchTranslations(translationsRequest: TranslationsRequest)
    fun getCachedTranslation(key: String): String?
    suspend fun setBaseApiUrl(apiBaseUrl: String)
}
