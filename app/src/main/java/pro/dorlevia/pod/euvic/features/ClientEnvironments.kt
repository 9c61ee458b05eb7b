package pro.dorlevia.pod.euvic.features

import androidx.annotation.Keep

import pro.dorlevia.pod.euvic.core.config.ApiUrl

/**
 * Model for clients API names and URLs. Easier way to store list of environments for [ApiSelector]
 */
@Keep
data class ClientEnvironments(
    val key: String,
    val apis: List<ApiUrl>
)
