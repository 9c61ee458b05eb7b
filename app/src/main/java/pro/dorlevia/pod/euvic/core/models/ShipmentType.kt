package pro.dorlevia.pod.euvic.core.models

import com.google.gson.annotations.SerializedName

/**
 * A shipment type from the log-in response. DeliveryLogic.getShipmentKey maps a shipment's
 * ShipmentTypeId to keyName through these.
 */
data class ShipmentType(
    @SerializedName("Id")
    val id: Int = 0,

    @SerializedName("KeyName")
    val keyName: String = ""
) : HawkModel {
    override var deleted: Boolean = false

    /**
     * Key is "shipmentType" plus id, e.g. id 3 gives "shipmentType3".
     */
    override val objectId: String
        get() = "shipmentType$id"
}
