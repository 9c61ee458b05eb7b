/*
 * Holds one key and value pair from the settings JSON; both are kept as strings and are empty when
 * absent.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class SettingsRow {
    @SerializedName("Key")
    var key: String = ""

    @SerializedName("Value")
    var value: String = ""
}
