package pro.dorlevia.pod.euvic

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.pm.PackageManager
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import device.sdk.ScanManager
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pro.dorlevia.pod.euvic.activities.ComplaintActivity
import pro.dorlevia.pod.euvic.activities.DeliveryActivity
import pro.dorlevia.pod.euvic.activities.LeaderSummaryActivity
import pro.dorlevia.pod.euvic.activities.LoginActivity
import pro.dorlevia.pod.euvic.activities.MainActivity
import pro.dorlevia.pod.euvic.activities.PalletsActivity
import pro.dorlevia.pod.euvic.activities.TasksActivity
import pro.dorlevia.pod.euvic.adapters.TasksAdapter
import pro.dorlevia.pod.euvic.core.database.items
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.PackStatus
import pro.dorlevia.pod.euvic.core.receivers.BarcodeBroadcastReceiver
import pro.dorlevia.pod.euvic.core.services.StatusesService
import pro.dorlevia.pod.euvic.dialogs.singlePrinterDialog.SinglePrintDialog

/** A plan accepted through the screens, its tasks opened, codes typed and packs long-tapped as the driver does. */
abstract class PlanFixture : AppTest() {

    /** Confirms the showing SweetAlert dialog whose title or text holds [text], also when another shows over it. */
    protected fun confirm(text: String) {
        var found: SweetAlertDialog? = null
        waitUntil {
            found = ShadowDialog.getShownDialogs().filterIsInstance<SweetAlertDialog>().lastOrNull { d ->
                d.isShowing && listOf(cn.pedant.SweetAlert.R.id.title_text, cn.pedant.SweetAlert.R.id.content_text)
                    .any { d.findViewById<TextView>(it)?.text?.contains(text) == true }
            }
            found != null
        }
        found!!.findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
    }

    /** The screen [from] started, brought up as the host does: [from] pauses, the next one shows, [from] stops. */
    protected fun <T : Activity> next(from: ActivityController<out Activity>): ActivityController<T> {
        val intent = nextStarted(from.get())
        from.pause()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()
        from.stop()
        return controller
    }

    /** Logged in, plans downloaded, plan [planNumber] opened (vehicle confirmed) and accepted: the task list. */
    protected fun acceptedPlan(planNumber: String = "RT/5001"): ActivityController<TasksActivity> {
        preselectClient()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        var asked: ShadowActivity.PermissionsRequest? = null
        waitUntil {
            asked = shadowOf(login.get()).lastRequestedPermission
            asked != null
        }
        val request = asked!!
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        login.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        waitUntil { AppMain.isInitialized }
        Thread.sleep(500) // the rest of the start-up after the data (session, API address)
        login.get().findViewById<EditText>(R.id.activity_login_username_input).setText("jkowalski")
        login.get().findViewById<EditText>(R.id.activity_login_password_input).setText("kurier123")
        login.get().findViewById<View>(R.id.activity_login_login_button).performClick()
        val main = next<MainActivity>(login)
        main.get().findViewById<View>(R.id.activity_main_orders_icon).performClick()
        val delivery = next<DeliveryActivity>(main)
        delivery.get().findViewById<View>(R.id.activity_delivery_retry_button).performClick()
        waitUntil { DeliveryLogic.instance.downloadPlansJob?.isCompleted == true }
        // Plans this process has seen before count as not new, so the reload leaves the list alone: the driver
        // leaves the screen and comes back. A retry that met another download in progress is dropped, so while the
        // plan isn't listed the driver retries.
        delivery.pause().resume()
        val list = delivery.get().findViewById<RecyclerView>(R.id.activity_delivery_list)
        var tries = 0
        waitUntil {
            val shown = (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.list_item_delivery_plan_number).text == planNumber }
            if (!shown && ++tries % 50 == 0 && DeliveryLogic.instance.downloadPlansJob?.isCompleted == true) {
                delivery.get().findViewById<View>(R.id.activity_delivery_retry_button).performClick()
                waitUntil { DeliveryLogic.instance.downloadPlansJob?.isCompleted == true }
                delivery.pause().resume()
            }
            shown
        }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.list_item_delivery_plan_number).text == planNumber }
            .performClick()
        confirm("WX 12345")
        val tasks = next<TasksActivity>(delivery)
        tasks.get().findViewById<View>(R.id.activity_tasks_ok_button).performClick()
        confirm(tasks.get().getString(R.string.plan_acceptation))
        // The acceptance ends by clearing the screen's dialogs (its wait dialog too): a scan waits for that.
        waitUntil { ShadowDialog.getShownDialogs().none { it.isShowing } }
        return tasks
    }

    /** Opens the task at address [addressId] from the task list: the pack list screen. */
    protected fun openTask(tasks: ActivityController<TasksActivity>, addressId: Long): ActivityController<PalletsActivity> {
        taskRow(tasks.get(), addressId).performClick()
        return next(tasks)
    }

    /** Types [code] into the pack list's input and taps its add button, as the driver does without a scanner. */
    protected fun type(pallets: PalletsActivity, code: String) {
        pallets.findViewById<EditText>(R.id.activity_pallets_bar_code_input).setText(code)
        pallets.findViewById<View>(R.id.activity_pallets_add_button).performClick()
    }

    /** How many statuses waiting to be sent mention [text]. */
    protected fun queued(text: String) = AppMain.instance.statusDb.items.count { it.toString().contains(text) }

    protected fun packField(number: String, field: String) = server.store().pack(number)?.get(field)?.asInt

    /** The pickup screen of plan 5001 with its gate GATE-01 scanned and the BHP policy accepted. */
    protected fun pickupAfterGate(): ActivityController<PalletsActivity> {
        val pallets = openTask(acceptedPlan(), 7001)
        type(pallets.get(), "GATE-01")
        confirm(pallets.get().getString(R.string.gate_code_confirmed))
        confirm(pallets.get().getString(R.string.bhp_message).take(20))
        waitUntil { queued("GATE_SCANNED") == 2 }
        return pallets
    }

    /** Long-taps the row of pack [number] on the pack list, as the driver does: the pack's menu. */
    protected fun longTap(pallets: PalletsActivity, number: String): AlertDialog {
        val list = pallets.findViewById<ExpandableListView>(R.id.activity_pallets_expandable_list)
        var row: View? = null
        waitUntil {
            // The row is scrolled into the list's view, as the driver scrolls to it.
            val packs = list.expandableListAdapter
            for (g in 0 until packs.groupCount) for (c in 0 until packs.getChildrenCount(g))
                if ((packs.getChild(g, c) as? DeliveryPack)?.packNumber == number) list.setSelectedChild(g, c, true)
            ShadowLooper.idleMainLooper()
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.list_item_pack_pack_number)?.text?.contains(number) == true }
            row != null
        }
        val before = ShadowDialog.getShownDialogs().toSet()
        row!!.performLongClick()
        var menu: AlertDialog? = null
        waitUntil {
            menu = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it !in before && it.isShowing }
            menu != null
        }
        return menu!!
    }

    protected fun shown(dialog: AlertDialog, id: Int) = dialog.findViewById<View>(id).visibility == View.VISIBLE
}

class ScanningTest : PlanFixture() {

    /** Fires the statuses alarm the app set at login, as the host does: StatusesService sends the queue once; waits for [sent]. */
    private fun sendQueued(sent: () -> Boolean) {
        fireAlarm(StatusesService::class.java)
        waitUntil(done = sent)
    }

    /** An NFC-A tag with [id] as the NFC service hands it over; its service answers connect and close. */
    private fun nfcTag(id: ByteArray): Tag {
        val service = Class.forName("android.nfc.INfcTag")
        val answers = Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, _ ->
            when (method.returnType) {
                Int::class.javaPrimitiveType -> 0
                Boolean::class.javaPrimitiveType -> true
                String::class.java -> "INfcTag"
                else -> null
            }
        }
        val nfcA = Bundle().apply { putShort("sak", 0); putByteArray("atqa", byteArrayOf(0x44, 0)) }
        return Tag::class.java.getConstructor(
            ByteArray::class.java, IntArray::class.java, Array<Bundle>::class.java,
            Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, service
        ).newInstance(id, intArrayOf(1 /* TagTechnology.NFC_A */), arrayOf(nfcA), 1, 0L, answers)
    }

    /** J33: a wrong code is refused; the gate code at the pickup marks its tasks gate-scanned and accepts the BHP policy. */
    @Test
    fun gateCodeOpensPickup() {
        val pallets = openTask(acceptedPlan(), 7001).get()
        type(pallets, "GATE-99")
        confirm(pallets.getString(R.string.no_gateway_code))
        type(pallets, "gate-01")
        confirm(pallets.getString(R.string.gate_code_confirmed))
        confirm(pallets.getString(R.string.bhp_message).take(20))
        waitUntil { queued("GATE_SCANNED") == 2 && queued("ADD_TASK_HISTORY") == 2 }
        sendQueued {
            listOf(9001L, 9003L).all {
                server.store().shipment(it)?.get("GateScanned")?.asBoolean == true &&
                    server.store().shipment(it)?.get("IsBhpPolicyAccepted")?.asBoolean == true
            }
        }
        assertEquals(2, server.store().statuses().count { it.toString().contains("gate-01") })
        assertEquals(false, server.store().shipment(9002L)?.get("GateScanned")?.asBoolean)
    }

    /** J31: a typed pack at the pickup is loaded (PickUpScannerLogic); a code that is no pack, here or at the server, is refused. */
    @Test
    fun packScannedAtPickupIsLoaded() {
        val pallets = pickupAfterGate().get()
        type(pallets, "PCK000001")
        waitUntil { queued("PACKAGE_STATUS") == 1 }
        type(pallets, "PCK999999")
        confirm(pallets.getString(R.string.not_in_system))
        sendQueued { packField("PCK000001", "Loaded") == 1 }
        assertEquals(PackStatus.SCANNED.status, packField("PCK000001", "Status"))
        assertEquals(0, packField("PCK000002", "Loaded"))
        assertEquals(0, AppMain.instance.basketPacksDb.items.sumOf { p -> p.packs.count { it.packNumber == "PCK999999" } })

        // Two pack statuses whose numbers run together alike (pack 80 CONFIRMED = 11, pack 801 NEW = 1) are both queued.
        waitUntil { queued("PACKAGE_STATUS") == 0 }
        StatusManager.registerStatus(StatusLogic.instance.buildPackStatus(80, PackStatus.CONFIRMED, taskId = 9002))
        StatusManager.registerStatus(StatusLogic.instance.buildPackStatus(801, PackStatus.NEW, taskId = 9002))
        assertEquals(2, queued("PACKAGE_STATUS"))
    }

    /** J32: a pack of the basket plan scanned on the task list is pinned into the plan. */
    @Test
    fun basketPackPinnedFromTaskList() {
        val tasks = acceptedPlan()
        val input = tasks.get().findViewById<EditText>(R.id.activity_tasks_bar_code_input)
        input.setText("GATE-01")
        tasks.get().findViewById<View>(R.id.activity_tasks_add_button).performClick()
        confirm(tasks.get().getString(R.string.gate_code_confirmed))
        confirm(tasks.get().getString(R.string.bhp_message).take(20))
        waitUntil { queued("GATE_SCANNED") == 2 }
        input.setText("PCK000091")
        tasks.get().findViewById<View>(R.id.activity_tasks_add_button).performClick()
        confirm(tasks.get().getString(R.string.appears_in_basket))
        waitUntil { packField("PCK000091", "PlanId") == 5001 }
        waitUntil { AppLogic.instance.selectedPlan?.packs?.any { it.packNumber == "PCK000091" } == true }

        // A pack for the warehouse while the client pickup it came from has a clearance due, and no shipment names a
        // clearance point: the clearance is still asked for, listing the shipments. The pin ends first, and the task
        // list takes the next scan once the last one has ended, or after 5 s; with every pickup's gate scanned, its
        // refresh scans packs again.
        val ready = System.currentTimeMillis() + 5100
        waitUntil { System.currentTimeMillis() > ready }
        val plan = AppLogic.instance.selectedPlan!!
        plan.addresses.filter { it.isPickup }.flatMap { it.shipments }.forEach { it.gateScanned = true }
        val clientPickup = plan.addresses.first { it.addressId == 7004L }
        clientPickup.clo.exist = true
        clientPickup.shipments.forEach { it.status = DeliveryStatus.COMPLETED_CONFIRMED.status }
        AppLogic.instance.sessionLogic.user.userCanScanRm = true
        AppLogic.instance.saveSelectedPlan()
        tasks.get().refreshLayout()
        waitUntil { input.hint == tasks.get().getString(R.string.scan_pack_code_2) }
        input.setText("PCK000004")
        tasks.get().findViewById<View>(R.id.activity_tasks_add_button).performClick()
        assertTrue(dialogWith(tasks.get().getString(R.string.clearence_confirmation_2)).contentText.contains("WB-8003"))
    }

    /** J36: an NFC tag held to the phone reaches the screen through the foreground dispatch as a scan of its id. */
    @Test
    fun nfcTagReadAsScan() {
        val pallets = openTask(acceptedPlan(), 7001)
        val dispatch = Intent(pallets.get(), PalletsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val id = byteArrayOf(0x04, 0xA1.toByte(), 0xB2.toByte(), 0xC3.toByte(), 0xD4.toByte(), 0xE5.toByte(), 0xF6.toByte())
        pallets.newIntent(Intent(dispatch).setAction(NfcAdapter.ACTION_TAG_DISCOVERED)
            .putExtra(NfcAdapter.EXTRA_TAG, nfcTag(id)).putExtra(NfcAdapter.EXTRA_ID, id))
        // The pickup waits for its gate, so the tag's id is checked as a gate code.
        dialogWith(pallets.get().getString(R.string.no_gateway_code) + "04A1B2C3D4E5F6")
    }


    /** J34: the pack menu of a loaded pack removes its confirmation, of an unloaded one adds it back or opens a complaint. */
    @Test
    fun packMenuConfirmationsAndComplaint() {
        val pallets = pickupAfterGate()
        type(pallets.get(), "PCK000001")
        waitUntil { queued("PACKAGE_STATUS") == 1 }
        var menu = longTap(pallets.get(), "PCK000001")
        assertEquals(false, shown(menu, R.id.layout_context_pickup_pack_add_confirmation_button))
        menu.findViewById<View>(R.id.layout_context_pickup_pack_remove_confirmation_button).performClick()
        sendStatuses()
        assertEquals(PackStatus.LACK.status, packField("PCK000001", "Status"))
        assertEquals(0, packField("PCK000001", "Loaded"))

        menu = longTap(pallets.get(), "PCK000001")
        assertEquals(false, shown(menu, R.id.layout_context_pickup_pack_remove_confirmation_button))
        menu.findViewById<View>(R.id.layout_context_pickup_pack_add_confirmation_button).performClick()
        waitUntil { queued("PACKAGE_STATUS") == 1 }
        sendStatuses { packField("PCK000001", "Loaded") == 1 }
        assertEquals(PackStatus.SCANNED.status, packField("PCK000001", "Status"))

        menu = longTap(pallets.get(), "PCK000001")
        menu.findViewById<View>(R.id.layout_context_pickup_pack_add_complaint_button).performClick()
        assertEquals(ComplaintActivity::class.java.name, nextStarted(pallets.get()).component!!.className)
    }

    /**
     * J35: at the warehouse, its returned pack delivered, a wrong code is refused and the summary stays; the leader's
     * code typed then ends the task; the warehouse print is declined and the task list follows; the code's status and
     * the task's end reach the stand-in.
     */
    @Test
    fun leaderCodeClosesWarehouseTask() {
        val tasks = acceptedPlan()
        val plan = AppLogic.instance.selectedPlan!!
        val warehouse = plan.addresses.first { it.addressId == 7005L }
        // As the pack screens leave it: the return collected at 7004, the warehouse's gate scanned, the pack delivered.
        warehouse.shipments.forEach { it.status = DeliveryStatus.STARTED.status; it.gateScanned = true; it.isBhpPolicyAccepted = true }
        plan.packs.first { it.packNumber == "PCK000004" }.apply { loaded = 1; delivered = 1 }
        AppLogic.instance.selectedAddress = warehouse
        AppLogic.instance.saveSelectedPlan()
        val leader = start<LeaderSummaryActivity>(Intent(tasks.get(), LeaderSummaryActivity::class.java))
        val code = leader.findViewById<EditText>(R.id.activity_leader_summary_bar_code)
        val accept = leader.findViewById<View>(R.id.activity_leader_summary_accept_button)
        code.setText("LDR-3003") // no such code: refused, the summary stays with its error for the right code
        accept.performClick()
        val refused = dialogWith(leader.getString(R.string.no_leaders_code))
        ShadowLooper.idleMainLooper()
        assertTrue(refused.isShowing && leader.supportFragmentManager.fragments.none { it is SinglePrintDialog })
        refused.dismiss()
        code.setText("LDR-1001")
        accept.performClick()
        var print: SinglePrintDialog? = null
        waitUntil {
            print = leader.supportFragmentManager.fragments.filterIsInstance<SinglePrintDialog>().firstOrNull { it.view != null }
            print != null
        }
        print!!.requireView().findViewById<View>(R.id.printing_dialog_negative_button).performClick()
        assertEquals(TasksActivity::class.java.name, nextStarted(leader).component!!.className)
        sendStatuses { server.store().shipment(9006L)?.get("Status")?.asInt == DeliveryStatus.COMPLETED_CONFIRMED.status }
        assertEquals(listOf("1"), server.store().statuses()
            .filter { it.get("RodzajOperacji")?.asInt == 67 && it.get("Kod")?.asString == "LDR-1001" }.map { it.get("Kod5").asString })
    }

    /**
     * J37: on a Point Mobile handheld (the host reports its maker) the app registers its scanner receiver; the
     * scanner's broadcasts, read through the scanner SDK or carried in the intent, reach the screen as scans.
     */
    @Test
    @Config(shadows = [PointMobileHost::class])
    fun handheldScannerBroadcastIsAScan() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is BarcodeBroadcastReceiver })
        val pallets = openTask(acceptedPlan(), 7001).get()
        ScanManager.setLastDecodedBarcode("GATE-99")
        app.sendBroadcast(Intent("device.common.USERMSG"))
        confirm(pallets.getString(R.string.no_gateway_code) + "GATE-99")
        app.sendBroadcast(Intent("device.scanner.EVENT").putExtra("EXTRA_EVENT_DECODE_VALUE", "GATE-01"))
        confirm(pallets.getString(R.string.gate_code_confirmed))
        confirm(pallets.getString(R.string.bhp_message).take(20))
        waitUntil { queued("GATE_SCANNED") == 2 }
    }
}

/**
 * The host as a Point Mobile handheld: its maker is set before the app's onCreate reads it, then the host's parts
 * are installed as HostApplicationShadow does.
 */
@Implements(Application::class)
class PointMobileHost : ShadowApplication() {
    @Implementation
    protected fun onCreate() {
        ShadowBuild.setManufacturer("PointMobile")
        HostApplicationShadow::class.java.getDeclaredMethod("onCreate").apply { isAccessible = true }
            .invoke(HostApplicationShadow())
    }
}
