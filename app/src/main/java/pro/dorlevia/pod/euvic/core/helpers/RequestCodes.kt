/*
 * Fixed request codes that identify permission request results.
 */
package pro.dorlevia.pod.euvic.core.helpers

class RequestCodes
{
    companion object
    {
        const val requestPermissions = 99999
        const val backgroundPermission = 4321
    }
}
