/*
 * Request body that sends an ordered list of TaskSortItem entries together with the driver id.
 */
package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

data class TaskSortRequest(
    @SerializedName("Items")
    val items: List<TaskSortItem>,

    @SerializedName("DriverId")
    val driverId: Long
)
