package pro.dorlevia.pod.di

import com.lorlara.translations.TranslationsDelegate

/**
 * Exposes the TranslationsDelegate through a single getter for code that needs it directly.
 */
interface TranslationsDelegateEntryPoint {
    fun getTranslationsDelegate(): TranslationsDelegate
}
