/*
 * Holds the polling intervals read from JSON, where keys are the capitalised names in the
 * SerializedName annotations.
 */
package pro.dorlevia.pod.euvic.core.models

import com.google.gson.annotations.SerializedName

/**
 * The first seven intervals must always be passed, while the last three fall back to defaults when
 * a Kotlin call omits them. Property names do not all match their keys: warningsInterval maps to
 * WarningsIntervals.
 */
data class IntervalsConfig(
    @SerializedName("StatusInterval")
    var statusInterval: Long,
    @SerializedName("LocationInterval")
    var locationInterval: Long,
    @SerializedName("FilesInterval")
    var filesInterval: Long,
    @SerializedName("GuidesInterval")
    var guidesInterval: Long,
    @SerializedName("MessagesInterval")
    var messagesInterval: Long,
    @SerializedName("PacksInterval")
    var packsInterval: Long,
    @SerializedName("PlansInterval")
    var plansInterval: Long,
    @SerializedName("GpsInterval")
    var gpsInterval: Long = 60000,
    @SerializedName("ConfigIntervals")
    var configIntervals: Long = 43200000,
    @SerializedName("WarningsIntervals")
    var warningsInterval: Long = 300000
){
    companion object {
        /**
         * This default set differs from the constructor defaults in gpsInterval, which is 180000
         * here but 60000 when omitted.
         */
        fun getDefault(): IntervalsConfig {
            return IntervalsConfig(
                statusInterval = 60000,
                locationInterval = 300000,
                filesInterval = 180000,
                guidesInterval = 1800000,
                messagesInterval = 180000,
                packsInterval = 7200000,
                plansInterval = 180000,
                gpsInterval = 180000,
                configIntervals = 43200000,
                warningsInterval = 300000
            )
        }
    }
}
