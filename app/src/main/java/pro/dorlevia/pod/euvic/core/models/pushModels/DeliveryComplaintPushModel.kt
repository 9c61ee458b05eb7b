/*
 * Gson-mapped push payload naming a plan and task, with a complaint id that defaults to empty in
 * the constructor.
 */
package pro.dorlevia.pod.euvic.core.models.pushModels

import com.google.gson.annotations.SerializedName

data class DeliveryComplaintPushModel(
    @SerializedName("PlanId")
    val planId: Long,

    @SerializedName("TaskId")
    val taskId: Long,

    @SerializedName("ComplaintId")
    val complaintId: String = ""
)
