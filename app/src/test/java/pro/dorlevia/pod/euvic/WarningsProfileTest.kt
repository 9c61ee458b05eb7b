package pro.dorlevia.pod.euvic

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import pro.dorlevia.pod.euvic.activities.MainActivity
import pro.dorlevia.pod.euvic.activities.ProfileActivity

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
