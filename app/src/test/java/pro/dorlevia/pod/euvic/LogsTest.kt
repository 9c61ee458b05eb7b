package pro.dorlevia.pod.euvic

import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetupTest
import com.mf.smarterlogsender.LogSender
import jakarta.mail.Multipart
import jakarta.mail.Part
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import pro.dorlevia.pod.euvic.activities.MainActivity
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.logic.LogLogic
import pro.dorlevia.pod.euvic.core.services.PushService
import java.io.File
import java.util.zip.ZipInputStream

class LogsTest : AppTest() {

    /** Logged in through the login screen and on the main menu, on a device that has its Android ID (Robolectric sets none). */
    private fun menuWithAndroidId(): MainActivity {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c1e2b7d4a60")
        return start(nextStarted(logIn()))
    }

    /** Waits for the next upload to reach the stand-in and for the app to end its sending run. */
    private fun awaitUpload(count: Int) {
        waitUntil(30000) { server.store().logs().size == count && !LogLogic.isSendingLogs }
        val log = server.store().logs().last()
        assertEquals(101L, log.driverId())
        assertEquals("DRV-101", log.fields()["driverId"])
        val names = ZipInputStream(log.content().inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.map { it.name }.toList()
        }
        assertTrue("zip entries: $names", names.any { it.endsWith(".log") || it.endsWith(".txt") })
    }

    /**
     * The app goes on logging after an upload, which empties the logs folder (its logger writes what it holds on the
     * next line more than 300 ms after its last write).
     */
    private fun moreLogs() {
        Thread.sleep(400)
        AppMain.instance.logger.info("the courier goes on working")
        waitUntil { File(TargetBase.logsExternalDirectory).listFiles()?.any { it.name.endsWith(".log") } == true }
    }

    /** J70: the logs are zipped and uploaded from the logo's long tap, the registration number's long tap and a `logs` push. */
    @Test
    fun logsAreZippedAndUploaded() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c1e2b7d4a60")
        val main = mainMenu()

        main.findViewById<View>(R.id.header_main_logo).performLongClick()
        awaitUpload(1)
        val sent = main.getString(R.string.sending_logs_end_succesfully)
        waitUntil { ShadowToast.showedToast(sent) }
        ShadowToast.reset()

        moreLogs()
        main.findViewById<View>(R.id.footer_main_registration_number).performLongClick()
        awaitUpload(2)
        waitUntil { ShadowToast.showedToast(sent) }

        moreLogs()

        val push = Robolectric.buildService(PushService::class.java).create().get()
        push.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "/topics/notify.carrier.31")
            putString("google.message_id", "0:1")
            putString("type", "logs")
        }))
        awaitUpload(3)

        // With the server gone the upload fails, and the app says so instead of reporting it sent.
        moreLogs()
        server.stop()
        main.findViewById<View>(R.id.header_main_logo).performLongClick()
        waitUntil(30000) { ShadowToast.showedToast(main.getString(R.string.sending_logs_failed)) }
    }

    /** J71: after login the log mail sender holds the user's mail settings; sendLogs mails the zipped logs. */
    @Test
    fun logsAreMailed() {
        val greenMail = GreenMail(ServerSetupTest.SMTP)
        greenMail.setUser("pod.sender@localhost", "pod.sender@localhost", "mail123")
        greenMail.start()
        try {
            menuWithAndroidId()
            assertTrue(LogSender.isInitialized)
            File(TargetBase.logsExternalDirectory, "extra.log").writeText("courier app log line\n".repeat(50))

            LogSender.sendLogs(title = "POD logs", body = "logs of DRV-101")
            waitUntil(30000) { greenMail.receivedMessages.isNotEmpty() }

            val mail = greenMail.receivedMessages.first()
            assertEquals("POD logs part: 1/1", mail.subject)
            assertEquals("pod.sender@localhost", mail.from.single().toString())
            assertEquals(listOf("pod.logs@mail.example", "dispatch@localhost"), mail.allRecipients.map { it.toString() })
            val attachment = (0 until (mail.content as Multipart).count)
                .map { (mail.content as Multipart).getBodyPart(it) }
                .single { Part.ATTACHMENT.equals(it.disposition, true) }
            assertEquals("logs_part_1.zip", attachment.fileName)
            val names = ZipInputStream(attachment.inputStream).use { zip ->
                generateSequence { zip.nextEntry }.map { it.name }.toList()
            }
            assertTrue("zip entries: $names", "extra.log" in names)
        } finally {
            greenMail.stop()
        }
    }
}
