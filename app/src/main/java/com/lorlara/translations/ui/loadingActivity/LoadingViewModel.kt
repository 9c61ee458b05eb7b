/*
 * Drives the loading screen: initializeApp runs on the IO dispatcher, sets the translation API
 * base URL from the session, then fetches translations and posts a LoadingState to the observed
 * LiveData. A failed fetch is logged and still posts Success with the session's navigation target.
 * Exceptions escaping the coroutine go to the handler, where only ApiInternalError and
 * ProbablyEndpointNotAvailableException also navigate and anything else posts Error. retry waits,
 * then relaunches the same sequence, and enqueueWork separately schedules the periodic sync
 * worker.
 */
package com.lorlara.translations.ui.loadingActivity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.Operation
import androidx.work.WorkManager
import com.lorlara.translations.data.workers.TranslationsSyncWorker
import com.lorlara.translations.domain.exceptions.ApiInternalError
import com.lorlara.translations.domain.exceptions.ProbablyEndpointNotAvailableException
import com.lorlara.translations.domain.logic.ISessionLogic
import com.lorlara.translations.domain.model.ILogger
import com.lorlara.translations.domain.model.IUserModel
import com.lorlara.translations.domain.model.TranslationsRequest
import com.lorlara.translations.domain.useCase.ITranslationsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

@HiltViewModel
class LoadingViewModel @Inject constructor(
    private val sessionLogic: ISessionLogic,
    private val translationsUseCase: ITranslationsUseCase,
    internal val logger: ILogger,
) : ViewModel() {

    private val _state = MutableLiveData<LoadingState>()
    val state: LiveData<LoadingState> = _state

    /**
     * Receives exceptions thrown outside fetchTranslations's try block, such as from setBaseApi,
     * logs them and maps them to a state.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        logger.exception("TranslationsModule error", exception)
        processExceptions(exception)
    }

    /**
     * Work here runs off the main thread, which is why every state update uses postValue rather
     * than setting the value directly.
     */
    private val ioScope = viewModelScope + Dispatchers.IO + exceptionHandler

    /**
     * Re-read from the session on every access, so each use sees the current logged-in user or
     * null.
     */
    private val user: IUserModel?
        get() = sessionLogic.loggedInUser

    fun initializeApp(): Job = ioScope.launch {
        setBaseApi()
        fetchTranslations()
    }

    fun retry(): Job = ioScope.launch {
        delay(RETRY_DELAY)
        // initializeApp launches its own job in ioScope, so the Job returned by retry completes
        // once the delay ends and the new fetch is scheduled.
        initializeApp()
    }

    private suspend fun setBaseApi() {
        translationsUseCase.setApiBaseUrl(sessionLogic.baseApiUrl)
    }

    private suspend fun fetchTranslations() {
        // Snapshot so the request, onDataLoaded and the navigation target all use the same user
        // even if the session changes mid-fetch.
        val user = user
        try {
            translationsUseCase.fetchTranslations(
                TranslationsRequest(
                    clientId = user?.clientId ?: sessionLogic.defaultClientId,
                    languageId = sessionLogic.currentLangId,
                    lastDownloadDate = WILL_BE_FILLED_IN_REPO,
                    applicationId = sessionLogic.appId
                )
            )
            onDataLoaded(user)
            _state.postValue(LoadingState.Success(sessionLogic.getNavigationClass(user)))
        } catch (t: Throwable) {
            // On failure the screen still navigates to the same destination as on success, but
            // onAllDataLoaded is not called.
            logger.exception("Unable to load translations", t)
            _state.postValue(LoadingState.Success(sessionLogic.getNavigationClass(user)))
        }
    }

    fun enqueueWork(context: Context): Operation =
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                "TRANSLATIONS_WORKER",
                ExistingPeriodicWorkPolicy.KEEP,
                TranslationsSyncWorker.buildWork()
            )

    /**
     * A null user skips onAllDataLoaded entirely and the expression yields null.
     */
    private fun onDataLoaded(user: IUserModel?) = user?.let {
        sessionLogic.onAllDataLoaded()
    }

    internal fun processExceptions(throwable: Throwable) {
        when (throwable) {
            is ApiInternalError, is ProbablyEndpointNotAvailableException -> {
                _state.postValue(LoadingState.Success(sessionLogic.getNavigationClass(user)))
            }
            else -> _state.postValue(LoadingState.Error)
        }
    }

    private companion object {
        /**
         * Milliseconds, as delay expects.
         */
        const val RETRY_DELAY: Long = 10000 // 10 secs
        const val WILL_BE_FILLED_IN_REPO = ""
    }
}
