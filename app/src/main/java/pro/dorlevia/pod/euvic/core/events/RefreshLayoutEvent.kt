/*
 * Event with two flags, clearDialogs and hideProgress, both false unless given.
 */
package pro.dorlevia.pod.euvic.core.events

class RefreshLayoutEvent(val clearDialogs: Boolean = false, val hideProgress: Boolean = false)
