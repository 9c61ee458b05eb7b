package com.lorlara.translations.data.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds a new ApiClientFactory on every get(), taking the OkHttpClient from its provider at that
 * moment rather than at construction.
 */
public final class ApiClientFactory_Factory implements Factory<ApiClientFactory> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiClientFactory_Factory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApiClientFactory get() {
    return newInstance(okHttpClientProvider.get());
  }

  public static ApiClientFactory_Factory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiClientFactory_Factory(okHttpClientProvider);
  }

  public static ApiClientFactory newInstance(OkHttpClient okHttpClient) {
    return new ApiClientFactory(okHttpClient);
  }
}
