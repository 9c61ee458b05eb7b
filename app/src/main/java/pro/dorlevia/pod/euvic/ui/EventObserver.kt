/*
 * Observes LiveData carrying Event wrappers and calls the callback only when
 * getContentIfNotHandled returns non-null content.
 */
package pro.dorlevia.pod.euvic.ui

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let { content ->
            onEventUnhandledContent(content)
        }
    }
}
