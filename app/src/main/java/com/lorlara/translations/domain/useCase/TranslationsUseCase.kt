/*
 * Resolves Android string resources to text, preferring translations cached by the repository and
 * falling back to the app's bundled string. Each resource id becomes its full resource name. That
 * name, stripped of the package-and-type prefix, is the cache key. Fetching and base-URL updates
 * go straight to the repository.
 */
package com.lorlara.translations.domain.useCase

import android.content.Context
import com.lorlara.translations.domain.model.TranslationsRequest
import com.lorlara.translations.domain.repository.ITranslationsRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

class TranslationsUseCase @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val repository: ITranslationsRepository,
) : ITranslationsUseCase {

    /**
     * Built from the application package, so "com.example" gives "com.example:string/". Resources
     * from other packages or of other types do not match this prefix and keep their full name as
     * the key.
     */
    private val resourcePrefix = "${appContext.packageName}$RESOURCE_TYPE_PART"

    override suspend fun fetchTranslations(translationsRequest: TranslationsRequest) {
        repository.fetchTranslations(translationsRequest)
    }

    override suspend fun setApiBaseUrl(apiBaseUrl: String) {
        repository.setBaseApiUrl(apiBaseUrl)
    }

    override fun getText(context: Context, resourceId: Int): String {
        val resourceNameComplete = context.resources.getResourceName(resourceId)
        // getResourceName returns package:type/entry, so "com.example:string/greeting" becomes the
        // key "greeting".
        val resource = resourceNameComplete.replace(this.resourcePrefix, "")
        return this.repository.getCachedTranslation(resource)
            ?: context.getString(resourceId)
    }

    override fun getText(context: Context, resourceId: Int, vararg formatArgs: Any?): String {
        val resourceNameComplete = context.resources.getResourceName(resourceId)
        val resource = resourceNameComplete.replace(this.resourcePrefix, "")
        val innerText = this.repository.getCachedTranslation(resource) ?: context.getString(
            resourceId
        )
        val locale: Locale = this.getLocale(context)
        // Formatting uses the context's first configured locale, so numbers in formatArgs follow
        // it. String.format throws if the text has more placeholders than formatArgs supplies.
        return String.format(locale, innerText, *formatArgs)
    }

    private fun getLocale(context: Context): Locale {
        return context.resources.configuration.locales[0]
    }

    private companion object {
        @Deprecated("Resource types are ignore in this source.")
        const val RESOURCE_TYPE_PART = ":string/"
    }

}
