/*
 * Exposes translated text lookups and background translation fetches through one injected use
 * case. Lookups call the use case directly and return at once, while URL changes and fetches
 * launch coroutines on the IO dispatcher under a shared supervisor job, so one failing child does
 * not cancel the others. Periodic syncing is handed to WorkManager.
 */
package com.lorlara.translations

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.Operation
import androidx.work.WorkManager
import com.lorlara.translations.data.workers.TranslationsSyncWorker
import com.lorlara.translations.domain.model.TranslationsRequest
import com.lorlara.translations.domain.useCase.ITranslationsUseCase
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

@Singleton
class TranslationsDelegate @Inject constructor(
    private val translationsUseCase: ITranslationsUseCase
) : CoroutineScope {

    private val job = SupervisorJob()

    /**
     * The empty handler swallows any exception from a fetch, so a failed fetch is neither reported
     * to the caller nor rethrown.
     */
    private val fetchingScope: CoroutineScope by lazy {
        // Failures while fetching are ignored
        this + CoroutineExceptionHandler { _, _ ->
        }
    }

    private val stringProviderHandler: CoroutineScope by lazy {
        // Rethrowing here makes a failed URL change surface as an uncaught exception instead of
        // being silently dropped.
        this + CoroutineExceptionHandler { _, e ->
            throw e
        }
    }

    override val coroutineContext: CoroutineContext by lazy {
        Dispatchers.IO + job
    }

    fun getText(context: Context, resID: Int): String {
        return translationsUseCase.getText(context, resID)
    }

    fun getText(context: Context, resID: Int, vararg formatArgs: Any): String {
        return translationsUseCase.getText(context, resID, *formatArgs)
    }

    fun setApiUrl(apiUrl: String) = stringProviderHandler.launch {
        translationsUseCase.setApiBaseUrl(apiUrl)
    }

    fun fetchTranslations(
        clientId: Int,
        langId: String,
        appId: Int
    ) = fetchingScope.launch {
        val request = TranslationsRequest(
            clientId,
            langId,
            WILL_BE_FILLED_IN_REPO,
            appId
        )
        translationsUseCase.fetchTranslations(request)
    }

    /**
     * KEEP leaves an already scheduled worker under this name untouched, so repeated calls do not
     * restart its period.
     */
    fun enqueueWork(context: Context): Operation = WorkManager.getInstance(context)
        .enqueueUniquePeriodicWork(
            "TRANSLATIONS_WORKER",
            ExistingPeriodicWorkPolicy.KEEP,
            TranslationsSyncWorker.buildWork()
        )

    private companion object {
        const val WILL_BE_FILLED_IN_REPO = ""
    }
}
