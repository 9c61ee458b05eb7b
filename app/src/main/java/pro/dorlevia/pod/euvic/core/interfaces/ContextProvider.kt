/*
 * Exposes an ActivityBase that implementers supply, possibly null.
 */
package pro.dorlevia.pod.euvic.core.interfaces

import pro.dorlevia.pod.euvic.activities.ActivityBase

interface ContextProvider {
    val context: ActivityBase?
}
