/*
 * Turns response items into database entities, one per item in the same order; an empty list gives
 * an empty list.
 */
@file:JvmName("TranslationsResponseKt")

package com.lorlara.translations.data.api

import com.lorlara.translations.data.database.entity.TranslationEntity

internal fun List<TranslationsResponseItem>.toEntity() = this.map {
    TranslationEntity(
        viewId = it.viewId,
        textId = it.textId,
        translation = it.translation,
        resourceKey = it.resourceKey
    )
}
