/*
 * Builds TranslationsRepository instances for dependency injection. It holds one Provider per
 * constructor dependency, and get() asks each provider for a value and passes the three values to
 * the repository constructor through newInstance. create() builds the factory from providers,
 * while newInstance() constructs a repository directly for callers that already hold the
 * dependencies.
 */
package com.lorlara.translations.data.repository;

import com.lorlara.translations.domain.dataSources.ITranslationsLocalDataSource;
import com.lorlara.translations.domain.dataSources.ITranslationsRemoteDataSource;
import com.lorlara.translations.domain.model.ILogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslationsRepository_Factory implements Factory<TranslationsRepository> {
  private final Provider<ITranslationsLocalDataSource> localDataSourceProvider;

  private final Provider<ITranslationsRemoteDataSource> remoteDataSourceProvider;

  private final Provider<ILogger> loggerProvider;

  public TranslationsRepository_Factory(
      Provider<ITranslationsLocalDataSource> localDataSourceProvider,
      Provider<ITranslationsRemoteDataSource> remoteDataSourceProvider,
      Provider<ILogger> loggerProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TranslationsRepository get() {
    // Each call queries all three providers again, so whether repositories share data sources or a
    // logger depends on how those providers are scoped. The argument order must match the
    // constructor: local, remote, logger.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get(), loggerProvider.get());
  }

  public static TranslationsRepository_Factory create(
      Provider<ITranslationsLocalDataSource> localDataSourceProvider,
      Provider<ITranslationsRemoteDataSource> remoteDataSourceProvider,
      Provider<ILogger> loggerProvider) {
    return new TranslationsRepository_Factory(localDataSourceProvider, remoteDataSourceProvider, loggerProvider);
  }

  public static TranslationsRepository newInstance(ITranslationsLocalDataSource localDataSource,
      ITranslationsRemoteDataSource remoteDataSource, ILogger logger) {
    return new TranslationsRepository(localDataSource, remoteDataSource, logger);
  }
}
