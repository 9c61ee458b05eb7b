/*
 * Holds a task id together with its delivery addresses and packs, compared by value.
 */
package pro.dorlevia.pod.euvic.adapters

import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPack

data class PackGroup(
    val taskId: String,
    val addressList: List<DeliveryAddress>,
    val packs: List<DeliveryPack>
)
