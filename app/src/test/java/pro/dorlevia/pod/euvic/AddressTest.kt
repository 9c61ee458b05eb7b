package pro.dorlevia.pod.euvic

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pro.dorlevia.pod.euvic.activities.MainActivity
import pro.dorlevia.pod.euvic.activities.PalletsActivity
import pro.dorlevia.pod.euvic.activities.SignatureActivity
import pro.dorlevia.pod.euvic.activities.TasksActivity
import pro.dorlevia.pod.euvic.core.logic.SyncLogic
import pro.dorlevia.pod.euvic.core.database.items
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.services.PushService
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class AddressTest : AppTest() {

    /** The task at [addressId] opened from the task list. */
    private fun openTask(plan: DeliveryPlan, addressId: Long): PalletsActivity {
        AppLogic.instance.selectedAddress = plan.addresses.first { it.addressId == addressId }
        return Robolectric.buildActivity(PalletsActivity::class.java).setup().get()
    }

    /** Opens the delivery at [addressId], starts the unloading, scans [packs] and confirms the end of the delivery. */
    private fun deliverAll(plan: DeliveryPlan, addressId: Long, vararg packs: String): PalletsActivity {
        val pallets = openTask(plan, addressId)
        val accept = pallets.findViewById<Button>(R.id.activity_pallets_accept_button)
        waitUntil { accept.visibility == View.VISIBLE && accept.text.startsWith(string(R.string.start_action)) }
        accept.performClick()
        dialogWith(string(R.string.confirm_unloading_start)).confirm()
        waitUntil { DeliveryLogic.instance.getAdrStatus(AppLogic.instance.selectedAddress!!, plan) == DeliveryStatus.STARTED }
        for (pack in packs) {
            pallets.findViewById<EditText>(R.id.activity_pallets_bar_code_input).setText(pack)
            pallets.findViewById<View>(R.id.activity_pallets_add_button).performClick()
            waitUntil { AppLogic.instance.selectedPlan!!.packs.first { it.packNumber == pack }.delivered > 0 }
        }
        dialogWith(string(R.string.end_of_delivery_confirmation)).confirm()
        return pallets
    }

    /** The additional services dialog, once it is up (the app shows it 500 ms after the end is confirmed). */
    private fun servicesDialog(): android.app.Dialog {
        var dialog: android.app.Dialog? = null
        waitUntil {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            dialog = ShadowDialog.getShownDialogs().lastOrNull {
                it.isShowing && it.findViewById<View>(R.id.layout_main_additional_service_confirm_button) != null
            }
            dialog != null
        }
        return dialog!!
    }

    /** Opens the signature screen for the selected address, as the signature question's "yes" does. */
    private fun signatureScreen(): SignatureActivity =
        Robolectric.buildActivity(SignatureActivity::class.java).setup().get()

    private fun SweetAlertDialog.confirm() {
        findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
    }

    private fun string(id: Int) = AppMain.instance.getString(id)

    /** J25: the gate code and the BHP policy open the pickup, and the accept button starts the loading. */
    @Test
    fun gateCodeBhpAndStartOfLoading() {
        val plan = plan5001Accepted()
        val pallets = openTask(plan, 7001)

        pallets.findViewById<EditText>(R.id.activity_pallets_bar_code_input).setText("GATE-01")
        pallets.findViewById<View>(R.id.activity_pallets_add_button).performClick()
        dialogWith(string(R.string.gate_code_confirmed)).confirm()
        dialogWith(string(R.string.bhp_message)).confirm()

        val accept = pallets.findViewById<Button>(R.id.activity_pallets_accept_button)
        waitUntil { accept.visibility == View.VISIBLE && accept.text.startsWith(string(R.string.start_action)) }
        accept.performClick()
        dialogWith(string(R.string.confirm_loading_start)).confirm()
        waitUntil { DeliveryLogic.instance.getAdrStatus(AppLogic.instance.selectedAddress!!, plan) == DeliveryStatus.STARTED }

        sendStatuses()
        for (taskId in listOf(9001L, 9003L)) {
            val shipment = server.store().shipment(taskId)
            assertTrue(shipment["GateScanned"].asBoolean)
            assertTrue(shipment["IsBhpPolicyAccepted"].asBoolean)
            assertEquals(DeliveryStatus.STARTED.status, shipment["Status"].asInt)
        }
    }

    /** J26 and J27 (documents, pallets): all packs delivered, the end confirmed, the services returned, no signature. */
    @Test
    fun endOfDeliveryWithDocumentsAndPallets() {
        val plan = plan5001Loaded()
        val pallets = deliverAll(plan, 7003, "PCK000003")

        val services = servicesDialog()
        services.findViewById<EditText>(R.id.layout_docs_service_customer_take_value).setText("1")
        services.findViewById<View>(R.id.layout_main_additional_service_confirm_button).performClick()
        waitUntil { AppLogic.instance.selectedAddress!!.docs.all { it.done } }
        Thread.sleep(600) // the confirm button takes one tap per 500 ms
        services.findViewById<EditText>(R.id.layout_pallets_service_taken_value).setText("2")
        services.findViewById<View>(R.id.layout_main_additional_service_confirm_button).performClick()

        val question = dialogWith(string(R.string.glass_signature_question))
        question.findViewById<View>(cn.pedant.SweetAlert.R.id.cancel_button).performClick()
        assertEquals(TasksActivity::class.java.name, nextStarted(pallets).component?.className)

        sendStatuses()
        assertEquals(1, server.store().pack("PCK000003")["Deliveried"].asInt)
        assertEquals(DeliveryStatus.COMPLETED_CONFIRMED.status, server.store().shipment(9004)["Status"].asInt)
        // the delivery history names the task
        assertTrue(server.store().statuses().any { it["RodzajOperacji"].asInt == 71 && it["Value"].asLong == 9004L })
        val address = server.store().plan(5001)["Addresses"].asJsonArray.map { it.asJsonObject }.first { it["AdresId"].asLong == 7003L }
        assertTrue(address["Docs"].asJsonArray[0].asJsonObject["Done"].asBoolean)
        assertTrue(address["Palety"].asJsonArray[0].asJsonObject["Done"].asBoolean)
    }

    /** J27 (COD): a declined BLIK code asks to try again; a valid code pays the COD through the stand-in's payments. */
    @Test
    fun codPaidByBlik() {
        val plan = plan5001Loaded()
        deliverAll(plan, 7002, "PCK000001", "PCK000002")

        val services = servicesDialog()
        services.findViewById<View>(R.id.layout_cod_service_blik_cod_button).performClick()
        services.findViewById<EditText>(R.id.layout_cod_service_blik_value).setText("000000")
        services.findViewById<View>(R.id.layout_main_additional_service_confirm_button).performClick()
        dialogWith(string(R.string.transaction_fail_try_again_question))
            .findViewById<View>(cn.pedant.SweetAlert.R.id.cancel_button).performClick()

        Thread.sleep(1000) // the BLIK button takes one tap per second, the confirm button one per 500 ms
        services.findViewById<View>(R.id.layout_cod_service_blik_cod_button).performClick()
        services.findViewById<EditText>(R.id.layout_cod_service_blik_value).setText("123456")
        services.findViewById<View>(R.id.layout_main_additional_service_confirm_button).performClick()
        val paid = dialogWith(string(R.string.payment_confirmed))
        Thread.sleep(600) // its OK taps the confirm button again, which takes one tap per 500 ms
        paid.confirm()
        dialogWith(string(R.string.glass_signature_question))

        val address = plan.addresses.first { it.addressId == 7002L }
        assertTrue(address.cod.done)
        val payments = server.store().blikTransactions().filter { it["TaskId"].asLong == 9002L }
            .associate { it["BlikCode"].asString to it["TransactionStatus"].asInt }
        assertEquals(mapOf("000000" to 3, "123456" to 2), payments)
        sendStatuses()
        val cod = server.store().plan(5001)["Addresses"].asJsonArray.map { it.asJsonObject }.first { it["AdresId"].asLong == 7002L }["Cod"].asJsonObject
        assertTrue(cod["Done"].asBoolean)
    }

    /** J27 (COD, cash): the amount the customer gave reaches the server to the cent (128.14 * 100 is just below 12814). */
    @Test
    fun codPaidInCash() {
        val plan = plan5001Loaded()
        deliverAll(plan, 7002, "PCK000001", "PCK000002")

        val services = servicesDialog()
        services.findViewById<EditText>(R.id.layout_cod_service_customer_pay_value).setText("128.14")
        services.findViewById<View>(R.id.layout_main_additional_service_confirm_button).performClick()
        dialogWith(string(R.string.glass_signature_question))

        sendStatuses()
        val cod = server.store().plan(5001)["Addresses"].asJsonArray.map { it.asJsonObject }.first { it["AdresId"].asLong == 7002L }["Cod"].asJsonObject
        assertEquals("12814", cod["DoneValue"].asString)
    }

    /** J28: a drawn signature with the receiver's name is saved, reaches /delivery/confirm and closes the task. */
    @Test
    fun signatureWithReceiverName() {
        val plan = plan5001Loaded()
        val address = plan.addresses.first { it.addressId == 7003L }
        AppLogic.instance.selectedAddress = address
        DeliveryLogic.instance.setAdrStatusSync(null, plan.planId, address, DeliveryStatus.STARTED, true)
        val signature = signatureScreen()

        val pad = signature.findViewById<View>(R.id.activity_signature_signature_pad)
        val time = android.os.SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_MOVE, 60f, 40f, 0))
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 100, android.view.MotionEvent.ACTION_UP, 90f, 30f, 0))
        signature.receiverName.setText("Ewa Lis")
        signature.findViewById<View>(R.id.activity_signature_back_button).performClick()

        waitUntil { DeliveryLogic.instance.getAdrStatus(address, plan) == DeliveryStatus.COMPLETED_CONFIRMED }
        thread { SyncLogic.syncFiles() } // as the sync service sends the documents, off the main thread
        waitUntil { server.store().documents().any { it["DeliverPlanTaskId"].asLong == 9004L } }
        val document = server.store().documents().first { it["DeliverPlanTaskId"].asLong == 9004L }
        assertEquals("Ewa Lis", document["Name"].asString)
        sendStatuses()
        assertEquals(DeliveryStatus.COMPLETED_CONFIRMED.status, server.store().shipment(9004)["Status"].asInt)
    }

    /** J29: a new SMS code is sent; a wrong code is refused, the right one confirms the delivery. */
    @Test
    fun smsCodeConfirmation() {
        val plan = plan5001Loaded()
        val address = plan.addresses.first { it.addressId == 7002L }
        AppLogic.instance.selectedAddress = address
        DeliveryLogic.instance.setAdrStatusSync(null, plan.planId, address, DeliveryStatus.STARTED, true)
        val signature = signatureScreen()

        signature.smsConfirmation.performClick()
        var smsDialog: android.app.Dialog? = null
        waitUntil {
            smsDialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.layout_sms_dialog_sms_code) != null }
            smsDialog != null
        }
        val code = server.store().smsCode(9002)
        val wrong = if (code == "0000") "1111" else "0000"
        smsDialog!!.findViewById<EditText>(R.id.layout_sms_dialog_sms_code).setText(wrong)
        smsDialog!!.findViewById<View>(R.id.layout_sms_dialog_btn_confirm).performClick()
        dialogWith(string(R.string.wrong_sms_code)).confirm()

        Thread.sleep(600) // the confirm button takes one tap per 500 ms
        smsDialog!!.findViewById<EditText>(R.id.layout_sms_dialog_sms_code).setText(code)
        smsDialog!!.findViewById<View>(R.id.layout_sms_dialog_btn_confirm).performClick()
        waitUntil { signature.smsCodeValue == code }

        signature.findViewById<View>(R.id.activity_signature_back_button).performClick()
        waitUntil { server.store().documents().any { it["DeliverPlanTaskId"].asLong == 9002L } }
        assertTrue(server.store().documents().first { it["DeliverPlanTaskId"].asLong == 9002L }["ConfirmationAttemptId"].asLong > 0)
        waitUntil { DeliveryLogic.instance.getAdrStatus(address, plan) == DeliveryStatus.COMPLETED_CONFIRMED }
    }

    /** J30: a complaint push cancels the delivery task, tells the driver on the open screen and sends the cancel to the stand-in. */
    @Test
    fun complaintPushCancelsTask() {
        plan5001Accepted()

        val push = Robolectric.buildService(PushService::class.java).create().get()
        push.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "/topics/notify.carrier.31")
            putString("google.message_id", "0:2")
            putString("DeliveryComplaintPushMsg", """{"PlanId":5001,"TaskId":9002,"ComplaintId":"C-1"}""")
        }))

        dialogWith(AppMain.instance.getString(R.string.remote_delivery_complaint, "WB-8001"))
        waitUntil { server.store().shipment(9002)["Status"].asInt == DeliveryStatus.CANCELED.status }
        val plan = AppMain.instance.deliveryDb.getPlanById(5001)!!
        waitUntil {
            DeliveryLogic.instance.getAdrStatus(plan.addresses.first { it.addressId == 7002L }, plan) == DeliveryStatus.CANCELED
        }
    }
}
