package com.lorlara.translations.data.dataSources;

import com.lorlara.translations.data.api.ApiClientFactory;
import com.lorlara.translations.domain.model.ILogger;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Resolves the logger and ApiClientFactory providers on each get(), producing a new
 * TranslationsRemoteDataSource per call.
 */
public final class TranslationsRemoteDataSource_Factory implements Factory<TranslationsRemoteDataSource> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<ApiClientFactory> apiClientFactoryProvider;

  public TranslationsRemoteDataSource_Factory(Provider<ILogger> loggerProvider,
      Provider<ApiClientFactory> apiClientFactoryProvider) {
    this.loggerProvider = loggerProvider;
    this.apiClientFactoryProvider = apiClientFactoryProvider;
  }

  @Override
  public TranslationsRemoteDataSource get() {
    return newInstance(loggerProvider.get(), apiClientFactoryProvider.get());
  }

  public static TranslationsRemoteDataSource_Factory create(Provider<ILogger> loggerProvider,
      Provider<ApiClientFactory> apiClientFactoryProvider) {
    return new TranslationsRemoteDataSource_Factory(loggerProvider ,apiClientFactoryProvider);
  }

  /**
   * Entry point for callers that already hold both dependencies and so can skip the providers.
   */
  public static TranslationsRemoteDataSource newInstance(ILogger logger,
      ApiClientFactory apiClientFactory) {
    return new TranslationsRemoteDataSource(logger ,apiClientFactory);
  }
}
