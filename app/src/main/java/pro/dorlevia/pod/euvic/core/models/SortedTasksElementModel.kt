/*
 * Groups task indexes under one address; orderNumber stays -1 until set.
 */
package pro.dorlevia.pod.euvic.core.models

class SortedTasksElementModel {
    var addressId: Long = 0
    var shipmentsTasksIndexes: ArrayList<Long> = arrayListOf()
    var orderNumber: Int = -1
}
