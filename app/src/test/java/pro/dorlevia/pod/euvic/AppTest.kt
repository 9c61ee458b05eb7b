package pro.dorlevia.pod.euvic

import android.app.Activity
import android.app.AlarmManager
import android.app.Service
import android.os.Environment
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import cn.pedant.SweetAlert.SweetAlertDialog
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import pro.dorlevia.pod.euvic.activities.LoginActivity
import pro.dorlevia.pod.euvic.activities.MainActivity
import pro.dorlevia.pod.euvic.adapters.TasksAdapter
import pro.dorlevia.pod.euvic.core.database.items
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import java.io.File
import java.security.Permission
import pro.dorlevia.pod.euvic.features.ClientPreselectionRepository
import pro.dorlevia.pod.euvic.core.config.ApiSelector
import pro.dorlevia.pod.stubserver.StubServer

/**
 * Runs the app in its host (Robolectric starts AppMain from the manifest) against the backend stand-in, started here
 * on a free port; the app's API setting points at it.
 */
@RunWith(AppTest.Runner::class)
abstract class AppTest {
    protected lateinit var server: StubServer
    protected val process = AppProcess()

    /**
     * Gives each test a sandbox (class loader) of its own, as each start of the app runs in a process of its own: the
     * app's process-wide singletons (AuthLogic, DeliveryLogic, ... through LogicBase) keep the SessionLogic of the
     * first AppMain they meet. A distinct (unused) instrumented package is what makes Robolectric give a new sandbox.
     */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("process.${method.declaringClass.name}.${method.name}").build()
    }

    /** On a failure, prints the app's own log file (the folder exists as after an earlier run of the app). */
    @get:Rule
    val appLog = object : TestWatcher() {
        override fun failed(e: Throwable?, description: Description?) {
            Thread.sleep(400)
            AppMain.instance.logger.info("test failed") // the log keeps lines written within 300 ms
            Thread.sleep(400)
            File(TargetBase.logsExternalDirectory).listFiles()?.forEach { println(it.readText()) }
        }
    }

    @Before
    fun startServer() {
        process.open()
        File(TargetBase.logsExternalDirectory).mkdirs()
        server = StubServer.start(0)
        System.setProperty(ApiSelector.KEY_LOCAL_API_URL, server.baseUrl())
    }

    @After
    fun stopServer() {
        System.clearProperty(ApiSelector.KEY_LOCAL_API_URL)
        server.stop()
        process.close()
    }

    /** Runs the main looper until [done] holds; the app's coroutines and HTTP calls run on their own threads. */
    protected fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
        Thread.getAllStackTraces().forEach { (t, st) ->
            if (st.any { it.className.startsWith("pro.dorlevia") || it.className.startsWith("com.lorlara") })
                println("--- ${t.name}\n" + st.take(25).joinToString("\n"))
        }
        fail("timed out")
    }

    /** The next activity of the app that [from] started (other intents, such as permission requests, are skipped). */
    protected fun nextStarted(from: Activity): Intent {
        var next: Intent? = null
        waitUntil {
            next = shadowOf(from).nextStartedActivity
            while (next != null && next!!.component == null) next = shadowOf(from).nextStartedActivity
            next != null
        }
        return next!!
    }

    /** Starts the activity an intent names, as the host does. */
    protected fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The client code stored as the start screen stores it, so the app goes on to the login screen. */
    protected fun preselectClient(code: String = "RHEN1") {
        ClientPreselectionRepository().saveClientPreselection(RuntimeEnvironment.getApplication(), code)
    }

    /** Logs in through the login screen; returns the login activity, whose next started activity is the menu. */
    protected fun logIn(login: String = "jkowalski", password: String = "kurier123"): LoginActivity {
        preselectClient()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.activity_login_username_input).setText(login)
        activity.findViewById<EditText>(R.id.activity_login_password_input).setText(password)
        activity.findViewById<View>(R.id.activity_login_login_button).performClick()
        return activity
    }

    /**
     * Logged in and on the main menu. The login screen's permission request is answered (granted) as the host's
     * permission dialog does; the app initialises its data only then.
     */
    protected fun mainMenu(): MainActivity {
        preselectClient()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        var asked: org.robolectric.shadows.ShadowActivity.PermissionsRequest? = null
        waitUntil {
            asked = shadowOf(login).lastRequestedPermission
            asked != null
        }
        val request = asked!!
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        waitUntil { AppMain.isInitialized }
        Thread.sleep(500) // the rest of the start-up after the data (session, API address)
        login.findViewById<EditText>(R.id.activity_login_username_input).setText("jkowalski")
        login.findViewById<EditText>(R.id.activity_login_password_input).setText("kurier123")
        login.findViewById<View>(R.id.activity_login_login_button).performClick()
        return start(nextStarted(login))
    }

    /**
     * Sends the queued statuses as StatusesService does on its alarm (which sends at most once per interval, so a
     * test can't wait for the next one), again while a run is busy or a status is still queued, until [sent] holds.
     */
    protected fun sendStatuses(sent: () -> Boolean = { AppMain.instance.statusDb.getItems().isEmpty() }) {
        waitUntil(30000) {
            if (StatusManager.job?.isActive != true) StatusManager.sendStatuses()
            Thread.sleep(100)
            sent()
        }
    }

    /**
     * Logged in, plan 5001 downloaded and accepted (as the plan list and its OK button leave it), on a device whose
     * storage is mounted (Robolectric reports none), so the app makes its image folders.
     */
    protected fun plan5001Accepted(): DeliveryPlan {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        mainMenu()
        DeliveryLogic.instance.downloadPlans()
        // the whole download: it stores the plan, then marks it DOWNLOADED, which must not come after ACCEPTED below
        val download = DeliveryLogic.instance.downloadPlansJob!!
        waitUntil { download.isCompleted && AppMain.instance.deliveryDb.items.any { it.planId == 5001 } }
        val plan = AppMain.instance.deliveryDb.getPlanById(5001)!!
        AppLogic.instance.selectedPlan = plan
        StatusManager.setPlanAndTasksStatusSync(plan, DeliveryStatus.ACCEPTED)
        return AppLogic.instance.selectedPlan!!
    }

    /** Plan 5001 loaded at its pickup: packs PCK000001-3 on board, the pickup closed (as the scans and its end leave it). */
    protected fun plan5001Loaded(): DeliveryPlan {
        val plan = plan5001Accepted()
        val pickup = plan.addresses.first { it.addressId == 7001L }
        pickup.shipments.forEach { it.gateScanned = true; it.isBhpPolicyAccepted = true }
        plan.packs.filter { it.pickUpTaskId == 9001L || it.pickUpTaskId == 9003L }.forEach { it.loaded = 1 }
        AppLogic.instance.saveSelectedPlan()
        DeliveryLogic.instance.setAdrStatusSync(null, plan.planId, pickup, DeliveryStatus.COMPLETED_CONFIRMED, true)
        return AppLogic.instance.selectedPlan!!
    }

    /**
     * Delivers the intent of the app's repeating alarm for [service] (with [action], when given), as the host does when
     * it goes off. The login sets its alarms just after it starts the menu, so they may come a moment after it.
     */
    protected fun fireAlarm(service: Class<out Service>, action: String? = null) {
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        var intent: Intent? = null
        waitUntil {
            intent = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent }
                .firstOrNull { it.component?.className == service.name && (action == null || it.action == action) }
            intent != null
        }
        Robolectric.buildService(service, intent).create().startCommand(0, 1)
    }

    /** The row of the task at [addressId] on the task list of [tasks], scrolled into view. */
    protected fun taskRow(tasks: Activity, addressId: Long): View {
        val list = tasks.findViewById<RecyclerView>(R.id.activity_tasks_list)
        val adapter = list.adapter as TasksAdapter
        waitUntil { adapter.data.any { it.addressId == addressId } && list.childCount > 0 }
        val pos = adapter.data.indexOfFirst { it.addressId == addressId }
        list.scrollToPosition(pos)
        waitUntil { list.findViewHolderForAdapterPosition(pos) != null }
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** The showing SweetAlert dialog whose title or text holds [text], once it is up. */
    protected fun dialogWith(text: String): SweetAlertDialog {
        var found: SweetAlertDialog? = null
        waitUntil {
            found = (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.takeIf { d ->
                d.isShowing && listOf(cn.pedant.SweetAlert.R.id.title_text, cn.pedant.SweetAlert.R.id.content_text)
                    .any { d.findViewById<TextView>(it)?.text?.contains(text) == true }
            }
            found != null
        }
        return found!!
    }
}

/**
 * The app's uncaught-exception handler (AppMain) ends the process, as it should on a device. In a test run that would
 * end the whole run, so while a test runs the exit is refused, and an exception that reached the handler is kept and
 * fails the test (expectUncaught lets J10 expect one).
 */
class AppProcess {
    val uncaught = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
    var expectUncaught = false

    fun open() {
        val appHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            uncaught.add(e)
            if (!expectUncaught) { System.err.println("Uncaught in ${t.name}:"); e.printStackTrace() }
            appHandler?.uncaughtException(t, e)
        }
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status refused in a test")
        })
    }

    fun close() {
        System.setSecurityManager(null)
        if (!expectUncaught && uncaught.isNotEmpty()) throw AssertionError("uncaught in the app", uncaught.first())
    }
}
