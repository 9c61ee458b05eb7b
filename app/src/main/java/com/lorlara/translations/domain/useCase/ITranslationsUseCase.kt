/*
 * Use-case contract with three roles. It fetches translations, sets the API base URL and resolves
 * a string resource id to text, with a variant that formats vararg arguments.
 */
package com.lorlara.translations.domain.useCase

import android.content.Context
import com.lorlara.translations.domain.model.TranslationsRequest

interface ITranslationsUseCase {

    suspend fun fetchTranslations(translationsRequest: TranslationsRequest)

    fun getText(context: Context, resourceId: Int): String

    fun getText(context: Context, resourceId: Int, vararg formatArgs: Any?): String

    suspend fun setApiBaseUrl(apiBaseUrl: String)
}
