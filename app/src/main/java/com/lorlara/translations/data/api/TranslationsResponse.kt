/*
 * Holds the decoded response body: the client, the server's download date and the translation
 * items.
 */
package com.lorlara.translations.data.api

import com.google.gson.annotations.SerializedName
import java.util.Date

data class TranslationsResponse(
    @SerializedName("ClientId") val clientId: Int,
    @SerializedName("DownloadDate") val downloadDate: Date,
    @SerializedName("Translations")
    val translations: List<TranslationsResponseItem> = emptyList()
)
