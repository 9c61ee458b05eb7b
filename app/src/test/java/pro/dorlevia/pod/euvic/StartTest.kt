package pro.dorlevia.pod.euvic

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import pro.dorlevia.pod.euvic.activities.ContactsActivity
import pro.dorlevia.pod.euvic.activities.DeliveryActivity
import pro.dorlevia.pod.euvic.activities.GuidesActivity
import pro.dorlevia.pod.euvic.activities.LoginActivity
import pro.dorlevia.pod.euvic.activities.MainActivity
import pro.dorlevia.pod.euvic.activities.MessagesActivity
import pro.dorlevia.pod.euvic.activities.ProfileActivity
import pro.dorlevia.pod.euvic.activities.WarningsActivity
import pro.dorlevia.pod.euvic.core.api.EncryptedTokenStorage
import pro.dorlevia.pod.euvic.core.api.TokenManager
import pro.dorlevia.pod.euvic.core.database.items
import pro.dorlevia.pod.euvic.core.helpers.LocaleHelper
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.receivers.BarcodeBroadcastReceiver
import pro.dorlevia.pod.euvic.core.services.ACTION_STATUSES
import pro.dorlevia.pod.euvic.core.services.ACTION_SYNC_ALL
import pro.dorlevia.pod.euvic.core.services.StatusesService
import pro.dorlevia.pod.euvic.core.services.SyncService
import pro.dorlevia.pod.euvic.dialogs.AdditionalInformationDialog
import pro.dorlevia.pod.euvic.exceptions.SessionExpiredException
import pro.dorlevia.pod.euvic.features.ClientPreselectionActivity
import java.net.HttpURLConnection
import java.net.URL
import java.security.Permission
import java.util.Locale

class StartTest : AppTest() {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** J1: a typed client code is stored and opens the login screen. */
    @Test
    fun clientCodeOpensLogin() {
        val activity = Robolectric.buildActivity(ClientPreselectionActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.text_client_code).setText("RHEN1")
        activity.findViewById<android.view.View>(R.id.btn_proceed).performClick()
        ShadowLooper.idleMainLooper()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
    }

    /** J2: login and password against the stand-in: tokens stored, user loaded, main menu opened. */
    @Test
    fun loginOpensMainMenu() {
        val login = logIn()
        val next = nextStarted(login)
        assertEquals("pro.dorlevia.pod.euvic.activities.MainActivity", next.component?.className)
        assertEquals(101L, AppMain.instance.sessionLogic.user.driverId)
    }

    /** J2, the refused case: a wrong password shows the login error and opens nothing. */
    @Test
    fun wrongPasswordShowsLoginError() {
        val login = logIn(password = "wrong")
        waitUntil { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.contentText == app.getString(R.string.login_error) }
        val started = generateSequence { shadowOf(login).nextStartedActivity }.toList()
        assertTrue(started.none { it.component != null }) // only the permission request, no next screen
        assertFalse(AppMain.instance.sessionLogic.user.isAuth)
    }

    /** J3: the scanner's "login;password" barcode fills the form and logs in. */
    @Test
    fun scannedCredentialsLogIn() {
        preselectClient()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // What the handheld's scanner broadcasts; the receiver hands it to the screen on top.
        BarcodeBroadcastReceiver().onReceive(app, Intent("device.scanner.EVENT")
            .putExtra("EXTRA_EVENT_DECODE_VALUE", "jkowalski;kurier123"))

        assertEquals(MainActivity::class.java.name, nextStarted(login).component?.className)
        assertEquals("jkowalski", login.findViewById<EditText>(R.id.activity_login_username_input).text.toString())
        assertEquals(101L, AppMain.instance.sessionLogic.user.driverId)
        waitUntil { !AppMain.isScanned } // reset after the login, so the next scan is taken again
    }

    /** J4: with a stored session, the login screen goes on to the menu once its permissions are answered. */
    @Test
    fun storedSessionSkipsForm() {
        nextStarted(logIn())
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        answerPermissions(login)
        assertEquals(MainActivity::class.java.name, nextStarted(login).component?.className)
        assertEquals("", login.findViewById<EditText>(R.id.activity_login_password_input).text.toString())
    }

    /** J5: the EN and PL buttons store the language and recreate the screen in it; after PL the texts are Polish. */
    @Test
    fun languageButtonsSwitchLocale() {
        preselectClient()
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.activity_login_pl_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(LocaleHelper.mPolishFlag, LocaleHelper.getCurrentLanguage(app))

        val before = controller.get()
        before.findViewById<View>(R.id.activity_login_en_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("en", LocaleHelper.getCurrentLanguage(app))
        val recreated = controller.get()
        assertTrue(recreated !== before)
        assertEquals("en", recreated.resources.configuration.locales[0].language)
        assertEquals("en", Locale.getDefault().language)

        // PL again, then the login: its fetch asks for the app's Polish code and the texts show in Polish.
        recreated.findViewById<View>(R.id.activity_login_pl_button).performClick()
        ShadowLooper.idleMainLooper()
        val menu = mainMenu()
        waitUntil { menu.getSmarterText(R.string.attention) == "Uwaga" }
        val screen = Robolectric.buildActivity(ClientPreselectionActivity::class.java).setup().get()
        assertEquals("Dalej", screen.findViewById<TextView>(R.id.btn_proceed).text.toString())
    }

    /** J6: username "." and a logo tap show the environment list; a pick selects that API and hides it. */
    @Test
    fun hiddenEnvironmentPicker() {
        preselectClient()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val spinner = login.findViewById<Spinner>(R.id.lstEnvironments)
        login.findViewById<View>(R.id.activity_login_app_logo).performClick()
        assertEquals(View.GONE, spinner.visibility) // a tap alone shows nothing

        login.findViewById<EditText>(R.id.activity_login_username_input).setText(".")
        login.findViewById<View>(R.id.activity_login_app_logo).performClick()
        assertEquals(View.VISIBLE, spinner.visibility)

        val pick = login.apiSelector.getApiUrls(app)[2]
        spinner.setSelection(2)
        waitUntil { spinner.visibility == View.GONE }
        assertEquals(pick.title, Hawk.get<String>("ApiUrlSelector.KEY_SELECTED_API_TITLE"))
    }

    /** J7: the manifest's permissions are asked for (background location apart); then the update check runs and, with no store, logs its failure. */
    @Test
    fun permissionsThenUpdateCheck() {
        preselectClient()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val asked = answerPermissions(login)
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in asked)
        assertTrue(Manifest.permission.CAMERA in asked)
        assertFalse(Manifest.permission.ACCESS_BACKGROUND_LOCATION in asked)

        waitUntil { ShadowLog.getLogsForTag("err").any { it.msg == "checkForUpdateError" } }
    }

    /** J8: logout is refused while a status is unsent; once it is sent, logout ends the session on the server. */
    @Test
    fun logoutRefusedWhileStatusesUnsent() {
        val menu = onMainMenu()
        // The sync the login set going downloads the plans and queues their statuses; once they are sent, one is left.
        runSync()
        waitUntil { AppMain.instance.deliveryDb.items.size == 2 && !syncRunning() }
        sendStatuses()
        val refreshToken = TokenManager(EncryptedTokenStorage(app)).refreshToken
        AppMain.instance.statusDb.add(StatusLogic.instance.buildMessageReaded(1))

        menu.findViewById<View>(R.id.activity_main_log_out_container).performClick()
        dialogWith(app.getString(R.string.wait_for_statuses_send, 1)).findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(AppMain.instance.sessionLogic.user.isAuth)

        sendStatuses()
        assertTrue(server.store().statuses().isNotEmpty())
        menu.findViewById<View>(R.id.activity_main_log_out_container).performClick()
        dialogWith(app.getString(R.string.log_out_question)).findViewById<View>(R.id.confirm_button).performClick()

        assertEquals(LoginActivity::class.java.name, nextStarted(menu).component?.className)
        assertFalse(AppMain.instance.sessionLogic.user.isAuth)
        assertTrue(AppMain.instance.deliveryDb.items.isEmpty())
        assertEquals(401, refresh(refreshToken)) // the server ended the session
    }

    /** J9: once the server refuses the refresh token, the app logs out by itself and keeps the plans. */
    @Test
    fun refusedRefreshForcesLogout() {
        // The app acts 10 s before a token's end: the access token serves 10 s, the refresh token 16 s.
        server.store().setTokenLifetimes(20, 26)
        nextStarted(logIn())
        runSync()
        waitUntil { AppMain.instance.deliveryDb.items.isNotEmpty() }

        endSessionsOnServer(101) // the backend ends the driver's session: refreshing is refused from now on
        AppMain.instance.statusDb.add(StatusLogic.instance.buildMessageReaded(1))
        // The sync runs its steps once per interval; the queued status is what goes out meanwhile.
        waitUntil(40000) {
            if (StatusManager.job?.isActive != true) StatusManager.sendStatuses()
            Thread.sleep(100)
            !AppMain.instance.sessionLogic.user.isAuth
        }
        var next: Intent? = null
        waitUntil { next = shadowOf(app).nextStartedActivity; next?.component != null }
        assertEquals(LoginActivity::class.java.name, next!!.component?.className)
        assertTrue(AppMain.instance.deliveryDb.items.isNotEmpty())
        assertEquals("", TokenManager(EncryptedTokenStorage(app)).refreshToken)
    }

    /** J10: an expired session that escapes to the uncaught handler sets an alarm that brings the login screen back, which says so. */
    @Test
    fun expiredSessionRestartsApp() {
        process.expectUncaught = true
        val crash = Thread { throw SessionExpiredException() }
        crash.start()
        crash.join()
        assertTrue(process.uncaught.single() is SessionExpiredException)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        val restart = alarms.map { shadowOf(it.operation).savedIntent }
            .single { it.component?.className == LoginActivity::class.java.name }
        assertTrue(restart.getBooleanExtra("SESSION_EXPIRED", false))

        preselectClient()
        start<LoginActivity>(restart)
        assertEquals(app.getString(R.string.session_expired), ShadowToast.getTextOfLatestToast())
    }

    /**
     * J11: the menu shows the counts of new plans, unread messages and new warnings, and opens its screens. The
     * warnings counted are the server's warning 1 and the app's own note of the new plan 5001 (DeliveryLogic);
     * warning 2 comes with the READ status (3), so it is stored as read and not counted.
     */
    @Test
    fun mainMenuBadgesAndScreens() {
        val menuIntent = nextStarted(logIn())
        runSync()
        waitUntil { AppMain.instance.warningDb.items.any { it.id == 2L } } // the sync's last step
        assertTrue(AppMain.instance.warningDb.items.single { it.id == 2L }.isRead)
        val menu = start<MainActivity>(menuIntent)

        assertEquals("2", menu.findViewById<TextView>(R.id.activity_main_orders_count).text.toString())
        assertEquals("2", menu.findViewById<TextView>(R.id.activity_main_messages_count).text.toString())
        assertEquals("2", menu.findViewById<TextView>(R.id.activity_main_warnings_count).text.toString())

        mapOf(
            R.id.activity_main_orders_icon to DeliveryActivity::class.java,
            R.id.activity_main_guides_icon to GuidesActivity::class.java,
            R.id.activity_main_warnings_icon to WarningsActivity::class.java,
            R.id.activity_main_contacts_icon to ContactsActivity::class.java,
            R.id.activity_main_messages_icon to MessagesActivity::class.java,
            R.id.header_main_additional_button_1 to ProfileActivity::class.java,
        ).forEach { (button, screen) ->
            menu.findViewById<View>(button).performClick()
            assertEquals(screen.name, nextStarted(menu).component?.className)
        }
    }

    /** J12: after a login, the server's additional information is shown; closing it asks for location. */
    @Test
    fun additionalInformationAfterLogin() {
        val menu = onMainMenu()
        val dialog = menu.supportFragmentManager.fragments.filterIsInstance<AdditionalInformationDialog>().single()
        assertEquals("Pamiętaj o kamizelce odblaskowej na terenie magazynu.",
            dialog.requireView().findViewById<TextView>(R.id.dialog_additional_information_content).text.toString())

        dialog.requireView().findViewById<View>(R.id.dialog_additional_information_ok).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(menu.supportFragmentManager.fragments.none { it is AdditionalInformationDialog })
        val request = shadowOf(menu).lastRequestedPermission
        assertEquals(99999, request.requestCode)
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
    }

    // ---- fixtures ----

    /** Logged in through the form; the menu the login screen opens, started as the host starts it. */
    private fun onMainMenu(): MainActivity = start(nextStarted(logIn()))

    /** Waits for the login screen's permission request and answers it as the host does when the user allows all. */
    private fun answerPermissions(activity: Activity): List<String> {
        waitUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        return request.requestedPermissions.toList()
    }

    /** The sync the login started (SyncService.forceRunSyncService), run as the host runs the service. */
    private fun runSync() = fireAlarm(SyncService::class.java, ACTION_SYNC_ALL)

    private fun syncRunning() = pro.dorlevia.pod.euvic.core.logic.SyncLogic.isInProgress

    /** The stand-in's answer to a token refresh with [refreshToken]. */
    private fun refresh(refreshToken: String): Int {
        val http = URL(server.baseUrl() + "auth/mobile/token/refresh").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write("""{"RefreshToken":"$refreshToken"}""".toByteArray()) }
        return http.responseCode.also { http.disconnect() }
    }

    /** What the backend does when a driver's session is ended elsewhere: its logout request. */
    private fun endSessionsOnServer(driverId: Long) {
        val http = URL(server.baseUrl() + "authv3").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write("""{"OAuthToken":"logout","DriverId":$driverId}""".toByteArray()) }
        assertEquals(200, http.responseCode)
        http.disconnect()
    }

}
