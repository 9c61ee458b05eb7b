/*
 * Plain holder for GSM signal, satellite counts and connection type.
 */
package pro.dorlevia.pod.euvic.core.models

class ConnectionData {
    var gsmLevel = 0
    var satellitesInUse = 0
    var totalSatellites = 0
    var connectionType = ""
}
