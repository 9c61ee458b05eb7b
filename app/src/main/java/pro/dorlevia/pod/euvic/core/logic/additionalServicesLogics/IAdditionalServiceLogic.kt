/*
 * Defines the logic behind one additional service on a delivery address. reloadData fills the
 * view, confirm and reject answer the modal's buttons with a ModalViewAction, and
 * hideRestOfServices shows only this service's section.
 */
package pro.dorlevia.pod.euvic.core.logic.additionalServicesLogics

import android.app.AlertDialog
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.ModalViewAction

interface IAdditionalServiceLogic {

    val plan: DeliveryPlan
    val address: DeliveryAddress

    fun confirm(activity: ActivityBase): ModalViewAction
    fun reject(activity: ActivityBase, dlg: AlertDialog): ModalViewAction

    fun reloadData(activity: ActivityBase)

    fun init(activity: ActivityBase)

    fun hideRestOfServices()
}
