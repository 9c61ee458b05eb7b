/*
 * Fetches contacts for the current session user from the API, converts them and replaces the whole
 * local contacts store with the result.
 */
package pro.dorlevia.pod.euvic.core.logic

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.api.responseModels.ContactResponse
import pro.dorlevia.pod.euvic.core.models.ContactModel
import pro.dorlevia.pod.euvic.core.models.converters.ContactConverter

class ContactsLogic private constructor() : LogicBase() {
    companion object {
        val instance: ContactsLogic by lazy { Holder.instance }
    }

    private object Holder {
        val instance = ContactsLogic()
    }

    /**
     * Synchronized so that two downloads on this instance cannot interleave their clear and add
     * steps.
     */
    @Synchronized
    fun downloadContacts() {
        val response = AppMain.api.downloadContacts(sessionLogic.user.userId, 0L);
        // A null response leaves the stored contacts unchanged.
        if (response != null) processContacts(response)
    }

    private fun processContacts(res: ContactResponse) {
        val contacts: ArrayList<ContactModel> = ContactConverter.convert(res.contacts)
        AppMain.instance.contactsDb.clear();
        AppMain.instance.contactsDb.addRange(contacts.toTypedArray());
    }
}
