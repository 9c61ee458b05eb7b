/*
 * Top-level list of contact tree roots, each a ContactHierarchyModel.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class ContactResponse() {
    @SerializedName("Contacts")
    var contacts: ArrayList<ContactHierarchyModel> = arrayListOf()
}
