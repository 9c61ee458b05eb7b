package pro.dorlevia.pod.euvic

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import pro.dorlevia.pod.euvic.activities.MainActivity
import pro.dorlevia.pod.euvic.activities.ProfileActivity
import pro.dorlevia.pod.euvic.activities.WarningActivity
import pro.dorlevia.pod.euvic.activities.WarningsActivity
import pro.dorlevia.pod.euvic.core.config.DELIVERY_INTERVAL
import pro.dorlevia.pod.euvic.core.database.ConfigDb
import pro.dorlevia.pod.euvic.core.database.items
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.IntervalsConfig
import pro.dorlevia.pod.euvic.core.models.WarningModel
import pro.dorlevia.pod.euvic.core.models.enums.WarningStatus
import pro.dorlevia.pod.euvic.core.services.PushService
import pro.dorlevia.pod.euvic.core.services.SyncService

class ProfileTest : AppTest() {

    /** J56: the header button of the menu opens the profile; its data-binding layout shows the logged-in driver. */
    @Test
    fun profileShowsTheDriver() {
        val main = start<MainActivity>(nextStarted(logIn()))
        main.findViewById<View>(R.id.header_main_additional_button_1).performClick()
        val profile = start<ProfileActivity>(nextStarted(main))

        fun text(id: Int) = profile.findViewById<TextView>(id).text.toString()
        assertEquals("Jan", text(R.id.text_first_name))
        assertEquals("Kowalski", text(R.id.text_last_name))
        assertEquals("jan.kowalski@example.com", text(R.id.text_user_email))
        assertEquals("+48600100200", text(R.id.text_user_phone))
        assertEquals("RN", text(R.id.text_user_plan_builder)) // first and last letter of the client code RHEN
    }
}

class WarningsTest : MenuFixture() {
    /** J54: the day's warnings from /warnings, another day picked on the calendar, one marked read (status to the stand-in). */
    @Test
    fun warningsByDayMarkedRead() {
        val main = menuAfterSync { AppMain.instance.warningDb.items.count { it.id == 1L || it.id == 2L } == 2 }
        main.findViewById<View>(R.id.activity_main_warnings_icon).performClick()
        val warnings = start<WarningsActivity>(nextStarted(main))
        val list = warnings.findViewById<ListView>(R.id.activity_warnings_list)
        fun titles() = (0 until list.adapter.count).map { (list.adapter.getItem(it) as WarningModel).title }
        assertTrue(titles().contains("Utrudnienia na S8")) // today's, beside the app's own note of the new plan

        val days = (warnings.findViewById<ViewGroup>(R.id.activity_warnings_calendar).getChildAt(0) as ViewGroup)
        days.getChildAt(2).performClick() // yesterday: the range starts three days back
        waitUntil { titles() == listOf("Zmiana godzin magazynu") }
        days.getChildAt(3).performClick()
        waitUntil { titles().contains("Utrudnienia na S8") }

        clickItem(list, titles().indexOf("Utrudnienia na S8"))
        val warning = start<WarningActivity>(nextStarted(warnings))
        assertEquals("Utrudnienia na S8", warning.findViewById<TextView>(R.id.activity_warning_title).text.toString())
        warning.findViewById<View>(R.id.activity_warning_ok_button).performClick()
        confirm(warning.getString(R.string.message_read))
        assertTrue(warning.isFinishing)
        assertTrue(AppMain.instance.warningDb.items.first { it.id == 1L }.isRead)
        sendStatuses { server.store().warning(1)["Status"].asInt == WarningStatus.READ.value }
    }
}

class ComplaintWarningTest : MenuFixture() {
    /** J55: a complaint on a delivery returns it to the warehouse; a "new complaint" warning for its shipment is created and comes back. */
    @Test
    fun newComplaintWarningForShipment() {
        acceptedTaskList()
        Robolectric.buildService(PushService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "/topics/notify.carrier.31")
            putString("google.message_id", "0:3")
            putString("DeliveryComplaintPushMsg", """{"PlanId":5001,"TaskId":9002,"ComplaintId":"C-2"}""")
        }))
        val title = AppMain.instance.getString(R.string.return_from_point_title, "WB-8001")
        sendStatuses { server.store().statuses().any { it["RodzajOperacji"].asInt == 74 } }
        val created = server.store().statuses().single { it["RodzajOperacji"].asInt == 74 }
        assertEquals(title, com.google.gson.JsonParser.parseString(created["Kod"].asString).asJsonObject["Title"].asString)

        // dispatch's push about the shipment: the app downloads its warnings, the new one among them
        Robolectric.buildService(PushService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "/topics/notify.carrier.31")
            putString("google.message_id", "0:4")
            putString("shipmentvalidationimage", "9002")
        }))
        waitUntil { AppMain.instance.warningDb.items.any { it.title == title } }
        val warning = AppMain.instance.warningDb.items.first { it.title == title }
        assertEquals(AppMain.instance.getString(R.string.remote_delivery_complaint, "WB-8001"), warning.message)
        assertEquals(WarningStatus.CREATED.value, server.store().warning(warning.id)["Status"].asInt)
    }
}

class ConfigTest : MenuFixture() {
    /**
     * J57: the login's configuration lands in Hawk, ConfigKeys/ConfigDb, the user's complaint dictionaries and the NFC,
     * gate and route alert stores; an interval pushed meanwhile is put back by the sync's refresh from /intervals.
     */
    @Test
    fun serverConfigurationFromLoginAndRefresh() {
        mainMenu()
        val fromServer = IntervalsConfig(60000, 300000, 180000, 1800000, 180000, 7200000, 180000, 180000, 43200000, 300000)
        assertEquals(fromServer, Hawk.get<IntervalsConfig>("intervalsConfig"))
        val config = AppMain.instance.config
        assertEquals("1", config.getStr("MOBILE.POD.SORTING"))
        assertEquals(120L, config.getLong(DELIVERY_INTERVAL)) // a default the server left alone
        assertEquals("1", ConfigDb().getItems().first { it.key == "MOBILE.POD.SORTING" }.value)
        val user = AppLogic.instance.sessionLogic.user
        assertTrue(user.isSortingAvailable)
        val damage = user.complaint.first { it.dictKeyId == 10 }
        assertEquals("U" to "Uszkodzenie", damage.code to damage.description)
        assertEquals(listOf("KB", "UI"), damage.complaints.map { it.code })
        assertTrue(AppMain.instance.nfcDb.items.map { it.code }.containsAll(listOf("LDR-1001", "04A1B2C3D4E5F6")))
        assertTrue(AppMain.instance.getContainer().gateDb.items.map { it.code }.containsAll(listOf("GATE-01", "GATE-02", "RAMP-07")))
        assertTrue(AppMain.instance.routeAlertsDb.items.map { it.title }.containsAll(listOf("Korek na trasie", "Awaria pojazdu")))

        Robolectric.buildService(PushService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "/topics/notify.carrier.31")
            putString("google.message_id", "0:4")
            putString("force_intervals", com.google.gson.Gson().toJson(fromServer.copy(statusInterval = 5000)))
        }))
        assertEquals(5000L, Hawk.get<IntervalsConfig>("intervalsConfig").statusInterval)
        fireAlarm(SyncService::class.java)
        waitUntil { Hawk.get<IntervalsConfig>("intervalsConfig") == fromServer }
    }
}
