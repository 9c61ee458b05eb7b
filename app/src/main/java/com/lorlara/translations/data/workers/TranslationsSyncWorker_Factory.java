/*
 * Creates TranslationsSyncWorker objects by combining the two runtime arguments the worker
 * framework supplies, the Context and WorkerParameters, with session logic, the translations use
 * case and a logger taken from injected providers. The assisted-factory implementation calls get()
 * for each worker it builds. create() builds this factory from providers, and newInstance()
 * constructs a worker from values already in hand.
 */
package com.lorlara.translations.data.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.lorlara.translations.domain.logic.ISessionLogic;
import com.lorlara.translations.domain.model.ILogger;
import com.lorlara.translations.domain.useCase.ITranslationsUseCase;

import javax.inject.Provider;

public final class TranslationsSyncWorker_Factory {
  private final Provider<ISessionLogic> sessionLogicProvider;

  private final Provider<ITranslationsUseCase> translationsUseCaseProvider;

  private final Provider<ILogger> loggerProvider;

  public TranslationsSyncWorker_Factory(Provider<ISessionLogic> sessionLogicProvider,
      Provider<ITranslationsUseCase> translationsUseCaseProvider,
      Provider<ILogger> loggerProvider) {
    this.sessionLogicProvider = sessionLogicProvider;
    this.translationsUseCaseProvider = translationsUseCaseProvider;
    this.loggerProvider = loggerProvider;
  }

  public TranslationsSyncWorker get(Context context, WorkerParameters workerParams) {
    // The providers are queried anew for each worker, so each worker receives whatever instances
    // they return at that moment. The runtime arguments come first, matching the worker
    // constructor.
    return newInstance(context, workerParams, sessionLogicProvider.get(), translationsUseCaseProvider.get(), loggerProvider.get());
  }

  public static TranslationsSyncWorker_Factory create(Provider<ISessionLogic> sessionLogicProvider,
      Provider<ITranslationsUseCase> translationsUseCaseProvider,
      Provider<ILogger> loggerProvider) {
    return new TranslationsSyncWorker_Factory(sessionLogicProvider, translationsUseCaseProvider, loggerProvider);
  }

  public static TranslationsSyncWorker newInstance(Context context, WorkerParameters workerParams,
      ISessionLogic sessionLogic, ITranslationsUseCase translationsUseCase, ILogger logger) {
    return new TranslationsSyncWorker(context, workerParams, sessionLogic, translationsUseCase, logger);
  }
}
