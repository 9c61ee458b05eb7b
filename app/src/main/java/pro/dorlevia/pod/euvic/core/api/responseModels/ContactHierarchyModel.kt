/*
 * Models one node in a contact tree. The same type serves for groups and single contacts, with
 * children split between contacts and subGroups, so the tree may nest to any depth. Phones, emails
 * and notes the server leaves out stay as empty strings.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class ContactHierarchyModel() {
    @SerializedName("Id")
    var id: Long = 0

    @SerializedName("ObjType")
    var objType: Int = 0

    /**
     * Unlike the other keys, this one starts lowercase, and Gson matches names by exact case.
     */
    @SerializedName("parentId")
    var parentId: Long = 0

    @SerializedName("DisplayName")
    var displayName: String = ""

    @SerializedName("Email")
    var email: String = ""

    @SerializedName("Email2")
    var email2: String = ""

    @SerializedName("Note")
    var note: String = ""

    @SerializedName("Phone")
    var phone: String = ""

    @SerializedName("Phone2")
    var phone2: String = ""

    @SerializedName("Phone3")
    var phone3: String = ""

    @SerializedName("PhoneNote")
    var phoneNote: String = ""

    @SerializedName("Phone2Note")
    var phone2Note: String = ""

    @SerializedName("Phone3Note")
    var phone3Note: String = ""

    @SerializedName("Contacts")
    var contacts: ArrayList<ContactHierarchyModel> = arrayListOf()

    @SerializedName("SubGroups")
    var subGroups: ArrayList<ContactHierarchyModel> = arrayListOf()
}
