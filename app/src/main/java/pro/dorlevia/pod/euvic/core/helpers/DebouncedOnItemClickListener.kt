/*
 * Wraps an AdapterView item-click listener so that one item click passes through, with its parent,
 * view, position and id. Later clicks on any item are dropped until delayMillis, three seconds by
 * default, has elapsed. A Handler on the constructing thread's looper then re-enables clicks.
 */
package pro.dorlevia.pod.euvic.core.helpers

import android.os.Handler
import android.view.View
import android.widget.AdapterView

class DebouncedOnItemClickListener(
    private val delayMillis: Long = 3000L,
    private val onItemClickListener : AdapterView.OnItemClickListener
) : AdapterView.OnItemClickListener {

    private val handler = Handler()
    private var isClickable = true

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Ignore further clicks until delayMillis has passed
        if(isClickable) {
            isClickable = false
            onItemClickListener.onItemClick(parent,view,position,id)
            handler.postDelayed({
                isClickable = true
            }, delayMillis)
        }
    }
}
