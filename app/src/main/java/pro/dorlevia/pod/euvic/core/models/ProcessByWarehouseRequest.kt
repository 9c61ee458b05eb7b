/*
 * Gson request body pairing one user id with the task ids to process.
 */
package pro.dorlevia.pod.euvic.core.models

import com.google.gson.annotations.SerializedName

data class ProcessByWarehouseRequest(
        @SerializedName("UserId")
        var userId: Long = 0,
        @SerializedName("TaskIds")
        var taskIds: List<Long> = listOf()
)
