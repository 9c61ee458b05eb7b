/*
 * Connects client-code entry in the UI to the repository. It validates a typed code, saves it only
 * when no client has been preselected yet, and publishes the validity as an Event on LiveData.
 */
package pro.dorlevia.pod.euvic.features

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.ui.Event

@HiltViewModel
class ClientPreselectionViewModel @Inject constructor(
    private val repository: ClientPreselectionRepository
): ViewModel() {

    private val _preselectionResult = MutableLiveData<Event<Boolean>>()
    val preselectionResult: LiveData<Event<Boolean>> = _preselectionResult

    fun isClientPreselected(context: Context): Boolean {
        return repository.isClientPreselected(context)
    }

    fun processClientCode(context: Context, code: String) {
        val isValid = repository.isClientCodeValid(code)
        AppMain.instance.logger.warn("Client code for preselection: $code, valid: $isValid")
        // An earlier preselection is never overwritten. A second valid code still reports success
        // but is not saved.
        if (isValid && !repository.isClientPreselected(context)) {
            repository.saveClientPreselection(context, code)
            AppMain.instance.logger.debug("Preselecting api environments for client $code")
        }
        // postValue lets this run off the main thread, and the result is posted whether or not the
        // code was saved.
        _preselectionResult.postValue(Event(isValid))
    }

}
