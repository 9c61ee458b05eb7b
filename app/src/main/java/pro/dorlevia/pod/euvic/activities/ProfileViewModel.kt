/*
 * Holds the profile screen's display values as LiveData and manages the app's night-mode choice.
 * load() reads the session user and fills each private MutableLiveData, which the screen observes
 * through its read-only twin; every field except the version stays unset until load() runs. Night
 * mode lives in two places: UiPreferencesRepository persists it and AppCompatDelegate applies it,
 * so checkNightMode restores the stored value and each click handler stores and then applies.
 */
package pro.dorlevia.pod.euvic.activities

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.logic.SessionLogic

class ProfileViewModel(
    private val sessionLogic: SessionLogic = AppMain.instance.sessionLogic,
    private val uiPreferencesRepository: UiPreferencesRepository = UiPreferencesRepository()
) : ViewModel() {

    private val _appVersion = MutableLiveData("3.0.51287")
    val appVersion: LiveData<String> = _appVersion

    private val _userFirstName = MutableLiveData<String>()
    val userFirstName: LiveData<String> = _userFirstName

    private val _userLastName = MutableLiveData<String>()
    val userLastName: LiveData<String> = _userLastName

    private var _email = MutableLiveData<String>()
    val email: LiveData<String> = _email

    private var _phoneNumber = MutableLiveData<String>()
    var phoneNumber: LiveData<String> = _phoneNumber

    private val _publisher = MutableLiveData<String>()
    val publisher: LiveData<String> = _publisher

    private val _lastUpdate = MutableLiveData<String>()
    val lastUpdate: LiveData<String> = _lastUpdate

    private val _planBuilder = MutableLiveData<String>()
    val planBuilder: LiveData<String> = _planBuilder

    private val _policyLink = MutableLiveData<String>()
    val policyLink: LiveData<String> = _policyLink

    private val _iconsPolicyLink = MutableLiveData<String>()
    val iconPolicyLink: LiveData<String> = _iconsPolicyLink

    fun load() {
        val user = sessionLogic.getUser()

        _userFirstName.value = user.firstName
        _userLastName.value = user.lastName
        _email.value = user.email
        _phoneNumber.value = user.phoneNumber
        _publisher.value = "Euvic"
        // The last-update value is today's date in the default locale at the moment load() runs,
        // not a stored timestamp.
        _lastUpdate.value = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .format(Calendar.getInstance().time)
        _planBuilder.value = getClientCodeSymbol(user.clientCode)
        _policyLink.value = user.policyLink
        _iconsPolicyLink.value = user.iconsPolicyLink
    }

    // First and last character of the client code, upper-cased
    private fun getClientCodeSymbol(clientCode: String): String {
        // Empty or whitespace-only codes give "-"; a one-character code repeats that character, so
        // "a" becomes "AA", while "wx3" becomes "W3".
        if (clientCode.isBlank()) {
            return "-"
        }

        return (clientCode.first().toString() + clientCode.last().toString()).uppercase()
    }

    fun checkNightMode(context: Context) {
        AppCompatDelegate.setDefaultNightMode(uiPreferencesRepository.getNightMode(context))
    }

    fun isModeSelected(mode: Int): Boolean {
        // Compares against the process-wide default, so it reflects the last setDefaultNightMode
        // call from either checkNightMode or storeNightMode.
        return AppCompatDelegate.getDefaultNightMode() == mode
    }

    fun nightModeSystemClicked(context: Context) {
        storeNightMode(context, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    fun nightModeAlwaysClicked(context: Context) {
        storeNightMode(context, AppCompatDelegate.MODE_NIGHT_YES)
    }

    fun nightModeNeverClicked(context: Context) {
        storeNightMode(context, AppCompatDelegate.MODE_NIGHT_NO)
    }

    private fun storeNightMode(context: Context, mode: Int) {
        // Persisted first so the choice survives restarts; applying it may recreate running
        // activities.
        uiPreferencesRepository.changeNightMode(context, mode)
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
