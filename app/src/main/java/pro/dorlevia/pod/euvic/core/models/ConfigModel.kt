/*
 * Key-value setting read from JSON fields Key and Value; its objectId is config_ plus the key,
 * e.g. config_timeout for key timeout.
 */
package pro.dorlevia.pod.euvic.core.models

import com.google.gson.annotations.SerializedName

class ConfigModel : HawkModel {

    override var deleted: Boolean = false

    @SerializedName("Key")
    var key: String = ""

    @SerializedName("Value")
    var value: String = ""

    override fun toString(): String {
        return "ConfigModel(Key: $key, Value: $value)"
    }

    override val objectId: String
        get() = "config_$key"
}
