package pro.dorlevia.pod.euvic

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pro.dorlevia.pod.euvic.activities.LoginActivity
import pro.dorlevia.pod.euvic.features.ClientPreselectionActivity

class StartTest : AppTest() {

    /** J1: a typed client code is stored and opens the login screen. */
    @Test
    fun clientCodeOpensLogin() {
        val activity = Robolectric.buildActivity(ClientPreselectionActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.text_client_code).setText("RHEN1")
        activity.findViewById<android.view.View>(R.id.btn_proceed).performClick()
        ShadowLooper.idleMainLooper()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
    }

    /** J2: login and password against the stand-in: tokens stored, user loaded, main menu opened. */
    @Test
    fun loginOpensMainMenu() {
        val login = logIn()
        val next = nextStarted(login)
        assertEquals("pro.dorlevia.pod.euvic.activities.MainActivity", next.component?.className)
        assertEquals(101L, AppMain.instance.sessionLogic.user.driverId)
    }
}
