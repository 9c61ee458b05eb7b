package com.lorlara.translations;

import com.lorlara.translations.domain.useCase.ITranslationsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TranslationsDelegate. Each get() asks the provider for a use case and builds
 * a new delegate; nothing is cached here.
 */
public final class TranslationsDelegate_Factory implements Factory<TranslationsDelegate> {
  private final Provider<ITranslationsUseCase> translationsUseCaseProvider;

  public TranslationsDelegate_Factory(
      Provider<ITranslationsUseCase> translationsUseCaseProvider) {
    this.translationsUseCaseProvider = translationsUseCaseProvider;
  }

  @Override
  public TranslationsDelegate get() {
    return newInstance(translationsUseCaseProvider.get());
  }

  public static TranslationsDelegate_Factory create(
      Provider<ITranslationsUseCase> translationsUseCaseProvider) {
    return new TranslationsDelegate_Factory(translationsUseCaseProvider);
  }

  public static TranslationsDelegate newInstance(ITranslationsUseCase translationsUseCase) {
    return new TranslationsDelegate(translationsUseCase);
  }
}
