/*
 * Event class with no fields, so only its type tells instances apart.
 */
package pro.dorlevia.pod.euvic.core.events

class NewWarningsEvent
