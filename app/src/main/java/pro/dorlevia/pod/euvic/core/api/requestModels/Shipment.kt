/*
 * Pairs a shipment id with its last modification date, kept as a string.
 */
package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

class Shipment {
    @SerializedName("ShipmentId")
    var shipmentId: Long = 0

    @SerializedName("LastModyficationDate")
    var lastModificationDate: String = ""
}
