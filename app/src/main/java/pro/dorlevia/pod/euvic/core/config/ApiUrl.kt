package pro.dorlevia.pod.euvic.core.config

/** Api url entry shown in the api selector.
 *
 * Fields:
 * @param [url] real api url
 * @property [title] title to display in the selector dropdown
 * @property [nonDebugVisible] some apis are experimental, those should be visible in debug only
 * @property [altUrl] alternative url, used when [altUrlEnabled] is set
 * @property [default] marks the default api, a default must exist! */
data class ApiUrl(
    val url: String,
    val title: String,
    val nonDebugVisible: Boolean = true,
    val altUrlEnabled: Boolean = false,
    val altUrl: String = "",
    val default: Boolean = false,
)
