/*
 * Base class holding reorder state: edit mode, swap flag, last swapped position and sorted list.
 */
package pro.dorlevia.pod.euvic.core.logic.swapLogic

import pro.dorlevia.pod.euvic.core.logic.LogicBase

open class ObjectsSwapLogic<M>: LogicBase() {
  
  var lastSwappedElementPosition = 0
  var isEditOn: Boolean = false
  var wasSwapped = false
  var sortedElementsList: ArrayList<M> = arrayListOf()
}
