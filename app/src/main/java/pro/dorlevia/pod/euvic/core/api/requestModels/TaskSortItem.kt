/*
 * Pairs a task id with its sequence number, which Gson sends as TaskId and SeqNum.
 */
package pro.dorlevia.pod.euvic.core.api.requestModels

import com.google.gson.annotations.SerializedName

data class TaskSortItem(
    @SerializedName("TaskId")
    val taskId: Long,

    @SerializedName("SeqNum")
    val seqNum: Int
)
