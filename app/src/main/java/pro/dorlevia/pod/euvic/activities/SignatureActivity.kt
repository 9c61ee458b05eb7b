/*
 * Runs the delivery confirmation screen for the selected address. The receiver either signs on a
 * pad and types a name, or the delivery is confirmed by an SMS code sent to the partner phone.
 * onCreate reads the address and its first shipment, fills the pack and complaint summaries, and
 * calls setManualConfirmationDisabled to choose between the pad flow and the SMS-only flow. The
 * back button is the save action and calls saveSign. In DEFAULT mode saveSign draws the pad
 * bitmap, name and timestamp into one signature document per shipment; in SMS mode it needs the
 * code and attempt id that displaySmsConfirmationDialog stores after a confirmed result. Both save
 * paths end by switching to TasksActivity.
 */
package pro.dorlevia.pod.euvic.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding.view.RxView

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.helpers.ContextHelper
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.libs.signaturepad.views.SignaturePad
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.SearchPackLogic
import pro.dorlevia.pod.euvic.core.logic.SignatureLogic
import pro.dorlevia.pod.euvic.core.logic.SyncLogic
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.ShipmentDocumentLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.DeliveryComplaintManager
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.SignatureTypeEnum

/**
 * Screen state lives in mutable fields shared by the UI callbacks and the blocks started through
 * CoroutineHelper; several are public and are written from inside the SMS dialog callbacks.
 */
class SignatureActivity : ActivityBase() {
    private lateinit var backButton: View
    /**
     * Typed receiver name: in pad mode it must hold at least three characters before a signature
     * can be saved, and in SMS mode it is cleared and its touches are turned into the
     * disabled-field dialog.
     */
    lateinit var receiverName: EditText
    private lateinit var signaturePreview: ImageView
    private lateinit var signaturePadGroup: View
    private lateinit var signaturePad: SignaturePad
    /**
     * Clears the pad or discards a stored signature through clearView; it is greyed and disabled
     * once an SMS confirmation succeeds.
     */
    lateinit var clearButton: Button
    private lateinit var speechButton: View
    /**
     * smsConfirmation requests a new code before opening the code entry dialog, while smsCode
     * opens the dialog for a code already received; both are hidden when the address has no SMS
     * confirmation.
     */
    lateinit var smsConfirmation: Button
    lateinit var smsCode: Button

    /**
     * Guards showDisabledFieldErrorDialog, because a touch listener fires for every touch event
     * and would otherwise stack dialogs; it is reset when that dialog is dismissed.
     */
    private var padDialogShowed = false
    /**
     * Pad bitmap captured in onPause and offered back to the pad in onResume.
     */
    private var signatureBitmap: Bitmap? = null
    /**
     * Signature documents already stored for the first shipment's task; when the list is not
     * empty, a signature exists and is previewed instead of the pad.
     */
    private lateinit var signs: ArrayList<DocumentModel>
    private lateinit var logic: ShipmentDocumentLogic
    /**
     * Id of the successful SMS confirmation attempt; 0 means none yet, and saveSign in SMS mode
     * will not save while it is 0.
     */
    var confirmationAttemptId = 0L

    private lateinit var packNumber: TextView
    private lateinit var packsCount: TextView
    private lateinit var additionalMessage: TextView
    private lateinit var complaintsMessage: TextView
    lateinit var deliveryInfo: TextView

    private val signatureLogic = SignatureLogic(this)

    /**
     * Partner phone copied from the address in onCreate; while it is null, callers fall back to
     * reading address.partnerPhone directly.
     */
    private var phoneNumber: String? = null
    /**
     * Code the receiver confirmed: it stays empty until confirmation succeeds, and it also picks
     * which message showDisabledFieldErrorDialog shows.
     */
    var smsCodeValue = ""
    /**
     * DEFAULT saves a drawn signature and any other value saves an SMS confirmation image; it
     * switches to SMS when manual signing is disabled or a code is confirmed.
     */
    var signatureMode = SignatureTypeEnum.DEFAULT

    companion object {
        /**
         * Complaint dictionary codes, compared ignoring case with the code of each loaded
         * complaint item to find the dictionary keys for damaged and missing packs.
         */
        private const val DAMAGED_PACK_KEY = "AM11"
        private const val MISSING_PACK_KEY = "AM12"
    }

    /**
     * Any exception during setup sends the user to LoginActivity instead of leaving a half-built
     * screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_signature)

            logic = ShipmentDocumentLogic()

            // Views must be bound before any line below reads the lateinit fields; an unbound
            // field would throw and land in the catch.
            initViews()

            onCreated()
            val subTitle = getString(R.string.signature)
            title = subTitle

            clearButton.setOnClickListener {
                clearView()
            }

            // With no selected address the user goes to MainActivity, and with an address that has
            // no shipments the user goes to LoginActivity; both return before any view is filled.
            val address = AppLogic.instance.selectedAddress
            if (address == null) {
                switchScreen(MainActivity::class.java)
                return
            }

            val shipment = address.shipments.firstOrNull()
            if (shipment == null) {
                switchScreen(LoginActivity::class.java)
                return
            }

            phoneNumber = address.partnerPhone

            // Manual signing is blocked only when the user's signatureDisabled flag and the
            // address's smsConfirmation flag are both true; otherwise the pad flow is set up. Both
            // branches wire the back button to saveSign.
            setManualConfirmationDisabled(sessionLogic.user.signatureDisabled && address.smsConfirmation)

            // Only the first shipment's taskId is used to look up existing signatures, while
            // saving later covers every shipment at the address.
            signs = logic.getSignatures(shipment.taskId)

            packNumber.text = shipment.code
            val packsList = SearchPackLogic.instance.searchPacksByAdr(address)
            // Shown as total packs, then delivered packs: 5 packs, of which 3 have delivered
            // greater than 0, give "5/3".
            val deliveredPacksCount = packsList.count { it.delivered > 0 }
            packsCount.text = packsList.size.toString() + "/" + deliveredPacksCount

            additionalMessage.text = sessionLogic.additionalText

            // The last stored signature is loaded into the preview and the pad group is hidden;
            // clearView reverses this.
            if (signs.isNotEmpty()) {
                AppMain.instance.imagesDb.load(signs.last(), signaturePreview)
                signaturePreview.visibility = View.VISIBLE
                signaturePadGroup.visibility = View.GONE
            }

            if (address.smsConfirmation) {
                // throttleFirst drops taps within 500 ms of an accepted one, so a double tap
                // neither requests two codes nor opens two dialogs.
                RxView.clicks(smsConfirmation)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        displaySmsDialog(true)
                    }

                RxView.clicks(smsCode)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        displaySmsDialog(false)
                    }
            } else {
                smsConfirmation.visibility = View.GONE
                smsCode.visibility = View.GONE
            }

            setupComplaintData()
        } catch (e: Throwable) {
            switchScreen(LoginActivity::class.java)
        }
    }

    /**
     * Binds each lateinit view field. onCreate calls it once, before any of these fields is read.
     */
    private fun initViews() {
        clearButton = findViewById(R.id.activity_signature_clear_button)
        packNumber = findViewById(R.id.activity_signature_pack_number)
        packsCount = findViewById(R.id.activity_signature_packs_count)
        additionalMessage = findViewById(R.id.activity_signature_additional_message)
        signaturePreview = findViewById(R.id.activity_signature_signature_preview)
        signaturePadGroup = findViewById(R.id.activity_signature_signature_pad_group)
        signaturePad = findViewById(R.id.activity_signature_signature_pad)
        receiverName = findViewById(R.id.activity_signature_receiver_name)
        speechButton = findViewById(R.id.activity_signature_speech_button)
        backButton = findViewById(R.id.activity_signature_back_button)
        smsConfirmation = findViewById(R.id.activity_signature_sms_confirmation)
        smsCode = findViewById(R.id.activity_signature_sms_code)
        complaintsMessage = findViewById(R.id.activity_signature_complaints_message)
        deliveryInfo = findViewById(R.id.delivery_info)
    }

    override fun onPause() {
        super.onPause()
        signatureBitmap = signaturePad.signatureBitmap
    }

    private fun setupComplaintData() {
        val address = AppLogic.instance.selectedAddress
        if (address != null) {
            val packs = SearchPackLogic.instance.searchPacksByAdr(address)
            val complaintsBillsEx: ArrayList<DeliveryComplaintExItemDto> = arrayListOf()
            packs.forEach { packItemDto ->
                complaintsBillsEx.addAll(packItemDto.deliveryComplaint.complaintsEx)
            }
            // Entries whose typeDictId is 0 count as no complaint; when none are left, the message
            // row is hidden.
            val isAnyComplaint = complaintsBillsEx.filter { it.typeDictId != 0 }
            if (isAnyComplaint.isEmpty()) {
                complaintsMessage.visibility = View.GONE
            } else {
                val items = DeliveryComplaintManager(this).loadComplaintItems()
                // Both keys default to 0 when a code is not in the loaded items; because entries
                // with 0 were filtered out above, a missing dictionary entry never matches.
                val damagedComplaintKey = items.firstOrNull {
                    it.code.equals(DAMAGED_PACK_KEY, ignoreCase = true)
                }?.dictKeyId ?: 0

                val missingComplaintKey = items.firstOrNull {
                    it.code.equals(MISSING_PACK_KEY, ignoreCase = true)
                }?.dictKeyId ?: 0

                val complaintMessages = arrayListOf<String>()
                // Adds one line per complaint entry, so two damaged entries give the damaged text
                // twice; other types add nothing, and if nothing is added the row's visibility is
                // left as it was.
                isAnyComplaint.forEach {
                    if (it.typeDictId == damagedComplaintKey) {
                        complaintMessages.add(getSmarterText(R.string.damaged_delivered_comment))
                    } else if (it.typeDictId == missingComplaintKey) {
                        complaintMessages.add(getSmarterText(R.string.missing_pack_comment))
                    }
                }

                if (complaintMessages.isNotEmpty()) {
                    complaintsMessage.visibility = View.VISIBLE
                    complaintsMessage.text = complaintMessages.joinToString(System.lineSeparator())
                }
            }
        }
    }

    private fun showDisabledFieldErrorDialog() {
        if (!padDialogShowed) {
            padDialogShowed = true
            val msgTitle = getString(R.string.attention)
            // The message shown depends on whether an SMS code has already been confirmed.
            val msg = if (smsCodeValue.isNotEmpty()) {
                getString(R.string.manual_signature_disabled_sms_mode)
            } else {
                getString(R.string.manual_signature_disabled)
            }
            // Dismissing resets padDialogShowed, so the next touch on a disabled field can show
            // the dialog again.
            showErrorDialog(msgTitle, msg) {
                it.dismiss()
                padDialogShowed = false
            }
        }
    }

    /**
     * Removes the touch listeners set by setManualConfirmationDisabled, whose lambdas capture this
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        receiverName.setOnTouchListener(null)
        speechButton.setOnTouchListener(null)
        signaturePad.setOnTouchListener(null)
    }

    /**
     * With true, it hides and disables the pad, switches to SMS mode and turns touches on the name
     * field, speech button and pad into the disabled-field dialog. With false, it shows the pad
     * and makes the speech button pass receiverName to onTextSpeech. Both branches subscribe the
     * back button to show a loading dialog and then run saveSign.
     */
    fun setManualConfirmationDisabled(signatureDisabled: Boolean) {
        if (signatureDisabled) {
            signaturePad.visibility = View.GONE
            signaturePad.isEnabled = false
            signatureMode = SignatureTypeEnum.SMS
            // The listener returns performClick's result, and that result decides whether the
            // touch counts as consumed.
            receiverName.setOnTouchListener { _, _ ->
                showDisabledFieldErrorDialog()
                receiverName.performClick()
            }

            speechButton.setOnClickListener {
                showDisabledFieldErrorDialog()
            }

            signaturePad.setOnTouchListener { _, _ ->
                showDisabledFieldErrorDialog()
                signaturePad.performClick()
            }

            // The 1500 ms throttle stops taps within that window of an accepted tap from starting
            // another save.
            RxView.clicks(backButton)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe {
                    val msg = getString(R.string.wait_please)
                    showLoadingDialog(msg)

                    jobs += CoroutineHelper.byMain {
                        saveSign()
                    }
                }
        } else {
            signaturePad.visibility = View.VISIBLE
            speechButton.setOnClickListener {
                this.onTextSpeech(receiverName)
            }

            RxView.clicks(backButton)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe {
                    val msg = getString(R.string.wait_please)
                    showLoadingDialog(msg)

                    jobs += CoroutineHelper.byMain {
                        saveSign()
                    }
                }
        }
    }

    /**
     * Runs inside CoroutineHelper.byIO. When sendSmsCode is true, it asks the API to generate a
     * code for the first shipment's task and phone before opening the entry dialog; when false, it
     * opens the dialog at once. UI work after the checks is posted with runOnUiThread.
     */
    private fun displaySmsDialog(sendSmsCode: Boolean) = CoroutineHelper.byIO {
        val msg = getString(R.string.wait_please)
        showLoadingDialog(msg)

        val address = AppLogic.instance.selectedAddress ?: return@byIO
        val shipment = address.shipments.firstOrNull() ?: return@byIO
        val taskId = shipment.taskId
        // The field set in onCreate wins; partnerPhone is read again only if the field is still
        // null.
        val phoneNumber = this@SignatureActivity.phoneNumber ?: address.partnerPhone
        // An empty phone is logged with the plan, shipment and task ids and reported to the user,
        // and the API is not called.
        if (phoneNumber.isEmpty()) {
            AppMain.instance.logger.info(
                "Empty phone number PLAN_ID: ${AppLogic.instance.selectedPlan?.planNumber}, " +
                        "shipmentId: ${address.shipments.firstOrNull()?.shipmentId}, " +
                        "taskId: ${taskId}"
            )
            runOnUiThread {

                clearDialogs()
                val title = getString(R.string.attention)
                val msg = getString(R.string.phone_number_blank)
                showErrorDialog(title, msg) {
                    it.dismiss()
                }
            }

            return@byIO
        }

        if (sendSmsCode) {
            val smsCodeResult = AppMain.api.generateSmsCode(taskId, phoneNumber)
            // A null result from generateSmsCode is shown as a retry error; any non-null result
            // opens the entry dialog.
            if (smsCodeResult == null) {
                runOnUiThread {
                    clearDialogs()
                    val title = getString(R.string.attention)
                    val msg = getString(R.string.error_try_again)
                    showErrorDialog(title, msg) {
                        it.dismiss()
                    }
                }
            } else {
                runOnUiThread {
                    clearDialogs()
                    displaySmsConfirmationDialog(phoneNumber, taskId)
                }
            }
        } else {
            runOnUiThread {
                clearDialogs()
                displaySmsConfirmationDialog(phoneNumber, taskId)
            }
        }
    }

    /**
     * If a stored signature is being previewed, each stored signature document for the task is
     * removed from docsDb and the pad is shown again; otherwise only the pad strokes are cleared.
     * OutOfMemoryError is caught on its own so it is logged under its own label.
     */
    fun clearView() {
        try {
            if (signaturePreview.visibility == View.VISIBLE) {
                signaturePad.clear()

                if (signs.size > 0)
                    for (model in signs) AppMain.instance.docsDb.remove(model)

                signaturePreview.visibility = View.GONE
                signaturePadGroup.visibility = View.VISIBLE
            } else {
                signaturePad.clear()
            }
        } catch (oom: OutOfMemoryError) {
            AppMain.instance.logger.exception("oom", oom)
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("exception", e)
        }
    }

    /**
     * Called from the back-button handler after a loading dialog is shown. DEFAULT mode leaves for
     * TasksActivity only when the signature was saved, and hides the progress dialog otherwise;
     * any other mode needs a confirmed SMS code and attempt id.
     */
    suspend fun saveSign() {
        try {
            when (signatureMode) {
                SignatureTypeEnum.DEFAULT -> {
                    if (!trySaveBmpAsync()) {
                        hideProgressDialog()
                        return
                    }

                    switchScreen(TasksActivity::class.java)
                }
                else -> {
                    // Both values are set together only after confirmBySmsCode reports
                    // isConfirmed, so either one being unset means no confirmation has happened.
                    if (smsCodeValue.isEmpty() || confirmationAttemptId == 0L) {
                        clearDialogs()
                        val title = getString(R.string.attention)
                        val msg = getString(R.string.sms_confirmation_required)
                        showErrorDialog(title, msg) {
                            it.dismiss()
                        }

                        return
                    }

                    // The name is cleared first, so the confirmation documents are saved with an
                    // empty receiver name.
                    receiverName.text.clear()
                    val address = AppLogic.instance.selectedAddress ?: return
                    val phoneNumber = this.phoneNumber ?: address.partnerPhone

                    val result = createConfirmationImage(
                        smsCodeValue, phoneNumber, confirmationAttemptId
                    )

                    // On false the screen stays open; the bitmap failure paths inside
                    // createConfirmationImage show their own error dialog.
                    if (result) {
                        switchScreen(TasksActivity::class.java)
                        clearDialogs()
                    }
                }
            }
        } catch (e: Throwable) {
            AppMain.instance.logger.exception(
                "error in SignatureActivity saveSign", e
            )
            clearDialogs()
        }
    }

    /**
     * A lost address selection sends the user to LoginActivity; otherwise the bitmap kept by
     * onPause may be written back to the pad under the condition below.
     */
    override fun onResume() {
        super.onResume()
        if (appLogic.selectedAddress == null)
            switchScreen(LoginActivity::class.java)
        else {
            val bitmap = signatureBitmap
            if (!signaturePad.isEmpty && bitmap != null)
                signaturePad.signatureBitmap = bitmap
        }
    }

    /**
     * Runs on Dispatchers.IO and returns true only after the drawn image is stored for every
     * shipment and the address status is set to COMPLETED_CONFIRMED. An empty pad, an empty or
     * short name and caught errors show a dialog and return false; a missing address or plan
     * returns false without a dialog.
     */
    private suspend fun trySaveBmpAsync(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                if (!signaturePad.isEmpty && receiverName.text.isNotEmpty()) {
                    // Names under three characters are rejected: "Al" (2) fails while "Ala" (3)
                    // passes.
                    if (receiverName.text.length < 3) {
                        showInfoDialog(
                            getString(R.string.attention),
                            getString(R.string.fill_signature_too_short)
                        ) {
                            it.dismiss()
                        }

                        return@withContext false
                    }

                    val address = AppLogic.instance.selectedAddress ?: return@withContext false
                    val plan = AppLogic.instance.selectedPlan ?: return@withContext false

                    val bmp: Bitmap?
                    val signatureBmp: Bitmap?
                    try {
                        // Extra space below the signature for the receiver name and the date
                        val height = 200
                        signatureBmp = signaturePad.signatureBitmap
                        // The image has the signature's width and is 200 px taller, so a 600x400
                        // signature gives a 600x600 image.
                        bmp = Bitmap.createBitmap(
                            signatureBmp.width, signatureBmp.height + height,
                            Bitmap.Config.ARGB_8888
                        )
                    } catch (e: Throwable) {
                        AppMain.instance.logger.exception(
                            "SignatureActivity.trySaveBmpAsync error: ", e
                        )
                        showErrorDialog(
                            getString(R.string.attention),
                            getString(R.string.error_try_again)
                        ) {
                            it.dismiss()
                        }
                        return@withContext false
                    }
                    val signCanvas = if (signatureBmp != null && bmp != null) {
                        Canvas(bmp)
                    } else {
                        AppMain.instance.logger.warn(
                            "SignatureActivity.trySaveBmpAsync: bitmap is null"
                        )
                        showErrorDialog(
                            getString(R.string.attention),
                            getString(R.string.error_try_again)
                        ) {
                            it.dismiss()
                        }
                        return@withContext false
                    }

                    // The white fill gives the image a white background under both the signature
                    // and the text strip.
                    signCanvas.drawColor(Color.WHITE)

                    val paint = Paint()
                    paint.color = Color.GRAY
                    paint.textSize = 60f
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

                    // The signature is drawn 10 px below the top. The name baseline is 100 px
                    // above the bottom and the date baseline sits on the bottom edge, so in a 600
                    // px tall image they fall at 500 and 600.
                    signCanvas.drawBitmap(signatureBmp, 0F, 10F, paint)

                    signCanvas.drawText(
                        receiverName.text.toString(),
                        10F,
                        signCanvas.height - 100F,
                        paint
                    )

                    val instance = Calendar.getInstance()

                    signCanvas.drawText(
                        DateHelper.convertCalendarToString(instance, "dd-MM-yyyy HH:mm:ss"),
                        10F,
                        signCanvas.height.toFloat(),
                        paint
                    )

                    // The same drawn image is saved once per shipment at the address, each time
                    // under that shipment's taskId.
                    for (shipment in address.shipments) {
                        logic.saveSignatureDocument(
                            bmp, shipment.taskId, receiverName.text.toString()
                        )
                    }

                    sessionLogic.additionalText = ""

                    // Bitmaps are recycled only after every save call has returned; recycling
                    // earlier would hand recycled bitmaps to saveSignatureDocument.
                    if (!signatureBmp.isRecycled)
                        signatureBmp.recycle()

                    if (!bmp.isRecycled)
                        bmp.recycle()

                    // Once the documents are stored, the plan is saved and the address marked
                    // COMPLETED_CONFIRMED with the last known location; DeliveryLogic's planId and
                    // address are then cleared.
                    AppLogic.instance.saveSelectedPlan()
                    DeliveryLogic.instance.setAdrStatusSync(
                        this@SignatureActivity,
                        plan.planId, address,
                        DeliveryStatus.COMPLETED_CONFIRMED,
                        true, false,
                        location = DeliveryLogic.instance.getLastLocation()
                    )
                    DeliveryLogic.instance.planId = null
                    DeliveryLogic.instance.address = null

                    return@withContext true
                } else {
                    showInfoDialog(
                        getString(R.string.attention),
                        getString(R.string.fill_signature)
                    ) {
                        it.dismiss()
                    }
                    return@withContext false
                }
            } catch (e: Throwable) {
                AppMain.instance.logger.exception(
                    "SignatureActivity.trySaveBmpAsync error: ", e
                )
                showErrorDialog(
                    getString(R.string.attention),
                    getString(R.string.error_try_again)
                ) {
                    it.dismiss()
                }
                return@withContext false
            }
        }
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }

    /**
     * Closes the pad; a failure is only logged, so stopping continues.
     */
    override fun onStop() {
        super.onStop()
        try {
            signaturePad.close()
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("SignatureActivity.onStop error: ", e)
        }
    }

    /**
     * Builds the code entry dialog showing the phone and the first shipment's code. The confirm
     * button checks the code and confirms it with the API; on success it stores the mode, code and
     * attempt id and locks the screen into SMS mode.
     */
    private fun displaySmsConfirmationDialog(phoneNumber: String, taskId: Long) {
        try {
            AppMain.instance.logger.info("displaySmsConfirmationDialog")

            val inflater = LayoutInflater.from(this)
            val dialogView = inflater.inflate(R.layout.layout_sms_confirmaiton_dialog, null)
            val builder = ContextHelper.getDefaultDialog(this)
            val dialog = builder.create()

            dialog.setView(dialogView, 0, 0, 0, 0)

            val smsConfirmationButton =
                dialogView.findViewById<Button>(R.id.layout_sms_dialog_btn_confirm)
            val backButton = dialogView.findViewById<Button>(R.id.layout_sms_dialog_btn_back)
            val codeEditText = dialogView.findViewById<EditText>(R.id.layout_sms_dialog_sms_code)
            val phoneTextView =
                dialogView.findViewById<TextView>(R.id.layout_sms_dialog_phone_number)
            val shipmentNumberTextView =
                dialogView.findViewById<TextView>(R.id.layout_sms_dialog_shipment_number)

            phoneTextView.text = phoneNumber
            shipmentNumberTextView.text =
                AppLogic.instance.selectedAddress?.shipments?.firstOrNull()?.code

            RxView
                .clicks(smsConfirmationButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    val msg = getString(R.string.wait_please)
                    showLoadingDialog(msg)

                    CoroutineHelper.byIO {
                        val code = codeEditText.text.toString()
                        // Only exactly four characters reach the API; "123" or "12345" get the
                        // empty-code message.
                        if (code.isEmpty() || code.length != 4) {
                            clearDialogs()
                            val attentionMsg = getString(R.string.attention)
                            val codeIsEmpty = getString(R.string.code_is_empty)
                            showErrorDialog(attentionMsg, codeIsEmpty) {
                                it.dismiss()
                            }

                            return@byIO
                        }

                        // A null result and a result with isConfirmed false both count as a wrong
                        // code.
                        val confirmationResult = AppMain.api.confirmBySmsCode(taskId, code)
                        if (confirmationResult == null) {
                            clearDialogs()
                            val attentionMsg = getString(R.string.attention)
                            val codeIsEmpty = getString(R.string.wrong_sms_code)
                            showErrorDialog(attentionMsg, codeIsEmpty) {
                                it.dismiss()
                            }
                            return@byIO
                        } else if (!confirmationResult.isConfirmed) {
                            clearDialogs()
                            val attentionMsg = getString(R.string.attention)
                            val codeIsEmpty = getString(R.string.wrong_sms_code)
                            showErrorDialog(attentionMsg, codeIsEmpty) {
                                it.dismiss()
                            }
                            return@byIO
                        }

                        // saveSign checks these three fields later to decide whether an SMS
                        // confirmation may be saved.
                        signatureMode = SignatureTypeEnum.SMS
                        this@SignatureActivity.smsCodeValue = code
                        this@SignatureActivity.confirmationAttemptId = confirmationResult.confirmationAttemptId

                        // clearView discards any drawn or stored signature. The clear button is
                        // then disabled and the SMS buttons hidden, and
                        // setManualConfirmationDisabled(true) sends later touches on the name
                        // field and pad to the disabled-field dialog.
                        runOnUiThread {
                            clearView()
                            clearButton.setBackgroundColor(
                                ContextCompat.getColor(
                                    this@SignatureActivity,
                                    R.color.st_gray
                                )
                            )

                            clearButton.isEnabled = false
                            receiverName.text.clear()
                            receiverName.isCursorVisible = false

                            smsConfirmation.visibility = View.GONE
                            smsCode.visibility = View.GONE
                            deliveryInfo.visibility = View.VISIBLE
                            deliveryInfo.text = getString(
                                R.string.delivery_sms_confirmation,
                                smsCodeValue, phoneNumber
                            )

                            setManualConfirmationDisabled(true)
                            dialog.dismiss()
                            clearDialogs()
                        }
                    }
                }

            // The dialog's own back button only dismisses it; no confirmation state changes.
            backButton.setOnClickListener {
                dialog.dismiss()
            }

            dialog.setCancelable(true)
            dialog.show()
            dialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        } catch (e: Throwable) {
            clearDialogs()
            AppMain.instance.logger.exception("ContextHelper.displayEditTextDialog error: ", e)
        }
    }


    /**
     * Draws an image 1080 px wide with the pad bitmap at the top and three centred lines: label,
     * SMS code and phone. It saves the image per shipment for immediate sending with the attempt
     * id, starts sending each document, then registers statuses for the collected task ids.
     */
    private suspend fun createConfirmationImage(
        smsCodeValue: String,
        phoneNumber: String,
        confirmationAttemptId: Long
    ): Boolean {
        val address = AppLogic.instance.selectedAddress ?: return false
        val plan = AppLogic.instance.selectedPlan ?: return false

        val signatureBitmap: Bitmap?
        val bmp: Bitmap?
        val height = 200

        try {
            signatureBitmap = signaturePad.signatureBitmap
            // Width is fixed at 1080, while height follows the pad bitmap plus 200: a pad 400 px
            // tall gives 1080x600.
            bmp = Bitmap.createBitmap(
                1080,
                signatureBitmap.height + height,
                Bitmap.Config.ARGB_8888
            )
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("SignatureActivity.createConfirmationImage error: ", e)
            clearDialogs()
            showErrorDialog(
                getString(R.string.attention),
                getString(R.string.error_try_again)
            ) {
                it.dismiss()
            }
            return false
        }

        val signCanvas = if (signatureBitmap != null && bmp != null) {
            Canvas(bmp)
        } else {
            clearDialogs()
            AppMain.instance.logger.warn(
                "SignatureActivity.createConfirmationImage: bitmap is null"
            )

            showErrorDialog(
                getString(R.string.attention),
                getString(R.string.error_try_again)
            ) {
                it.dismiss()
            }
            return false
        }

        signCanvas.drawColor(Color.WHITE)

        val paint = Paint()
        paint.color = Color.GRAY
        paint.textSize = 60f
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

        val bounds = Rect()
        // On a fresh Canvas the clip bounds cover the whole bitmap. The Rect is then reused for
        // each text measurement, so the width and height are read from it first.
        signCanvas.getClipBounds(bounds)

        val originalHeight = bounds.height()
        val originalWidth = bounds.width()
        val labelMessage = getString(R.string.confirmation_via_sms)
        val phoneMessage = getString(R.string.phone_number_canv, phoneNumber)

        // Texts are centered horizontally, stacked from the vertical middle of the image
        paint.textAlign = Paint.Align.LEFT
        paint.getTextBounds(labelMessage, 0, labelMessage.length, bounds)
        signCanvas.drawBitmap(signatureBitmap, 0F, 10F, paint)
        // In a 1080x600 image, a label measured 300 wide with left 2 gets x = 540 - 150 - 2 = 388;
        // y is 300 plus half the text height, minus the text's bottom offset.
        val labelMessageX = (originalWidth / 2f) - (bounds.width() / 2f) - bounds.left
        val labelMessageY =
            (originalHeight / 2f) + (bounds.height() / 2f) - bounds.bottom
        signCanvas.drawText(
            labelMessage,
            labelMessageX,
            labelMessageY,
            paint
        )

        paint.getTextBounds(smsCodeValue, 0, smsCodeValue.length, bounds)
        val smsCodeMessageX = (originalWidth / 2f) - (bounds.width() / 2f) - bounds.left
        val smsCodeMessageY =
            (originalHeight / 2f) + (bounds.height() / 2f) - bounds.bottom + 60
        signCanvas.drawText(smsCodeValue, smsCodeMessageX, smsCodeMessageY, paint)

        paint.getTextBounds(phoneMessage, 0, phoneMessage.length, bounds)
        val phoneMessageX = (originalWidth / 2f) - (bounds.width() / 2f) - bounds.left
        val phoneMessageY =
            (originalHeight / 2f) + (bounds.height() / 2f) - bounds.bottom + 120
        signCanvas.drawText(phoneMessage, phoneMessageX, phoneMessageY, paint)

        // Collects each shipment's taskId; this list is what registerStatues receives.
        val documentModels = arrayListOf<Long>()

        for (shipment in address.shipments) {
            val document = logic.saveSignatureDocumentForImmediateSending(
                bmp,
                shipment.taskId,
                receiverName.text.toString(),
                confirmationAttemptId
            )

            documentModels.add(shipment.taskId)
            // trySendConfirmation returns no result, so this loop cannot react to a failed send.
            trySendConfirmation(document)
        }

        // Recycling comes after every save in the loop has returned, so no save gets a recycled
        // bitmap.
        if (!signatureBitmap.isRecycled)
            signatureBitmap.recycle()

        if (!bmp.isRecycled)
            bmp.recycle()

        // Statuses are registered only after documents for every shipment have been saved.
        signatureLogic.registerStatues(
            plan, documentModels, address, smsCodeValue
        )

        sessionLogic.additionalText = ""
        return true
    }

    /**
     * Creates its own ShipmentDocumentLogic for the send, logs the task and attempt id, then hands
     * the document to SyncLogic.trySendSingleDocument inside CoroutineHelper.byIO.
     */
    private fun trySendConfirmation(document: DocumentModel) {
        val logic = ShipmentDocumentLogic()
        AppMain.instance.logger.warn(
            "SignatureActivity sending confirmation before task completion, task: ${document.objId}, " +
                    "confirmation attempt id: ${document.confirmationAttemptId}"
        )

        CoroutineHelper.byIO {
            SyncLogic.trySendSingleDocument(logic, document)
        }
    }
}
