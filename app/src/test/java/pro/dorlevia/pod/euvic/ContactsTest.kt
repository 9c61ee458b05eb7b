package pro.dorlevia.pod.euvic

import android.app.Activity
import android.app.AlarmManager
import android.app.Service
import android.content.Intent
import android.telephony.SmsManager
import android.view.View
import android.widget.EditText
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pro.dorlevia.pod.euvic.activities.ContactsActivity
import pro.dorlevia.pod.euvic.activities.MainActivity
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

    /** Delivers the intent of the app's repeating alarm for [service], as the host does when it goes off. */
    protected fun fireAlarm(service: Class<out Service>) {
        val alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java)
        val alarm = shadowOf(alarms).scheduledAlarms
            .first { shadowOf(it.operation).savedIntent.component?.className == service.name }
        Robolectric.buildService(service, shadowOf(alarm.operation).savedIntent).create().startCommand(0, 1)
    }

    protected fun clickItem(list: ListView, position: Int) {
        list.performItemClick(null, position, list.adapter.getItemId(position))
    }

    protected fun dialogButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)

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
