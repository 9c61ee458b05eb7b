/*
 * Runs as the Hilt-built Android Application and sets up process-wide state on start: it publishes
 * itself and its context through companion fields, readies Hawk, registers scanner, connectivity
 * and shutdown receivers, and installs a crash handler that either restarts through an alarm or
 * relaunches the login screen before ending the process. Database and logger access all pass
 * through one lazily built DataBaseContainer, while the companion hands out lazily created Rx
 * schedulers. Callers must wait for onCreate before touching instance, appContext or api, and then
 * call initDb and initServices to restore the stored user and schedule repeating service alarms.
 * It also keeps the last ActivityBase for toasts and manages notifications, the location service
 * and the WorkManager worker.
 */
package pro.dorlevia.pod.euvic

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.StrictMode
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorkerFactory
import androidx.multidex.MultiDex
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.HiltAndroidApp
import device.sdk.Control
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlin.system.exitProcess
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.LoginActivity
import pro.dorlevia.pod.euvic.core.api.ApiProxy
import pro.dorlevia.pod.euvic.core.config.ConfigKeys
import pro.dorlevia.pod.euvic.core.connectionChecker.ConnectionChecker
import pro.dorlevia.pod.euvic.core.database.ComplaintCommentsDb
import pro.dorlevia.pod.euvic.core.database.DataBaseContainer
import pro.dorlevia.pod.euvic.core.database.IBasketPacksDb
import pro.dorlevia.pod.euvic.core.database.IContactsDb
import pro.dorlevia.pod.euvic.core.database.IDeliveryDb
import pro.dorlevia.pod.euvic.core.database.IDevicesDb
import pro.dorlevia.pod.euvic.core.database.IDictionaryDb
import pro.dorlevia.pod.euvic.core.database.IDocumentDb
import pro.dorlevia.pod.euvic.core.database.IFileDb
import pro.dorlevia.pod.euvic.core.database.IGuidesDb
import pro.dorlevia.pod.euvic.core.database.IImageDb
import pro.dorlevia.pod.euvic.core.database.ILocationDb
import pro.dorlevia.pod.euvic.core.database.IMessagesDb
import pro.dorlevia.pod.euvic.core.database.INfcCodesDb
import pro.dorlevia.pod.euvic.core.database.IShipmentTypesDb
import pro.dorlevia.pod.euvic.core.database.IStatusesDb
import pro.dorlevia.pod.euvic.core.database.IWarningDb
import pro.dorlevia.pod.euvic.core.database.RouteAlertsDb
import pro.dorlevia.pod.euvic.core.database.UserSettingsDb
import pro.dorlevia.pod.euvic.core.helpers.DeviceHelper
import pro.dorlevia.pod.euvic.core.helpers.LocaleHelper
import pro.dorlevia.pod.euvic.core.logger.FileLogger
import pro.dorlevia.pod.euvic.core.logic.SessionLogic
import pro.dorlevia.pod.euvic.core.models.ConnectionData
import pro.dorlevia.pod.euvic.core.notifications.getSyncNotification
import pro.dorlevia.pod.euvic.core.receivers.BarcodeBroadcastReceiver
import pro.dorlevia.pod.euvic.core.receivers.NetworkConnectionChangeReceiver
import pro.dorlevia.pod.euvic.core.receivers.ShutDownReceiver
import pro.dorlevia.pod.euvic.core.services.LocationService
import pro.dorlevia.pod.euvic.core.services.ServiceBase
import pro.dorlevia.pod.euvic.core.services.StatusesService
import pro.dorlevia.pod.euvic.core.services.SyncService
import pro.dorlevia.pod.euvic.exceptions.SessionExpiredException
import pro.dorlevia.sync.startWorker
import pro.dorlevia.pod.euvic.core.database.items
import pro.dorlevia.pod.euvic.core.notifications.SYNC_NOTIFICATION_ID

@HiltAndroidApp(android.app.Application::class)
class AppMain : Hilt_AppMain(), Configuration.Provider {
    /**
     * Assigned only in getContainer, on its first call, and reused after that.
     */
    private var container: DataBaseContainer? = null
    /**
     * Holds the last activity given to setCurrentActivity; getCurrentActivity filters out
     * finishing or destroyed ones, while showToast reads the field directly.
     */
    private var currentActivity: ActivityBase? = null
    /**
     * Runs at construction, before attachBaseContext and onCreate, so the compat vector switch is
     * on before any layout is inflated.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    /**
     * Filled by Hilt in super.onCreate; reading it earlier, for example through
     * getWorkManagerConfiguration, throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * WorkManager builds workers through the Hilt worker factory and logs at INFO; everything else
     * keeps the builder defaults.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(Log.INFO)
            .build()

    /**
     * Builds the container on first use; every database property and the logger go through here,
     * so the first log call in onCreate is what creates it.
     */
    fun getContainer(): DataBaseContainer {
        if (container == null) {
            container = DataBaseContainer()
        }
        return container!!
    }
    companion object {
        /**
         * Set only by initDb; once true, later initDb calls return at once.
         */
        var isInitialized = false
        var isScanned = false
        /**
         * Assigned in onCreate; reading it earlier, including through api, throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: AppMain
        /**
         * The JVM name is changed because the property instance already compiles to a getInstance
         * method; Kotlin callers still write getInstance().
         */
        @JvmName("instanceOf")
        fun getInstance() = instance

        /**
         * Created lazily by getScheduler; setScheduler can replace it, or clear it with null so
         * the next getScheduler call builds a new pool.
         */
        private var scheduler: Scheduler? = null
        fun setScheduler(scheduler: Scheduler?) {
            this.scheduler = scheduler
        }

        /**
         * On first call builds a fixed pool of processor count plus one threads, e.g. 4 cores give
         * 5 threads, and later calls return the same scheduler; the elvis branch builds a
         * one-thread pool only if the field reads null at the return.
         */
        fun getScheduler(): Scheduler {
            if (this.scheduler == null) {
                setScheduler(
                    Schedulers.from(
                        Executors.newFixedThreadPool(
                            Runtime.getRuntime().availableProcessors() + 1
                        )
                    )
                )
            }
            return this.scheduler ?: Schedulers.from(Executors.newFixedThreadPool(1))
        }
        private var serviceScheduler: Scheduler? = null

        fun setServiceScheduler(serviceScheduler: Scheduler?) {
            this.serviceScheduler = serviceScheduler
        }

        /**
         * Same lazy pattern as getScheduler but sized to exactly the processor count, e.g. 4 cores
         * give 4 threads, keeping service work on its own pool.
         */
        fun getServiceScheduler(): Scheduler {
            if (this.serviceScheduler == null) {
                setServiceScheduler(Schedulers.from(Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())))
            }
            return this.serviceScheduler
                ?: Schedulers.from(Executors.newFixedThreadPool(1))
        }

        /**
         * Empty until onCreate sets it to the package name.
         */
        var appPrefix: String = ""
        var connectionData: ConnectionData = ConnectionData()

        /**
         * Null until the start of onCreate; registerAction and stopSyncService dereference it.
         */
        var appContext: Context? = null

        /**
         * Reads apiProxy from instance on every access, so it needs onCreate to have run and Hilt
         * to have injected apiProxy.
         */
        val api: ApiProxy
            get() = instance.apiProxy
        @JvmName("apiOf")
        fun getApi() = api
    }

    /**
     * Resolves to the imported pro.dorlevia.sync startWorker, with this application as the context
     * and policy and delay passed unchanged.
     */
    fun startWorker(policy: ExistingPeriodicWorkPolicy, delay: Long) = startWorker(this, policy, delay)

    fun setCurrentActivity(activity: ActivityBase) {
        currentActivity = activity
    }

    /**
     * Gives callers null rather than an activity that is finishing or already destroyed.
     */
    fun getCurrentActivity(): ActivityBase? {
        if (currentActivity != null && !currentActivity!!.isFinishing && !currentActivity!!.isDestroyed) {
            return currentActivity
        }
        return null
    }

    /**
     * Injected in super.onCreate; initDb hands it the stored user.
     */
    @Inject
    lateinit var sessionLogic: SessionLogic

    @Inject
    lateinit var apiProxy: ApiProxy

    /**
     * Each property from here on is a plain pass-through to the lazily built container, so they
     * all share whatever objects it holds.
     */
    val userDbBase: UserSettingsDb
        get() = getContainer().userDb

    val nfcDb: INfcCodesDb
        get() = getContainer().nfcDb

    val devicesDb: IDevicesDb
        get() = getContainer().devicesDb

    val shipmentTypesDb: IShipmentTypesDb
        get() = getContainer().shipmentTypesDb

    val complaintCommentsDb: ComplaintCommentsDb
        get() = getContainer().complaintCommentsDb

    val routeAlertsDb: RouteAlertsDb
        get() = getContainer().routeAlertsDb

    val imagesDb: IImageDb
        get() = getContainer().imageDb

    val filesDb: IFileDb
        get() = getContainer().filesDb

    val logger: FileLogger
        get() = getContainer().logger
    /**
     * Renamed for the JVM because the logger property already compiles to a getLogger method.
     */
    @JvmName("loggerOf")
    fun getLogger() = logger

    val deliveryDb: IDeliveryDb
        get() = getContainer().deliveryDb

    val locationDb: ILocationDb
        get() = getContainer().locationDb

    val contactsDb: IContactsDb
        get() = getContainer().contactsDb

    val warningDb: IWarningDb
        get() = getContainer().warningDb

    val statusDb: IStatusesDb
        get() = getContainer().statusDb

    val config: ConfigKeys
        get() = getContainer().config

    val basketPacksDb: IBasketPacksDb
        get() = getContainer().basket

    val docsDb: IDocumentDb
        get() = getContainer().docsDb

    val dictionariesDb: IDictionaryDb
        get() = getContainer().dictionariesDb

    val messageDb: IMessagesDb
        get() = getContainer().messageDb

    val guidesDb: IGuidesDb
        get() = getContainer().guidesDb

    override fun onLowMemory() {
        logger.warn("low memory error")
        super.onLowMemory()
    }

    override fun onTerminate() {
        logger.debug("application: onTerminate")
        super.onTerminate()
    }

    /**
     * Order matters: instance and appContext are set right after super.onCreate has injected the
     * fields, so later steps and the companion accessors can use them, and the crash handler is
     * installed last, so failures earlier in this method still reach the previous default handler.
     */
    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        instance = this
        ConnectionChecker.start()
        Hawk.init(this)
            .build()
        appPrefix = applicationContext.packageName
        logger.debug("application: onCreate start")

        // An empty VM policy replaces any policy set before and so detects nothing.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        // Turns Crashlytics collection on at runtime, so the exceptions recorded by the crash
        // handler below are collected.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)


        // create receiver for barcode reader
        if (DeviceHelper.isPm) {
            // Only when DeviceHelper.isPm holds: one receiver hears the two device scanner actions
            // and a second hears connectivity changes; each run block keeps its locals apart so
            // the names can repeat.
            run {
                val br: BroadcastReceiver = BarcodeBroadcastReceiver()

                val intentFilter = IntentFilter()
                intentFilter.addAction("device.common.USERMSG")
                intentFilter.addAction("device.scanner.EVENT")

                registerReceiver(br, intentFilter)
            }
            run {
                val br: BroadcastReceiver = NetworkConnectionChangeReceiver()
                val intentFilter = IntentFilter()
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                registerReceiver(br, intentFilter)
            }
        }

        // Registered on every device, regardless of isPm, for the shutdown and reboot broadcasts.
        val bootReceiver: BroadcastReceiver = ShutDownReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SHUTDOWN)
        intentFilter.addAction(Intent.ACTION_REBOOT)
        registerReceiver(bootReceiver, intentFilter)

        // The device control calls only happen when isPm holds, and any failure is logged rather
        // than thrown, so onCreate continues.
        enableDataAndLocationServices()

        // Session expiry, thrown directly or found anywhere in the cause chain, goes to
        // restartApp; any other throwable is logged, opens LoginActivity with START_SAVED_SESSION,
        // is reported to Crashlytics and ends the process with status 1. Example: a
        // RuntimeException whose cause is SessionExpiredException takes the restartApp path.
        val handler = Thread.UncaughtExceptionHandler { t, e ->
            if (e is SessionExpiredException || checkCauses(e)) {
                restartApp()
            } else {
                logger.exception("AppMain: fatal error: ", e)

                val restartIntent = Intent(this, LoginActivity::class.java)

                restartIntent.action = "refresh_state"
                // NEW_TASK is required because the activity is started from the application
                // context, outside any existing task.
                restartIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                restartIntent.putExtra("ACTION", "START_SAVED_SESSION")
                this.startActivity(restartIntent)
                // Must come before exitProcess, since nothing after exitProcess(1) runs.
                FirebaseCrashlytics.getInstance().recordException(e)
                exitProcess(1)
            }
        }
        // Applies to every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(handler)

        logger.debug("application: created")
    }

    private fun createNotificationChannel(idChannel: String, name: String): String {
        val chan = NotificationChannel(
            idChannel,
            name, NotificationManager.IMPORTANCE_NONE
        )
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE;
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(chan)
        return idChannel
    }

    /**
     * The id is fixed, so a repeat call replaces the shown sync notification instead of adding
     * another.
     */
    fun showSyncNotification() {
        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.notify(SYNC_NOTIFICATION_ID, getSyncNotification())
    }

    /**
     * Because this uses startForegroundService, LocationService must call startForeground shortly
     * after starting, or the system stops it with an error.
     */
    fun startLocationService() {
        startForegroundService(Intent(this, LocationService::class.java))
    }

    /**
     * Besides stopping the service, it cancels the notification posted under
     * LOCATION_NOTIFICATION_ID.
     */
    fun stopLocationService() {
        stopService(Intent(this, LocationService::class.java))
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(LocationService.LOCATION_NOTIFICATION_ID)
    }

    /**
     * On isPm devices, asks Control to keep GPS, mobile data and NFC on; catching Throwable means
     * even errors from the device library are logged and swallowed.
     */
    fun enableDataAndLocationServices() {
        try {
            if (DeviceHelper.isPm) {
                val control = Control()
                control.setGpsAlwaysOn(true)
                control.setDataEnabled(true)
                control.setNfcEnabled(true)
            }
        } catch (ex: Throwable) {
            logger.exception("AppMain.enableDataAndLocationServices error: ", ex)
        }
    }

    /**
     * Synchronized on this object with the isInitialized check, so concurrent callers run the load
     * once; when the user table has rows only the first goes to sessionLogic.loadUserFromDb, and
     * an empty table still marks initialisation done.
     */
    @Synchronized
    fun initDb() {
        if (isInitialized) return
        logger.info("database initialization start")
        if (userDbBase.items.any()) {
            val user = userDbBase.items.first()
            sessionLogic.loadUserFromDb(user)
        }
        isInitialized = true
    }

    /**
     * Schedules repeating alarms for SyncService and StatusesService, each every 60 seconds;
     * calling again replaces the earlier alarms because the matching pending intents are the same.
     */
    fun initServices() {
        logger.info("init services start")
        registerAction(
            SyncService::class.java,
            60L,
            "pro.dorlevia.pod.rhenus.core.services.action.sync.all"
        )
        registerAction(
            StatusesService::class.java,
            60L,
            "pro.dorlevia.pod.rhenus.core.services.action.sync.statuses"
        )
    }

    /**
     * The interval is in seconds and becomes milliseconds, e.g. 60 gives 60000 ms, with the first
     * firing due right away and RTC_WAKEUP waking the device. Both registrations use request code
     * 0 but differ in component and action, so they yield separate pending intents; since API 19
     * repeating alarms are inexact. Needs appContext, so it only works after onCreate.
     */
    private fun <T : ServiceBase?> registerAction(cl: Class<T>, interval: Long, action: String) {
        val intent = Intent(appContext, cl)
        intent.setAction(action)
        @SuppressLint("UnspecifiedImmutableFlag") val intentAlarm =
            PendingIntent.getService(appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val manager = appContext?.getSystemService(ALARM_SERVICE) as AlarmManager
        manager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis(),
            interval * 1000,
            intentAlarm
        )
    }

    /**
     * Runs before onCreate, so the locale chosen by LocaleHelper applies to the base context
     * behind every later resource lookup; MultiDex.install receives the unwrapped base.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.setLocale(base))
        MultiDex.install(base)
    }

    /**
     * After a configuration change the locale is reapplied and the periodic worker is enqueued
     * again with REPLACE and zero delay, through instance, which is this object once onCreate has
     * run.
     */
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleHelper.setLocale(this)
        startWorker(instance, ExistingPeriodicWorkPolicy.REPLACE, 0)
        logger.info("Configuration changed")
    }

    /**
     * Does nothing if no activity was ever set; otherwise posts a long toast on that activity's UI
     * thread, built with the application context.
     */
    fun showToast(message: String) {
        if (currentActivity != null) {
            currentActivity!!.runOnUiThread {
                Toast.makeText(
                    applicationContext,
                    message,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Cancels every notification this app has posted, through the given context.
     */
    fun hideAllNotifications(context: Context) {
        NotificationManagerCompat.from(context).cancelAll()
    }

    fun hideNotification(notificationId: Int) {
        with(NotificationManagerCompat.from(this)) {
            cancel(notificationId)
        }
    }

    /**
     * A one-shot alarm opens LoginActivity with SESSION_EXPIRED 100 ms from now, and the process
     * is then killed, so the login screen comes up in a fresh process; CLEAR_TASK together with
     * NEW_TASK drops any old task.
     */
    private fun restartApp() {
        // on below line we are creating a
        // new intent for the activity.
        val intent = Intent(this, LoginActivity::class.java)

        // on below line we are setting
        // extra as session expire.
        intent.putExtra("SESSION_EXPIRED", true)

        // on below line we are adding clear top,
        // clear task and new task flags to our intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // on below line we are creating
        // a pending intent to start activity.
        @SuppressLint("UnspecifiedImmutableFlag") val mPendingIntent = PendingIntent.getActivity(
            baseContext,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )


        val mgr = baseContext.getSystemService(ALARM_SERVICE) as AlarmManager

        // on below line we are setting up pending
        // intent to setup alarm manager.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent)

        // closing application
        exitProcess(1)
    }

    /**
     * Walks the chain starting at e.cause, since the caller already checks e itself, and returns
     * true at the first SessionExpiredException; a throwable with no cause gives false.
     */
    private fun checkCauses(e: Throwable): Boolean {
        var cause = e.cause
        while (cause != null) {
            if (cause is SessionExpiredException) {
                return true
            }
            cause = cause.cause
        }
        return false
    }

    /**
     * Reports only whether the device declares the NFC feature, not whether NFC is switched on.
     */
    fun isCardPaymentAvailable(): Boolean {
        val hasNfc = packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
        if (hasNfc)
            return true
        return false
    }

    /**
     * Stops SyncService only when it appears as running, then cancels the notification under
     * LocationService.LOCATION_NOTIFICATION_ID; appContext!! throws NullPointerException if this
     * is called before onCreate.
     */
    fun stopSyncService() {
        if (isServiceRunning(appContext!!, SyncService::class.java)) {
            stopService(Intent(this, SyncService::class.java))

            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancel(LocationService.LOCATION_NOTIFICATION_ID)
        }
    }

    /**
     * Matches class names against the services listed by ActivityManager.getRunningServices; since
     * API 26 that list holds only the caller's own services, and the only class checked here,
     * SyncService, is one of this app's services.
     */
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (service: ActivityManager.RunningServiceInfo in manager.getRunningServices(Int.MAX_VALUE)
        ) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
}
