/*
 * Adds the worker's assisted factory to a string-keyed map of worker factories. The key must stay
 * equal to the worker's fully qualified class name, because lookups use that name.
 */
package com.lorlara.translations.data.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface TranslationsSyncWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.lorlara.translations.data.workers.TranslationsSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      TranslationsSyncWorker_AssistedFactory factory);
}
