package pro.dorlevia.pod.euvic.core.config

/** Interface for objects that can register and perform actions to react to api changes */
interface ApiObserver {
    /**
     * Called on each api selection and on the first reload; should re-read the selected url.
     */
    fun setApiUrl()
}
