/*
 * Launches fire-and-forget coroutines on GlobalScope using the IO, Main or Default dispatcher.
 * Each dispatcher is paired with an exception handler that logs uncaught failures through
 * AppMain's logger, so they are logged rather than propagated. Each context is built on the first
 * launch for its dispatcher and cached in a nullable field, so later launches reuse the same
 * handler object. The returned Job is not tied to any lifecycle, so the caller must cancel it.
 */
package pro.dorlevia.pod.euvic.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pro.dorlevia.pod.euvic.AppMain

@Suppress("KDocMissingDocumentation")
object CoroutineHelper {

  /**
   * Cached contexts stay null until the matching get method first runs, and are never cleared
   * afterwards.
   */
  private var ioContext: CoroutineContext? = null
  private var mainContext: CoroutineContext? = null
  private var defaultContext: CoroutineContext? = null

  private fun getIoContext(): CoroutineContext {
    if (ioContext == null) ioContext = createIoContext()
    // A mutable var can't be smart-cast, so the elvis operator supplies a non-null result;
    // normally the cached value set just above is returned.
    return ioContext ?: createIoContext()
  }

  private fun createIoContext(): CoroutineContext {
    // Extending AbstractCoroutineContextElement with the CoroutineExceptionHandler key makes this
    // object the handler for the context, so it receives exceptions left uncaught in coroutines
    // started by launch.
    return Dispatchers.IO + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
      override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppMain.getInstance().logger.exception("CoroutineHelper.createIoContext error: ", exception)
      }
    }
  }

  /**
   * An exception thrown inside f is passed to the IO handler and logged, and is not rethrown to
   * the caller.
   */
  fun byIO(f: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(getIoContext(), block = f)

  private fun getMainContext(): CoroutineContext {
    if (mainContext == null) mainContext = createMainContext()
    return mainContext ?: createMainContext()
  }

  private fun createMainContext(): CoroutineContext {
    return Dispatchers.Main + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
      override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppMain.getInstance().logger.exception("CoroutineHelper.createMainContext error: ", exception)
      }
    }
  }

  /**
   * Runs f on the main thread, and its failures are logged by the main handler.
   */
  fun byMain(f: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(getMainContext(), block = f)

  private fun getDefaultContext(): CoroutineContext {
    if (defaultContext == null) defaultContext = createDefaultContext()
    return defaultContext ?: createDefaultContext()
  }

  private fun createDefaultContext(): CoroutineContext {
    return Dispatchers.Default + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
      override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppMain.getInstance().logger.exception("CoroutineHelper.createDefaultContext error: ", exception)
      }
    }
  }

  fun byDefault(f: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(getDefaultContext(), block = f)
}
