/*
 * Toast helpers that route display through a main-looper Handler, so callers on any thread can
 * show short messages.
 */
package pro.dorlevia.pod.euvic.extensions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Created on the first postOnUiThread call and reused afterwards.
 */
private var uiHandler: Handler? = null

fun Context.shortToast(@StringRes resId: Int) {
    postOnUiThread {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }
}

fun Context.shortToast(message: String) {
    postOnUiThread {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}

fun postOnUiThread(action: () -> Unit) {
    if (uiHandler == null) {
        uiHandler = Handler(Looper.getMainLooper())
    }

    // post always queues, even on the main thread, so the action runs later rather than inline.
    uiHandler?.post {
        synchronized(action) { action.invoke() }
    }
}
