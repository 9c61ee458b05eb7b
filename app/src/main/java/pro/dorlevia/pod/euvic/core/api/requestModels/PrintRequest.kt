/*
 * Immutable print request whose constructor parameters map directly to Gson keys. As a data class
 * it also gets equals, hashCode and copy.
 */
package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

import java.util.Date

import pro.dorlevia.pod.euvic.extensions.toApiUtcFormat

data class PrintRequest (
        @SerializedName("UserId") val userId: Long,
        @SerializedName("DriverId") val driverId: Long,
        @SerializedName("PackNumber") val packNumber: String,
        @SerializedName("PlanId") val planId: Long,
        @SerializedName("TaskId") val taskId: Long?,
        @SerializedName("ShipmentId") val shipmentId: Long?,
        @SerializedName("PackId") val packId: Long?,
        @SerializedName("DocumentTypeKey") val documentTypeId: String,
        @SerializedName("RequestDate") val requestDate: String = Date().toApiUtcFormat(),
        @SerializedName("DeviceId") val deviceId: Long = 1
)
