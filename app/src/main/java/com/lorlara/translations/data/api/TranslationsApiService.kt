/*
 * Declares the one translations endpoint as a suspend call.
 */
package com.lorlara.translations.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface TranslationsApiService {

    /**
     * The leading slash resolves this path from the host root, so any path in the base URL is
     * dropped.
     */
    @GET("/translations/driver")
    suspend fun getTranslations(
        @Query("ClientId") clientId: Int,
        @Query("LanguageId") languageId: String,
        @Query("LastDownload") lastDownload: String,
        @Query("ApplicationId") appId: Int
    ): Response<TranslationsResponse>
}
