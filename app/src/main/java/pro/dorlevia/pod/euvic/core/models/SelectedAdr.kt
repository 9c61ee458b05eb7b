/*
 * Records a chosen address within a plan, with its type and task ids.
 */
package pro.dorlevia.pod.euvic.core.models

data class SelectedAdr(var planId: Int, var adrId: Long, var adrType: Int, var taskIds: List<Long>)
