/*
 * Contract for reordering list items: moving one position to another, saving or reverting order as
 * Jobs, and sorting.
 */
package pro.dorlevia.pod.euvic.core.logic.swapLogic

import kotlinx.coroutines.Job

import pro.dorlevia.pod.euvic.core.models.DeliveryAddress

interface IObjectsSwapLogic<T> {
  fun swapTwoElements(draggedPosition: Int, targetPosition: Int, data: ArrayList<DeliveryAddress>): Boolean
  fun saveSort(): Job
  fun revertSort(): Job
  fun sortElements(items: ArrayList<T>): ArrayList<T>
}
