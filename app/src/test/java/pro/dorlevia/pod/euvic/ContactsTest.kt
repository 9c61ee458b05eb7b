package pro.dorlevia.pod.euvic

import android.app.Activity
import android.app.AlarmManager
import android.app.Service
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CallLog
import android.telephony.TelephonyManager
import android.telephony.SmsManager
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import pro.dorlevia.pod.euvic.activities.ClientContactActivity
import pro.dorlevia.pod.euvic.activities.ContactActivity
import pro.dorlevia.pod.euvic.activities.ContactsActivity
import pro.dorlevia.pod.euvic.activities.DeliveryActivity
import pro.dorlevia.pod.euvic.activities.KeeperContactActivity
import pro.dorlevia.pod.euvic.activities.MainActivity
import pro.dorlevia.pod.euvic.activities.TasksActivity
import pro.dorlevia.pod.euvic.adapters.TasksAdapter
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.ShipmentHistoryEnum
import pro.dorlevia.pod.euvic.activities.MessagesActivity
import pro.dorlevia.pod.euvic.core.services.StatusesService
import pro.dorlevia.pod.euvic.core.services.SyncService
import pro.dorlevia.pod.euvic.core.database.items
import java.io.File

/**
 * The app's singletons keep the first Application they saw, so every test that logs in runs in a JVM of its own:
 * one test class per job.
 */
abstract class MenuFixture : AppTest() {

    /** Logged in, on the main menu, after the first run of the 60 s sync alarm. */
    protected fun menuAfterSync(synced: () -> Boolean): MainActivity {
        val main = start<MainActivity>(nextStarted(logIn()))
        fireAlarm(SyncService::class.java)
        waitUntil(done = synced)
        return main
    }

    protected fun clickItem(list: ListView, position: Int) {
        list.performItemClick(null, position, list.adapter.getItemId(position))
    }

    protected fun dialogButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)

    protected fun confirm(text: String) {
        dialogWith(text).findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
    }

    /** Logged in (permissions granted), plan RT/5001 downloaded, opened (vehicle confirmed) and accepted: the task list. */
    protected fun acceptedTaskList(): TasksActivity {
        val main = mainMenu()
        main.findViewById<View>(R.id.activity_main_orders_icon).performClick()
        val delivery = Robolectric.buildActivity(DeliveryActivity::class.java, nextStarted(main)).setup()
        delivery.get().findViewById<View>(R.id.activity_delivery_retry_button).performClick()
        waitUntil { DeliveryLogic.instance.downloadPlansJob?.isCompleted == true }
        delivery.pause().resume() // plans seen before count as not new: the driver comes back to the screen
        val list = delivery.get().findViewById<RecyclerView>(R.id.activity_delivery_list)
        fun plan() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.list_item_delivery_plan_number).text == "RT/5001" }
        waitUntil { plan() != null }
        plan()!!.performClick()
        confirm("WX 12345")
        val tasks = start<TasksActivity>(nextStarted(delivery.get()))
        tasks.findViewById<View>(R.id.activity_tasks_ok_button).performClick()
        confirm(tasks.getString(R.string.plan_acceptation))
        waitUntil { DeliveryLogic.instance.getPlanStatus(AppLogic.instance.selectedPlan!!) == DeliveryStatus.ACCEPTED }
        return tasks
    }

    /** Long-presses the task at [addressId] on the task list: its menu. */
    protected fun addressMenu(tasks: TasksActivity, addressId: Long) {
        taskRow(tasks, addressId).performLongClick()
    }

    /** Whether the stand-in has the task history entry [type] for [taskId]. */
    protected fun history(taskId: Long, type: ShipmentHistoryEnum) = server.store().statuses().any {
        it["RodzajOperacji"].asInt == 71 && it["Value"].asLong == taskId && it["ExtraLong"].asInt == type.type
    }
}

/**
 * The phone's call log (content://call_log) and SMS store (content://sms), filled as the dialer and the SMS app fill
 * them, and the phone-state broadcast the host sends when a call ends.
 */
private class Phone {
    private val calls = mutableListOf<Array<Any>>()
    private val sms = mutableListOf<Array<Any>>()

    init {
        ShadowContentResolver.registerProviderInternal("call_log", provider(arrayOf(CallLog.Calls.NUMBER, CallLog.Calls.DURATION, CallLog.Calls.DATE)) { calls.reversed() })
        ShadowContentResolver.registerProviderInternal("sms", provider(arrayOf("_id", "address", "body")) { uri ->
            sms.filter { uri.lastPathSegment == it[0].toString() }
        })
    }

    /** A call to [number] that lasted [seconds] has ended. */
    fun callEnded(number: String, seconds: Int) {
        calls.add(arrayOf(number, seconds.toString(), System.currentTimeMillis()))
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE))
    }

    /** The SMS app has sent [body] to [number]. */
    fun smsSent(number: String, body: String) {
        sms.add(arrayOf(sms.size + 1, number, body))
        RuntimeEnvironment.getApplication().contentResolver.notifyChange(Uri.parse("content://sms/${sms.size}"), null)
    }

    private fun provider(columns: Array<String>, rows: (Uri) -> List<Array<Any>>) = object : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            MatrixCursor(columns).apply { rows(uri).forEach { addRow(it) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}

class ContactsTest : MenuFixture() {
    /** J46: the tree synced from /contacts, a group opened, then a call, an SMS and an e-mail to one contact. */
    @Test
    fun contactsTreeCallSmsAndEmail() {
        val main = menuAfterSync { AppMain.instance.contactsDb.items.isNotEmpty() }
        main.findViewById<View>(R.id.activity_main_contacts_icon).performClick()
        val contacts = start<ContactsActivity>(nextStarted(main))
        val list = contacts.findViewById<ListView>(R.id.activity_contacts_list)
        assertEquals(2, list.adapter.count)

        clickItem(list, 0) // the dispatch group: its sub-group, then its two contacts
        assertEquals(3, list.adapter.count)
        clickItem(list, 2)
        dialogButton(R.id.layout_contact_details_phone_2_phone_button).performClick()
        val call = shadowOf(contacts).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+48600200300", call.dataString)

        clickItem(list, 2)
        dialogButton(R.id.layout_contact_details_phone_1_sms_button).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.layout_sms_text_input).setText("Spóźnię się 10 min")
        dialogButton(R.id.layout_sms_ok_button).performClick()
        val sms = shadowOf(SmsManager.getDefault()).lastSentTextMessageParams
        assertEquals("+48221000102", sms.destinationAddress)
        assertEquals("Spóźnię się 10 min", sms.text)

        clickItem(list, 1) // no second number: the code hides that row, so it can't be called
        assertEquals(View.GONE, dialogButton(R.id.layout_contact_details_phone_2_container).visibility)
        ShadowDialog.getLatestDialog().dismiss()

        clickItem(list, 2)
        dialogButton(R.id.layout_contact_details_email_1_container).performClick()
        val mail = shadowOf(contacts).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto: dyspozycja@example.com", mail.dataString)

        contacts.onBackPressed() // back to the top level
        assertEquals(2, list.adapter.count)
    }

}

class MessagesTest : MenuFixture() {
    /** J50: the driver's messages from /message are read (MESSAGE_READ reaches the stand-in); a text and a photo go out. */
    @Test
    fun messagesReadAndSentWithPhoto() {
        val main = menuAfterSync { AppMain.instance.messageDb.items.size == 2 }
        main.findViewById<View>(R.id.activity_main_messages_icon).performClick()
        val messages = start<MessagesActivity>(nextStarted(main))
        waitUntil { AppMain.instance.messageDb.items.all { it.readDateLong != 0L } }
        fireAlarm(StatusesService::class.java)
        waitUntil { server.store().messages().filter { it["Id"].asLong <= 2 }.all { it["JvmReadDate"].asString.isNotEmpty() } }

        messages.findViewById<EditText>(R.id.activity_messages_message_input).setText("Jestem na rampie 7")
        messages.findViewById<View>(R.id.activity_messages_send_button).performClick()
        waitUntil { server.store().messages().any { it["Message"].asString == "Jestem na rampie 7" } }

        messages.findViewById<View>(R.id.header_additional_button_1).performClick()
        val camera = shadowOf(messages).nextStartedActivity
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        writePhoto(messages.file!!) // what the camera app does with EXTRA_OUTPUT
        shadowOf(messages).receiveResult(camera, Activity.RESULT_OK, null)
        val photo = messages.file!!.name
        waitUntil { server.store().messages().any { m -> m["Files"].asJsonArray.any { it.asJsonObject["FileName"].asString == photo } } }
    }

    private fun writePhoto(file: File) {
        file.parentFile?.mkdirs()
        val bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
    }
}

class ClientContactTest : MenuFixture() {
    /** J47: "show address" in the task menu; the client called (the call logged as PHONE_CALL history), then texted (SMS_SENT). */
    @Test
    fun clientCalledThenTexted() {
        val phone = Phone()
        val tasks = acceptedTaskList()
        addressMenu(tasks, 7002)
        dialogButton(R.id.layout_address_delivery_menu_show_address_button).performClick()
        val client = start<ClientContactActivity>(nextStarted(tasks))
        val number = client.findViewById<TextView>(R.id.phone_number)
        assertEquals("+48600111222", number.text.toString()) // the partner contact's number

        number.performClick()
        assertEquals(View.GONE, dialogButton(R.id.dialog_phone_sms_sms_button).visibility) // no SMS before a call
        dialogButton(R.id.dialog_phone_sms_phone_button).performClick()
        val call = shadowOf(client).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+48600111222", call.dataString)
        phone.callEnded("+48600111222", 42)
        sendStatuses { history(9002, ShipmentHistoryEnum.PHONE_CALL) }

        number.performClick()
        dialogButton(R.id.dialog_phone_sms_sms_button).performClick()
        val sms = shadowOf(client).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:+48600111222", sms.dataString)
        assertEquals(AppLogic.instance.sessionLogic.user.contactTextMessage, sms.getStringExtra("sms_body"))
        phone.smsSent("+48600111222", sms.getStringExtra("sms_body")!!)
        sendStatuses { history(9002, ShipmentHistoryEnum.SMS_SENT) }
    }
}

class KeeperContactTest : MenuFixture() {
    /** J48: the keeper of an address from the task menu; an unanswered call is logged as failed, then an SMS goes out. */
    @Test
    fun keeperCallFailsThenTexted() {
        val phone = Phone()
        val tasks = acceptedTaskList()
        addressMenu(tasks, 7003)
        dialogButton(R.id.layout_address_menu_contact_keeper_btn).performClick()
        val screen = Robolectric.buildActivity(KeeperContactActivity::class.java, nextStarted(tasks)).setup()
        val keeper = screen.get()
        assertEquals(keeper.getString(R.string.contact_keeper), keeper.findViewById<TextView>(R.id.contact_activity_title).text.toString())
        assertEquals("Ewa Lis", keeper.findViewById<TextView>(R.id.address_name).text.toString())
        val number = keeper.findViewById<TextView>(R.id.phone_number)
        assertEquals("+48600333444", number.text.toString())

        number.performClick()
        dialogButton(R.id.dialog_phone_sms_phone_button).performClick()
        assertEquals("tel:+48600333444", shadowOf(keeper).nextStartedActivity.dataString)
        phone.callEnded("+48600333444", 0) // rang, nobody answered
        sendStatuses { history(9004, ShipmentHistoryEnum.CALL_FAILED_SUPERVISOR) }

        number.performClick()
        dialogButton(R.id.dialog_phone_sms_sms_button).performClick()
        val sms = shadowOf(keeper).nextStartedActivity
        assertEquals("smsto:+48600333444", sms.dataString)
        assertEquals(AppLogic.instance.sessionLogic.user.keeperContactTextMessage, sms.getStringExtra("sms_body"))
        phone.smsSent("+48600333444", sms.getStringExtra("sms_body")!!)
        sendStatuses { history(9004, ShipmentHistoryEnum.SMS_SENT_SUPERVISOR) }

        // The SMS app opened once more and left unsent, then the screen closed: its observer and receiver go with it.
        number.performClick()
        dialogButton(R.id.dialog_phone_sms_sms_button).performClick()
        screen.pause().stop().destroy()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(shadowOf(app.contentResolver).getContentObservers(Uri.parse("content://sms")).isEmpty())
        assertTrue(shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED) })
    }
}

class ContactScreenTest : MenuFixture() {
    /** J49: ContactActivity, started by its intent at the pickup: back is refused; "done" confirms the task and returns to the list. */
    @Test
    fun contactScreenMarksTaskDone() {
        val tasks = acceptedTaskList()
        val plan = AppLogic.instance.selectedPlan!!
        AppLogic.instance.selectedAddress = plan.addresses.first { it.addressId == 7001L }
        val contact = start<ContactActivity>(android.content.Intent(tasks, ContactActivity::class.java))
        assertEquals(0, contact.findViewById<ListView>(R.id.activity_contact_list).adapter.count) // nobody left to contact
        contact.onBackPressed()
        assertFalse(contact.isFinishing)

        val done = contact.findViewById<View>(R.id.activity_contact_button)
        assertEquals(View.VISIBLE, done.visibility)
        done.performClick()
        assertEquals(TasksActivity::class.java.name, nextStarted(contact).component!!.className)
        sendStatuses { listOf(9001L, 9003L).all { server.store().shipment(it)["Status"].asInt == DeliveryStatus.COMPLETED_CONFIRMED.status } }
    }
}
