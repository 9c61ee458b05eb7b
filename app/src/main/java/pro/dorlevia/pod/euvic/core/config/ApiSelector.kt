package pro.dorlevia.pod.euvic.core.config

import android.content.Context
import com.orhanobut.hawk.Hawk
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.features.ClientPreselectionRepository
import javax.inject.Inject

/** This class is two-fold.
 * Firstly, it abstracts the loading of the api list, as well as the default/selected apis
 * (in this case it's a simple title string, stored in [Hawk]).
 *
 * Secondly, it gives whoever needs up to date api info the means to register themselves,
 * as well as the means for reloading those actions if an api change occurs. */
class ApiSelector @Inject constructor(
    private val repository: ClientPreselectionRepository,
) {

    /**
     * Read through getApiUrls, which loads the list on first use; reading this field before a load
     * throws.
     */
    lateinit var apiUrls: List<ApiUrl>
    private val apiObservers: ArrayList<ApiObserver> = arrayListOf()
    /**
     * Lets reloadObserversIfNotInitialized reload observers only once, even if it is called again
     * later.
     */
    private var initialized: Boolean = false //set once the observers have been reloaded on init

    fun loadPreselectedApiEnvironments(context: Context) {
        apiUrls = repository.getClientEnvironments(context).apis
    }

    fun getApiUrls(context: Context): List<ApiUrl> {
        if (!::apiUrls.isInitialized) {
            loadPreselectedApiEnvironments(context)
        }
        return apiUrls
    }

    fun selectApi(title: String) {
        AppMain.instance.logger.debug("GTX selecting api: $title, reloading ${apiObservers.size} observers")
        // The title is stored before observers reload, so observers reading the selected url get
        // the new one.
        Hawk.put(KEY_SELECTED_API_TITLE, title)
        reloadObservers()
    }

    /** Sets the currently selected API, if there is one saved on [Hawk],
     * then use that, otherwise, select the default */
    fun selectStoredOrDefaultApi() {
        val apiTitle = getSelectedApiTitle()
        AppMain.instance.logger.debug("Selecting default or stored api: $apiTitle")
        selectApi(apiTitle)
    }

    fun getSelectedApiUrl(context: Context): String {
        // With nothing stored, this falls back to the default title; a stored title missing from
        // the list throws.
        val title = Hawk.get(KEY_SELECTED_API_TITLE, this.getDefaultApiTitle())
        val x = getApiUrls(context).find { it.title == title }
            ?: throw IllegalStateException("No api with title $title")
        // A run on a developer's machine or a test points the app at a local server with this
        // setting; the selection above still has to be valid.
        return System.getProperty(KEY_LOCAL_API_URL) ?: x.url
    }

    private fun getSelectedApiTitle(): String {
        return Hawk.get(KEY_SELECTED_API_TITLE, this.getDefaultApiTitle())
    }

    fun registerApiObserver(observer: ApiObserver) {
        // Duplicates, judged by equals, are skipped so each observer reloads once per selection.
        if (apiObservers.contains(observer)) {
            AppMain.instance.logger.warn("Api observer $observer already registered")
            return
        }

        apiObservers.add(observer)
    }

    /** Reloads the registered observers the first time this is called */
    fun reloadObserversIfNotInitialized() {
        if (!initialized) {
            initialized = true
            reloadObservers()
        }
    }

    private fun reloadObservers() {
        // Observers run in registration order; one registered later is only notified on the next
        // selection or first reload.
        apiObservers.forEach { it.setApiUrl() }
    }

    /** There should always be a default api, if there isn't, it's a misconfiguration */
    fun getDefaultApiTitle(): String {
        // Uses the application as context so callers need not pass one; if several entries are
        // default, the first wins.
        return getApiUrls(AppMain.instance).find { it.default }
            ?.title
            ?: throw IllegalStateException("No default api in api list: $apiUrls")
    }

    companion object {
        private const val KEY_SELECTED_API_TITLE = "ApiUrlSelector.KEY_SELECTED_API_TITLE"
        const val KEY_LOCAL_API_URL = "pod.api.url"
        private fun getEmptyApiUrl() = ApiUrl(
            url = "http://empty.com",
            title = "EMPTY",
            nonDebugVisible = true,
            altUrlEnabled = false,
            altUrl = "",
            default = true,
        )
    }
}
