package pro.dorlevia.pod.euvic

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command (`-Dtest=StartApp`; the name keeps it out of the test suite): the host starts the app's
 * launcher activity against the backend stand-in, and this prints what the screen shows; then it types a client code,
 * starts the screen the app opens next and prints that one too.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Backend stand-in: ${server.baseUrl()}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val choice = start<Activity>(launch)
        show(choice)

        choice.findViewById<EditText>(R.id.text_client_code).setText("RHEN1")
        println("(typed the client code RHEN1 and tapped ${choice.findViewById<TextView>(R.id.btn_proceed).text})")
        choice.findViewById<View>(R.id.btn_proceed).performClick()
        ShadowLooper.idleMainLooper()
        show(start(shadowOf(choice).nextStartedActivity))
    }

    /** Prints the activity's name and the texts (or, for empty fields, the hints) of its visible views. */
    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView) {
                when {
                    view.text.isNotBlank() -> println("  ${if (view is EditText) "[field] " else ""}${view.text}")
                    view is EditText -> println("  [field, empty] ${view.hint ?: ""}")
                }
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
    }
}
