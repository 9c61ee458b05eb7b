/*
 * One Gson-mapped key–value pair, with both fields defaulting to empty strings.
 */
package pro.dorlevia.pod.euvic.core.models

import com.google.gson.annotations.SerializedName

class Setting {
    @SerializedName("Key")
    var key: String = ""

    @SerializedName("Value")
    var value: String = ""
}
