/*
 * Event naming an activity class, plus an optional class that defaults to null.
 */
package pro.dorlevia.pod.euvic.core.events

data class SwitchScreenEvent(val activityClass: Class<*>, val onlyWhenCurrentType: Class<*>? = null)
