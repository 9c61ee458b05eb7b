/*
 * Declares the assisted factory type that creates a TranslationsSyncWorker from a Context and
 * WorkerParameters.
 */
package com.lorlara.translations.data.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface TranslationsSyncWorker_AssistedFactory extends WorkerAssistedFactory<TranslationsSyncWorker> {
}
