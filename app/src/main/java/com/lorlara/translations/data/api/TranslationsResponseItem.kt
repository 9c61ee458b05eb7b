/*
 * One translation row from the response, with each JSON name mapped to a camel-case property.
 */
package com.lorlara.translations.data.api

import com.google.gson.annotations.SerializedName

data class TranslationsResponseItem(
    @SerializedName("ViewId") val viewId: Int,
    @SerializedName("TextId") val textId: Int,
    @SerializedName("Translation") val translation: String,
    @SerializedName("ResourceKey") val resourceKey: String
)
