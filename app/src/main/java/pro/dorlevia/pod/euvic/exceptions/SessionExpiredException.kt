/*
 * Throwable subclass with no message or cause, recognised only by its type.
 */
package pro.dorlevia.pod.euvic.exceptions

class SessionExpiredException : Throwable()
