/*
 * Gson copies JSON keys onto these mutable string fields. Each field starts empty, so a missing
 * key leaves an empty string rather than null.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class AdditionalContactsData {
    @SerializedName("Name")
    var name: String = ""

    @SerializedName("ContactPerson")
    var contactPerson: String = ""

    @SerializedName("PhoneNumber")
    var phoneNumber: String = ""

    @SerializedName("type")
    var type: String = ""

    @SerializedName("Country")
    var country: String = ""
}
