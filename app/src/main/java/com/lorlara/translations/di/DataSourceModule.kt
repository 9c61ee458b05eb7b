/*
 * Maps the two translation data-source interfaces to their concrete classes for Hilt. Each
 * concrete class needs an injectable constructor, since a binding method has no body to build it.
 */
package com.lorlara.translations.di

import com.lorlara.translations.data.dataSources.TranslationsLocalDataSource
import com.lorlara.translations.data.dataSources.TranslationsRemoteDataSource
import com.lorlara.translations.domain.dataSources.ITranslationsLocalDataSource
import com.lorlara.translations.domain.dataSources.ITranslationsRemoteDataSource
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

/**
 * Every consumer gets one shared instance of each data source for the singleton component.
 */
@Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
internal abstract class DataSourceModule {

    /**
     * The scope belongs to the interface key, so injecting the concrete type directly goes through
     * a separate binding.
     */
    @Binds
    @Singleton
    internal abstract fun bindTranslationsRemoteDataSource(dataSource: TranslationsRemoteDataSource): ITranslationsRemoteDataSource

    @Binds
    @Singleton
    internal abstract fun bindTranslationsLocalDataSource(dataSource: TranslationsLocalDataSource): ITranslationsLocalDataSource
}
