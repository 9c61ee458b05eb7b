/*
 * A Hilt entry point on the singleton component lets code outside injection fetch the
 * TranslationsDelegate bound there.
 */
package pro.dorlevia.pod.di

import com.lorlara.translations.TranslationsDelegate

@dagger.hilt.EntryPoint
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
interface TranslationsDelegateEntryPoint {
    fun getTranslationsDelegate(): TranslationsDelegate
}
