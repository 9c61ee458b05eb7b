/*
 * Supplies the OkHttpClient to the injection graph: get() takes an ILogger from its provider and
 * passes it to OkHttpModule, which builds the client.
 */
package com.lorlara.translations.di;

import com.lorlara.translations.domain.model.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpModule_ProvideOkhttp$translations_releaseFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  private final Provider<ILogger> loggerProvider;

  public OkHttpModule_ProvideOkhttp$translations_releaseFactory(OkHttpModule module,
      Provider<ILogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The logger is requested only when a client is asked for, on every call to get().
    return provideOkhttp$translations_release(module, loggerProvider.get());
  }

  public static OkHttpModule_ProvideOkhttp$translations_releaseFactory create(OkHttpModule module,
      Provider<ILogger> loggerProvider) {
    return new OkHttpModule_ProvideOkhttp$translations_releaseFactory(module, loggerProvider);
  }

  public static OkHttpClient provideOkhttp$translations_release(OkHttpModule instance,
      ILogger logger) {
    // A null client from the module method causes an exception here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideOkhttp$translations_release(logger));
  }
}
