package pro.dorlevia.pod.euvic

import android.Manifest
import android.app.AlarmManager
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.firebase.messaging.RemoteMessage
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import pro.dorlevia.pod.euvic.activities.MainActivity
import pro.dorlevia.pod.euvic.core.connectionChecker.ConnectionChecker
import pro.dorlevia.pod.euvic.core.logic.LogLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.ShipmentDocumentLogic
import pro.dorlevia.pod.euvic.core.models.IntervalsConfig
import pro.dorlevia.pod.euvic.core.receivers.NetworkConnectionChangeReceiver
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.DocumentStatus
import pro.dorlevia.pod.euvic.core.services.ACTION_STATUSES
import pro.dorlevia.pod.euvic.core.services.ACTION_SYNC_ALL
import pro.dorlevia.pod.euvic.core.services.BasketForegroundService
import pro.dorlevia.pod.euvic.core.services.LocationService
import pro.dorlevia.pod.euvic.core.services.PushService
import pro.dorlevia.pod.euvic.core.services.StatusesService
import pro.dorlevia.pod.euvic.core.services.SyncForegroundService
import pro.dorlevia.pod.euvic.core.services.SyncService
import pro.dorlevia.pod.euvic.core.services.ToWarehouseService
import java.io.File
import kotlin.concurrent.thread

/** J58-J65: the background work, each started as the host starts it. */
class BackgroundTest : AppTest() {

    private val app get() = AppMain.instance

    /**
     * WorkManager as a fresh process builds it on first use from the app's Configuration (a test JVM keeps the
     * previous test's instance in WorkManager's statics otherwise).
     */
    @Before
    fun freshWorkManager() {
        val config = app.workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor)))
    }

    /** Logged in through the login screen; the login has set the alarms, the worker and the services going. */
    private fun loggedIn() {
        nextStarted(logIn())
        // the login ends on its own thread after the menu starts (a read of the list while it grows is tried again);
        // its last step starts the foreground sync
        waitUntil {
            runCatching { shadowOf(app).allStartedServices.any { it.component?.className == SyncForegroundService::class.java.name } }
                .getOrDefault(false)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Fires the app's repeating alarm for [action]; returns the service intent it delivered. */
    private fun fireAlarm(action: String): Intent {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.scheduledAlarms.first { shadowOf(it.operation).savedIntent.action == action }
        alarms.fireAlarm(alarm)
        return startedService(shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    /** The latest intent the app started the named service with. */
    private fun startedService(className: String): Intent {
        ShadowLooper.idleMainLooper()
        var found: Intent? = null
        while (true) {
            val next = shadowOf(app).nextStartedService ?: break
            if (next.component?.className == className) found = next
        }
        return found ?: throw AssertionError("$className was not started")
    }

    /** Creates the service and hands it the intent, as the host does. */
    private fun <T : Service> run(cls: Class<T>, intent: Intent): T =
        Robolectric.buildService(cls, intent).create().startCommand(0, 1).get()

    /** A push as Firebase hands it to the app's messaging service: on Firebase's own worker thread. */
    private fun push(service: PushService, vararg data: Pair<String, String>) {
        val message = RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } })
        val firebase = thread(name = "Firebase-Messaging-Intent-Handle") { service.onMessageReceived(message) }
        waitUntil { !firebase.isAlive }
    }

    private fun hasPlan(planId: Int) = app.deliveryDb.getItems().any { it.planId == planId }

    /** J58: the 60 s alarm's intent to SyncService fetches packs, plans, guides, contacts, messages, intervals, warnings. */
    @Test
    fun syncAlarmFetchesEveryArea() {
        loggedIn()
        assertEquals(0, app.guidesDb.count())
        Hawk.put("intervalsConfig", IntervalsConfig.getDefault().apply { plansInterval = 1000 })

        run(SyncService::class.java, fireAlarm(ACTION_SYNC_ALL))

        waitUntil {
            app.basketPacksDb.count() > 0 && hasPlan(5001) && app.guidesDb.count() > 0 && app.contactsDb.count() > 0 &&
                app.messageDb.count() > 0 && app.warningDb.count() > 0 &&
                Hawk.get<IntervalsConfig>("intervalsConfig").plansInterval == 180000L
        }
    }

    /** J58: the foreground sync the login starts sends the queued statuses and fetches the basket. */
    @Test
    fun foregroundSyncRunsAPass() {
        loggedIn()
        val intent = startedService(SyncForegroundService::class.java.name)

        val service = run(SyncForegroundService::class.java, intent)

        waitUntil { app.basketPacksDb.count() > 0 && hasPlan(5001) && app.messageDb.count() > 0 }
        waitUntil { shadowOf(service).isForegroundStopped }
    }

    /** J59: the statuses alarm sends the queue: the stand-in's plan takes the status and the queue empties. */
    @Test
    fun statusesAlarmSendsQueue() {
        loggedIn()
        val status = StatusLogic.instance.buildPlanStatus(5002, "PL/5002", DeliveryStatus.ACCEPTED)
        StatusManager.registerStatus(status)

        run(StatusesService::class.java, fireAlarm(ACTION_STATUSES))

        waitUntil { app.statusDb.count() == 0 }
        assertTrue(server.store().statuses().any { it.get("SID").asString.equals(status.uuid, true) })
        assertEquals(DeliveryStatus.ACCEPTED.status.toLong(), server.store().plan(5002).get("Status").asLong)
    }

    /** J60: WorkManager runs the 4-hour SyncWorker the login enqueued: driver data refreshed, documents uploaded. */
    @Test
    fun syncWorkerRefreshesDriverDataAndUploadsDocuments() {
        loggedIn()
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SYNC_WORKER")
        waitUntil { work.get().isNotEmpty() }
        app.getContainer().gateDb.clear()
        File(app.imagesDb.mainDir()).mkdirs() // as the camera screens leave it
        val doc = ShipmentDocumentLogic().saveSignatureDocument(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), 9002, "podpis")

        // The 8-minute delay is over: WorkManager's scheduler hands the work to its processor, which builds the
        // worker with the Configuration's factory and runs it.
        (WorkManager.getInstance(app) as WorkManagerImpl).startWork(work.get().first { it.state == WorkInfo.State.ENQUEUED }.id.toString())

        waitUntil { app.getContainer().gateDb.count() == 3 && server.store().documents().isNotEmpty() }
        assertEquals(doc.imageName, server.store().documents().single().get("Id").asString)
        waitUntil { app.docsDb.getItems().single().status == DocumentStatus.SENT }
    }

    /** J61: positions from the host's location manager are stored, go to /gps with the sync, and shutdown sends "off". */
    @Test
    fun gpsTrackingUploadsAndReportsShutdown() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        loggedIn()
        run(LocationService::class.java, startedService(LocationService::class.java.name))
        ShadowLooper.idleMainLooper()

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.2297; longitude = 21.0122; accuracy = 5f; time = System.currentTimeMillis()
        }
        locations.simulateLocation(fix)
        waitUntil { app.locationDb.count() > 0 }

        run(SyncService::class.java, fireAlarm(ACTION_SYNC_ALL))
        waitUntil { server.store().positions().any { it.get("Lat").asDouble == 52.2297 } }
        waitUntil { app.locationDb.count() == 0 }

        app.sendBroadcast(Intent(Intent.ACTION_SHUTDOWN))
        waitUntil { server.store().positions().any { it.get("PhoneTurnOff")?.asBoolean == true } }
    }

    /** J62: each push command does its work against the stand-in. */
    @Test
    fun pushCommandsDoTheirWork() {
        loggedIn()
        val service = Robolectric.buildService(PushService::class.java).create().get()

        push(service, "type" to "messages")
        waitUntil { app.messageDb.count() > 0 }
        push(service, "type" to "force_plans")
        waitUntil { hasPlan(5001) }
        push(service, "type" to "force_packs")
        waitUntil { app.basketPacksDb.count() > 0 }
        push(service, "type" to "shipmentvalidationimage")
        waitUntil { app.warningDb.count() > 0 }
        push(service, "force_intervals" to "{\"PacksInterval\": 600000}")
        assertEquals(600000L, Hawk.get<IntervalsConfig>("intervalsConfig").packsInterval)

        app.deliveryDb.clear()
        push(service, "delivery.plan.changed" to "{\"Plans\": [{\"PlanId\": 5002}]}")
        waitUntil { hasPlan(5002) }

        // A complaint on a task of an accepted plan returns its address to the warehouse.
        push(service, "type" to "force_plans")
        waitUntil { hasPlan(5001) }
        StatusManager.setPlanAndTasksStatusSync(app.deliveryDb.getPlanById(5001), DeliveryStatus.ACCEPTED)
        push(service, "DeliveryComplaintPushMsg" to "{\"PlanId\": 5001, \"TaskId\": 9002}")
        waitUntil { app.statusDb.getItems().any { it.toString().contains("CANCELED") } }

        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c1e2b7d4a60") // the logs upload sends it; a device has one, Robolectric none
        push(service, "type" to "logs")
        waitUntil { server.store().logs().size == 1 && !LogLogic.isSendingLogs } // a run still sending refuses the next
        push(service, "type" to "forcegps")
        waitUntil { server.store().logs().size == 2 }
    }

    /** J63: the return-to-warehouse service, started as TasksActivity.cancelReturn starts it, refreshes the plans. */
    @Test
    fun toWarehouseServiceRefreshesPlans() {
        loggedIn()
        val intent = Intent(app, ToWarehouseService::class.java).setAction("action.start.basket")
        ToWarehouseService.isServiceRunning = true
        val service = run(ToWarehouseService::class.java, intent)

        waitUntil { hasPlan(5001) && !ToWarehouseService.isServiceRunning }
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    /** J64: a basket-changed push starts the basket service, which stores the stand-in's basket. */
    @Test
    fun basketChangedPushDownloadsBasket() {
        loggedIn()
        push(Robolectric.buildService(PushService::class.java).create().get(), "type" to "delivery.planbucket.changed")

        val service = run(BasketForegroundService::class.java, startedService(BasketForegroundService::class.java.name))

        waitUntil { app.basketPacksDb.count() > 0 && shadowOf(service).isForegroundStopped }
        assertTrue(app.basketPacksDb.getPlanById(5090) != null)
    }

    /** J65: the menu's banner shows when the default network is lost and hides when one is back. */
    @Test
    fun connectionBannerFollowsNetwork() {
        // A fresh process: the watcher this test JVM kept from an earlier test's app starts on this app's host.
        ConnectionChecker::class.java.getDeclaredField("connectivityManager").apply { isAccessible = true }.set(null, null)
        ConnectionChecker.start()
        val login = logIn()
        val menu = start<MainActivity>(nextStarted(login))
        val banner = menu.findViewById<View>(R.id.connection_view)
        waitUntil { banner.visibility == View.GONE }

        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork!!
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setActiveNetworkInfo(null)
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
        waitUntil { banner.visibility == View.VISIBLE }

        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network) }
        waitUntil { banner.visibility == View.GONE }
    }

    /**
     * J65: on the handheld scanners AppMain registers NetworkConnectionChangeReceiver for CONNECTIVITY_ACTION (this
     * host is no such device, so the broadcast is handed to the receiver as Android hands it): back online, it syncs.
     */
    @Test
    fun networkBackOnlineStartsSync() {
        loggedIn()
        while (shadowOf(app).nextStartedService != null) continue
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val info = cm.activeNetworkInfo
        val receiver = NetworkConnectionChangeReceiver()

        shadowOf(cm).setActiveNetworkInfo(null)
        receiver.onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertEquals(null, shadowOf(app).nextStartedService)
        shadowOf(cm).setActiveNetworkInfo(info)
        receiver.onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))

        assertEquals(ACTION_SYNC_ALL, startedService(SyncService::class.java.name).action)
    }
}
