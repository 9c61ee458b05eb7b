/*
 * Holds a time of day as separate hour, minute and second integers, filled from colon-separated
 * text by the companion parser.
 */
package pro.dorlevia.pod.euvic.core.models

class TimeModel {

    var hour: Int = 0
    var minutes: Int = 0
    var seconds: Int = 0

    companion object {

        // Accepts "h", "h:m" or "h:m:s"; unparsable parts become 0, other shapes give 00:00:00
        fun parse(str: String): TimeModel {
            val result = TimeModel()

            val tmp = str.split(":")

            // Nothing checks the range, so "25:70" gives hour 25 and minutes 70. A string with
            // four or more parts keeps all fields at 0.
            when (tmp.size) {
                3 -> {
                    result.hour = tmp[0].toIntOrNull() ?: 0
                    result.minutes = tmp[1].toIntOrNull() ?: 0
                    result.seconds = tmp[2].toIntOrNull() ?: 0
                }
                2 -> {
                    result.hour = tmp[0].toIntOrNull() ?: 0
                    result.minutes = tmp[1].toIntOrNull() ?: 0
                }
                1 -> {
                    result.hour = tmp[0].toIntOrNull() ?: 0
                }
            }

            return result

        }
    }
}
