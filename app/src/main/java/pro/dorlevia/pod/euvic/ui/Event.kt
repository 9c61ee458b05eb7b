package pro.dorlevia.pod.euvic.ui

/**
 * Wraps a value posted through LiveData that must be acted on once, such as a navigation result.
 * After getContentIfNotHandled has returned the content, later calls return null, so an observer
 * that subscribes again does not act on it twice.
 */
class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    @Synchronized
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
