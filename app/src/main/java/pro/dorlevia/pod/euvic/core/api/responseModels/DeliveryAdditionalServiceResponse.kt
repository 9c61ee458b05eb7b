/*
 * Describes one additional service on a delivery. It holds planned and done values, a realization
 * type, a name and a note.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

class DeliveryAdditionalServiceResponse {
    @SerializedName("Done")
    var done: Boolean = false

    @SerializedName("Exist")
    var exist: Boolean = false

    @SerializedName("Id")
    var id: Int = 0

    @SerializedName("ObjectId")
    var objectId: Int = 0

    @SerializedName("PlannedValue")
    var plannedValue: Int = 0

    @SerializedName("RealizationType")
    var realizationType: Int = 0

    /**
     * This id is the only nullable one, so a missing key leaves it null instead of 0.
     */
    @SerializedName("SubObjectId")
    var subObjectId: Int? = null

    @SerializedName("Name")
    var name: String = ""

    @SerializedName("Value")
    var value: String = ""

    @SerializedName("DoneValue")
    var doneValue: String = ""

    @SerializedName("Note")
    var note: String = ""

    /**
     * The key includes a trailing space, so Gson fills this only from a JSON name with that exact
     * space.
     */
    @SerializedName("DictItemName ")
    var dictItemName: String = ""

    /**
     * Shows only id, name, done, value and plannedValue and leaves the other fields out.
     */
    override fun toString(): String {
        return "AdditionalService(id=$id, name='$name', done=$done, value='$value', plannedValue='$plannedValue')"
    }
}
