/*
 * Sends pending statuses on a worker thread, throttled by a persisted interval. startSync queues
 * an intent with the statuses action. handleSync compares the time since the last stored run with
 * the configured status interval and, once that interval has passed, sends statuses through
 * StatusManager for an authenticated user. The last-run time is saved after every attempt that
 * passes the interval check, even when the send is skipped or fails.
 */
package pro.dorlevia.pod.euvic.core.services

import android.content.Context
import android.content.Intent

import com.orhanobut.hawk.Hawk

import java.util.Calendar

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.models.IntervalsConfig

class StatusesService : ServiceBase("StatusesService") {

  override fun onHandleIntent(intent: Intent?) {
    when (intent?.action) {
      ACTION_STATUSES -> handleSync()
    }
  }

  private fun shouldSync(last: Long, interval: Long): Boolean {
    val now = Calendar.getInstance().timeInMillis

    // For example, with last set 1000 ms ago and an interval of 5000 ms, 1000 >= 5000 is false, so
    // no sync happens.
    return ((now - last) >= interval)
  }

  private fun handleSync() {
    val config = intervalsConfig
    if (!shouldSync(statusLast, config.statusInterval)) return

    startStatusesSync()

    statusLast = Calendar.getInstance().timeInMillis
  }

  /**
   * Read fresh from Hawk on each access, falling back to the default config when none is stored.
   */
  private var intervalsConfig: IntervalsConfig
    get() = Hawk.get("intervalsConfig", IntervalsConfig.getDefault())
    set(value) {
      Hawk.put("intervalsConfig", value)
    }

  private fun startStatusesSync() {
    try {
      if (!AppMain.instance.sessionLogic.user.isAuth || syncInProgress) return

      syncInProgress = true
      AppMain.instance.logger.debug("StatusSync start")

      StatusManager.sendStatuses()

      AppMain.instance.logger.debug("StatusSync stop")
    } catch (t: Throwable) {
      AppMain.instance.logger.exception("StatusSync error: ", t)
    } finally {
      // This also runs after a caught error, so a failed send does not leave the flag set.
      syncInProgress = false
    }
  }

  companion object {
    /**
     * Persisted in Hawk and 0 when never saved, so the first check only needs the interval to have
     * elapsed since the epoch.
     */
    private var statusLast: Long
      get() = Hawk.get("statusLast", 0L)
      set(value) {
        Hawk.put("statusLast", value)
      }

    private var syncInProgress = false

    fun startSync(context: Context) {
      val intent = Intent(context, StatusesService::class.java)
      intent.action = ACTION_STATUSES
      context.startService(intent)
    }
  }
}
