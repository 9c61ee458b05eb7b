/*
 * Contact entry whose contacts and subGroups lists hold further ContactModel instances, so one
 * object can carry a whole nested tree.
 */
package pro.dorlevia.pod.euvic.core.models

import java.util.ArrayList

class ContactModel : HawkModel {
    override var deleted: Boolean = false

    var id: Long = 0
    var parentId: Long = 0
    var objType: Int = 0
    var displayName: String = ""
    var email: String = ""
    var email2: String = ""
    var note: String = ""
    var phone: String = ""
    var phone2: String = ""
    var phone3: String = ""
    var phoneNote: String = ""
    var phone2Note: String = ""
    var phone3Note: String = ""

    var contacts = ArrayList<ContactModel>()
    var subGroups = ArrayList<ContactModel>()

    override fun toString(): String {
        return "Contact(id: $id, parentId: $parentId, displayName: $displayName)"
    }

    /**
     * Built only from id, so two instances with the same id, e.g. 5, both yield contact_5.
     */
    override val objectId: String
        get() = "contact_${id}"
}
