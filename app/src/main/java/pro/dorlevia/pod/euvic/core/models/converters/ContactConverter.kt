/*
 * Turns a tree of contact response nodes into a matching tree of ContactModel objects. convert
 * starts the walk, and convertNode maps one list of nodes. convertSingleItem copies the fields of
 * a single node and calls convertNode again on its contacts and its subGroups. These calls
 * alternate until a list is empty. Order is kept at every level, and an empty input gives an empty
 * list.
 */
package pro.dorlevia.pod.euvic.core.models.converters

import pro.dorlevia.pod.euvic.core.api.responseModels.ContactHierarchyModel
import pro.dorlevia.pod.euvic.core.models.ContactModel

object ContactConverter {

    fun convert(contacts: ArrayList<ContactHierarchyModel>): ArrayList<ContactModel> {
        val list = ArrayList<ContactModel>()

        list.addAll(convertNode(contacts))
        return list
    }

    private fun convertNode(lst: ArrayList<ContactHierarchyModel>): ArrayList<ContactModel> {

        val list = ArrayList<ContactModel>()

        for(o in lst){
            list.add(convertSingleItem(o))
        }

        return list
    }

    /**
     * Each field is copied one for one, and both child lists are converted on their own. A group
     * whose contacts and subGroups are both filled comes out with both filled.
     */
    private fun convertSingleItem(m: ContactHierarchyModel): ContactModel {
        val model= ContactModel()

        model.displayName = m.displayName
        model.email = m.email
        model.email2 = m.email2
        model.id = m.id
        model.note = m.note
        model.objType = m.objType
        model.parentId = m.parentId
        model.phone = m.phone
        model.phone2 = m.phone2
        model.phone3 = m.phone3
        model.phoneNote = m.phoneNote
        model.phone2Note = m.phone2Note
        model.phone3Note = m.phone3Note
        model.contacts = convertNode(m.contacts)
        model.subGroups = convertNode(m.subGroups)

        return model
    }
}
