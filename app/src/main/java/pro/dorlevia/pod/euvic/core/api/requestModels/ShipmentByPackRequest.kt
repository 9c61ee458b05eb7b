/*
 * Looks up a shipment by pack number. The class and every field except planId are open, so
 * subclasses can override them.
 */
package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

open class ShipmentByPackRequest {
    @SerializedName("DriverId")
    open var driverId: Long = 0

    @SerializedName("PlanId")
    var planId: Int = 0

    @SerializedName("UserId")
    open var userId: Int = 0

    @SerializedName("PackNumber")
    open var packNumber: String = ""
}
