/*
 * Base ViewModel giving subclasses a coroutine scope on the IO dispatcher, tied to the ViewModel's
 * lifetime, whose uncaught exceptions go to an overridable hook that logs them by default.
 * ioSingleLaunch keeps the job it starts in a shared field so a later call can check it.
 */
package pro.dorlevia.pod.euvic.core.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import pro.dorlevia.pod.euvic.core.logger.FileLogger

abstract class ViewModelBase(
    private val simpleName: String,
    private val logger: FileLogger = FileLogger(),
) : ViewModel() {
    private var job: Job? = null
    protected val mutex by lazy { Mutex() }

    val ioScope by lazy {
        viewModelScope + Dispatchers.IO +
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                onErrorAction(context, exception)
            }
        }
    }

    protected open fun onErrorAction(coroutineContext: CoroutineContext, throwable: Throwable) {
        logger.exception("$simpleName exception", throwable)
    }

    // Starts the block only when no earlier job is still running; otherwise returns null.
    protected fun ioSingleLaunch(block: suspend CoroutineScope.() -> Unit): Job? {
        val prevJob = job
        // isCancelled turns true as soon as cancellation is requested, so a new job may start
        // while a cancelled one is still finishing.
        return if (prevJob == null || prevJob.isCompleted || prevJob.isCancelled) {
            ioScope.launch(block = block).also {
                job = it
            }
        } else {
            null
        }
    }
}
