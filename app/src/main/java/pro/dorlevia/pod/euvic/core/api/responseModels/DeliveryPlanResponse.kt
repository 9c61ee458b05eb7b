/*
 * Holds one delivery plan mapped from JSON by Gson through the SerializedName keys. Any key absent
 * from the JSON leaves the initialized default (zero, false, empty string or empty list). The
 * nested addresses, packs and additional services come from their own response classes. toString
 * turns the plan into a multi-line log text that combines the plan header, each address, and the
 * pack numbers grouped per shipment.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus

class DeliveryPlanResponse {
    @SerializedName("DriverId")
    var driverId: Long = 0

    @SerializedName("IsAdrReady")
    var isAdrReady = false

    @SerializedName("IsMissingPz")
    var isMissingPz = false

    @SerializedName("IsMissingWz")
    var isMissingWz = false

    @SerializedName("IsTempReady")
    var isTempReady = false

    @SerializedName("PlanId")
    var planId = 0

    @SerializedName("PlanUpdated")
    var planUpdated = false

    /**
     * Raw numeric status code, turned into text only in toString through
     * DeliveryStatus.toStringFrom.
     */
    @SerializedName("Status")
    var status = 0

    @SerializedName("VehicleAccepted")
    var vehicleAccepted = false

    @SerializedName("PlanNumber")
    var planNumber = ""

    @SerializedName("Title")
    var title = ""

    @SerializedName("DisplayPlanDate")
    var displayPlanDate = ""

    @SerializedName("Addresses")
    var addresses: ArrayList<DeliveryAddressResponse> = ArrayList()

    @SerializedName("Packs")
    var packs: ArrayList<DeliveryPackResponse> = ArrayList()

    @SerializedName("AdditionalServices")
    var additionalServices: ArrayList<DeliveryAdditionalServiceResponse> = ArrayList()

    @SerializedName("VehicleNumber")
    var vehicleNumber = ""

    @SerializedName("VehicleTrailerNumber")
    var vehicleTrailerNumber = ""

    @SerializedName("LastModificationDate")
    var lastModificationDate = ""

    @SerializedName("RouteDescription")
    var routeDescription = ""

    override fun toString(): String {
        val addressesDescription = addresses.joinToString(System.lineSeparator()) { it.toString() }
        // This local shadows the status property, whose Int is passed in, so the text result is
        // what the return line prints.
        val status = DeliveryStatus.toStringFrom(status)
        // groupBy keeps shipments in first-seen order, so packs (ship 1, A), (ship 2, B), (ship 1,
        // C) give the line "ship:1[A,C]" and then "ship:2[B]".
        val packsDescription = packs
            .groupBy { it.shipmentId }
            .map { kv ->
                val shipmentPacksNumbers = kv.value.joinToString(",") {
                    it.packNumber
                }
                "\tship:${kv.key}[$shipmentPacksNumbers]"
            }
            .joinToString("\n")

        // With empty addresses and packs the brackets still hold a single line break.
        return "Plan $planNumber/$planId, $status, $title, [${System.lineSeparator()}${addressesDescription}], [${System.lineSeparator()}$packsDescription]"
    }

}
