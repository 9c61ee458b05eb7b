/*
 * Coroutine exception handler that logs uncaught coroutine exceptions through the given
 * ActivityBase's logger under a createIoContext message. It is a context element visible only
 * within its file.
 */
package pro.dorlevia.pod.euvic.activities

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

private class IoContextExceptionHandler internal constructor(private val activity: ActivityBase) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        activity.logger.exception("CoroutineHelper.createIoContext error: ", exception)
    }
}
