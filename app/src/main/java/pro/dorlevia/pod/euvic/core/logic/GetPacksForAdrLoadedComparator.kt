/*
 * Orders delivery packs ascending by loaded, via compareValues, which sorts a null value first.
 */
package pro.dorlevia.pod.euvic.core.logic

import java.util.Comparator

import pro.dorlevia.pod.euvic.core.models.DeliveryPack

class GetPacksForAdrLoadedComparator<T : DeliveryPack> : Comparator<T> {
    override fun compare(o1: T, o2: T) = compareValues(o1.loaded, o2.loaded);
}
