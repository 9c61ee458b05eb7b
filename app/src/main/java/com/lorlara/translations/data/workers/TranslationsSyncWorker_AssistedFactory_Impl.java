/*
 * Implements the worker's assisted factory by forwarding each create(context, parameters) call to
 * TranslationsSyncWorker_Factory, which supplies the injected dependencies.
 */
package com.lorlara.translations.data.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class TranslationsSyncWorker_AssistedFactory_Impl implements TranslationsSyncWorker_AssistedFactory {
  private final TranslationsSyncWorker_Factory delegateFactory;

  TranslationsSyncWorker_AssistedFactory_Impl(TranslationsSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TranslationsSyncWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<TranslationsSyncWorker_AssistedFactory> create(
      TranslationsSyncWorker_Factory delegateFactory) {
    // InstanceFactory wraps this single Impl object, so every get() on the returned Provider
    // yields the same factory instance.
    return InstanceFactory.create(new TranslationsSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
