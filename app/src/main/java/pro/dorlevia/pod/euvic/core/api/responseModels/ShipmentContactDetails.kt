/*
 * Holds contact details for a shipment: a name, two phone numbers and an email, each an empty
 * string when its JSON key is missing.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class ShipmentContactDetails {
    @SerializedName("Name")
    var name: String = ""

    @SerializedName("Phone")
    var phone: String = ""

    @SerializedName("Phone2")
    var phone2: String = ""

    @SerializedName("Email")
    var email: String = ""
}
