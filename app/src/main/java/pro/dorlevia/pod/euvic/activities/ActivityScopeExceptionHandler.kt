/*
 * Coroutine exception handler that logs any uncaught coroutine exception through the given
 * ActivityBase's logger. It is a context element keyed by CoroutineExceptionHandler and visible
 * only within its file.
 */
package pro.dorlevia.pod.euvic.activities

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

private class ActivityScopeExceptionHandler internal constructor(private val activity: ActivityBase) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        activity.logger.exception("unexpected exception on activityScope", exception)
    }
}
