/*
 * Builds a Retrofit client for the translations API at a given base URL, reusing the injected
 * OkHttpClient and decoding JSON with Gson.
 */
package com.lorlara.translations.data.api

import com.google.gson.GsonBuilder
import javax.inject.Inject
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClientFactory @Inject constructor(private val okHttpClient: OkHttpClient) {

    fun build(apiUrl: String): TranslationsApiService {
        // Gson keeps default settings, so the response date is parsed by Gson's default date
        // handling.
        val gson = GsonBuilder().create()

        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(apiUrl)
            .build()
            .create(TranslationsApiService::class.java)
    }
}
