/*
 * Exception with no message or fields; only its type carries meaning.
 */
package pro.dorlevia.pod.euvic.core.api

class ShouldSyncCriticalThingsException : Exception()
