/*
 * A cast that yields null on mismatch, plus an inlined empty-string helper.
 */
package pro.dorlevia.pod.euvic.extensions

inline fun <reified T : Any> Any?.getIfCasted(): T? {
    return this as? T
}

@Suppress("NOTHING_TO_INLINE")
inline fun emptyString() = ""
