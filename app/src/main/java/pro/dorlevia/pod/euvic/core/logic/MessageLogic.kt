/*
 * Holds one top-level string constant, NOTIFICATION_ACTION, whose value is its own name.
 */
package pro.dorlevia.pod.euvic.core.logic

const val NOTIFICATION_ACTION = "NOTIFICATION_ACTION"
