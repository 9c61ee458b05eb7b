/*
 * Holds a print result. Gson fills its constructor properties by reflection, and how SaveDate is
 * parsed depends on the date format of the Gson instance in use.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

import java.util.Date

data class PrintResponse(@SerializedName("Id") val id: Long,
                         @SerializedName("Status") val status: Int,
                         @SerializedName("StatusCode") val statusCode: String,
                         @SerializedName("SaveDate") val saveDate: Date
) {
    /**
     * Replaces the generated toString, differing only in that statusCode is wrapped in single
     * quotes.
     */
    override fun toString(): String {
        return "PrintResponse(id=$id, status=$status, statusCode='$statusCode', saveDate=$saveDate)"
    }
}
