/*
 * Runs a periodic background sync that downloads translations for the current session. buildWork
 * describes the schedule and the retry backoff for WorkManager, which then calls doWork on each
 * run. doWork reads the logged-in user from the session and passes it to syncTranslations.
 * syncTranslations combines that user's client id with the session's language id and app id into
 * the request for the use case. Any throwable is logged and reported as a retry, so a failed sync
 * runs again after the backoff.
 */
package com.lorlara.translations.data.workers

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import com.lorlara.translations.domain.logic.ISessionLogic
import com.lorlara.translations.domain.model.ILogger
import com.lorlara.translations.domain.model.IUserModel
import com.lorlara.translations.domain.model.TranslationsRequest
import com.lorlara.translations.domain.useCase.ITranslationsUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

@HiltWorker
internal class TranslationsSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val sessionLogic: ISessionLogic,
    private val translationsUseCase: ITranslationsUseCase,
    private val logger: ILogger,
) : CoroutineWorker(context, workerParams) {

    // region Properties
    companion object {

        /**
         * The worker runs at most once per 15-hour period.
         */
        private const val WORK_INTERVAL = 15L
        /**
         * Runs may only start in the last 8 hours of each period, that is, between hour 7 and hour
         * 15.
         */
        private const val FLEX_INTERVAL = 8L
        /**
         * The first period starts only after this delay, so the first sync happens no earlier than
         * 8 hours after enqueueing.
         */
        private const val INITIAL_DELAY = 8L

        const val WORK_NAME = "TRANSLATIONS_WORKER"

        fun buildWork(): PeriodicWorkRequest {
            // With linear backoff, WorkManager multiplies the 10 s base by the attempt count, so
            // successive retries wait about 10 s, 20 s, then 30 s.
            return PeriodicWorkRequest.Builder(
                TranslationsSyncWorker::class.java,
                WORK_INTERVAL, TimeUnit.HOURS,
                FLEX_INTERVAL, TimeUnit.HOURS
            )
                .setInitialDelay(INITIAL_DELAY, TimeUnit.HOURS)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10000, TimeUnit.MILLISECONDS
                )
                .build()
        }
    }

    // endregion

    // region doWork
    override suspend fun doWork(): Result {
        try {
            // loggedInUser may be null; apply still passes it on, and syncTranslations then uses 0
            // as the client id.
            sessionLogic.loggedInUser.apply {
                syncTranslations(this)
            }

            return Result.success()

        } catch (e: Throwable) {
            logger.exception("WORKER ERR", e)
            return Result.retry()
        }
    }
    // endregion

    // region syncTranslations
    private suspend fun syncTranslations(user: IUserModel?) {
        // For example, with no logged-in user the request is built with clientId 0, the session's
        // current language id, an empty string and the session's app id.
        this.translationsUseCase.fetchTranslations(
            TranslationsRequest(
                user?.clientId ?: 0, sessionLogic.currentLangId,
                "", sessionLogic.appId
            )
        )
    }
    // endregion
}
