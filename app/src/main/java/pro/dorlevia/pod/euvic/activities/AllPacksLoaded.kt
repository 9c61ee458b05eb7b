/*
 * Hides any loading dialog, then shows the all-packs confirmation dialog for the given plan and
 * address.
 */
package pro.dorlevia.pod.euvic.activities

import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan

internal fun ActivityBase.allPacksLoaded(
    plan: DeliveryPlan,
    adr: DeliveryAddress,
    message: String,
    isPickup: Boolean,
) {
    hideProgressDialog()
    showAllPacksQuestionDialog(plan, adr, message, isPickup)
}
