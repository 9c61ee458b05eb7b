package pro.dorlevia.pod.euvic

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pro.dorlevia.pod.euvic.activities.DeliveryActivity
import pro.dorlevia.pod.euvic.activities.TasksActivity
import pro.dorlevia.pod.euvic.core.config.ApiSelector as ConfigApiSelector
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.services.ToWarehouseService
import pro.dorlevia.pod.stubserver.StubServer
import java.nio.file.Files

/** J13-J24: the plans list, a plan's tasks and the task menu, from the main menu against the stand-in. */
class PlansTest : AppTest() {

    @org.junit.Before
    fun currentData() = useData { }

    // ---- fixtures ----

    /** The plans screen opened from the main menu's orders icon, reloaded from the stand-in. */
    private fun plansList(): DeliveryActivity {
        val menu = mainMenu()
        menu.findViewById<View>(R.id.activity_main_orders_icon).performClick()
        val plans: DeliveryActivity = start(nextStarted(menu))
        plans.findViewById<View>(R.id.activity_delivery_retry_button).performClick()
        val list = plans.findViewById<RecyclerView>(R.id.activity_delivery_list)
        waitUntil { rows(list).size == 2 }
        return plans
    }

    /** The plan's tasks, opened from the plans list; the assigned vehicle is confirmed when asked. */
    private fun openPlan(planNumber: String = "RT/5001"): TasksActivity {
        val plans = plansList()
        val row = rows(plans.findViewById(R.id.activity_delivery_list)).first {
            it.findViewById<TextView>(R.id.list_item_delivery_plan_number).text == planNumber
        }
        row.performClick()
        if (AppLogic.instance.selectedPlan?.vehicleAccepted != true) confirm(questionDialog())
        val tasks: TasksActivity = start(nextStarted(plans))
        waitUntil { rows(tasks.findViewById(R.id.activity_tasks_list)).isNotEmpty() }
        return tasks
    }

    /** The plan opened and accepted with the OK button. */
    private fun acceptedPlan(): TasksActivity {
        val tasks = openPlan()
        tasks.findViewById<View>(R.id.activity_tasks_ok_button).performClick()
        confirm(questionDialog())
        waitUntil { AppLogic.instance.selectedPlan?.status == DeliveryStatus.ACCEPTED.status }
        return tasks
    }

    /**
     * Plan 5001 under way as the dispatcher's data has it: the pickup done, a customs clearance (CLO) due at the
     * first delivery, which has an additional contact, and the second delivery returned (cancelled).
     */
    private fun planUnderWay() = useData { data ->
        val plan = data.getAsJsonArray("Plans").map { it.asJsonObject }.first { it["PlanId"].asInt == 5001 }
        plan.addProperty("Status", DeliveryStatus.STARTED.status)
        val addresses = plan.getAsJsonArray("Addresses").map { it.asJsonObject }
        fun address(id: Int) = addresses.first { it["AdresId"].asInt == id }
        fun shipments(id: Int) = address(id).getAsJsonArray("Shipments").map { it.asJsonObject }
        shipments(7001).forEach { it.addProperty("Status", DeliveryStatus.COMPLETED_CONFIRMED.status) }
        address(7002).add("Clo", JsonParser.parseString(
            """{"Id": 704, "ObjectId": 9002, "Exist": true, "Done": false, "Name": "CLO", "PlannedValue": 1,
               "Value": "", "DoneValue": "", "RealizationType": 0, "Note": ""}""").asJsonObject)
        shipments(7002).forEach {
            it.addProperty("CloName", "Agencja Celna Port")
            it.addProperty("CloAdr", "ul. Celna 1, Gdynia")
            it.add("AdditionalContactsData", JsonParser.parseString(
                """[{"Name": "Recepcja ABC", "ContactPerson": "Anna Recepcja", "PhoneNumber": "+48600999000",
                    "type": "Recipient", "Country": "PL"}]""").asJsonArray)
        }
        shipments(7003).forEach { it.addProperty("Status", DeliveryStatus.CANCELED.status) }
    }

    /** Restarts the stand-in on data edited from its own store.json. */
    private fun useData(edit: (JsonObject) -> Unit) {
        // The worktree's store.json where the test runs in it (the installed stand-in jar may be an older build).
        val own = java.nio.file.Path.of("../stubs/server/store.json")
        val json = if (Files.exists(own)) Files.readString(own)
        else StubServer::class.java.getResourceAsStream("store.json")!!.use { String(it.readAllBytes()) }
        val data = JsonParser.parseString(json).asJsonObject
        edit(data)
        val file = Files.createTempFile("store", ".json")
        Files.writeString(file, data.toString())
        server.stop()
        server = StubServer.start(0, file)
        System.setProperty(ConfigApiSelector.KEY_LOCAL_API_URL, server.baseUrl())
    }

    /** The rows a RecyclerView shows, laid out as on a phone screen. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The task row showing the given address name. */
    private fun taskRow(tasks: TasksActivity, name: String): View =
        rows(tasks.findViewById(R.id.activity_tasks_list)).first {
            it.findViewById<TextView>(R.id.list_item_task_title).text.contains(name)
        }

    /** The latest question/info/error dialog shown (not a progress one). */
    private fun questionDialog(): SweetAlertDialog {
        var dialog: SweetAlertDialog? = null
        waitUntil {
            dialog = ShadowDialog.getShownDialogs().filterIsInstance<SweetAlertDialog>()
                .lastOrNull { it.isShowing && it.alertType != SweetAlertDialog.PROGRESS_TYPE }
            dialog != null
        }
        return dialog!!
    }

    private fun confirm(dialog: SweetAlertDialog) {
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        waitUntil { true }
    }

    /** The task menu opened by a long tap on the address. */
    private fun taskMenu(tasks: TasksActivity, name: String): Dialog {
        taskRow(tasks, name).performLongClick()
        var menu: Dialog? = null
        waitUntil {
            menu = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it is android.app.AlertDialog }
            menu != null
        }
        return menu!!
    }

    private fun statusesOfType(operation: Int) = server.store().statuses().filter { it["RodzajOperacji"].asInt == operation }

    // ---- jobs ----

    /** J13: the orders icon opens the plans screen; reload downloads today's plans from the stand-in and lists them. */
    @Test
    fun reloadListsTodaysPlans() {
        val plans = plansList()
        val numbers = rows(plans.findViewById(R.id.activity_delivery_list))
            .map { it.findViewById<TextView>(R.id.list_item_delivery_plan_number).text.toString() }
        assertEquals(setOf("RT/5001", "RT/5002"), numbers.toSet())
        assertEquals(setOf(5001, 5002), AppMain.instance.deliveryDb.getItems().map { it.planId }.toSet())
    }

    /** A long press on [from] and a move onto [to], as the touch screen delivers them. */
    private fun drag(list: RecyclerView, from: View, to: View) {
        val x = from.width / 2f
        val startY = from.top + from.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, startY, 0))
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        var y = startY
        val endY = to.top + to.height / 4f
        val now = android.os.SystemClock.uptimeMillis()
        while (y > endY) {
            y = maxOf(endY, y - 20f)
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, now, android.view.MotionEvent.ACTION_MOVE, x, y, 0))
            rows(list)
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, now, android.view.MotionEvent.ACTION_UP, x, y, 0))
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
    }

    /** Google Maps installed on the device, as the geo: intent needs. */
    private fun installMaps() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        pm.addActivityIfNotPresent(maps)
        pm.addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("geo")
        })
    }

    private fun viewText(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is android.view.ViewGroup -> (0 until v.childCount).joinToString(" ") { viewText(v.getChildAt(it)) }
        else -> ""
    }

    private fun leaderDialog(tasks: TasksActivity): DialogFragment {
        var leader: DialogFragment? = null
        waitUntil {
            leader = tasks.supportFragmentManager.fragments.filterIsInstance<pro.dorlevia.pod.euvic.dialogs.WarehouseLeaderScanDialog>().firstOrNull()
            leader?.view != null
        }
        return leader!!
    }

    /** J24: a task's details button opens the pack/shipment details; its contacts button lists the additional contacts. */
    @Test
    fun packDetailsShowAdditionalContacts() {
        planUnderWay()
        val tasks = openPlan()
        taskRow(tasks, "Sklep ABC").findViewById<View>(R.id.list_item_task_details_button).performClick()
        val details: android.app.Activity = start(nextStarted(tasks))
        val shipments = details.findViewById<ListView>(R.id.activity_pack_details_list)
        assertEquals(1, shipments.adapter.count)
        val item = shipments.adapter.getView(0, null, shipments)
        assertTrue(viewText(item).contains("WB-8001"))
        val contactsButton = item.findViewById<View>(R.id.list_item_pack_details_button)
        assertEquals(View.VISIBLE, contactsButton.visibility)
        contactsButton.performClick()
        val contacts: android.app.Activity = start(nextStarted(details))
        val list = contacts.findViewById<ListView>(R.id.activity_services_list)
        assertEquals(1, list.adapter.count)
        assertTrue(viewText(list.adapter.getView(0, null, list)).contains("Anna Recepcja"))
    }

    /** J14: opening a plan asks to confirm the assigned vehicle; the confirmation reaches the stand-in per task. */
    @Test
    fun openingPlanConfirmsVehicle() {
        openPlan()
        assertTrue(AppMain.instance.deliveryDb.getPlanById(5001)!!.vehicleAccepted)
        sendStatuses { server.store().plan(5001)!!["VehicleAccepted"].asBoolean }
    }

    /** J15: the OK button accepts the plan; plan and tasks reach ACCEPTED in the stand-in. */
    @Test
    fun acceptingPlanSendsAccepted() {
        acceptedPlan()
        sendStatuses { server.store().plan(5001)!!["Status"].asInt == DeliveryStatus.ACCEPTED.status }
        assertEquals(DeliveryStatus.ACCEPTED.status, server.store().shipment(9002)!!["Status"].asInt)
    }

    /** J16: in swap mode a task dragged above another is saved: the new order reaches the stand-in (sort-tasks). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w1080dp-h2400dp")
    fun swappedTasksOrderIsSaved() {
        planUnderWay()
        val tasks = openPlan()
        val swap = tasks.findViewById<View>(R.id.activity_tasks_swap_button)
        waitUntil { swap.visibility == View.VISIBLE }
        swap.performClick()
        val list = tasks.findViewById<RecyclerView>(R.id.activity_tasks_list)
        val from = taskRow(tasks, "Apteka Zdrowie")
        val to = taskRow(tasks, "Sklep ABC")
        drag(list, from, to)
        tasks.findViewById<View>(R.id.activity_tasks_accept_button).performClick()
        fun seq(id: Int) = server.store().plan(5001)!!.getAsJsonArray("Addresses").map { it.asJsonObject }
            .first { it["AdresId"].asInt == id }["SeqNum"].asInt
        waitUntil { seq(7004) < seq(7002) }
    }

    /** J17: a tap on a delivery with customs clearance due asks to confirm the CLO first, then opens the packs screen. */
    @Test
    fun tapOnTaskConfirmsCloThenOpensPacks() {
        planUnderWay()
        val tasks = openPlan()
        taskRow(tasks, "Sklep ABC").performClick()
        val clo = questionDialog()
        assertTrue(clo.contentText.contains("Agencja Celna Port"))
        confirm(clo)
        assertEquals("pro.dorlevia.pod.euvic.activities.PalletsActivity", nextStarted(tasks).component?.className)
        fun clo() = server.store().plan(5001)!!.getAsJsonArray("Addresses").map { it.asJsonObject }
            .first { it["AdresId"].asInt == 7002 }.getAsJsonObject("Clo")
        sendStatuses { clo()["Done"].asBoolean }
    }

    /** J18, J19: the delivery menu's navigate asks first, then hands the address to Google Maps as a geo: intent. */
    @Test
    fun navigateOpensMapsWithGeoIntent() {
        installMaps()
        val tasks = acceptedPlan()
        val menu = taskMenu(tasks, "Sklep ABC")
        menu.findViewById<View>(R.id.layout_address_delivery_menu_navigate_button).performClick()
        confirm(questionDialog())
        var maps: Intent? = null
        waitUntil {
            maps = shadowOf(tasks).nextStartedActivity
            maps != null
        }
        assertEquals(Intent.ACTION_VIEW, maps!!.action)
        assertEquals("geo", maps!!.data!!.scheme)
        assertTrue(maps!!.data.toString().startsWith("geo:52."))
        assertEquals("com.google.android.apps.maps", maps!!.`package`)
    }

    /** J20: a route alert picked in the task menu is sent at once as a QUICK_ALERT status. */
    @Test
    fun quickRouteAlertIsSentAtOnce() {
        val tasks = acceptedPlan()
        val menu = taskMenu(tasks, "Sklep ABC")
        val alerts = menu.findViewById<RecyclerView>(R.id.layout_address_delivery_menu_lv)
        val alert = rows(alerts).map { it.findViewById<TextView>(R.id.layout_route_alert_btn) }
            .first { it.text.contains("Awaria") }
        alert.performClick()
        waitUntil { statusesOfType(13).isNotEmpty() }
        assertEquals(2, statusesOfType(13).single()["ObjValue"].asInt)
        assertEquals(tasks.getString(R.string.wyslano_alarm), questionDialog().titleText)
    }

    /** J21: the collection menu shows the delivery details of the shipment in a dialog. */
    @Test
    fun collectionMenuShowsDeliveryDetails() {
        useData { data ->
            val plan = data.getAsJsonArray("Plans").map { it.asJsonObject }.first { it["PlanId"].asInt == 5001 }
            val collection = plan.getAsJsonArray("Addresses").map { it.asJsonObject }.first { it["AdresId"].asInt == 7004 }
            collection.getAsJsonArray("Shipments").map { it.asJsonObject }.forEach {
                it.addProperty("DeliveryAddress", "ul. Magazynowa 1")
                it.addProperty("DeliveryCity", "Warszawa")
                it.addProperty("DeliveryPersonName", "Magazyn Centralny")
                it.addProperty("DeliveryCountryCode", "PL")
            }
        }
        val tasks = acceptedPlan()
        val menu = taskMenu(tasks, "Apteka Zdrowie")
        menu.findViewById<View>(R.id.layout_address_menu_show_delivery_data_button).performClick()
        var details: Dialog? = null
        waitUntil {
            details = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it is pro.dorlevia.pod.euvic.dialogs.DeliveryDetailsDialog }
            details != null
        }
        assertEquals("ul. Magazynowa 1", details!!.findViewById<TextView>(R.id.dialog_delivery_details_place_street).text.toString())
        assertEquals("Magazyn Centralny", details!!.findViewById<TextView>(R.id.dialog_delivery_details_place_name).text.toString())
    }

    /** J22: withdrawing a return to warehouse sends the task back to ACCEPTED and ToWarehouseService re-downloads the plans. */
    @Test
    fun cancelReturnSendsAcceptedAndRedownloads() {
        planUnderWay()
        val tasks = openPlan()
        val menu = taskMenu(tasks, "Hurtownia XYZ")
        menu.findViewById<View>(R.id.layout_address_delivery_menu_return_button).performClick()
        confirm(questionDialog())
        var started: Intent? = null
        waitUntil {
            started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
                .firstOrNull { it.component?.className == ToWarehouseService::class.java.name }
            started != null
        }
        sendStatuses()
        assertEquals(DeliveryStatus.ACCEPTED.status, server.store().shipment(9004)!!["Status"].asInt)
        val service = Robolectric.buildService(ToWarehouseService::class.java, started).create().startCommand(0, 1).get()
        waitUntil { !ToWarehouseService.isServiceRunning }
        assertTrue(shadowOf(service).isForegroundStopped)
        val plan = AppMain.instance.deliveryDb.getPlanById(5001)!!
        val returned = plan.addresses.first { it.addressId == 7003L }
        assertEquals(DeliveryStatus.ACCEPTED.status, returned.shipments.first().status)
    }

    /** J23: warehouse realization of the pickup after the leader's code closes the task; NFC and task statuses reach the stand-in. */
    @Test
    fun warehouseRealizationAfterLeaderCode() {
        val tasks = acceptedPlan()
        sendStatuses()
        val menu = taskMenu(tasks, "Magazyn Centralny Warszawa")
        menu.findViewById<View>(R.id.layout_address_menu_pickup_warehouse_realization).performClick()
        val leader = leaderDialog(tasks)
        leader.requireView().findViewById<EditText>(R.id.dialog_leader_auth_code_et).setText("LDR-1001")
        leader.requireView().findViewById<View>(R.id.dialog_leader_auth_ok).performClick()
        fun done(taskId: Long) = server.store().shipment(taskId)!!["Status"].asInt == DeliveryStatus.COMPLETED_CONFIRMED.status
        sendStatuses { done(9001) && done(9003) }
        assertEquals("LDR-1001", statusesOfType(67).single()["Kod"].asString)
    }

    /** A code no leader has is refused with a message and leaves the pickup open. */
    @Test
    fun wrongLeaderCodeIsRefused() {
        val tasks = acceptedPlan()
        val menu = taskMenu(tasks, "Magazyn Centralny Warszawa")
        menu.findViewById<View>(R.id.layout_address_menu_pickup_warehouse_realization).performClick()
        val leader = leaderDialog(tasks)
        leader.requireView().findViewById<EditText>(R.id.dialog_leader_auth_code_et).setText("LDR-9999")
        leader.requireView().findViewById<View>(R.id.dialog_leader_auth_ok).performClick()
        assertEquals(tasks.getString(R.string.no_leaders_code), ShadowToast.getTextOfLatestToast())
        sendStatuses()
        assertEquals(DeliveryStatus.ACCEPTED.status, server.store().shipment(9001)!!["Status"].asInt)
    }
}
