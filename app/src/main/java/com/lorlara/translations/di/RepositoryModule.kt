/*
 * Binds the repository interface to TranslationsRepository, which Hilt builds through that class's
 * own injectable constructor.
 */
package com.lorlara.translations.di

import com.lorlara.translations.data.repository.TranslationsRepository
import com.lorlara.translations.domain.repository.ITranslationsRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

/**
 * A single repository instance is shared across the singleton component.
 */
@Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
internal abstract class RepositoryModule {

	/**
	 * Every dependency on ITranslationsRepository resolves here, so swapping the implementation
	 * only means changing this parameter type.
	 */
	@Binds
	@Singleton
	internal abstract fun bindTranslationsRepository(translationsRepository: TranslationsRepository): ITranslationsRepository
}
