/*
 * Drives the login screen: on creation it wires the language, password-visibility, environment and
 * login controls, then asks for the app's declared permissions, and once that result arrives it
 * opens the local database and decides whether a stored authenticated user can go straight to the
 * next view. Credentials come either from the two text fields or from a scanned barcode of the
 * form login;password, and both routes end in authorize, which builds an auth request and hands it
 * to authLogic after trying to refresh translations. Plain boolean flags and requestCount are
 * shared between the UI thread and coroutines to keep login, permission requests and
 * initialisation from overlapping. The API environment is chosen through apiSelector, either from
 * a hidden spinner or by resetting to the default when no authenticated user is stored.
 */
package pro.dorlevia.pod.euvic.activities

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Job

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.ApiUrlAdapter
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.api.AuthInterceptor
import pro.dorlevia.pod.euvic.core.api.builders.RequestBuilder
import pro.dorlevia.pod.euvic.core.config.ApiSelector
import pro.dorlevia.pod.euvic.core.helpers.DebouncedOnClickListener
import pro.dorlevia.pod.euvic.core.helpers.DeviceHelper
import pro.dorlevia.pod.euvic.core.helpers.LocaleHelper
import pro.dorlevia.pod.euvic.core.helpers.checkIfAppIsUpdated
import pro.dorlevia.pod.euvic.core.helpers.getLastLoginVersion
import pro.dorlevia.pod.euvic.core.logic.SyncLogic
import pro.dorlevia.pod.euvic.core.services.PushService
import pro.dorlevia.pod.euvic.core.services.SyncService
import pro.dorlevia.pod.euvic.core.database.items

/**
 * Hilt injects apiSelector during super.onCreate, so it is ready before setupEnvironmentsAdapter
 * reads it.
 */
@AndroidEntryPoint(ActivityBase::class)
class LoginActivity : Hilt_LoginActivity() {
    /**
     * Counts permission-request rounds; requestPerms increments it only while it is at most 5, so
     * at most six rounds are asked for, and once it passes 5 the permission callback goes straight
     * to initSystem.
     */
    private var requestCount: Int = 0
    val version: String = DeviceHelper.version

    @Inject
    lateinit var apiSelector: ApiSelector

    private lateinit var environmentsAdapter: ApiUrlAdapter
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity was only brought to the front of an existing task; don't start a second login screen
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.activity_login)

        this.setupEnvironmentsAdapter()

        val appLogo = findViewById<Button>(R.id.activity_login_app_logo)
        appLogo.setOnClickListener {
            onLogoClick()
        }

        val loginButton = findViewById<Button>(R.id.activity_login_login_button)
        // Debouncing stops rapid double taps from firing authorize twice; authorize adds its own
        // isLoginInProgress guard on top.
        loginButton.setOnClickListener(DebouncedOnClickListener {
            authorize()
        })

        val polishLanguageButton = findViewById<Button>(R.id.activity_login_pl_button)
        polishLanguageButton!!.setOnClickListener {
            changeLanguage(LocaleHelper.mPolishFlag)
        }

        val englishLanguageButton = findViewById<Button>(R.id.activity_login_en_button)
        englishLanguageButton!!.setOnClickListener {
            changeLanguage(LocaleHelper.mEnglishFlag)
        }

        this.setupEnvironmentsAdapter()

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val togglePasswordVisibilityButton = findViewById<ImageView>(R.id.activity_login_toggle_password_button)
        togglePasswordVisibilityButton.setOnClickListener {
            onPasswordToggle()
        }

        findViewById<TextView>(R.id.footer_main_app_version).text = DeviceHelper.version

        FirebaseCrashlytics.getInstance().setCustomKey("VERSION", DeviceHelper.version)
        FirebaseCrashlytics.getInstance().log("App Started")

        // Starts the chain that ends in initSystem: the system answers through
        // onRequestPermissionsResult, which runs onRequestPermsCallback.
        jobs.add(requestPerms())

        AppMain.instance.setCurrentActivity(this)

        // Shows the expiry toast only when the launching intent carries SESSION_EXPIRED set to
        // true.
        checkIfSessionExpired()
    }

    private fun setupEnvironmentsAdapter() {
        environmentsAdapter = ApiUrlAdapter(this, R.layout.list_item_apiurls, apiSelector.getApiUrls(AppMain.instance))

        val lstEnvironmentsBinding = findViewById<Spinner>(R.id.lstEnvironments)
        lstEnvironmentsBinding.adapter = environmentsAdapter

        findViewById<Spinner>(R.id.lstEnvironments)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 never switches the environment, so the spinner's first entry acts as
                // a no-op choice.
                if (position != 0)
                {
                    val item = environmentsAdapter.getItem(position)
                    // Re-selecting the URL already in use does nothing; otherwise the API is
                    // chosen by title, the client is repointed at it and the spinner is hidden
                    // again.
                    if (item.url != apiSelector.getSelectedApiUrl(applicationContext)) {
                        apiSelector.selectApi(item.title)
                        AppMain.api.setApiUrl()
                        findViewById<Spinner>(R.id.lstEnvironments).visibility = View.GONE
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }

    override fun onBarcodeScanned(barcode: String) {
        // Only a scan that arrives while AppMain.isScanned is false gets through; this method sets
        // the flag and does not clear it, so later scans return early.
        if(!AppMain.isScanned) {
            AppMain.isScanned = true
        }
        else return
        runOnUiThread {
            var login = ""
            var pass = ""
            // For "abc;def;x", replaceAfter gives "abc;", the replace leaves login "abc", the
            // first ';' is at index 3 and pass becomes "def;x"; text without ';' leaves both
            // empty.
            if(barcode != "" && barcode.contains(';', true)){
                login = barcode.replaceAfter(';', "")
                login = login.replace(";", "")
                val index = barcode.indexOf(';', 0, true)
                pass = barcode.substring(index + 1, barcode.length)
            }
            // A barcode such as "abc;" gives an empty password, so no fields are filled and no
            // login is attempted.
            if(login == "" || pass == ""){
                return@runOnUiThread
            }
            findViewById<EditText>(R.id.activity_login_username_input).setText(login)
            findViewById<EditText>(R.id.activity_login_password_input).setText(pass)
            authorize()
        }
    }

    /**
     * Set while a login coroutine runs and cleared in its completion handler, so taps and scans
     * during a login are ignored.
     */
    private var isLoginInProgress = false

    private fun authorize(){
        // This runs on every call, including calls the guard below ignores.
        AuthInterceptor.markLoggedIn()
        if (!isLoginInProgress) {
            isLoginInProgress = true

            val login = findViewById<EditText>(R.id.activity_login_username_input).text.toString()
            val pass = findViewById<EditText>(R.id.activity_login_password_input).text.toString()
            val version = DeviceHelper.version

            // The request is built from the field values at tap time, so later edits do not affect
            // a login already started.
            val loginModel = RequestBuilder.buildAuthRequest(login, pass, version)

            AppMain.instance.logger.info("Login starts")
            CoroutineHelper.byMain {
                try {
                    translationsDelegate.fetchTranslations(
                        sessionLogic.loggedInUser?.clientId ?: sessionLogic.defaultClientId,
                        sessionLogic.currentLangId,
                        sessionLogic.appId
                    ).join()
                }
                catch (_: Throwable) {}
                authLogic.authorizeWithTokenSync(this@LoginActivity, loginModel)
            }
            .invokeOnCompletion {
                // Runs on success, failure or cancellation alike, so a failed login never leaves
                // the button blocked.
                isLoginInProgress = false
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Results for BACKGROUND_LOCATION_CODE are skipped; requestPerms asks with code 99999, so
        // its result always reaches the callback.
        if(requestCode == BACKGROUND_LOCATION_CODE) return

        jobs.add(onRequestPermsCallback(permissions, grantResults, requestCode))
    }

    private var permInProgress = false
    private fun onRequestPermsCallback(permissions: Array<String>, grantResults: IntArray, requestCode: Int): Job {
        return CoroutineHelper.byDefault {
            // After the sixth round it initialises without inspecting results and without the
            // update check below.
            if(requestCount > 5) {
                initSystem()
                permInProgress = false
                return@byDefault
            }

            // Permissions listed here do not count as failures when denied; denial of any other
            // requested permission marks the result as not good.
            val kList = mutableListOf(
                "device.tools.stress.permission.SCAN_ACTION",
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                "pl.lorlara.permission.C2D_MESSAGE",
                "com.symbol.emdk.permission.EMDK",
                Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES,
                Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                kList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
            var good = true
            for(p in permissions) {
                // indexOf returns the first position of p, which is where its grant result sits in
                // the parallel grantResults array.
                val index = permissions.indexOf(p)
                if(!kList.contains(p) && grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    good = false
                    break
                }
            }
            // The good flag is only logged; initialisation below proceeds either way.
            AppMain.instance.logger.info("LoginActivity: permissions granted: $good")

            initSystem()
            permInProgress = false

            // The update check runs only when initSystem did not restore an authenticated user.
            if(!sessionLogic.user.isAuth)
                checkForUpdate()
        }
    }

    private fun onPasswordToggle() {
        val inputType = findViewById<EditText>(R.id.activity_login_password_input).inputType

        // Each tap swaps the field between these two input types and switches the eye icon to
        // match.
        if (inputType == 0x81) {
            findViewById<EditText>(R.id.activity_login_password_input).inputType = 0x1
            findViewById<ImageView>(R.id.activity_login_toggle_password_button).setImageResource(R.mipmap.eye_off)
        } else {
            findViewById<EditText>(R.id.activity_login_password_input).inputType = 0x81
            findViewById<ImageView>(R.id.activity_login_toggle_password_button).setImageResource(R.mipmap.eye)
        }
    }

    private fun checkIfSessionExpired() {
        if (intent.getBooleanExtra("SESSION_EXPIRED", false)) {
            Toast.makeText(this, R.string.session_expired, Toast.LENGTH_LONG).show()
        }
    }

    private fun requestPerms(): Job{
            return CoroutineHelper.byIO{
                // Returns early while another request is awaiting its result or once six rounds
                // have been made.
                if(permInProgress) return@byIO
                if(requestCount > 5) return@byIO
                requestCount++
                val currentCount = requestCount
                permInProgress = true
                AppMain.instance.logger.info("LoginActivity: request permissions start")

                val packageInfo = packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_PERMISSIONS
                )

                // Background location is filtered out of the bulk request on Android R and later;
                // every other permission in the manifest is requested.
                val kList: MutableList<String> = ArrayList()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    kList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                }
                val permissions: Array<String>? = packageInfo.requestedPermissions?.filter(fun(it: String): Boolean {
                    return !kList.contains(it)
                })?.toTypedArray()

                requestPermissions(
                    permissions,
                    99999
                )
                AppMain.instance.logger.info("LoginActivity: request permissions stop")
            }
    }

    private var initInProgress = false

    /**
     * Reads the stored user and either moves an authenticated user to the next view and keeps the
     * API URL, or clears the config and resets the API to its default. initInProgress is set and
     * never cleared here, so any later call only updates the current activity.
     */
    private fun initSystem(){
        AppMain.instance.setCurrentActivity(this)
        if(initInProgress) return

        AppMain.instance.logger.info("LoginActivity: initSystem start")
        // Read before initialisation so the update check can compare it with the running version.
        val lastLoginVersion = getLastLoginVersion(this)
        initInProgress = true
        AppMain.instance.initDb()
        val user = AppMain.instance.userDbBase.items.firstOrNull()
        var reloadConfig = false
        if (user != null) {
            sessionLogic.loadUserFromDb(user)

            if (sessionLogic.user.isAuth) {

                // reloadConfig is read after this call, so a version change only forces a config
                // reset if the callback has already run by then.
                checkIfAppIsUpdated(this, lastLoginVersion) { applicationVersion ->
                    if(lastLoginVersion != applicationVersion) {
                        AppMain.instance.logger.info("Reloading config after application version update")
                        reloadConfig = true
                    } else {
                        AppMain.instance.logger.info("Not reloading config after version update")
                    }
                }

                // View switching and service start-up must happen on the UI thread because
                // initSystem is called from a background coroutine.
                runOnUiThread {
                    switchToNextView()
                    printAvailableStatusesToSendNumber()
                }
            } else {
                hideProgressDialog()
                reloadConfig = true
            }
        } else {
            reloadConfig = true
        }

        // A missing or unauthenticated user, or a detected version change, wipes configDb and
        // falls back to the default API; otherwise the stored URL is reapplied.
        if(reloadConfig) {
            AppMain.instance.config.configDb.clear()
            val selectedApi = apiSelector.getSelectedApiUrl(applicationContext)
            AppMain.instance.logger.info("Resetting config, api set to default: $selectedApi")
            resetApiUrl()
        } else {
            reloadApiUrl()
        }
        AppMain.instance.logger.info("LoginActivity: initSystem end")
    }
    /**
     * Selection must come before setApiUrl so the client picks up the default URL.
     */
    private fun resetApiUrl() {
        apiSelector.selectApi(apiSelector.getDefaultApiTitle())
        apiSelector.reloadObserversIfNotInitialized()
        AppMain.api.setApiUrl()
    }

    private fun reloadApiUrl() {
        AppMain.api.setApiUrl()
    }

    /**
     * The base switch happens first; services, location tracking and a forced sync start only
     * after it.
     */
    override fun switchToNextView() {
        //Firebase
        PushService().getToken()

        super.switchToNextView()

        val app = this.applicationContext as AppMain
        app.initServices()
        app.startLocationService()
        SyncLogic.resetIntervals()
        SyncService.forceRunSyncService()
    }


    /**
     * Left empty so the back button cannot leave the login screen.
     */
    override fun onBackPressed() {
        // disable back button
    }

    private fun onLogoClick() {
        // Typing "." as username and tapping the logo toggles the environment spinner.
        if(findViewById<EditText>(R.id.activity_login_username_input).text.toString() == ".") {
            if(findViewById<Spinner>(R.id.lstEnvironments).visibility == View.VISIBLE) findViewById<Spinner>(
                R.id.lstEnvironments)!!.visibility = View.GONE
            else findViewById<Spinner>(R.id.lstEnvironments)!!.visibility = View.VISIBLE
        }
    }

    /**
     * The activity is recreated only when the language actually changes, so the new locale is
     * applied to freshly inflated views.
     */
    private fun changeLanguage(langFlag: String) {
        val current = LocaleHelper.getCurrentLanguage(applicationContext)
        if(current != langFlag) {
            LocaleHelper.setNewLocale(this, langFlag)
            recreate()
        }
    }

    /**
     * Logs the number of statuses waiting to be sent; a failure to read them is logged and
     * otherwise ignored.
     */
    private fun printAvailableStatusesToSendNumber() {
        try {
            val statusCount = AppMain.instance.statusDb.items.size
            AppMain.instance.logger.info("LoginActivity: available statuses to send: $statusCount")
        } catch (e: Exception) {
            AppMain.instance.logger.exception("LoginActivity: error in checking available statuses to send", e)
        }
    }

    companion object {
        /**
         * Request code for background location whose results onRequestPermissionsResult ignores.
         */
        private const val BACKGROUND_LOCATION_CODE = 11123
        const val TAG: String = "LoginActivity"
    }
}
