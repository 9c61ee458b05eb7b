/*
 * Wraps the "Configuration" object. If the key is missing, the value from
 * IntervalsConfig.getDefault() stays in place.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

import pro.dorlevia.pod.euvic.core.models.IntervalsConfig

class IntervalsConfigResponse {
    @SerializedName("Configuration")
    var configuration: IntervalsConfig = IntervalsConfig.getDefault()
}
