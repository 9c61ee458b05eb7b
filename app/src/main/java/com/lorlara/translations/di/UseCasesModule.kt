/*
 * Binds TranslationsUseCase as the ITranslationsUseCase implementation. Because the binding is
 * singleton-scoped, every consumer, including TranslationsSyncWorker, shares one instance.
 */
package com.lorlara.translations.di

import com.lorlara.translations.domain.useCase.ITranslationsUseCase
import com.lorlara.translations.domain.useCase.TranslationsUseCase
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
internal abstract class UseCasesModule {

    @Binds
    @Singleton
    internal abstract fun bindTranslationsUseCase(translationsUseCase: TranslationsUseCase): ITranslationsUseCase
}
