/*
 * Pairs a file name with its content as two strings, both empty by default.
 */
package pro.dorlevia.pod.euvic.core.models

class FileDataModel {
    var fileName = ""
    var content = ""
}
