/*
 * Maps a client code to the list of API endpoints offered for that client, and remembers the
 * chosen code in SharedPreferences. The constructor builds a fixed in-memory list of
 * ClientEnvironments, one entry per client key. Lookups and validity checks match a code against
 * those keys by prefix. The chosen code is written and read under a single preference entry, and
 * every read falls back to CLIENT_EMPTY when nothing has been saved.
 */
package pro.dorlevia.pod.euvic.features

import android.content.Context

import javax.inject.Inject

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.config.ApiUrl

class ClientPreselectionRepository @Inject constructor() {

    /**
     * Filled once in init and not changed afterwards; list order decides which entry wins when
     * more than one key prefixes the same code.
     */
    private val environments: MutableList<ClientEnvironments>
    /**
     * Returned by the lookup when no key matches; it is a separate instance from the CLIENT_EMPTY
     * entry stored inside environments.
     */
    private val emptyEnvironment: ClientEnvironments

    init {
        // Must be assigned before initializeRepository runs, because that method adds to this
        // list.
        environments = ArrayList()
        initializeRepository()
        emptyEnvironment = createEmptyEnvironments()
    }

    /**
     * A code is valid when it begins with any client key, so "FML42" passes through CLIENT_FM
     * while "fml42" fails, because startsWith compares case-sensitively here.
     */
    fun isClientCodeValid(code: String): Boolean {
        return isKeyValid(code)
    }

    fun isClientPreselected(context: Context): Boolean {
        val sharedPreferences = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        // A missing entry reads as CLIENT_EMPTY, so a fresh install reports no preselection.
        val preselectedKey = sharedPreferences.getString(PRESELECTION_KEY, CLIENT_EMPTY)
        AppMain.instance.logger.info("Preselected client is: $preselectedKey")
        // Only a stored value equal to CLIENT_EMPTY counts as unset; any other stored string
        // counts as preselected, even one that matches no client key.
        return preselectedKey != CLIENT_EMPTY
    }

    fun saveClientPreselection(context: Context, clientKey: String) {
        val sharedPreferences = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // Stores the full code as given, not the matched client key, so later lookups repeat the
        // prefix match on it.
        editor.putString(PRESELECTION_KEY, clientKey)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate isClientPreselected call already sees the new value.
        editor.apply()
    }

    // get the preselected client key
    fun getPreselectedClientKey(context: Context): String {
        val sharedPreferences = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        // Returns the raw stored code; the elvis operator covers the nullable String that
        // getString is declared to return.
        return sharedPreferences.getString(PRESELECTION_KEY, CLIENT_EMPTY) ?: CLIENT_EMPTY
    }

    // saved client api urls
    fun getClientEnvironments(context: Context): ClientEnvironments {
        val sharedPreferences = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        val key = sharedPreferences.getString(PRESELECTION_KEY, CLIENT_EMPTY)
        // With nothing saved the key is CLIENT_EMPTY, which matches the CLIENT_EMPTY entry in the
        // list and yields no URLs.
        return getClientEnvironments(key ?: CLIENT_EMPTY)
    }

    private fun getClientEnvironments(key: String): ClientEnvironments {
        // Takes the first entry in list order whose key prefixes the code. For example, "DG7"
        // resolves to CLIENT_DG, while "DEV1" passes over DG because it does not start with "DG"
        // and resolves to CLIENT_DEV.
        val environment = environments.firstOrNull { validateKey(it.key, key) }
        return environment ?: emptyEnvironment
    }

    private fun isKeyValid(key: String): Boolean {
        if (environments.isEmpty()) return false
        // Uses the same prefix rule as the lookup, so a code is valid exactly when
        // getClientEnvironments would find a list entry instead of falling back to
        // emptyEnvironment.
        for (environment in environments) {
            if (validateKey(environment.key, key)) {
                return true
            }
        }
        return false
    }

    private fun validateKey(key: String, challenge: String): Boolean {
        // Argument order matters: the client key is the prefix and the challenge is the entered
        // code. Swapped, a single "F" would match CLIENT_FM.
        return challenge.startsWith(key)
    }

    /**
     * Add order sets lookup priority. The CLIENT_EMPTY entry is included, so a code starting with
     * "NONE" also counts as valid.
     */
    private fun initializeRepository() {
        environments.add(createFmEnvironments())
        environments.add(createPresEnvironments())
        environments.add(createRhenEnvironments())
        environments.add(createGlsEnvironments())
        environments.add(createEvEnvironments())
        environments.add(createDgEnvironments())
        environments.add(createDevEnvironments())
        environments.add(createEmptyEnvironments())
        environments.add(createTrackerEnvironments())
    }

    private fun createFmEnvironments(): ClientEnvironments {
        // Each client list opens with a "---" entry and marks one URL with default = true. The
        // same host can appear under several clients with different labels.
        val clientApi = listOf(
            ApiUrl("---", "---"),
            ApiUrl("https://mobileapi4.pod-api.example", "API4", default = true),
            ApiUrl("https://mobileapi.pod-api.example", "PROD"),
            ApiUrl("https://mobileapi-cloud.pod-api.example", "UAT/CLOUD"),
            ApiUrl("https://samobileapi-app.pod-api.example", "TEST"),
            ApiUrl("https://mobileapi-ro-uat.pod-api.example", "RO-UAT")
        )
        return ClientEnvironments(CLIENT_FM, clientApi)
    }

    private fun createPresEnvironments(): ClientEnvironments {
        val clientApi = listOf(
            ApiUrl("---", "---"),
            ApiUrl("https://demo-mobileapi.pod-cloud.example", "DEMO", default = true),
            ApiUrl("https://prezentacja-mobileapi.pod-api.example", "BASIC", default = false),
            ApiUrl("https://basic-mobile.pod-api.example", "EV", default = false),
            ApiUrl("https://prezentacja-mobileapi2.pod-api.example", "MOBILEAPI2", default = false),
            ApiUrl("https://prezentacja-mobileapi-test.pod-api.example", "MOBILEAPI-TEST", default = false),
            ApiUrl("https://samobileapi-app.pod-api.example", "TEST", false),
            ApiUrl("http://10.254.254.23:52460", "LOCAL TEST AF", false),
            ApiUrl("http://192.168.0.100:52460", "LOCAL TEST MF", false)
        )
        return ClientEnvironments(CLIENT_PRES, clientApi)
    }

    private fun createGlsEnvironments(): ClientEnvironments {
        val clientApi = listOf(
            ApiUrl("---", "---"),
            ApiUrl("https://prezentacja-mobileapi.pod-api.example", "PREZENTACJA"),
            ApiUrl("https://prezentacja-mobileapi2.pod-api.example", "PREZENTACJA2", default = true),
            ApiUrl("https://basic-mobile.pod-api.example", "VENDOR")
        )
        return ClientEnvironments(CLIENT_GLS, clientApi)
    }

    private fun createEvEnvironments(): ClientEnvironments {
        val clientApi = listOf(
            ApiUrl("---", "---"),
            ApiUrl("https://basic-mobile.pod-api.example", "BASIC", default = true),
            ApiUrl("https://prezentacja-mobileapi.pod-api.example", "MOBILEAPI", default = false),
            ApiUrl("https://prezentacja-mobileapi2.pod-api.example", "MOBILEAPI2", default = false),
            ApiUrl("https://prezentacja-mobileapi-test.pod-api.example", "MOBILEAPI-TEST", default = false),
            ApiUrl("https://samobileapi-app.pod-api.example", "TEST", false),
            ApiUrl("http://10.254.254.23:52460", "LOCAL TEST AF", false),
            ApiUrl("http://192.168.0.100:52460", "LOCAL TEST MF", false)
        )
        return ClientEnvironments(CLIENT_EV, clientApi)
    }

    private fun createRhenEnvironments(): ClientEnvironments {
        val clientApi = listOf(
            ApiUrl("---", "---"),
            ApiUrl("https://client-b-mobile-pod.pod-cloud.example", "RHEN-PROD", default = false),
            ApiUrl("https://client-b-mobile2-pod.pod-cloud.example", "RHEN2-PROD", default = true),
            ApiUrl("https://client-b-mobile-uat.pod-cloud.example", "RHEN-UAT", default = false),
            ApiUrl("https://client-b-mobile2-uat.pod-cloud.example", "RHEN-UAT2", default = false),
            ApiUrl("https://basic-mobile.pod-api.example", "BASIC", default = false),
            ApiUrl("https://prezentacja-mobileapi.pod-api.example", "MOBILEAPI", default = false),
            ApiUrl("https://prezentacja-mobileapi2.pod-api.example", "MOBILEAPI2", default = false),
            ApiUrl("https://prezentacja-mobileapi-test.pod-api.example", "MOBILEAPI-TEST", default = false),
            ApiUrl("https://u-client-b-weu-mobileapi-app01.cloud-host.example", "AZURE", default = false),
            ApiUrl("https://test-mobileapi.pod-cloud.example", "TEST-MOBILEAPI", default = false),
            ApiUrl("https://test-mobileapi2.pod-cloud.example", "TEST-MOBILEAPI2", default = false),
            ApiUrl("https://demo-mobileapi.pod-cloud.example", "DEMO-MOBILEAPI", default = false),
            ApiUrl("http://192.168.0.100:52460", "LOCAL TEST MF", false)
        )
        return ClientEnvironments(CLIENT_RHEN, clientApi)
    }

    private fun createDgEnvironments(): ClientEnvironments {
        val clientApi = listOf(
            ApiUrl("---", "---"),
            ApiUrl("https://client-c-mobileapi.pod-api.example", "PROD"),
            ApiUrl("https://client-c-mobileapi2.pod-api.example", "PROD-2"),
            ApiUrl("https://client-c-mobileapi-uat.pod-api.example", "UAT", default = true),
            ApiUrl("https://client-c-mobileapi-test.pod-api.example", "TEST")
        )
        return ClientEnvironments(CLIENT_DG, clientApi)
    }

    private fun createTrackerEnvironments(): ClientEnvironments {
        val clientApi = listOf(
            ApiUrl("---", "---"),
            ApiUrl("https://client-d-mobileapi3-linie.pod-api.example", "LINE3"),
            ApiUrl("https://client-d-mobileapi-linie.pod-api.example", "LINE"),
            ApiUrl("https://client-d-mobileapi2-linie.pod-api.example", "LINE2"),
            ApiUrl("https://client-d-mobileapi-linie-uat.pod-api.example", "UAT-LINE-CLIENTD", default = true),
            ApiUrl("https://client-d-mobileapi-ftl-test.pod-api.example", "TEST-FTL"),
            ApiUrl("http://10.254.254.19:52460", "LocTEST MF Firma", false),
            ApiUrl("http://192.168.0.158:52460", "LocTEST MF Dom", false),
            ApiUrl("https://samobileapi-app.pod-api.example", "TEST", false),
            ApiUrl("https://client-d-mobileapi-test.pod-api.example", "TEST_CLIENTD"),
            ApiUrl("https://client-d-mobileapi.pod-api.example", "PROD-CLIENTD")
        )
        return ClientEnvironments(CLIENT_RH_TRACKER, clientApi)
    }

    private fun createDevEnvironments(): ClientEnvironments {
        val clientApi = listOf(
            ApiUrl("---", "---"),
            ApiUrl("https://kt-debug.dev-apps.example", "KT-DEV", default = true),
            ApiUrl("https://mobileapi-cloud.pod-api.example", "UAT/CLOUD"),
            ApiUrl("https://prezentacja-mobileapi-test.pod-api.example", "PREZENTACJA-TEST")
        )
        return ClientEnvironments(CLIENT_DEV, clientApi)
    }

    private fun createEmptyEnvironments(): ClientEnvironments {
        // This empty URL list is what callers receive for an unset client and, through
        // emptyEnvironment, for an unmatched code.
        return ClientEnvironments(CLIENT_EMPTY, emptyList())
    }

    /**
     * These keys are matched as prefixes of entered codes. If one key were a prefix of another,
     * the entry added earlier would take codes meant for both.
     */
    companion object {
        const val CLIENT_FM = "FML"
        const val CLIENT_PRES = "PREZE"
        const val CLIENT_GLS = "GLS"
        const val CLIENT_EV = "EV"
        const val CLIENT_RHEN = "RHEN"
        const val CLIENT_DG = "DG"
        const val CLIENT_DEV = "DEV"
        const val CLIENT_EMPTY = "NONE"

        const val CLIENT_RH_TRACKER = "TRA"

        /**
         * Both constants hold the same string, so it names both the preferences file and the entry
         * inside it.
         */
        private const val PRESELECTION_KEY = "PRESELECTION_SP_KEY"
        private const val SHARED_PREF_KEY = "PRESELECTION_SP_KEY"
    }
}
