/*
 * Describes a plan by id and last-modify date string, with its Shipment entries and a forcePlan
 * flag, all serialized by Gson.
 */
package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Plan {
    @SerializedName("ForcePlan")
    var forcePlan: Boolean = false

    @SerializedName("PlanId")
    var planId: Long = 0

    @SerializedName("LastModifyDate")
    var lastModifyDate: String = ""

    @SerializedName("Shipments")
    var shipments: ArrayList<Shipment> = arrayListOf()
}
