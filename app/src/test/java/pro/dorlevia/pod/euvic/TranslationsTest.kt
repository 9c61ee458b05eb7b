package pro.dorlevia.pod.euvic

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Application
import android.content.pm.PackageManager
import androidx.room.Room
import com.lorlara.translations.data.database.TranslationsDatabase
import kotlinx.coroutines.flow.first
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.lorlara.translations.TranslationsDelegate
import com.lorlara.translations.ui.loadingActivity.LoadingActivity
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pro.dorlevia.pod.di.TranslationsDelegateEntryPoint
import pro.dorlevia.pod.euvic.activities.LoginActivity
import pro.dorlevia.pod.euvic.core.helpers.LocaleHelper
import pro.dorlevia.pod.euvic.features.ClientPreselectionActivity

class TranslationsTest : AppTest() {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** The library's delegate, as the app's own code reaches it (ApiProxy's entry point). */
    private val delegate: TranslationsDelegate
        get() = EntryPointAccessors.fromApplication(app, TranslationsDelegateEntryPoint::class.java)
            .getTranslationsDelegate()

    /**
     * WorkManager as a fresh process builds it from the app's Configuration (as in BackgroundTest); the app's
     * language chosen as the login screen's EN button stores it.
     */
    @Before
    fun freshProcessInEnglish() {
        val config = (app as AppMain).workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor)))
        LocaleHelper.persistLanguagePreference(app, LocaleHelper.mEnglishFlag)
    }

    /** J66: the splash asks for storage, fetches the translations from the stand-in and opens the login screen (no one is logged in). */
    @Test
    fun splashFetchesTranslationsAndOpensLogin() {
        preselectClient()
        val splash = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(listOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())

        shadowOf(app).grantPermissions(*request.requestedPermissions)
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })

        assertEquals(LoginActivity::class.java.name, nextStarted(splash).component?.className)
        waitUntil { delegate.getText(app, R.string.proceed) == "Continue" }
    }

    /** J67: the login's fetch downloads all; the sync worker the login enqueued, run by WorkManager, asks only for what changed since then. */
    @Test
    fun syncWorkerAsksOnlyForChanges() {
        mainMenu()
        waitUntil { delegate.getText(app, R.string.proceed) == "Continue" }
        val firstAsk = translationRequests().single()
        assertTrue(firstAsk, firstAsk.contains("LastDownload=&"))

        val workManager = WorkManager.getInstance(app) as WorkManagerImpl
        val work = workManager.getWorkInfosForUniqueWork("TRANSLATIONS_WORKER")
        waitUntil { work.get().isNotEmpty() }
        // The 8-hour delay is over: WorkManager builds the worker with the app's (Hilt) factory and runs it.
        workManager.startWork(work.get().single().id.toString())
        waitUntil { translationRequests().size == 2 && work.get().single().runAttemptCount == 0 && work.get().single().state == WorkInfo.State.ENQUEUED }

        val secondAsk = translationRequests().last()
        assertTrue(secondAsk, Regex("LastDownload=[^&]+&").containsMatchIn(secondAsk))
        waitUntil { appLog().any { it.startsWith("Translations not modified") } }
        assertEquals("Continue", delegate.getText(app, R.string.proceed)) // what was stored stays
    }

    /** J68: texts in code and in layouts come from the stored translations, else from the resources. */
    @Test
    fun translatedTextsFallBackToResources() {
        runBlocking {
            delegate.setApiUrl(server.baseUrl()).join()
            delegate.fetchTranslations(1, "pl", AppMain.instance.sessionLogic.appId).join()
        }
        waitUntil { delegate.getText(app, R.string.attention) == "Uwaga" }

        val screen = Robolectric.buildActivity(ClientPreselectionActivity::class.java).setup().get()
        assertEquals("Dalej", screen.findViewById<TextView>(R.id.btn_proceed).text.toString())
        assertEquals(app.getString(R.string.enter_client_code),
            screen.findViewById<TextView>(R.id.enter_client_code_label).text.toString())
    }

    /** J69: the API the login screen sets is handed to the library, which stores it and fetches from it. */
    @Test
    fun selectedApiIsStoredForTranslations() {
        preselectClient()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The hidden environment picker (J6) selects another API; ApiProxy hands it to the library.
        login.findViewById<EditText>(R.id.activity_login_username_input).setText(".")
        login.findViewById<View>(R.id.activity_login_app_logo).performClick()
        login.findViewById<Spinner>(R.id.lstEnvironments).setSelection(2)
        waitUntil { storedBaseUrl() == server.baseUrl() }

        runBlocking { delegate.fetchTranslations(1, "en", AppMain.instance.sessionLogic.appId).join() }
        waitUntil { delegate.getText(app, R.string.proceed) == "Continue" }
    }

    // ---- fixtures ----

    private fun appLog() = ShadowLog.getLogsForTag("Smarter").map { it.msg }

    /** The library's requests for translations, as its HTTP log writes them. */
    private fun translationRequests() = appLog().filter { it.startsWith("OkHttp: --> GET") && "/translations/driver" in it }

    /** The base URL row of the library's database, read through its own DAO. */
    private fun storedBaseUrl(): String? {
        val db = Room.databaseBuilder(app, TranslationsDatabase::class.java, "SmarterTranslations.db").build()
        return try { runBlocking { db.apiBaseUrlDao().observe().first() } } finally { db.close() }
    }
}
