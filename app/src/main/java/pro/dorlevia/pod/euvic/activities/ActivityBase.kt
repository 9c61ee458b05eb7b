/*
 * Base activity for the app's screens. It keeps AppMain's current-activity reference, holds one
 * loading-dialog reference and one message-dialog reference, and offers coroutine scopes that log
 * uncaught errors. EventBus registration runs from onStart to onStop, and its main-thread
 * subscribers refresh the layout, switch screens, route barcodes and announce plan changes. NFC
 * foreground dispatch runs from onResume to onPause, and each tag id becomes a hex string that is
 * passed to onBarcodeScanned like a scanned barcode. Subclasses call onCreated after
 * setContentView, because it looks up header views. allPacksLoaded checks pack state in a
 * background job and then shows its confirmation dialog on the main thread.
 */
package pro.dorlevia.pod.euvic.activities

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.speech.RecognizerIntent
import android.telephony.SmsManager
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.Trace
import com.kanyun.kace.AndroidExtensions
import com.kanyun.kace.AndroidExtensionsBase
import com.kanyun.kace.AndroidExtensionsImpl
import com.lorlara.translations.TranslationsDelegate

import dagger.hilt.android.AndroidEntryPoint

import device.sdk.ScanManager

import devs.mulham.horizontalcalendar.HorizontalCalendar
import devs.mulham.horizontalcalendar.HorizontalCalendarView

import java.util.Calendar
import java.util.Objects
import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.events.BarcodeEvent
import pro.dorlevia.pod.euvic.core.events.NewDeliveryComplaint
import pro.dorlevia.pod.euvic.core.events.NewWarningsEvent
import pro.dorlevia.pod.euvic.core.events.NextViewEvent
import pro.dorlevia.pod.euvic.core.events.PlansChangeEvent
import pro.dorlevia.pod.euvic.core.events.RefreshLayoutEvent
import pro.dorlevia.pod.euvic.core.events.SwitchScreenEvent
import pro.dorlevia.pod.euvic.core.helpers.ContextHelper
import pro.dorlevia.pod.euvic.core.helpers.DeviceHelper
import pro.dorlevia.pod.euvic.core.helpers.LocaleHelper
import pro.dorlevia.pod.euvic.core.interfaces.ContextProvider
import pro.dorlevia.pod.euvic.core.logger.FileLogger
import pro.dorlevia.pod.euvic.core.logic.AdditionalServicesLogic
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.AuthLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.SearchPackLogic
import pro.dorlevia.pod.euvic.core.logic.SignalsLogic
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.IDocumentLogic
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.ShipmentDocumentLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.CollectionComplaintManager
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.CollectionShipmentManager
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.DeliveryComplaintManager
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.DeliveryToWarehouseComplaintManager
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.DeliveryWarehouseTaskComplaintManager
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.DocumentsComplaintManager
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.IComplaintManager
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.PalletComplaintManager
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.PickupComplaintManager
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.ReturnToWarehouseComplaintManager
import pro.dorlevia.pod.euvic.core.logic.scannerLogic.PackScannerLogicBase
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum
import pro.dorlevia.pod.euvic.core.services.PushService
import pro.dorlevia.pod.euvic.extensions.SweetAlertDialogMulti

/**
 * Request code for the speech recognizer that onTextSpeech starts. onActivityResult puts the first
 * recognized phrase into the EditText remembered there. Results for REQUEST_CODE_STT go to
 * ContextHelper.currentEditText instead.
 */
private const val SPEECH_REQUEST_CODE = 0

/**
 * Klasa bazowa dla Activity
 */
@AndroidEntryPoint(androidx.appcompat.app.AppCompatActivity::class)
open class ActivityBase : Hilt_ActivityBase(), ContextProvider, AndroidExtensions {
    /**
     * Registers the activity as current at construction, before onCreate. onResume registers it
     * again, so a screen that returns to the front becomes current once more.
     */
    init {
        AppMain.instance.setCurrentActivity(this)
    }

    /**
     * Resolved lazily from AppMain on first use. The exception handlers of ioContext and
     * activityScope log through it.
     */
    val logger: FileLogger by lazy { AppMain.instance.logger }
    /**
     * Created on the first checkForUpdate call and reused for the update flow that call starts.
     */
    private val appUpdateManager: AppUpdateManager by lazy {AppUpdateManagerFactory.create(this)}
    protected var onScannerJob: Job? = null
    /**
     * Registered in a field initializer because an activity-result launcher must be registered
     * before the activity is started. It receives the outcome of the immediate update flow, and a
     * non-OK result is only logged.
     */
    protected val request: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        if (it.resultCode != RESULT_OK) {
            logger.info("Update flow failed! Result code: ${it.resultCode}")
        }
    }

    /**
     * Injected by Hilt during super.onCreate, so switchToNextView and getSmarterText must not run
     * before that.
     */
    @Inject
    lateinit var translationsDelegate: TranslationsDelegate

    /**
     * Set to true when the confirm button of the all-packs dialog is pressed. The dismiss listener
     * that showAllPacksQuestionDialog requests sets it back to false, together with
     * endTaskInProgress.
     */
    var allPacksDialogConfirmationClosed: Boolean = false

    /**
     * Assigned by createCalendarView and null until that runs.
     */
    internal var calendar : HorizontalCalendar? = null

    /**
     * Bound to lifecycleScope, so its coroutines are cancelled when the activity is destroyed. It
     * runs on Dispatchers.IO and logs uncaught exceptions through its handler. It is lazy, so the
     * scope is built on first use.
     */
    protected val ioContext: CoroutineScope by lazy {
        lifecycleScope + Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            logger.exception("ActivityBase: ioContext coroutine error:", throwable)
        }
    }
    /**
     * Has the same lifecycle binding as ioContext but keeps lifecycleScope's main-thread
     * dispatcher. The delayed cancel-button job of the cancellable loading dialog runs here.
     */
    protected val activityScope: CoroutineScope = lifecycleScope + CoroutineExceptionHandler { _, throwable ->
        logger.exception("ActivityBase: activityScope coroutine error:", throwable)
    }
    /**
     * Holds jobs added by allPacksLoaded and registerJob. onStop cancels every one that is still
     * active.
     */
    val jobs = ArrayList<Job>()

    protected var loadAdapterJob: Job? = null
    /**
     * Target of the speech result. onTextSpeech must set it before a SPEECH_REQUEST_CODE result
     * arrives, because reading it uninitialized throws.
     */
    private lateinit var editToAppendFromMicrophone: EditText

    /**
     * Current loading dialog. The show methods return early while it is visible, and the hide
     * paths set it back to null.
     */
    internal var progressDialog: SweetAlertDialog? = null

    /**
     * Current error, question or info dialog. Error and question dialogs dismiss a visible one and
     * take its place. Info dialogs and loading dialogs are skipped while one is visible.
     */
    private var messageDialog: SweetAlertDialog? = null

    /**
     * Delayed job that reveals the cancel button of the cancellable loading dialog. Showing a new
     * cancellable dialog cancels the earlier job.
     */
    private var cancelDialogJob: Job? = null

    /**
     * True between onResume and onPause. The loading-dialog methods show nothing while it is
     * false.
     */
    private var isRunning = false

    /**
     * Null on devices without NFC, in which case the foreground-dispatch calls in onResume and
     * onPause do nothing.
     */
    private var nfc: NfcAdapter? = null
    private var nfcIntent: PendingIntent? = null

    protected var lastScanMs = 0L
    protected var scanInProgress = false

    /**
     * Marks a running end-of-task flow. allPacksLoaded sets it before showing its dialog. The
     * dialog's dismiss listener, several of its button paths and the error path of
     * showAllPacksQuestionDialog clear it.
     */
    var endTaskInProgress = false
    var isPackagesConfirmationProcessInProgress = false
    /**
     * Alias that reads and writes isPackagesConfirmationProcessInProgress through a property
     * reference. The JVM name is needed because both properties would otherwise get the same
     * setter name, setPackagesConfirmationProcessInProgress. allPacksLoaded resets the flag in its
     * finally block.
     */
    @set:JvmName("setPackagesConfirmationInProgress")
    var packagesConfirmationProcessInProgress by ::isPackagesConfirmationProcessInProgress
    var isAdditionalServicesRunning = false

    /**
     * Firebase trace created in onCreate, started on each onResume and stopped on each onPause.
     * Errors from start or stop are only logged.
     */
    lateinit var screenTimeTrace: Trace

    /**
     * Singletons captured when the activity object is constructed.
     */
    val appLogic = AppLogic.instance
    val authLogic = AuthLogic.instance
    val appMain = AppMain.instance
    val sessionLogic = AppMain.instance.sessionLogic

    /**
     * Returns a new ShipmentDocumentLogic on every call. Subclasses override it to supply another
     * IDocumentLogic.
     */
    open fun getDocumentLogic(): IDocumentLogic = ShipmentDocumentLogic()


    companion object {
        // Extra key that switchToNextView fills with the value LoginActivity when it opens
        // MainActivity.
        const val SOURCE_KEY = "SOURCE"
        const val CAMERA_RC = 333

        /**
         * Pokazuje przycisk do anulowania dialogu po wczytywaniu przez okreslony czas
         */
        private const val LOADING_DIALOG_CANCEL_SHOW_DELAY = 3 * 60 * 1000L

        // Request code answered in onActivityResult by writing the first recognized phrase into
        // ContextHelper.currentEditText.
        const val REQUEST_CODE_STT = 1
    }

// region Update

    protected fun checkForUpdate() {
        // appUpdateInfo is a Play Core task, so its result arrives later in a listener. The flow
        // starts only when an update is available and IMMEDIATE updates are allowed; otherwise
        // nothing happens. A failed query is only logged.
        val appUpdateInfo = appUpdateManager.appUpdateInfo
        appUpdateInfo.addOnSuccessListener {
            if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                requestUpdate(it)
            }
        }.addOnFailureListener {
            logger.exception("checkForUpdateError", it)
        }
    }

    private fun requestUpdate(appUpdateInfo: AppUpdateInfo) {
        // Starts the immediate update flow, whose outcome is delivered to request.
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, request, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build())
    }

    /**
     * Empty hook for subclasses. refreshLayoutEvent, newWarningsEvent, newComplaint and the cancel
     * button of the all-packs dialog call it.
     */
    open fun refreshLayout() {

    }

// endregion

// region Switching between views

    /**
     * Switches to the main view
     */
    open fun switchToNextView() {
        // Queues translation work and subscribes to the push topic before opening MainActivity. If
        // a MainActivity is already in the task, CLEAR_TOP finishes the activities above it.
        translationsDelegate.enqueueWork(AppMain.instance)
        PushService.subscribeTopic()
        startActivity(Intent(this, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(SOURCE_KEY, "LoginActivity"))
    }

    /**
     * Switches to back view
     */
    open fun switchToBackView() {
    }

    /**
     * Builds a new complaint manager for a NewComplaintTypeEnum type value. For example,
     * NewComplaintTypeEnum.PALLETS.type gives a PalletComplaintManager. Any value not listed falls
     * back to DeliveryComplaintManager.
     */
    protected fun getComplaintManagerByType(activity: ActivityBase, itemType: Int): IComplaintManager {
        return when (itemType) {
            NewComplaintTypeEnum.PICKUP_WAREHOUSE.type -> PickupComplaintManager(activity)
            NewComplaintTypeEnum.DELIVERY.type -> DeliveryComplaintManager(activity)
            NewComplaintTypeEnum.BACK_TO_WAREHOUSE.type -> ReturnToWarehouseComplaintManager(activity)
            NewComplaintTypeEnum.DELIVERY_WAREHOUSE.type -> DeliveryToWarehouseComplaintManager(activity)
            NewComplaintTypeEnum.COLLECTION_SHIPMENT.type -> CollectionShipmentManager(activity)
            NewComplaintTypeEnum.COLLECTION_PACK.type -> CollectionComplaintManager(
                activity
            )
            NewComplaintTypeEnum.DOC.type -> DocumentsComplaintManager(activity)
            NewComplaintTypeEnum.PALLETS.type -> PalletComplaintManager(activity)
            NewComplaintTypeEnum.DELIVERY_WAREHOUSE_ADDRESS.type -> DeliveryWarehouseTaskComplaintManager(activity)
            else -> DeliveryComplaintManager(activity)
        }
    }
    /**
     * Switches screen to entered view
     */
    fun <T> switchScreen(activityClass: Class<T>) {
        val i = Intent(this, activityClass)
        // CLEAR_TOP means that when an instance of the target is already in the task, every
        // activity above it is finished first.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        logger.debug("Switch from: " + this::class.java + " to " + activityClass + " | Active threads " )

        startActivity(i)
    }

    /**
     * The action runs only when the permission is already granted. It is never re-run after the
     * request. The system request is sent whenever the permission is missing; when
     * shouldShowRequestPermissionRationale returns false, the settings toast is shown as well.
     */
    fun checkPermission(permission: String, action: ()-> Unit) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) { // Access
            action()
        } else {
            // Read before the request is sent. It is false both on a first request and after the
            // user chose not to be asked again, and in either case a toast points to the settings.
            val rationale = checkRationale(permission)
            ActivityCompat.requestPermissions(
                this, arrayOf(permission),
                99999
            )
            if (!rationale) {
                Toast.makeText(this, this.getString(R.string.permissions_settings), Toast.LENGTH_SHORT).show() // No Rationale
            }
        }
    }

    fun checkRationale(permission: String) :Boolean {
        return shouldShowRequestPermissionRationale(permission)
    }


    /**
     * Przelacza do nowego ekranu wykorzystujac Aktywnosc
     *
     * @param activityClass Klasa kontrolera
     * @param parcelList Lista parceli
     * @param parcelKey Klucz dla ktorego przekazywany jest parcel
     */
    fun <T> switchScreen(activityClass: Class<T>, parcelList: ArrayList<Parcelable>, parcelKey: String) {
        val i = Intent(this, activityClass)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The target reads the list with getParcelableArrayListExtra under the same key.
        // AddressComplaintActivity, for example, sends its comments under complaint_comments.
        i.putParcelableArrayListExtra(parcelKey, parcelList)
        logger.debug("Switch from: " + this::class.java + " to " + activityClass + " | Active threads " )
        startActivity(i)
    }

// endregion

    internal fun onTextSpeech(editText: EditText) {
        // Remembers the field first. onActivityResult later replaces its whole text with the first
        // recognized phrase, or with an empty string when there is none.
        editToAppendFromMicrophone = editText
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)

        startActivityForResult(intent, SPEECH_REQUEST_CODE)
    }

    fun executeOnTimeoutAndMainThread(action: () -> Unit) {
        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one. After 500 ms the action is handed to runOnUiThread, so it runs on the main
        // thread in every case.
        val handler = Handler()
        handler.postDelayed({
            runOnUiThread { action() }
        }, 500L)
    }

// region Basic methods for activties:
    /**
     * Checks whether the current thread is the main thread
     */
    protected fun isMainThread() = (Looper.myLooper() == Looper.getMainLooper())

    /**
     * Null and finished jobs are ignored. An active job is cancelled with a CancellationException,
     * and any error thrown while cancelling is logged instead of passed on. onStop uses this for
     * every registered job.
     */
    protected fun checkAndCancelIfNeed(job: Job?) {
        job?.let {
            if (it.isActive) {
                try {
                    AppMain.instance.logger.info("JOB CANCELING")
                    it.cancel(CancellationException("Killed on pause :]"))
                } catch (ex: Throwable) {
                    AppMain.instance.logger.exception("ActivityBase: error in cancel job:", ex)
                }
            }
        }
    }

    /**
     * Otwiera ekran z mozliwoscia wysylki wiadomosci email
     */
    open fun makeEmail(email: String) {
        try {
            // Assigns the activity's own intent property, so getIntent returns this mailto intent
            // afterwards. The intent is limited to the Gmail package; if that app is missing,
            // startActivity throws and the error is only logged.
            intent = Intent(Intent.ACTION_SENDTO)
            intent.type = "text/plain"
            intent.data = Uri.parse("mailto: $email")
            intent.setPackage("com.google.android.gm")

            startActivity(intent)

        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("ActivityBase: error in makeEmail:", ex)
        }
    }

    open fun makeCall(phoneNo: String) {
        AppMain.instance.logger.info("Activity: ${javaClass} making call to phone number $phoneNo")
        try {
            Intent(Intent.ACTION_CALL).apply {
                // ACTION_CALL dials at once and needs the CALL_PHONE permission; without it
                // startActivity throws and the catch logs the error. Spaces are removed, so 600
                // 100 200 becomes 600100200. A build whose DeviceHelper.version contains -test
                // dials a fixed number instead of the given one.
                this.data = Uri.parse("tel:" + if(DeviceHelper.version.contains("-test")) "0000000" else phoneNo.replace(" ", ""))
                startActivity(this)
            }
        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("Activity ${javaClass}: error in call $phoneNo:", ex)
        }
    }

    fun sendSMS(phoneNo: String, msg: String) {
        AppMain.instance.logger.info("Activity: ${javaClass} sending sms to number $phoneNo")
        try {
            // Sends directly through SmsManager, without user interaction and without sent or
            // delivery callbacks, so a failure after sending is not reported here. Spaces in the
            // number are removed first.
            val smsManager: SmsManager = SmsManager.getDefault()
            smsManager.sendTextMessage(phoneNo.replace(" ", ""), null, msg, null, null)
        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("Activity ${javaClass}: error in send SMS:", ex)
        }
    }

    fun sendSMSByIntent(phoneNo: String, msg: String) {
        AppMain.instance.logger.info("Activity: ${javaClass} sending sms to number $phoneNo")
        try {
            // Runs only when SEND_SMS is already granted; otherwise checkPermission only requests
            // it and nothing opens. The messaging app receives the number as given, spaces
            // included, with the text in sms_body.
            checkPermission("android.permission.SEND_SMS") {
                val uri = Uri.parse("smsto:$phoneNo")
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                intent.putExtra("sms_body", msg)
                startActivity(intent)
            }
        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("Activity ${javaClass}: error in sendSMSByIntent:", ex)
        }
    }

    fun showAllPacksQuestionDialog(plan: DeliveryPlan, address: DeliveryAddress, message: String, isPickup: Boolean) {
        try {

            val title = getString(R.string.attention)

            // cancelEndTaskOnDismiss is true, so any dismissal of this dialog clears
            // endTaskInProgress and allPacksDialogConfirmationClosed. That includes another
            // message dialog taking its place.
            showQuestionDialog(title, message, { sDialog ->
                allPacksDialogConfirmationClosed = true
                sDialog.dismiss()
                // Pickup branch. A PalletsActivity whose user can print on pickup opens the
                // printer dialog for a pickup address. Every other case marks the address
                // COMPLETED_CONFIRMED directly.
                if (isPickup) {
                    val palletActivity =
                        if (this is PalletsActivity) this
                        else null

                    if (address.isPickup
                        && palletActivity != null
                        && palletActivity.user.canPrintOnPickup
                    ) {
                        palletActivity.logic.showPrinterDialog(
                            this,
                            address,
                            PackScannerLogicBase(plan, address)
                        )
                    } else {
                        DeliveryLogic.instance.setAdrStatus(this, plan.planId, address, DeliveryStatus.COMPLETED_CONFIRMED, true, false)
                    }
                    // On either pickup path the end-of-task flag is cleared, and the selected plan
                    // is flagged zmWasAlreadyDone and saved.
                    endTaskInProgress = false

                    val selectedPlan = AppLogic.instance.selectedPlan
                    selectedPlan?.zmWasAlreadyDone = true
                    AppLogic.instance.saveSelectedPlan()

                } else  {

                    // Delivery branch. A delivery-to-warehouse address is confirmed at once and
                    // the activity goes back. Any other address hands over to
                    // AdditionalServicesLogic's confirmation process, and endTaskInProgress is not
                    // cleared in this branch.
                    if (address.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type) {

                        DeliveryLogic.instance.setAdrStatus(
                            this,
                            plan.planId,
                            address,
                            DeliveryStatus.COMPLETED_CONFIRMED,
                            true,
                            false
                        )

                        endTaskInProgress = false
                        onBackPressed()

                    } else {
                        this.runOnUiThread {
                            val alLogic = AdditionalServicesLogic(plan, address, this)
                            alLogic.runConfirmationProcess(this)
                        }
                    }
                }

            }, {
                // Cancel closes the dialog, ends the task flow and redraws the screen.
                sDialog ->
                sDialog.dismiss()
                endTaskInProgress = false
                refreshLayout()
            }, true)
        } catch (e: Exception) {
            Log.e("Error in allPacksLoaded", "Dialog displaying problem", e)
            // On failure the flag is cleared only when no message dialog is visible.
            if(messageDialog?.isShowing != true) { endTaskInProgress = false }
        }
    }

    fun allPacksLoaded() {
       // The job returned by CoroutineHelper.byIO is added to jobs, so onStop cancels it.
       jobs.add(CoroutineHelper.byIO {

           try {

            val address = AppLogic.instance.selectedAddress
            val plan = AppLogic.instance.selectedPlan

            if (address != null && plan != null) {
                val isPickup = DeliveryLogic.instance.addressIsPickup(address)

                // Acts only when a plan and an address are both selected and the address status is
                // STARTED. Otherwise the only effect is the reset of the confirmation flag in
                // finally.
                if (DeliveryLogic.instance.getAdrStatus(address, plan) == DeliveryStatus.STARTED) {

                    val packs = SearchPackLogic.instance.searchPacksByAdr(address)
                    var message = ""
                    if (isPickup) {
                        // A pickup is complete when each pack is loaded or has a pickup complaint
                        // whose number contains BR_ZA or BR_WY. all is true for an empty list, so
                        // an address with no packs also gets the confirmation message.
                        val allOne = packs.all {
                           it.loaded > 0 || it.pickUpComplaint.complaintsEx.firstOrNull { element -> element.number.contains("BR_ZA") || element.number.contains("BR_WY") } != null
                        }
                        if (allOne) {
                            message = this@ActivityBase.getString(R.string.end_of_loading_confirmation)
                        }
                    } else {
                        // A delivery is complete when each pack is delivered or has a delivery
                        // complaint whose number starts with BR_WY and whose taskId matches the
                        // deliveryTaskId of some pack of this address. Example: pack A has
                        // delivered 1, and pack B has delivered 0 and no such complaint. The
                        // result is false, so the message stays blank.
                        val allOne = packs.all {
                            val createdTransfer = it.deliveryComplaint.complaintsEx.firstOrNull{ element ->
                                element.number.startsWith("BR_WY") && packs.firstOrNull { e -> e.deliveryTaskId == element.taskId} != null
                            } != null
                            it.delivered > 0 || createdTransfer
                        }
                       if (allOne) {
                           message = this@ActivityBase.getString(R.string.end_of_delivery_confirmation)
                       }
                    }

                    // endTaskInProgress is set before the dialog is shown, and the dialog is built
                    // on the main thread.
                    if (!message.isBlank()) {
                        endTaskInProgress = true

                        withContext(Dispatchers.Main) {
                            showAllPacksQuestionDialog(plan, address, message, isPickup)
                        }
                    } else {
                        // An unfinished address leads to PalletsActivity. The exact-class check
                        // skips the switch only when the current activity is PalletsActivity
                        // itself.
                        if (this@ActivityBase::class.java != PalletsActivity::class.java) {
                            switchScreen(PalletsActivity::class.java)
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("ActivityBase: error in check packs loaded:", ex)
          } finally {
            // Runs on success, error and cancellation alike, so the confirmation flag does not
            // stay set after this job ends.
            isPackagesConfirmationProcessInProgress = false
          }
        })
    }

    open fun setTitle(title: String) {
        // The layout must contain header_title.
        findViewByIdCached(R.id.header_title, TextView::class.java).text = title
    }

    /**
     * Shows loading dialog with specified message
     */
    fun showLoadingDialog(message: String) {
        // Returns early when a loading dialog is already visible, when the activity is finishing,
        // or when it is not between onResume and onPause. Otherwise the dialog is built on the
        // main thread.
        if (progressDialog != null && progressDialog!!.isShowing) {
            return
        }

        if (isFinishing || !isRunning)
            return

        if (isMainThread()){
            showLoadingDialogOnCurrentThread(message)

        } else {
            runOnUiThread {
                showLoadingDialogOnCurrentThread(message)
            }
        }
    }

    /**
     * Shows loading dialog with specified message which have cancel button after defined time
     */
    fun showLoadingDialogWithCancel(message: String) {
        // Uses the same guards as showLoadingDialog.
        if (progressDialog != null && progressDialog!!.isShowing) {
            return
        }

        if (isFinishing || !isRunning)
            return

        if (isMainThread()){
            showLoadingDialogWithCancelOnCurrentThread(message)

        } else {
            runOnUiThread {
                showLoadingDialogWithCancelOnCurrentThread(message)
            }
        }
    }

    private fun showLoadingDialogOnCurrentThread(message: String){
        try {
            // A visible message dialog takes precedence, so no loading dialog is shown over it.
            if (messageDialog != null && messageDialog!!.isShowing)
                return

            if (!isFinishing) {
                AppMain.instance.logger.debug("Activity: ${javaClass} showing loading dialog, message: $message")
                // The last constructor argument is the maxLines value that
                // showInfoDialogOnCurrentThread also passes. The dialog is not cancelable, so only
                // hideProgressDialog or clearDialogs closes it.
                progressDialog = SweetAlertDialogMulti(this, SweetAlertDialog.PROGRESS_TYPE, 4)
                progressDialog?.progressHelper?.setBarColor(
                        ContextCompat.getColor(
                                this,
                                R.color.magenta
                        )
                )
                progressDialog?.setTitleText(message)
                progressDialog?.setCancelable(false)
                progressDialog?.show()
            }
        }
        catch (ex: Throwable) {
            AppMain.instance.logger.exception("Activity ${javaClass}: error in loading dialog:", ex)
        }
    }

    private fun showLoadingDialogWithCancelOnCurrentThread(message: String) {
        try {
            if (messageDialog != null && messageDialog!!.isShowing)
                return

            if (isFinishing)
                return

            AppMain.instance.logger.debug("Activity: ${javaClass} showing loading dialog with cancel, message: $message")

            progressDialog = SweetAlertDialogMulti(this, SweetAlertDialog.PROGRESS_TYPE, 4)
            progressDialog?.progressHelper?.setBarColor(
                    ContextCompat.getColor(
                            this,
                            R.color.magenta
                    )
            )

            progressDialog?.setTitleText(message)
            // Pressing cancel closes the dialog and clears the reference, so later show calls are
            // not blocked.
            progressDialog?.setCancelClickListener { dialog ->
                dialog.dismiss()
                progressDialog = null
            }

            progressDialog?.setCancelText(getString(R.string.cancel))
            progressDialog?.setCancelable(false)
            progressDialog?.show()
            // The cancel button starts hidden.
            progressDialog?.showCancelButton(false)

            // Cancels the timer of an earlier cancellable dialog, so only the latest timer is
            // running.
            cancelDialogJob?.cancel()
            // After LOADING_DIALOG_CANCEL_SHOW_DELAY (3 × 60 × 1000 = 180000 ms), the cancel
            // button is shown on the main thread, on whatever dialog progressDialog holds by then.
            // If the reference is null by then, nothing happens.
            cancelDialogJob = activityScope.launch(Dispatchers.IO) {
                delay(LOADING_DIALOG_CANCEL_SHOW_DELAY)

                try {
                    if (!isFinishing) {
                        withContext(Dispatchers.Main) {
                            progressDialog?.showCancelButton(true)
                        }
                    }
                } catch (ex: Throwable) {
                    AppMain.instance.logger.exception("Activity ${javaClass}: error in close button display:", ex)
                }
            }


        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("Activity ${javaClass}: error in loading dialog:", ex)
        }
    }

    /**
     * Hides progress dialog
     */
    fun hideProgressDialog() {
        // Does nothing while the activity is finishing. The dialog is dismissed and the reference
        // cleared on the main thread, and calls from other threads are posted there.
        if (isFinishing)
            return

        AppMain.instance.logger.debug("Activity: ${javaClass} hiding progress dialog")
        if(isMainThread()){
            progressDialog?.dismiss()
            progressDialog = null
        } else {
            runOnUiThread {
                progressDialog?.dismiss()
                progressDialog = null
            }
        }
    }

    /**
     * Does not switch threads; clearDialogs calls it on the main thread.
     */
    private fun hideMessageDialog() {
        if (isFinishing)
            return

        AppMain.instance.logger.debug("Activity: ${javaClass} hiding message dialog")

        messageDialog?.dismiss()
        messageDialog = null
    }

    fun clearDialogs() {
        if (isFinishing)
            return

        // Both hides run together on the main thread, and each one also returns early while the
        // activity is finishing.
        if(isMainThread()) {
            hideProgressDialog()
            hideMessageDialog()
        } else {
            runOnUiThread {
                hideProgressDialog()
                hideMessageDialog()
            }
        }
    }

    /**
     * Actions on barcode scanned
     */
    open fun onBarcodeScanned(barcode: String) {
        // The default only logs, and subclasses override it. BarcodeEvent and NFC tag ids both
        // arrive here.
        AppMain.instance.logger.info("Activity ${javaClass}: barcode scanned: $barcode")
    }

    /**
     * Pokazuje dialog z ikona błędu
     *
     * @param title Tytul
     * @param message Wiadomosc
     * @param okClick Metoda wykonywana po kliknieciu przycisku ok
     */
    fun showErrorDialog(title: String, message: String, okClick: (SweetAlertDialog)-> Unit) {
        if (isFinishing)
            return

        if(isMainThread()) {
            showErrorDialogOnCurrentThread(title, message, okClick)
        } else {
            runOnUiThread {
                showErrorDialogOnCurrentThread(title, message, okClick)
            }
        }
    }

    private fun showErrorDialogOnCurrentThread(title: String, message: String, okClick: (SweetAlertDialog)-> Unit) {
        // If displayed hide then it
        messageDialog?.let {
            if(it.isShowing)
                it.dismiss()
        }

        // Display
        AppMain.instance.logger.debug("Activity: ${javaClass} showing error dialog, message $message")
        // Replaces any visible message dialog. The dialog is not cancelable, so okClick must
        // dismiss it itself, as the shown callers do with it.dismiss().
        messageDialog = SweetAlertDialogMulti(this, SweetAlertDialog.ERROR_TYPE, 4).setTitleText(title)
        messageDialog?.setContentText(message)
        messageDialog?.setCancelable(false)
        messageDialog?.setConfirmClickListener(okClick)

        if (!isFinishing) {
            messageDialog?.show()
        }
    }

    fun showQuestionDialog(title: String,
                           message: String,
                           okClick: (SweetAlertDialog)-> Unit,
                           cancelClick: (SweetAlertDialog)-> Unit,
                           cancelEndTaskOnDismiss: Boolean = false) {

        if (isFinishing)
            return

        if(isMainThread()) {
            showQuestionDialogOnCurrentThread(title, message, okClick, cancelClick, cancelEndTaskOnDismiss)
        } else {
            runOnUiThread {
                showQuestionDialogOnCurrentThread(title, message, okClick, cancelClick, cancelEndTaskOnDismiss)
            }
        }
    }

    private fun showQuestionDialogOnCurrentThread(title: String, message: String, okClick: (SweetAlertDialog)-> Unit, cancelClick: (SweetAlertDialog)-> Unit, cancelEndTaskOnDismiss: Boolean = false) {
        // If displayed hide then it
        messageDialog?.let {
            if(it.isShowing)
                it.dismiss()
        }

        // Display message dialog
        AppMain.instance.logger.debug("Activity: ${javaClass} showing question dialog, message $message")
        messageDialog = SweetAlertDialogMulti(this, SweetAlertDialog.WARNING_TYPE, 4).setTitleText(title)
        messageDialog?.setContentText(message)
        messageDialog?.setCancelable(false)
        messageDialog?.setConfirmClickListener(okClick)
        messageDialog?.setCancelClickListener(cancelClick)
        messageDialog?.setConfirmText(getString(R.string.yes))
        messageDialog?.setCancelText(getString(R.string.no))

        // When requested, any dismissal resets endTaskInProgress and
        // allPacksDialogConfirmationClosed. That covers a button, a dismiss call from okClick or
        // cancelClick, and another message dialog taking its place.
        if (cancelEndTaskOnDismiss)
            messageDialog?.setOnDismissListener {
                endTaskInProgress = false
                allPacksDialogConfirmationClosed = false
            }

        if (!isFinishing) {
            messageDialog?.show()
        }
    }

    fun showQuestionDialog(title: String,
                           message: String,
                           okText: String,
                           okClick: (SweetAlertDialog)-> Unit,
                           cancelText: String,
                           cancelClick: (SweetAlertDialog)-> Unit) {

        if (isFinishing)
            return

        if(isMainThread()) {
            // Resolves to the private overload that takes okText and cancelText, so the caller
            // supplies both button labels.
            showQuestionDialogOnCurrentThread(title, message, okClick, cancelClick, okText, cancelText)
        } else {
            runOnUiThread {
                showQuestionDialogOnCurrentThread(title, message, okClick, cancelClick, okText, cancelText)
            }
        }
    }

    private fun showQuestionDialogOnCurrentThread(title: String, message: String, okClick: (SweetAlertDialog)-> Unit, cancelClick: (SweetAlertDialog)-> Unit, okText: String, cancelText: String) {
        // If displayed hide then it
        messageDialog?.let {
            if(it.isShowing)
                it.dismiss()
        }

        // Display message dialog
        AppMain.instance.logger.debug("Activity: ${javaClass} showing question dialog, message $message")
        messageDialog = SweetAlertDialogMulti(this, SweetAlertDialog.WARNING_TYPE, 4).setTitleText(title)
        messageDialog?.setContentText(message)
        messageDialog?.setCancelable(false)
        messageDialog?.setConfirmClickListener(okClick)
        messageDialog?.setCancelClickListener(cancelClick)
        messageDialog?.setConfirmText(okText)
        messageDialog?.setCancelText(cancelText)

        if (!isFinishing) {
            messageDialog?.show()
        }
    }

    fun showQuestionDialog(titleId: Int, messageId: Int, okClick: (SweetAlertDialog) -> Unit, cancelClick: (SweetAlertDialog) -> Unit) {
        if (isFinishing)
            return

        if(isMainThread()) {
            // The private overload takes messageId before titleId, so the arguments are passed
            // swapped to match it.
            showQuestionDialogOnCurrentThread(messageId, titleId, okClick, cancelClick)
        } else {
            runOnUiThread {
                showQuestionDialogOnCurrentThread(messageId, titleId, okClick, cancelClick)
            }
        }
    }

    private fun showQuestionDialogOnCurrentThread(messageId: Int, titleId: Int, okClick: (SweetAlertDialog)-> Unit, cancelClick: (SweetAlertDialog)-> Unit) {
        // Dismisses the previous dialog when it is visible or when the activity is finishing. A
        // new dialog is built either way but shown only if the activity is not finishing.
        if (messageDialog?.isShowing == true || isFinishing)
            messageDialog?.dismiss()

        val message = getString(messageId)
        val title = getString(titleId)

        AppMain.instance.logger.debug("Activity: ${javaClass} showing question dialog, message $message")
        messageDialog = SweetAlertDialogMulti(this, SweetAlertDialog.WARNING_TYPE, 4).setTitleText(title)
        messageDialog?.setContentText(message)
        messageDialog?.setCancelable(false)
        messageDialog?.setConfirmClickListener(okClick)
        messageDialog?.setCancelClickListener(cancelClick)
        // The confirm button keeps the library's default label; only the cancel label is set.
        messageDialog?.setCancelText(getString(R.string.cancel))

        if (!isFinishing) {
            messageDialog?.show()
        }
    }

    /**
     * Pokazuje dialog z ikona informacji
     *
     * @param title Tytul
     * @param message Wiadomosc
     * @param okClick Metoda wykonywana po kliknieciu przycisku ok
     * @param maxLines - maksymalna ilosc wierszy ktora moze zawierac dialog
     */
    fun showInfoDialog(title: String, message: String, maxLines: Int = 4, okClick: (SweetAlertDialog)-> Unit) {
        // Unlike error and question dialogs, an info dialog does not replace a visible message
        // dialog; the call is dropped instead. newComplaint clears dialogs first, which keeps its
        // info dialog from being dropped.
        if (messageDialog?.isShowing == true)
            return

        if (isFinishing)
            return

        if(isMainThread()) {
            showInfoDialogOnCurrentThread(title, message, maxLines, okClick)
        } else {
            runOnUiThread {
                showInfoDialogOnCurrentThread(title, message, maxLines, okClick)
            }
        }
    }

    private fun showInfoDialogOnCurrentThread(title: String, message: String, maxLines: Int = 4, okClick: (SweetAlertDialog)-> Unit) {
        try {
            // Checked again on the main thread, because another message dialog may have appeared
            // after showInfoDialog posted this call.
            if (messageDialog != null &&
                messageDialog!!.isShowing
            ) {
                return
            }

            if (!isFinishing) {
                AppMain.instance.logger.debug(
                    "Activity: ${javaClass} showing info dialog, message $message"
                )
                // maxLines goes to SweetAlertDialogMulti; the other dialogs in this class pass 4.
                messageDialog = SweetAlertDialogMulti(this, SweetAlertDialog.NORMAL_TYPE, maxLines).setTitleText(title)
                messageDialog?.setContentText(message)
                messageDialog?.setCancelable(false)
                messageDialog?.setConfirmClickListener(okClick)

                if (!isFinishing) {
                    messageDialog?.show()
                }
            }
        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("Activity ${javaClass}: error in info dialog:", ex)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Speech result from onTextSpeech. The first phrase replaces the remembered field's text,
        // or an empty string does when the list is missing or empty.
        if (RESULT_OK == resultCode && SPEECH_REQUEST_CODE == requestCode) {
            val result: ArrayList<String>? = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)

            editToAppendFromMicrophone.setText(result?.getOrNull(0) ?: "", TextView.BufferType.EDITABLE)
        }
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // REQUEST_CODE_STT result. The first phrase goes into ContextHelper.currentEditText
            // when one is set.
            REQUEST_CODE_STT -> {
                if (resultCode == RESULT_OK && data != null) {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val resultString: String = Objects.requireNonNull(result)[0]
                    val editText: EditText? = ContextHelper.currentEditText
                    editText?.setText(resultString)
                }
            }
        }
    }

// endregion

// region Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One trace per activity instance, named after the class, e.g. screen_time_MainActivity.
        screenTimeTrace = Firebase.performance.newTrace("screen_time_" + this::class.java.simpleName)
    }

    /**
     * Metoda onCreated wykonywana przez activities po super.onCreate()
     */
    internal fun onCreated() {
        // Click listener on back button in header
        val headerBackButton = findViewByIdCached(R.id.header_back_button, ImageView::class.java)
        // The header back button calls onBackPressed, so a subclass's override decides where it
        // leads. The button starts hidden.
        headerBackButton.setOnClickListener { onBackPressed() }

        // Hide back button
        headerBackButton.visibility = View.GONE

        // getDefaultAdapter returns null on devices without NFC hardware.
        nfc = NfcAdapter.getDefaultAdapter(this)
        // Tag intents relaunch this same class with SINGLE_TOP, so a resumed activity receives
        // them in onNewIntent. FLAG_MUTABLE lets the system add the tag extras to the intent.
        nfcIntent = PendingIntent.getActivity(this, 0,
                Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE)

        // Check is application is initialized
        if (!AppMain.isInitialized) {
            // Before the app is initialized, every screen redirects to LoginActivity.
            this.switchScreen(LoginActivity::class.java)
        }

        requestedOrientation =  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onPause() {
        super.onPause()
        // Stops new loading dialogs from being shown once the activity leaves the foreground.
        isRunning = false

        AppMain.instance.logger.info("Activity: ${this::class.java} paused")

        try {
            // Foreground dispatch must be disabled before the activity leaves the foreground; this
            // pairs with enableForegroundDispatch in onResume.
            nfc?.disableForegroundDispatch(this)
        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("Activity: ${this::class.java} onPause error:", ex)
        }

        try {
            screenTimeTrace.stop()
        } catch (e: Throwable) {
            logger.exception("ScreenTimeTrace @stop error", e)
        }

    }

    override fun onStart() {
        super.onStart()

        // Subscribers receive events only between onStart and onStop. Registering also delivers
        // the latest sticky event to notifyPlansChange.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        // Pairs with the register call in onStart.
        EventBus.getDefault().unregister(this)

        try {
            AppMain.instance.logger.info("Activity: ${javaClass} stop | jobs count ${jobs.count { it.isActive } } || active threads ${Thread.activeCount()}")
            // Cancels every job that is still active, and logs the active-job count before and
            // after.
            jobs.forEach {
                checkAndCancelIfNeed(it)
            }

            AppMain.instance.logger.info("Activity: ${javaClass}  after stop | jobs count ${jobs.count { it.isActive } } || active threads ${Thread.activeCount()}")

        }  catch (ex: Throwable) {
            AppMain.instance.logger.exception("Activity: ${javaClass} stop error:", ex)
        }
    }

    override fun onResume() {
        // isRunning and the current activity are set before super.onResume, so loading dialogs
        // requested during resume can already show.
        isRunning = true
        AppMain.instance.setCurrentActivity(this)

        try {
            // Null filters and tech lists send every tag to this activity while it is in front.
            // Each tag arrives in onNewIntent.
            nfc?.enableForegroundDispatch(this, nfcIntent, null, null)
        } catch (ex: Throwable){
            logger.exception("ActivityBase @onResume enableForegroundDispatch error", ex)
        }

        // Runs on each resume.
        tryChangeScanResultType()

        AppMain.instance.logger.debug("Activity: ${javaClass} resumed")

        try {
            screenTimeTrace.start()
        } catch (ex: Throwable) {
            logger.exception("ScreenTimeTrace @start error", ex)
        }

        super.onResume()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Every new intent is treated as a possible NFC tag. Any exception while reading it, such
        // as for an intent that has no tag, is only logged.
        getDataFromTag(intent)
    }

    private fun getDataFromTag(intent: Intent) {
        try {
            val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)

            val dataSource = Ndef.get(tag)

            // Sprawdz czy tag obsluguje NDEF, w przeciwnym razie uzyj NfcA
            val plainTagArr = if (dataSource == null) {
                // Without NDEF support the NfcA technology is used. In both branches only the tag
                // id is read, and the connection is closed again. A tag that offers neither
                // technology fails into the catch.
                val naT = NfcA.get(tag)
                naT.connect()
                val dataField = naT.tag.id
                naT.close()

                dataField
            } else {
                dataSource.connect()
                val dataField = dataSource.tag.id

                dataSource.close()
                dataField
            }

            // Each id byte becomes two upper-case hex digits, negative bytes included. For
            // example, bytes 0x04, 0xA4, 0x1F give 04A41F, which onBarcodeScanned then handles
            // like a scanned code.
            var plainTagHexStr = ""
            for (b in plainTagArr) {
                val hexVal: String = String.format("%02X", b)
                plainTagHexStr += hexVal
            }

            AppMain.instance.logger.info("ActivityBase.getDataFromTag: scanned tag: $plainTagHexStr")
            onBarcodeScanned(plainTagHexStr)

        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("ActivityBase.getDataFromTag error:", ex)
        }
    }

    /**
     * Sprawdza jaki skaner jest wykorzystywany i gdy trzeba zmienia typ na zwracanie samej tresci
     */
    private fun tryChangeScanResultType() {
        try {
            // Applies only where DeviceHelper.isPm is true. The scanner's result type is set to 0
            // when it differs, and any error is logged.
            if (DeviceHelper.isPm) {
                val mScanner = ScanManager()

                if (mScanner.aDecodeGetResultType() != 0) {
                    mScanner.aDecodeSetResultType(0)
                }
            }
        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("Activity ${javaClass}: error in tryChangeScanResultType:", ex)
        }
    }
//endregion

// region Event Bus methods
    override fun onDestroy() {
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLayoutEvent(event: RefreshLayoutEvent) {
            // Clearing dialogs and hiding progress are optional, but refreshLayout always runs.
            if (event.clearDialogs)
                clearDialogs()

            if (event.hideProgress)
                hideProgressDialog()

            refreshLayout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchScreenEvent(event: SwitchScreenEvent) {
        // Switches when no type is given or when the type equals this exact class. A subclass does
        // not match its parent's type.
        if ((event.onlyWhenCurrentType != null && event.onlyWhenCurrentType == javaClass) || event.onlyWhenCurrentType == null)
            switchScreen(event.activityClass)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun nextViewEvent(event: NextViewEvent) {
        switchToNextView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun barcodeEvent(event: BarcodeEvent) {
        onBarcodeScanned(event.barcode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newWarningsEvent(event: NewWarningsEvent) {
        // Only WarningsActivity and MainActivity refresh. The event is removed from the sticky
        // cache in every case, so later registrations do not receive it.
        if (this is WarningsActivity || this is MainActivity)
            refreshLayout()

        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newComplaint(event: NewDeliveryComplaint) {
        // Dialogs are cleared first, so the info dialog below is not dropped. Its text names the
        // first shipment code of the address, or null when there is none.
        clearDialogs()
        refreshLayout()
        showInfoDialog(getString(R.string.attention),
            getString(R.string.remote_delivery_complaint,
            event.address.shipments.firstOrNull()?.code),
        4) { it.dismiss() }
    }
//endregion

// region Calendar methods
    internal open fun createCalendarView() {
        val startDate = Calendar.getInstance()
        // The range starts daysBefore days back from today. The user's selectedDate is reset to
        // now.
        startDate.add(Calendar.DATE, sessionLogic.user.daysBefore * -1)
        AppLogic.instance.sessionLogic.user.selectedDate = Calendar.getInstance()

        val endDate = Calendar.getInstance()
        endDate.add(Calendar.DATE, sessionLogic.user.daysAfter)
        val day = endDate.get(Calendar.DATE)
        // The end day becomes the month's length minus its current day plus one, and the month
        // then moves forward by one. Example: today is 10 January and daysAfter is 5, giving 15
        // January. Then 31 − 15 + 1 = 17 gives 17 January, and the month step gives 17 February.
        // Calendar is lenient, so December plus one rolls into January of the next year.
        endDate.set(Calendar.DATE, endDate.getActualMaximum(Calendar.DATE) - day + 1)
        endDate.set(Calendar.MONTH, endDate.get(Calendar.MONTH) + 1)

        // The layout must contain activity_warnings_calendar; five dates fit on screen.
        val horizontalCalendar: HorizontalCalendar = HorizontalCalendar.Builder(this, R.id.activity_warnings_calendar)
            .range(startDate, endDate)
            .datesNumberOnScreen(5)
            .build()

        calendar = horizontalCalendar

        val calendarView = findViewByIdCached(R.id.activity_warnings_calendar, HorizontalCalendarView::class.java)
        calendarView.visibility = View.VISIBLE
    }


// endregion

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun notifyPlansChange(event: PlansChangeEvent){
        // With sticky = true, the latest PlansChangeEvent also arrives when the activity registers
        // in onStart, and this handler does not remove it. New plans and updated plans each get
        // their own logged toast and notification sound. New plans also trigger SignalsLogic's
        // new-delivery signal.
        if (event.newPlans.isNotEmpty()) {
            SignalsLogic.instance.playNewDelivery()

            val info = DeliveryLogic.instance.getNewPlansInfo(event.newPlans, this)
            logger.info(info)
            runOnUiThread {
                Toast.makeText(
                    applicationContext, info,
                    Toast.LENGTH_LONG
                ).show()
                playSound()
            }
        }
        if (event.updatedPlans.isNotEmpty()) {
            val info = DeliveryLogic.instance.getChangedPlansInfo(event.updatedPlans, this)
            logger.info(info)
            runOnUiThread {
                Toast.makeText(
                    applicationContext, info,
                    Toast.LENGTH_LONG
                ).show()
                playSound()
            }
        }
    }

    fun playSound() {
        // Plays the device's default notification sound once.
        val notification: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val r: Ringtone = RingtoneManager.getRingtone(applicationContext, notification)
        r.play()
    }

    fun registerJob(job: Job){
        // onStop cancels registered jobs that are still active.
        jobs.add(job)
    }

    /**
     * ContextProvider implementation; it always returns the activity itself.
     */
    override val context: ActivityBase
        get() = this@ActivityBase

    override fun attachBaseContext(base: Context) {
       // The base context is wrapped by LocaleHelper before the activity uses it, so resources
       // resolve in the locale it sets.
       super.attachBaseContext(LocaleHelper.setLocale(base))
    }

    fun getSmarterText(resId: Int): String {
        // Takes the text for the resource from translationsDelegate. The vararg overload passes
        // formatArgs on for formatting.
        return translationsDelegate.getText(this, resId)
    }

    fun getSmarterText(resId: Int, vararg formatArgs: Any): String {
        return translationsDelegate.getText(this, resId, *formatArgs)
    }

    fun checkIfPZWZFlagsAreSet(): Boolean{
        // Pickup and delivery-warehouse addresses check isMissingWz of the selected plan, and all
        // others check isMissingPz. The result is true when the checked flag is not set, and false
        // when no plan is selected.
        val isWZ =  ((AppLogic.instance.selectedAddress?.isPickup == true) || (AppLogic.instance.selectedAddress?.isDeliveryWarehouse == true))
        val planId = AppLogic.instance.selectedPlan
        planId?.let {
            return if(isWZ){
                !it.isMissingWz
            } else {
                !it.isMissingPz
            }
        }
        return false

    }

    private val androidExtensionsImpl = AndroidExtensionsImpl()

    /**
     * findViewByIdCached is final and sends every lookup to this activity's single
     * AndroidExtensionsImpl instance.
     */
    final override fun <T : View> AndroidExtensionsBase.findViewByIdCached(id: Int, viewClass: Class<T>): T =
        androidExtensionsImpl.findViewByIdCached(this, id, viewClass)

}
