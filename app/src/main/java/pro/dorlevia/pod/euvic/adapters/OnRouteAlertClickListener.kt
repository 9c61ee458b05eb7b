/*
 * Callback for a click on one route alert item.
 */
package pro.dorlevia.pod.euvic.adapters

import pro.dorlevia.pod.euvic.core.models.RouteAlert

interface OnRouteAlertClickListener {
    fun onItemClick(item: RouteAlert)
}
