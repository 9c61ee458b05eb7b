/*
 * Turns a list of translation rows into a lookup map, keyed either by a string built from the view
 * and text ids or by resourceKey.
 */
@file:JvmName("TranslationEntityKt")

package com.lorlara.translations.data.database.entity

private const val TEXT_KEY = "text"

private const val VIEW_KEY = "view"

/**
 * For example, viewId 3 and textId 7 give the key "view3_text7". When keys repeat, the last row's
 * translation is kept.
 */
@Suppress("HasPlatformType")
internal fun List<TranslationEntity>.toKeyValue() =
    associate { "$VIEW_KEY${it.viewId}_$TEXT_KEY${it.textId}" to it.translation }

@Suppress("HasPlatformType")
internal fun List<TranslationEntity>.toResourceKeyValue() =
    associate { it.resourceKey to it.translation }
