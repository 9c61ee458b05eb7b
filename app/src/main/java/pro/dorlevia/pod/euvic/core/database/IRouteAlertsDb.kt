/*
 * Declares a store of RouteAlert records with only the IDbBase contract.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.RouteAlert

interface IRouteAlertsDb : IDbBase<RouteAlert> {
}
