/*
 * Shows the home menu after login and routes the driver to each feature screen, while guarding
 * logout and location permissions. onCreate wires views and listeners, and may show the post-login
 * info dialog; closing that dialog starts the location permission chain. The permission chain
 * passes control between requestPerms, onRequestPermissionsResult and requestBackgroundLocation
 * using request codes 99999 and 4321. onResume sends unauthenticated users to LoginActivity and
 * refreshes the count badges through refreshLayout. Logout is refused while statuses or shipment
 * documents are still waiting to be sent.
 */
package pro.dorlevia.pod.euvic.activities

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.rxbinding.view.RxView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.helpers.DeviceHelper
import pro.dorlevia.pod.euvic.core.helpers.ShortcutHelper
import pro.dorlevia.pod.euvic.core.logic.LogLogic
import pro.dorlevia.pod.euvic.core.logic.MessagesLogic
import pro.dorlevia.pod.euvic.core.logic.SmsLogic
import pro.dorlevia.pod.euvic.core.logic.WarningsLogic
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.ShipmentDocumentLogic
import pro.dorlevia.pod.euvic.core.models.StatusModel
import pro.dorlevia.pod.euvic.core.services.SyncService
import pro.dorlevia.pod.euvic.dialogs.AdditionalInformationDialog
import java.util.Calendar
import java.util.concurrent.TimeUnit
import pro.dorlevia.pod.euvic.core.database.items

/**
 * Landing screen whose back navigation leads to LoginActivity and whose hardware back button is
 * ignored.
 */
class MainActivity : ActivityBase() {

    /**
     * Counts how many times requestPerms was re-issued after a denied 99999 result; it is never
     * reset while the activity lives.
     */
    private var requestCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TargetBase.checkMediaAndInitStorage()
        setContentView(R.layout.activity_main)

        ShortcutHelper.setupAppShortcut(applicationContext)

        findViewById<TextView>(R.id.footer_main_registration_number).visibility = View.VISIBLE

        findViewById<TextView>(R.id.footer_main_driver).visibility = View.VISIBLE
        findViewById<TextView>(R.id.footer_main_driver).text = sessionLogic.user.displayName
        findViewById<TextView>(R.id.footer_main_registration_number).text = sessionLogic.user.driverNumber
        // throttleFirst keeps only the first long press in each one-minute window, so repeated
        // presses within that minute send nothing and show no toast.
        RxView.longClicks(findViewById<TextView>(R.id.footer_main_registration_number)).throttleFirst(1, TimeUnit.MINUTES).subscribe {
            SmsLogic().processSmsMessage(AppMain.instance, ".status.mail.")
            AppMain.instance.showToast("Logs send")
        }

        findViewById<ImageView>(R.id.header_main_log_out_button).setOnClickListener {
            onLogOutButtonClickAction()
        }
        // This header button gets a listener but is hidden, so logout is reached through
        // activity_main_log_out_container below.
        findViewById<ImageView>(R.id.header_main_log_out_button).setVisibility(View.GONE)

        findViewById<ImageView>(R.id.activity_main_orders_icon).setOnClickListener {
            onDeliveryClick()
        }
        findViewById<ImageView>(R.id.footer_main_app_logo).setOnClickListener {  }

        findViewById<ImageView>(R.id.activity_main_guides_icon).setOnClickListener {
            switchScreen(GuidesActivity::class.java)
        }
        findViewById<ImageView>(R.id.activity_main_warnings_icon).setOnClickListener {
            switchScreen(WarningsActivity::class.java)
        }
        findViewById<ImageView>(R.id.activity_main_contacts_icon).setOnClickListener {
            switchScreen(ContactsActivity::class.java)
        }
        setupProfileView()

        findViewById<ImageView>(R.id.activity_main_messages_icon).setOnClickListener {
            switchScreen(MessagesActivity::class.java)
        }

        findViewById<ConstraintLayout>(R.id.activity_main_log_out_container).setOnClickListener {
            onLogOutButtonClickAction()
        }

        findViewById<TextView>(R.id.footer_main_app_version).text = DeviceHelper.version

        // Locks the screen to portrait after the layout is set.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        setUpMainLogoLongClick()
        checkNewMessagesAvailability()

        // When the basket table holds any rows, onCreate stops here, so neither the post-login
        // info dialog nor the update check runs.
        if (AppMain.instance.basketPacksDb.count() > 0) {
            return
        }

        checkIfShouldShowMessage(intent)
        checkForUpdate()
    }

    /**
     * Shows the info dialog only when LoginActivity launched this screen (SOURCE extra) and the
     * user has a non-empty additionalInfoMessage; a null intent does nothing.
     */
    private fun checkIfShouldShowMessage(intent: Intent?) {

        intent?.run {
            if (this.getStringExtra("SOURCE") == "LoginActivity"
                && sessionLogic.user.additionalInfoMessage.isNotEmpty()
            ) {
               showInformationDialog(sessionLogic.user.additionalInfoMessage)
            }

        }
    }

    /**
     * The permission request starts only from the dialog's callback, so on this screen the
     * location permissions are requested after the user closes the info dialog.
     */
    private fun showInformationDialog(additionalInfoMessage: String) {

        val dialog = AdditionalInformationDialog()
        dialog.show(supportFragmentManager, "", additionalInfoMessage) {
            requestPerms()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Result of the background-location request: if checkPermissions reports a denial, the
        // chain restarts through requestBackgroundLocation.
        if(requestCode == 4321) {
            if(!checkPermissions(permissions, grantResults)) {
                requestBackgroundLocation()
                return
            }
        }

        // Retries are allowed while requestCount is 0 through 5, so at most six re-requests happen
        // before further 99999 results are ignored. Once every permission passes checkPermissions,
        // the chain moves on to background location.
        if(requestCode == 99999 && requestCount <= 5) {
            if (!checkPermissions(permissions, grantResults)) {
                requestPerms()
                requestCount++
                return
            }

            requestBackgroundLocation()
        }
    }

    /**
     * ACCESS_BACKGROUND_LOCATION is added only on API 29 exactly; on API 30 and above it is
     * requested separately by requestBackgroundLocation with code 4321.
     */
    fun requestPerms() {
        val permissions = arrayListOf("android.permission.ACCESS_FINE_LOCATION")

        if(Build.VERSION.SDK_INT >= 29 && Build.VERSION.SDK_INT < 30) {
            permissions.add("android.permission.ACCESS_BACKGROUND_LOCATION")
        }

        ActivityCompat.requestPermissions(this@MainActivity, permissions.toTypedArray(), 99999)
    }

    /**
     * On API 29+, with fine location granted and checkRationale true for background location, only
     * background location is requested. Otherwise fine location is requested again when
     * checkRationale allows it. If neither condition holds, nothing is requested and the chain
     * ends.
     */
    private fun requestBackgroundLocation() {
        if(Build.VERSION.SDK_INT >= 29) {
            if (checkSelfPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED && checkRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            ) {
                ActivityCompat.requestPermissions(
                    this@MainActivity,
                    arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 4321
                )
                return
            }
        }

        if(checkRationale(Manifest.permission.ACCESS_FINE_LOCATION))
            ActivityCompat.requestPermissions(this@MainActivity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 99999)
    }

    /**
     * Returns false only when a denied permission also passes checkRationale. A denial for which
     * checkRationale is false still counts as acceptable, so the caller stops retrying that
     * permission.
     */
    private fun checkPermissions(permissions: Array<out String>, grantResults: IntArray): Boolean {
        permissions.forEach {
            // indexOf returns the first match, so if a permission name appears twice, both entries
            // are checked against the first result.
            val index = permissions.indexOf(it)

            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                if ((checkRationale(permissions[index]))) {
                    return false
                }
            }
        }

        return true
    }

    private fun setupProfileView() {
        findViewById<ImageView>(R.id.header_main_additional_button_1).setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.baseline_person)
        )
        findViewById<ImageView>(R.id.header_main_additional_button_1).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.header_main_additional_button_1).setOnClickListener {
            switchScreen(ProfileActivity::class.java)
        }
    }

    /**
     * Runs the new-message notification through CoroutineHelper.byIO and returns its Job; onCreate
     * discards the Job.
     */
    private fun checkNewMessagesAvailability(): Job {
        return CoroutineHelper.byIO {
            MessagesLogic.instance.notifyIfNewMessagesReceived()
        }
    }

    private fun setUpMainLogoLongClick() {
        findViewById<ImageView>(R.id.header_main_logo).setOnLongClickListener {
            this@MainActivity.onLogoLongClickListener()
            true // must return true so as not to trigger click action
        }
    }

    /**
     * Maps each stage of log sending to a toast. showToast posts through runOnUiThread, so these
     * callbacks may be invoked from any thread.
     */
    private fun getLogsSendingActions() = LogLogic.LogsSendingActions(
        onStart = {
            showToast(getString(R.string.logs_sending_started))
        },
        onInProgress = {
            showToast(getString(R.string.sending_logs_inprogress))
        },
        onSuccess = {
            showToast(getString(R.string.sending_logs_end_succesfully))
        },
        onError = {
            showToast(getString(R.string.sending_logs_failed))
        }
    )

    private fun showToast(message: String, duration: Int = Toast.LENGTH_SHORT)
            = runOnUiThread {
        Toast.makeText(AppMain.appContext, message, duration).show()
    }

    private fun onLogoLongClickListener() {
        LogLogic.instance.compressLogsAndSend(this@MainActivity, getLogsSendingActions())
    }

    /**
     * Returns true and shows a blocking dialog when anything is still unsent. For example, 2
     * stored statuses plus 1 pending document gives a count of 3 in the dialog. Any exception from
     * getDocsToSend counts as 0 documents, so only the stored statuses then decide the result.
     */
    private fun areAvailableStatusesToSend(): Boolean {
        val statuses = AppMain.instance.statusDb.items
        val docsToSend = runCatching { ShipmentDocumentLogic().getDocsToSend().count() }.getOrDefault(0)

        val statusesCount = statuses.count()

        printOldStatusesIfExist(statuses)

        if (statusesCount > 0 || docsToSend > 0) {
            displayLogoutErrorDialog(statusesCount + docsToSend)
            return true
        }

        return false
    }

    /**
     * TIME_TO_STATUS_NORMAL_SENDING is 1000*60*10 = 600000 ms, i.e. ten minutes. If any status was
     * saved longer ago than that, the whole status list is logged together with the mobile and
     * Wi-Fi state.
     */
    private fun printOldStatusesIfExist(statuses: List<StatusModel>) {
        val timeNow = Calendar.getInstance().time.time
        val oldStatuses = statuses.filter { timeNow - it.saveDate.time > TIME_TO_STATUS_NORMAL_SENDING }

        if (oldStatuses.count() > 0) {
            AppMain.instance.logger.info(
                "Old statuses waiting to send: ${statuses.joinToString("\n")}\n  mobile state: ${DeviceHelper.mobileState}, wifi state: ${DeviceHelper.wiFiState}")
        }
    }

    /**
     * Confirming the dialog dismisses it and forces a sync run, so the waiting statuses get
     * another chance to be sent before the next logout attempt.
     */
    private fun displayLogoutErrorDialog(statusesCountValue: Int) {
        val attention = getString(R.string.attention)
        val wait = getString(R.string.wait_for_statuses_send, statusesCountValue)
        showErrorDialog(attention, wait) {
            it.dismiss()
            SyncService.forceRunSyncService()
        }
    }

    /**
     * Logout proceeds only when nothing is pending. After confirmation, a loading dialog is shown,
     * sessionLogic.logout runs in an IO coroutine, and only then does the UI switch to
     * LoginActivity on the main dispatcher.
     */
    private fun onLogOutButtonClickAction() {
        if (!areAvailableStatusesToSend()) {
            val attention = getString(R.string.attention)
            val logOutQuestion = getString(R.string.log_out_question)
            showQuestionDialog(attention, logOutQuestion, { ok ->
                ok.dismiss()

                val wait = getString(R.string.wait_please)
                showLoadingDialog(wait)

                CoroutineHelper.byIO {
                    sessionLogic.logout()
                    withContext(Dispatchers.Main) {
                        switchScreen(LoginActivity::class.java)
                    }
                }
            }, { cancel ->
                cancel.dismiss()
            })
        }
    }

    override fun onResume() {
        super.onResume()

        // This check runs on every resume, so a session that lost authentication while the screen
        // was in the background returns to login before any refresh.
        if (!sessionLogic.user.isAuth) {
            switchScreen(LoginActivity::class.java)
            return
        }

        // isFirstActivityRun is cleared right after the Crashlytics keys are set, so they are set
        // once per user session rather than on every resume.
        if (sessionLogic.user.isFirstActivityRun) {
            FirebaseCrashlytics.getInstance().setCustomKey("Version", DeviceHelper.version)
            FirebaseCrashlytics.getInstance().setCustomKey(
                "User",
                "${sessionLogic.user.login} ${sessionLogic.user.driverId}"
            )
            FirebaseCrashlytics.getInstance().setCustomKey("IMEI", DeviceHelper.getImei(this))
            FirebaseCrashlytics.getInstance().setCustomKey(
                "DeviceVersion",
                "${DeviceHelper.manufacturerAndModel} ${DeviceHelper.systemVersion}"
            )

            sessionLogic.user.isFirstActivityRun = false
        }

        refreshLayout()
    }

    override fun refreshLayout() {
        super.refreshLayout()
        // Badge updates touch views, so calls from a background thread are re-posted to the UI
        // thread.
        if (isMainThread()) runRefreshLayout()
        else runOnUiThread { runRefreshLayout() }
    }

    /**
     * Any throwable is swallowed. A failure partway through leaves the earlier badges updated and
     * the later ones untouched; for example, if countOfNewMessages throws, the orders badge is
     * already current but the messages and warnings badges keep their old state.
     */
    private fun runRefreshLayout() {
        try{
            val newOrdersCount = AppMain.instance.deliveryDb.countOfNewPlans
            if (newOrdersCount > 0) {
                findViewById<TextView>(R.id.activity_main_orders_count).visibility = View.VISIBLE
                findViewById<TextView>(R.id.activity_main_orders_count).text = newOrdersCount.toString()
            } else findViewById<TextView>(R.id.activity_main_orders_count).visibility = View.GONE
            findViewById<TextView>(R.id.activity_main_orders_count).refreshDrawableState()

            val newMessagesCount = MessagesLogic.instance.countOfNewMessages()
            if(newMessagesCount > 0) {
                findViewById<TextView>(R.id.activity_main_messages_count).visibility = View.VISIBLE
                findViewById<TextView>(R.id.activity_main_messages_count).text = newMessagesCount.toString()
            } else {
                findViewById<TextView>(R.id.activity_main_messages_count).text = ""
                findViewById<TextView>(R.id.activity_main_messages_count).visibility = View.INVISIBLE
            }

            val newWarningsCount = WarningsLogic.INSTANCE.countOfNewWarnings()
            if(newWarningsCount > 0) {
                findViewById<TextView>(R.id.activity_main_warnings_count).visibility = View.VISIBLE
                findViewById<TextView>(R.id.activity_main_warnings_count).text = newWarningsCount.toString()
            } else {
                findViewById<TextView>(R.id.activity_main_warnings_count).text = ""
                findViewById<TextView>(R.id.activity_main_warnings_count).visibility = View.INVISIBLE
            }
        }
        catch (_: Throwable) {}
    }

    /**
     * Left empty so the system back button cannot leave the main screen.
     */
    override fun onBackPressed() {}

    override fun switchToBackView() {
        switchScreen(LoginActivity::class.java)
    }

    private fun onDeliveryClick() {
        switchScreen(DeliveryActivity::class.java)
    }

    companion object {
        /**
         * Age limit in milliseconds used by printOldStatusesIfExist to treat a waiting status as
         * old.
         */
        const val   TIME_TO_STATUS_NORMAL_SENDING = 1000 * 60 * 10
    }
}
