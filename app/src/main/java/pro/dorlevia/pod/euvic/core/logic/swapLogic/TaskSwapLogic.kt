/*
 * Orders delivery addresses for a reorderable list: pickups first, warehouse deliveries last and
 * the rest between, each group by seqNum. swapTwoElements moves an item and renumbers seqNum to
 * list positions. saveItemsBeforeSorting records seqNums under a key built from address type, id
 * and first shipment, so revertSort can restore them.
 */
package pro.dorlevia.pod.euvic.core.logic.swapLogic

import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

class TaskSwapLogic {
  var isEditOn: Boolean = false
  private val itemsBeforeSorting: HashMap<String, Int> = hashMapOf()
  
  private fun ensureBoundaryTasksPositions(addresses: List<DeliveryAddress>, comparator: Comparator<DeliveryAddress>): List<DeliveryAddress> {
    val firstsAddresses = ArrayList<DeliveryAddress>()
    val lastPickupAddresses = ArrayList<DeliveryAddress>()
    val actualAddresses = ArrayList<DeliveryAddress>()
    for (a in addresses) {
      val addressFirstId = a.addressType
      when (addressFirstId) {
        DeliveryAddressType.PICKUP.type -> firstsAddresses.add(a)
        DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type -> lastPickupAddresses.add(a)
        else -> actualAddresses.add(a)
      }
    }
    // Example: [client 0, warehouse 1, pickup 2] becomes [pickup, client, warehouse], whatever
    // their seqNums.
    return firstsAddresses.sortedWith(comparator) +
      actualAddresses.sortedWith(comparator) +
      lastPickupAddresses.sortedWith(comparator)
  }
  
  fun sortElements(items: List<DeliveryAddress>): List<DeliveryAddress> {
    val comp = compareBy<DeliveryAddress> { address -> address.seqNum }
    return ensureBoundaryTasksPositions(items, comp)
  }
  
  fun swapTwoElements(draggedPosition: Int, targetPosition: Int, data: ArrayList<DeliveryAddress>): List<DeliveryAddress> {
    val item = data.getOrNull(draggedPosition)
      ?: return data
    
    data.remove(item)
    // targetPosition must lie within 0..size after the removal, or add throws.
    data.add(targetPosition, item)
    
    // Mutates the caller's list so seqNum matches the new position before regrouping.
    data.forEachIndexed { index, a -> a.seqNum = index }
    
    return sortElements(data)
  }
  
  fun revertSort(data: ArrayList<DeliveryAddress>): List<DeliveryAddress> {
    data.forEach { address ->
      itemsBeforeSorting[address.let { getAddressKey(it) }]?.let { prevSeq ->
        address.seqNum = prevSeq
      }
    }
    
    return sortElements(data)
  }
  
  fun saveItemsBeforeSorting(items: List<DeliveryAddress>) {
    itemsBeforeSorting.clear()
    items.forEach {
      itemsBeforeSorting[getAddressKey(it)] = it.seqNum
    }
  }
  
  /**
   * A missing first shipment contributes an empty string.
   */
  private fun getAddressKey(it: DeliveryAddress) = "${it.addressType}${it.addressId}${it.shipments.firstOrNull()?.shipmentId ?: ""}"
}
