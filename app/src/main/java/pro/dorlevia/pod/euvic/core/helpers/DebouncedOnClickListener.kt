/*
 * Wraps a click listener so that one click passes through and later clicks are dropped until
 * delayMillis, three seconds by default, has elapsed. A Handler on the constructing thread's
 * looper re-enables clicks.
 */
package pro.dorlevia.pod.euvic.core.helpers

import android.os.Handler
import android.view.View

class DebouncedOnClickListener(
    private val delayMillis: Long = 3000L,
    private val onClickListener : View.OnClickListener
) : View.OnClickListener {

    private val handler = Handler()
    private var isClickable = true

    override fun onClick(view: View) {
        // Ignore further clicks until delayMillis has passed
        if(isClickable){
            isClickable = false
            onClickListener.onClick(view)
            handler.postDelayed({
                isClickable = true
            }, delayMillis)
        }
    }
}
