/*
 * Callback contract for click and long-click on a delivery address item.
 */
package pro.dorlevia.pod.euvic.core.logic.viewsLogic

import pro.dorlevia.pod.euvic.core.models.DeliveryAddress

interface TaskItemActions {
    fun onItemClick(item: DeliveryAddress)
    fun onLongItemClick(item: DeliveryAddress): Boolean
}
