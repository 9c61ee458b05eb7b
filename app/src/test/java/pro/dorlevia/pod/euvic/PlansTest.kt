package pro.dorlevia.pod.euvic

import android.app.AlarmManager
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pro.dorlevia.pod.euvic.activities.DeliveryActivity
import pro.dorlevia.pod.euvic.activities.LoginActivity
import pro.dorlevia.pod.euvic.activities.MainActivity
import pro.dorlevia.pod.euvic.activities.TasksActivity
import pro.dorlevia.pod.euvic.core.config.ApiSelector as ConfigApiSelector
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.services.StatusesService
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

    /** Fires the statuses alarm the app registered at login, as the host does: StatusesService sends the queue. */
    private fun fireStatusesAlarm() {
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        val alarm = alarms.scheduledAlarms.first {
            shadowOf(it.operation).savedIntent.component?.className == StatusesService::class.java.name
        }
        val intent = shadowOf(alarm.operation).savedIntent
        Robolectric.buildService(StatusesService::class.java, intent).create().startCommand(0, 1)
        waitUntil { AppMain.instance.statusDb.count() == 0 && StatusManager.job?.isCompleted == true }
        waitUntil { DeliveryLogic.instance.downloadPlansJob?.isCompleted != false }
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
            menu = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it is android.app.AlertDialog }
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
}
