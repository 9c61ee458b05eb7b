/*
 * Builds a TranslationsUseCase by calling its constructor with a Context and an
 * ITranslationsRepository taken from two providers; no module is involved.
 */
package com.lorlara.translations.domain.useCase;

import android.content.Context;

import com.lorlara.translations.domain.repository.ITranslationsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslationsUseCase_Factory implements Factory<TranslationsUseCase> {
  private final Provider<Context> appContextProvider;

  private final Provider<ITranslationsRepository> repositoryProvider;

  public TranslationsUseCase_Factory(Provider<Context> appContextProvider,
      Provider<ITranslationsRepository> repositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TranslationsUseCase get() {
    // Each get() fetches both dependencies and constructs a new TranslationsUseCase, and this
    // class caches nothing.
    return newInstance(appContextProvider.get(), repositoryProvider.get());
  }

  public static TranslationsUseCase_Factory create(Provider<Context> appContextProvider,
      Provider<ITranslationsRepository> repositoryProvider) {
    return new TranslationsUseCase_Factory(appContextProvider, repositoryProvider);
  }

  /**
   * There is no null check here, unlike the module factories, because a constructor call cannot
   * yield null.
   */
  public static TranslationsUseCase newInstance(Context appContext,
      ITranslationsRepository repository) {
    return new TranslationsUseCase(appContext, repository);
  }
}
