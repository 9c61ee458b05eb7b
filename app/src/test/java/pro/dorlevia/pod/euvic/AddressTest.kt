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

class AddressTest : AppTest() {

    /** Logged in, plan 5001 downloaded and accepted (as the plan list and its OK button leave it). */
    private fun acceptedPlan(): DeliveryPlan {
        start<MainActivity>(nextStarted(logIn()))
        DeliveryLogic.instance.downloadPlans()
        waitUntil { AppMain.instance.deliveryDb.items.any { it.planId == 5001 } }
        val plan = AppMain.instance.deliveryDb.getPlanById(5001)!!
        AppLogic.instance.selectedPlan = plan
        StatusManager.setPlanAndTasksStatusSync(plan, DeliveryStatus.ACCEPTED)
        return AppLogic.instance.selectedPlan!!
    }

    /** The task at [addressId] opened from the task list. */
    private fun openTask(plan: DeliveryPlan, addressId: Long): PalletsActivity {
        AppLogic.instance.selectedAddress = plan.addresses.first { it.addressId == addressId }
        return Robolectric.buildActivity(PalletsActivity::class.java).setup().get()
    }

    /** Sends the queued statuses as the sync does and waits until the stand-in has taken them. */
    private fun syncStatuses() {
        waitUntil { StatusManager.job?.isActive != true }
        StatusManager.sendStatuses()
        waitUntil { AppMain.instance.statusDb.items.isEmpty() }
    }

    /** Plan 5001 loaded at its pickup: packs PCK000001-3 on board, the pickup closed (as the scans and its end leave it). */
    private fun loadedPlan(): DeliveryPlan {
        val plan = acceptedPlan()
        val pickup = plan.addresses.first { it.addressId == 7001L }
        pickup.shipments.forEach { it.gateScanned = true; it.isBhpPolicyAccepted = true }
        plan.packs.filter { it.pickUpTaskId == 9001L || it.pickUpTaskId == 9003L }.forEach { it.loaded = 1 }
        AppLogic.instance.saveSelectedPlan()
        DeliveryLogic.instance.setAdrStatusSync(null, plan.planId, pickup, DeliveryStatus.COMPLETED_CONFIRMED, true)
        return AppLogic.instance.selectedPlan!!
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

    /** The additional services dialog, once it is up. */
    private fun servicesDialog(): android.app.Dialog {
        var dialog: android.app.Dialog? = null
        waitUntil {
            dialog = ShadowDialog.getLatestDialog()?.takeIf {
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
        val plan = acceptedPlan()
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

        syncStatuses()
        for (taskId in listOf(9001L, 9003L)) {
            val shipment = server.store().shipment(taskId)
            assertTrue(shipment["GateScanned"].asBoolean)
            assertTrue(shipment["IsBhpPolicyAccepted"].asBoolean)
            assertEquals(DeliveryStatus.STARTED.status, shipment["Status"].asInt)
        }
    }

    /** J30: a complaint push cancels the delivery task, tells the driver on the open screen and sends the cancel to the stand-in. */
    @Test
    fun complaintPushCancelsTask() {
        acceptedPlan()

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
