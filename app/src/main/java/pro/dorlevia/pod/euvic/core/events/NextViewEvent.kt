/*
 * Single shared event object with no data; every use is the same instance.
 */
package pro.dorlevia.pod.euvic.core.events

object NextViewEvent
