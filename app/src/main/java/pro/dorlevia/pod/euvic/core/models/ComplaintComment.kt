/*
 * Complaint comment model that Gson fills from JSON keys Id, KeyName and Title, the last landing
 * in description, and that Android can pass as a Parcelable.
 */
package pro.dorlevia.pod.euvic.core.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ComplaintComment(
        @SerializedName("Id") var id: Long = 0,
        @SerializedName("KeyName") var keyName: String = "",
        @SerializedName("Title") var description: String = "") : HawkModel, Parcelable {

    override var deleted: Boolean = false

    /**
     * Id 7 gives complaintComment7.
     */
    override val objectId: String
        get() = "complaintComment${id}"

    override fun describeContents() = 0

    /**
     * Writes id, keyName and description in the order createFromParcel reads them; deleted is not
     * written, so it comes back false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(keyName)
        dest.writeString(description)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ComplaintComment> = object : Parcelable.Creator<ComplaintComment> {

            override fun createFromParcel(_in: Parcel): ComplaintComment {
                return ComplaintComment(_in.readLong(), _in.readString()!!, _in.readString()!!)
            }

            override fun newArray(size: Int): Array<ComplaintComment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
