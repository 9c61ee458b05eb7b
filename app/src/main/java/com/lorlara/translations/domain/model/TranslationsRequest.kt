/*
 * Request body for the translations call. Gson writes each field under its capitalized
 * SerializedName key, so clientId is sent as "ClientId", and the date travels as a preformatted
 * String.
 */
package com.lorlara.translations.domain.model

import com.google.gson.annotations.SerializedName

data class TranslationsRequest(
    @SerializedName("ClientId")
    val clientId: Int,
    @SerializedName("LanguageId")
    val languageId: String,
    @SerializedName("LastDownloadDate")
    val lastDownloadDate: String,
    @SerializedName("ApplicationId")
    val applicationId: Int
)
