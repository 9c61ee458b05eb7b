/*
 * Runs a block with the receiver as T, but only when the value is a T.
 */
package pro.dorlevia.pod.euvic.extensions

inline fun <reified T : Any> Any?.tryCast(block: T.() -> Unit) {
    if (this is T) {
        block()
    }
}
